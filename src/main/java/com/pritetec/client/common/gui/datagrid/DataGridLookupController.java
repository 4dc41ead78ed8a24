/*
 * Describes a lookup dialog through setters and builds the dialog anew on each openLookup call.
 * Column settings are kept by attribute name: headerColumnNames fixes which attributes exist and
 * their order, visibleColumns picks which of them are shown, and filterableColumns picks which
 * shown ones get a filter field. Subclasses supply the rows through getDataGridRows and can test
 * each row against the filter clauses with include. Values are read by reflection through getters.
 * When the user confirms, lookupToParentLinks maps the chosen row's values onto grid attribute
 * names.
 */
package com.pritetec.client.common.gui.datagrid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.send.java.FilterWhereClause;

/**
 * The lookup a grid column opens: a dialog, titled and laid out by the setters, that lists the rows
 * getDataGridRows returns for the filters typed in it, and gives back the values of the chosen row
 * for the grid attributes linked to its columns.
 */
public abstract class DataGridLookupController {

	/** With no row chosen, the cell is cleared. */
	public static final int ON_INVALID_CODE_CLEAR_CODE = 0;

	/**
	 * When set, getters are looked up on this class instead of on each row's own class.
	 */
	private String lookupValueObjectClassName;
	private String frameTitle;
	/**
	 * Size applied to the dialog with setSize; it defaults to 400 by 450.
	 */
	private Dimension framePreferedSize = new Dimension(400, 450);
	/**
	 * Only when true does the dialog get a filter panel; otherwise load always runs with no
	 * filters.
	 */
	private boolean isGridFilterButton;
	/**
	 * Compared with ON_INVALID_CODE_CLEAR_CODE when OK is pressed with no row selected. The
	 * default of 0 equals that constant, so the cell is cleared unless another value is set.
	 */
	private int onInvalidCode;
	/**
	 * When false the status label is hidden, so row counts and load errors are not shown.
	 */
	private boolean isVisibleStatusPanel;
	/**
	 * True sizes the table columns to fit the dialog width; false keeps their preferred widths.
	 */
	private boolean isAutoFitColumns = true;
	/**
	 * Insertion order decides the column order in the dialog. An attribute is shown only if it is
	 * also in visibleColumns.
	 */
	private final Map<String, String> headerColumnNames = new LinkedHashMap<String, String>();
	private final Set<String> visibleColumns = new HashSet<String>();
	private final Set<String> filterableColumns = new HashSet<String>();
	private final Map<String, Integer> preferredWidthColumns = new HashMap<String, Integer>();
	/**
	 * Lookup attribute to grid attribute, kept in insertion order.
	 */
	private final Map<String, String> lookupToParentLinks = new LinkedHashMap<String, String>();

	/** The rows of the lookup that pass the filters (attribute name to conditions). */
	public abstract Response getDataGridRows(Map<String, FilterWhereClause[]> filteredColumns) throws Exception;

	public void setLookupValueObjectClassName(String lookupValueObjectClassName) {
		this.lookupValueObjectClassName = lookupValueObjectClassName;
	}

	public void setFrameTitle(String frameTitle) {
		this.frameTitle = frameTitle;
	}

	public void setFramePreferedSize(Dimension framePreferedSize) {
		this.framePreferedSize = framePreferedSize;
	}

	public void setGridFilterButton(boolean isGridFilterButton) {
		this.isGridFilterButton = isGridFilterButton;
	}

	public void setOnInvalidCode(int onInvalidCode) {
		this.onInvalidCode = onInvalidCode;
	}

	public void setVisibleStatusPanel(boolean isVisibleStatusPanel) {
		this.isVisibleStatusPanel = isVisibleStatusPanel;
	}

	public void setAutoFitColumns(boolean isAutoFitColumns) {
		this.isAutoFitColumns = isAutoFitColumns;
	}

	public void setHeaderColumnName(String attributeName, String columnName) {
		headerColumnNames.put(attributeName, columnName);
	}

	public void setVisibleColumn(String attributeName, boolean isVisible) {
		if (isVisible) {
			visibleColumns.add(attributeName);
		} else {
			visibleColumns.remove(attributeName);
		}
	}

	public void setFilterableColumn(String attributeName, boolean isFilterable) {
		if (isFilterable) {
			filterableColumns.add(attributeName);
		} else {
			filterableColumns.remove(attributeName);
		}
	}

	public void setPreferredWidthColumn(String attributeName, int width) {
		preferredWidthColumns.put(attributeName, width);
	}

