/*
 * Lets the user pick scripts from the package loaded on the package step and save them as a
 * smaller package. setupTableScripts reads the scripts into the injectors list and adds one table
 * row per script in the same order, so a row index is also an index into that list. It must run
 * before writeCheckedScripts for the two to line up. The Save As button calls saveAs, which asks
 * for a target, passes it to writeCheckedScripts and shows any failure on the message label.
 */
package com.pritetec.build.gui.frames;

import com.pritetec.build.BuildMain;
import com.pritetec.build.utils.InjectorsPackageUtils;
import com.pritetec.build.utils.InjectorsPackageUtils.Injector;
import com.pritetec.client.common.gui.CustomFileFilter;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * "Split Injectors" window: lists the scripts of the loaded package and writes the checked ones as a new
 * package (renumbered specification, their script entries, the data files of API scripts and, when one is kept,
 * the control/ entries). A package read with a password is written with the same password.
 */
public class InjectorsPackageSplitterFrame extends JFrame {

	private BuildMain buildMain;
	private List<Injector> injectors = new ArrayList<Injector>();
	private JLabel messageLabel = GUIUtils.getLabel(" ", true);
	/**
	 * Column 0 reports Boolean so the table draws it as a check box, and it is the only editable
	 * column; the name and type are display only.
	 */
	private DefaultTableModel scriptsTableModel = new DefaultTableModel(new Object[] { "Keep", "Script", "Type" }, 0) {
		public Class<?> getColumnClass(int column) {
			return column == 0 ? Boolean.class : String.class;
		}

		public boolean isCellEditable(int row, int column) {
			return column == 0;
		}
	};

	public InjectorsPackageSplitterFrame(BuildMain buildMain) {
		super("Split Injectors");
		this.buildMain = buildMain;
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(new JTable(scriptsTableModel)), BorderLayout.CENTER);
		JButton saveButton = new JButton("Save As...");
		saveButton.addActionListener(e -> saveAs());
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(messageLabel, BorderLayout.CENTER);
		southPanel.add(saveButton, BorderLayout.EAST);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		setSize(500, 400);
	}

	/** Lists the scripts of the package loaded on the package step, none checked. */
	public void setupTableScripts() throws Exception {
		// The package is read again on each call, so the list follows the file currently chosen on
		// the package step.
		injectors = InjectorsPackageUtils.getInjectors(getSourceFile());
		scriptsTableModel.setRowCount(0);
		for (Injector injector : injectors) {
			scriptsTableModel.addRow(new Object[] { Boolean.FALSE, injector.name, injector.type });
		}
		GUIUtils.resetLabel(messageLabel);
	}

	private File getSourceFile() {
		return buildMain.getInjectorsPackageSelectionPanel().getInjectorsPackageFile();
	}

	/** Checks the script of that row (as a click on its box does). */
	public void setScriptChecked(int row, boolean isChecked) {
		scriptsTableModel.setValueAt(isChecked, row, 0);
	}

	private void saveAs() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new CustomFileFilter("bwp"));
		// Cancelling the dialog writes nothing.
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				writeCheckedScripts(chooser.getSelectedFile());
			} catch (Exception ex) {
				FileUtils.printStackTrace(ex);
				GUIUtils.showErrorMessage(messageLabel, ex.getMessage());
			}
		}
	}

	/** Writes the checked scripts as a new package. */
	public void writeCheckedScripts(File target) throws Exception {
		// Row indices of the checked boxes in table order; they index injectors because both were
		// filled in the same order.
		List<Integer> kept = new ArrayList<Integer>();
		for (int row = 0; row < scriptsTableModel.getRowCount(); row++) {
			if (Boolean.TRUE.equals(scriptsTableModel.getValueAt(row, 0))) {
				kept.add(row);
			}
		}
		// An empty selection fails before the source package is opened, and saveAs shows this
		// message.
		if (kept.isEmpty()) {
			throw new Exception("Check at least one script.");
		}
		File source = getSourceFile();
		Map<String, String> properties = InjectorsPackageUtils.getSpecificationProperties(source);
		Properties specification = new Properties();
		for (Map.Entry<String, String> entry : properties.entrySet()) {
			// Every key starting with SCRIPT is dropped, including SCRIPTS_COUNT and the
			// SCRIPT_API_ data file keys, so the kept scripts can be renumbered from 1.
			if (!entry.getKey().startsWith("SCRIPT")) {
				specification.setProperty(entry.getKey(), entry.getValue());
			}
		}
		specification.setProperty("SCRIPTS_COUNT", String.valueOf(kept.size()));
		List<String> entries = new ArrayList<String>();
		boolean hasAPIScript = false;
		// Kept scripts are numbered by their position among the checked rows. For example,
		// checking 0-based rows 1 and 4 writes them as SCRIPT_1_ and SCRIPT_2_, and each data file
		// key follows the new number.
		for (int i = 0; i < kept.size(); i++) {
			Injector injector = injectors.get(kept.get(i));
			specification.setProperty("SCRIPT_" + (i + 1) + "_NAME", injector.name);
			specification.setProperty("SCRIPT_" + (i + 1) + "_TYPE", injector.type);
			entries.add(InjectorsPackageUtils.SCRIPTS_FOLDER + injector.name);
			if (injector.isAPI()) {
				hasAPIScript = true;
				specification.setProperty("SCRIPT_API_" + (i + 1) + "_DATA_FILE", injector.dataFile);
				entries.add(injector.dataFile);
			}
		}
		// The control/ entries are copied only when at least one kept script is of API type.
		for (String entry : InjectorsPackageUtils.getEntryListFromEncryptedZIPFile(source)) {
			if (hasAPIScript && entry.startsWith("control/")) {
				entries.add(entry);
			}
		}
		// Removing an existing file first means the target holds only the entries added below.
		target.delete();
		ZipFile sourceZip = new ZipFile(source);
		ZipFile targetZip = new ZipFile(target);
		ZipParameters parameters = new ZipParameters();
		// Encryption follows the source: an encrypted source gives an AES-encrypted target using
		// the configured package password, the same one the source is read with.
		if (sourceZip.isEncrypted()) {
			targetZip.setPassword(Config.getInjectorsPackagePassword().toCharArray());
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.AES);
		}
		ByteArrayOutputStream specificationContent = new ByteArrayOutputStream();
		specification.store(specificationContent, null);
		// The specification is added first. The same parameters object is reused for every entry
		// with only its name changed, so all entries share the encryption settings.
		parameters.setFileNameInZip(InjectorsPackageUtils.SPECIFICATION_ENTRY);
		targetZip.addStream(new ByteArrayInputStream(specificationContent.toByteArray()), parameters);
		for (String entry : entries) {
			// Each entry is read fully into memory from the source and then added under the same
			// name.
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			try (InputStream is = InjectorsPackageUtils.getInputStreamFromEncryptedZIPFile(source, entry)) {
				is.transferTo(content);
			}
			parameters.setFileNameInZip(entry);
			targetZip.addStream(new ByteArrayInputStream(content.toByteArray()), parameters);
		}
		GUIUtils.showSuccessMessage(messageLabel, kept.size() + " script(s) written to " + target.getName());
	}
}
