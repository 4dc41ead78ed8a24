/*
 * Collects the extraction options in one row: a worker count spinner, a zip folder text field with
 * a Browse button that opens a folder chooser, and the analyse mode check box. Each value has a
 * getter and a setter, so it can be read out and restored later.
 */
package com.pritetec.reverse.gui;

import com.pritetec.client.common.util.GUIUtils;

import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Extraction options: number of workers, folder the extracted data is zipped into, analyse mode.
 */
public class DataExtractionOptionsPanel extends JPanel {

	/**
	 * Spinner model: start value 1, minimum 1, maximum 32, step 1.
	 */
	private JSpinner workersCountSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 32, 1));
	private JTextField zipFolderField = GUIUtils.getInputField(true, true);
	private JCheckBox analyseModeCheckBox = new JCheckBox("Analyse mode");

	public DataExtractionOptionsPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBorder(BorderFactory.createTitledBorder("Options"));
		add(GUIUtils.getLabel("Workers:", true));
		add(workersCountSpinner);
		add(GUIUtils.getLabel("Zip folder:", true));
		GUIUtils.setComponentDimension(zipFolderField, 220, 22);
		add(zipFolderField);
		JButton browseButton = GUIUtils.getButton(getClass(), "Browse", "/images/open16.gif");
		browseButton.addActionListener(e -> {
			// The chooser opens at the current folder; when the field is empty the folder is null
			// and the chooser falls back to its default directory.
			JFileChooser chooser = new JFileChooser(getSelectedZipFolder());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION) {
				setSelectedZipFolder(chooser.getSelectedFile());
			}
		});
		add(browseButton);
		add(analyseModeCheckBox);
		// the working folder until another is chosen
		setSelectedZipFolder(new File("").getAbsoluteFile());
	}

	public int getWorkersCount() {
		// The number model holds Integer values, so the cast matches what the spinner stores.
		return (Integer) workersCountSpinner.getValue();
	}

	public void setWorkersCount(int workersCount) {
		workersCountSpinner.setValue(workersCount);
	}

	/** The folder typed or chosen, or null when none is set. */
	public File getSelectedZipFolder() {
		String text = zipFolderField.getText().trim();
		return text.isEmpty() ? null : new File(text);
	}

	public void setSelectedZipFolder(File folder) {
		// Stores the absolute path, so a relative folder is shown resolved against the working
		// directory; null empties the field.
		zipFolderField.setText(folder == null ? "" : folder.getAbsolutePath());
	}

	public boolean isAnalyseMode() {
		return analyseModeCheckBox.isSelected();
	}

	public void setAnalyseMode(boolean isAnalyseMode) {
		analyseModeCheckBox.setSelected(isAnalyseMode);
	}
}