	/** The value of the lookup attribute goes into the grid attribute when a row is chosen. */
	public void addLookup2ParentLink(String lookupAttributeName, String parentAttributeName) {
		lookupToParentLinks.put(lookupAttributeName, parentAttributeName);
	}

	/**
	 * Whether the lookup row passes every filter: "=" and "<>" compare ignoring case, "like" matches
	 * ignoring case with % as wildcard (a value without % is looked for anywhere).
	 */
	public boolean include(Map<String, FilterWhereClause[]> filteredColumns, DataGridLookupVO vo) {
		// A null map means no filtering, so every row passes.
		if (filteredColumns == null) {
			return true;
		}
		for (Map.Entry<String, FilterWhereClause[]> entry : filteredColumns.entrySet()) {
			String value;
			try {
				// A row whose attribute has no readable getter is excluded instead of failing the
				// whole search.
				value = getValue(vo, entry.getKey());
			} catch (Exception e) {
				return false;
			}
			for (FilterWhereClause clause : entry.getValue()) {
				// A null filter value is compared as the empty string.
				String filter = clause.getValue() == null ? "" : clause.getValue().toString();
				boolean isMatch;
				if (clause.getOperator().equals("=") || clause.getOperator().equals("<>")) {
					// The comparison result is flipped for "<>": equal text matches only "=", and
					// unequal text matches only "<>".
					isMatch = value.equalsIgnoreCase(filter) == clause.getOperator().equals("=");
				} else if (clause.getOperator().equalsIgnoreCase("like")) {
					// Example: filter "ab" becomes "%ab%" and matches "xABy", while "ab%" is kept
					// as it is and matches only values that start with ab.
					String pattern = filter.indexOf('%') == -1 ? "%" + filter + "%" : filter;
					// Splitting with limit -1 keeps empty pieces at the ends, so "%ab" gives an
					// empty piece and then "ab", and the regex requires the value to end with ab.
					// Quoting keeps every other regex character literal.
					String regex = Arrays.stream(pattern.split("%", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
					// DOTALL lets % span line breaks, and matches() requires the whole value to
					// fit the pattern.
					isMatch = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
				} else {
					// Any other operator rejects the row.
					isMatch = false;
				}
				if (!isMatch) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Opens the lookup dialog (modal) and returns, for the row chosen, the grid attribute to value map of
	 * the linked columns; null when cancelled, or when nothing is chosen and the code is kept.
	 */
	public Map<String, String> openLookup(Component parent) {
		// Shown columns: the visible attributes, in header order.
		final List<String> columns = new ArrayList<String>();
		for (String attributeName : headerColumnNames.keySet()) {
			if (visibleColumns.contains(attributeName)) {
				columns.add(attributeName);
			}
		}
		Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
		// Modal, so setVisible below blocks until the dialog is disposed.
		final JDialog dialog = new JDialog(owner, frameTitle, JDialog.DEFAULT_MODALITY_TYPE);
		final DefaultTableModel model = new DefaultTableModel(0, columns.size()) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		List<String> titles = new ArrayList<String>();
		for (String attributeName : columns) {
			titles.add(headerColumnNames.get(attributeName).trim());
		}
		model.setColumnIdentifiers(titles.toArray());
		final JTable table = new JTable(model);
		table.setAutoResizeMode(isAutoFitColumns ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF);
		for (int i = 0; i < columns.size(); i++) {
			Integer width = preferredWidthColumns.get(columns.get(i));
			if (width != null) {
				table.getColumnModel().getColumn(i).setPreferredWidth(width);
			}
		}
		final JLabel statusLabel = new JLabel(" ");
		final Map<String, JTextField> filterFields = new LinkedHashMap<String, JTextField>();
		// Row objects kept in the same order as the table rows, so a selected table index maps
		// straight to its object. The table gets no sorter, so the indexes stay aligned.
		final List<DataGridLookupVO> rows = new ArrayList<DataGridLookupVO>();
		// Rebuilds the table from scratch, with one like clause per non-empty filter field. Text
		// "ab" typed in a field is a "like" clause that include treats as "contains ab". Errors
		// are shown in the status label.
		final Runnable load = () -> {
			Map<String, FilterWhereClause[]> filters = new HashMap<String, FilterWhereClause[]>();
			for (Map.Entry<String, JTextField> entry : filterFields.entrySet()) {
				String text = entry.getValue().getText().trim();
				if (!text.isEmpty()) {
					filters.put(entry.getKey(), new FilterWhereClause[] { new FilterWhereClause(entry.getKey(), "like", text) });
				}
			}
			// Both are cleared together and filled one row at a time, so they stay aligned even
			// when a getter fails partway through.
			model.setRowCount(0);
			rows.clear();
			try {
				Response response = getDataGridRows(filters);
				// The response must be a VOListResponse of DataGridLookupVO rows; otherwise the
				// cast fails and the error goes to the status label.
				for (Object row : ((VOListResponse) response).getRows()) {
					DataGridLookupVO vo = (DataGridLookupVO) row;
					Object[] cells = new Object[columns.size()];
					for (int i = 0; i < cells.length; i++) {
						cells[i] = getValue(vo, columns.get(i));
					}
					rows.add(vo);
					model.addRow(cells);
				}
				statusLabel.setText(rows.size() + " rows");
			} catch (Exception e) {
				statusLabel.setText("Error: " + e.getMessage());
			}
		};
		// One-element arrays let the lambdas set results that openLookup reads after the modal
		// dialog closes.
		final Map<String, String>[] chosen = new Map[1];
		// Stays true unless choose completes, so Cancel or closing the window returns null.
		final boolean[] isCancelled = { true };
		final Runnable choose = () -> {
			int row = table.getSelectedRow();
			Map<String, String> values = new HashMap<String, String>();
			for (Map.Entry<String, String> link : lookupToParentLinks.entrySet()) {
				try {
					// With no row selected, each linked grid attribute gets "", which clears it.
					values.put(link.getValue(), row < 0 ? "" : getValue(rows.get(row), link.getKey()));
				} catch (Exception e) {
					// A getter failure keeps the dialog open and leaves the result unset.
					statusLabel.setText("Error: " + e.getMessage());
					return;
				}
			}
			// Example: OK with no selection and onInvalidCode 0 returns every linked attribute set
			// to "". Any other onInvalidCode returns null, so the cell keeps its code.
			chosen[0] = (row < 0 && onInvalidCode != ON_INVALID_CODE_CLEAR_CODE) ? null : values;
			isCancelled[0] = false;
			dialog.dispose();
		};
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double click on a row chooses it; a single click just selects it.
				if (e.getClickCount() == 2 && table.getSelectedRow() >= 0) {
					choose.run();
				}
			}
		});
		// Filter fields are made only for attributes that are both shown and filterable. Enter in
		// a field or the Filter button reloads the rows.
		if (isGridFilterButton) {
			JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			for (String attributeName : columns) {
				if (filterableColumns.contains(attributeName)) {
					JTextField field = new JTextField(8);
					field.addActionListener(e -> load.run());
					filterFields.put(attributeName, field);
					filterPanel.add(new JLabel(headerColumnNames.get(attributeName).trim()));
					filterPanel.add(field);
				}
			}
			JButton filterButton = new JButton("Filter");
			filterButton.addActionListener(e -> load.run());
			filterPanel.add(filterButton);
			dialog.add(filterPanel, BorderLayout.NORTH);
		}
		JPanel southPanel = new JPanel(new BorderLayout());
		statusLabel.setVisible(isVisibleStatusPanel);
		southPanel.add(statusLabel, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> choose.run());
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> dialog.dispose());
		buttons.add(okButton);
		buttons.add(cancelButton);
		southPanel.add(buttons, BorderLayout.EAST);
		dialog.add(new JScrollPane(table), BorderLayout.CENTER);
		dialog.add(southPanel, BorderLayout.SOUTH);
		dialog.setSize(framePreferedSize);
		dialog.setLocationRelativeTo(parent);
		// Loads once before the dialog is shown, with no filters since the fields are still empty.
		load.run();
		dialog.setVisible(true);
		return isCancelled[0] ? null : chosen[0];
	}

	/** Value of a lookup row attribute, read through the getter of the lookup value object class. */
	private String getValue(Object vo, String attributeName) throws Exception {
		// Class.forName runs for every value read. Example: attribute "column1" calls getColumn1,
		// and an empty attribute name throws at charAt(0).
		Class<?> voClass = lookupValueObjectClassName == null ? vo.getClass() : Class.forName(lookupValueObjectClassName);
		Method getter = voClass.getMethod("get" + Character.toUpperCase(attributeName.charAt(0)) + attributeName.substring(1));
		Object value = getter.invoke(vo);
		// Null values are read as "", so filters and cells never receive null.
		return value == null ? "" : value.toString();
	}

}
