package com.pritetec.reverse.gui;

import com.pritetec.client.common.util.GUIUtils;

import java.awt.FlowLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * From/to dates of the extracted data, typed as DATE_FORMAT; an empty field means no bound.
 */
public class OracleDatesSelectionPanel extends JPanel {

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	private JTextField fromDateField = GUIUtils.getInputField(true, true);
	private JTextField toDateField = GUIUtils.getInputField(true, true);

	public OracleDatesSelectionPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBorder(BorderFactory.createTitledBorder("Dates (" + DATE_FORMAT + ")"));
		add(GUIUtils.getLabel("From:", true));
		GUIUtils.setComponentDimension(fromDateField, 100, 22);
		add(fromDateField);
		add(GUIUtils.getLabel("To:", true));
		GUIUtils.setComponentDimension(toDateField, 100, 22);
		add(toDateField);
	}

	public String getFormattedFromDate() throws ParseException {
		// Throws ParseException when the text is not a date.
		return format(fromDateField.getText());
	}

	public String getFormattedToDate() throws ParseException {
		return format(toDateField.getText());
	}

	/** Null or empty values clear the fields. */
	public void restoreDates(String fromDate, String toDate) throws ParseException {
		fromDateField.setText(format(fromDate));
		toDateField.setText(format(toDate));
	}

	/** The date in DATE_FORMAT, "" for no date; a text that is not a date is refused. */
	private static String format(String text) throws ParseException {
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		// A new formatter each call, as SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		// Strict parsing refuses a month 13 or day 32 instead of rolling it over.
		format.setLenient(false);
		// Parsing then formatting writes the date back in DATE_FORMAT form.
		return format.format(format.parse(text.trim()));
	}
}
