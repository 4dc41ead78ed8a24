/*
 * Shows the injectors handed in through setInjectors as a read-only table numbered from 1 on the
 * execution step. Below the table are a Previous button back to the package step and the base
 * panel's status label.
 */
package com.pritetec.build.gui.panels;

import com.pritetec.build.BuildMain;
import com.pritetec.build.utils.InjectorsPackageUtils.Injector;
import com.pritetec.client.common.gui.ExecutionPanel;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Execution step of the build window: the injectors of the loaded package, one row each.
 */
public class InjectorsExecutionPanel extends ExecutionPanel {

	private List<Injector> injectors;
	private DefaultTableModel injectorsTableModel = new DefaultTableModel(new Object[] { "#", "Script", "Type", "Data file" }, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public InjectorsExecutionPanel(BuildMain buildMain) {
		super(buildMain);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("Injectors"));
		add(new JScrollPane(new JTable(injectorsTableModel)), BorderLayout.CENTER);
		JButton previousButton = new JButton("Previous");
		// Switches the main window back to the package step.
		previousButton.addActionListener(e -> buildMain.switchToPanel(BuildMain.PACKAGE_PANEL));
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(previousButton, BorderLayout.WEST);
		southPanel.add(getStatusLabel(), BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
	}

	public List<Injector> getInjectors() {
		return injectors;
	}

	/**
	 * Only keeps the list; the table changes only when intializeInjectorsTable runs, which
	 * BuildMain's initExecutionPanel calls.
	 */
	public void setInjectors(List<Injector> injectors) {
		this.injectors = injectors;
	}

	/** Shows the injectors set last. */
	public void intializeInjectorsTable() {
		// Clears the old rows first, so repeated calls do not add duplicates. A script without a
		// data file shows an empty cell.
		injectorsTableModel.setRowCount(0);
		int number = 1;
		for (Injector injector : injectors) {
			injectorsTableModel.addRow(new Object[] { number++, injector.name, injector.type, injector.dataFile == null ? "" : injector.dataFile });
		}
	}
}
