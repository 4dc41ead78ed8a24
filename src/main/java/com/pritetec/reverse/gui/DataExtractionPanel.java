/*
 * Lays out the extraction step: template choice at the top, the inventories tree on the left, and
 * the options, EBS level, Oracle users and dates stacked in the centre. The Back button and the
 * status label sit at the bottom. The child panels are created with this panel and reached through
 * its getters. loadDatabaseLists and reloadTree refill the database lists and the tree, so the
 * environment and the selected package must already be set when they are called.
 */
package com.pritetec.reverse.gui;

import com.pritetec.client.common.gui.ExecutionPanel;
import com.pritetec.client.common.gui.SwiftGUIMain;
import com.pritetec.client.common.util.DatabaseUtils;
import com.pritetec.reverse.ReverseMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Connection;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Execution step of the extraction window: the inventories to extract, the options, the EBS level, the Oracle
 * users and the dates, saved and restored as session templates.
 */
public class DataExtractionPanel extends ExecutionPanel {

	private InventoriesTreePanel inventoriesTreePanel = new InventoriesTreePanel();
	private DataExtractionOptionsPanel dataExtractionOptionsPanel = new DataExtractionOptionsPanel();
	private DataExtractionEBSLevelSelectionPanel dataExtractionEBSLevelSelectionPanel = new DataExtractionEBSLevelSelectionPanel();
	private OracleUsersSelectionPanel oracleUsersSelectionPanel = new OracleUsersSelectionPanel();
	private OracleDatesSelectionPanel oracleDatesSelectionPanel = new OracleDatesSelectionPanel();
	/**
	 * Assigned in the constructor after super, because the template panel is given this panel.
	 */
	private DataExtractionTemplateSelectionPanel templateSelectionPanel;

	public DataExtractionPanel(SwiftGUIMain swiftGUIMain) {
		super(swiftGUIMain);
		templateSelectionPanel = new DataExtractionTemplateSelectionPanel(this);
		setLayout(new BorderLayout());
		add(templateSelectionPanel, BorderLayout.NORTH);
		inventoriesTreePanel.setPreferredSize(new Dimension(320, 400));
		add(inventoriesTreePanel, BorderLayout.WEST);
		JPanel settingsPanel = new JPanel();
		settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
		settingsPanel.add(dataExtractionOptionsPanel);
		settingsPanel.add(dataExtractionEBSLevelSelectionPanel);
		settingsPanel.add(oracleUsersSelectionPanel);
		settingsPanel.add(oracleDatesSelectionPanel);
		add(settingsPanel, BorderLayout.CENTER);
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.X_AXIS));
		JButton backButton = new JButton("Back");
		// Back only switches cards; nothing entered on this step is cleared.
		backButton.addActionListener(e -> swiftGUIMain.switchToPanel(ReverseMain.PACKAGES_PANEL));
		southPanel.add(backButton);
		southPanel.add(Box.createHorizontalStrut(10));
		southPanel.add(getStatusLabel());
		add(southPanel, BorderLayout.SOUTH);
	}

	/** Lists the operating units and Oracle users of the environment's database. */
	public void loadDatabaseLists() throws Exception {
		// One connection serves both lists, and try-with-resources closes it even when a query
		// fails.
		try (Connection connection = DatabaseUtils.getDatabaseConnection(getSwiftGUIMain().getEnvironmentPropertiesMap())) {
			// Operating units load first, so a failure there leaves the Oracle user lists as they
			// were.
			dataExtractionEBSLevelSelectionPanel.getOperatingUnitSelectionPanel().loadOperatingUnits(connection);
			oracleUsersSelectionPanel.loadOracleUsers(connection);
		}
	}

	/** Rebuilds the inventories tree from the item paths of the selected package. */
	public void reloadTree() {
		// Reaches the packages panel through the main window, so that window must be a
		// ReverseMain.
		inventoriesTreePanel.reloadTree(((ReverseMain) getSwiftGUIMain()).getDataExtractionPackagesSelectionPanel().getItemPaths());
	}

	public InventoriesTreePanel getInventoriesTreePanel() {
		return inventoriesTreePanel;
	}

	public DataExtractionOptionsPanel getDataExtractionOptionsPanel() {
		return dataExtractionOptionsPanel;
	}

	public DataExtractionEBSLevelSelectionPanel getDataExtractionEBSLevelSelectionPanel() {
		return dataExtractionEBSLevelSelectionPanel;
	}

	public OracleUsersSelectionPanel getOracleUsersSelectionPanel() {
		return oracleUsersSelectionPanel;
	}

	public OracleDatesSelectionPanel getOracleDatesSelectionPanel() {
		return oracleDatesSelectionPanel;
	}

	public DataExtractionTemplateSelectionPanel getTemplateSelectionPanel() {
		return templateSelectionPanel;
	}
}
