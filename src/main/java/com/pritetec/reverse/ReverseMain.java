/*
 * Starts the data extraction application. main first initialises the file utilities for "reverse",
 * then the constructor builds the inherited window and adds three panels to its card layout under
 * the constants' names. The environment card is shown first and at once validates the default
 * environment file. The packages panel's Next leads to initExecutionPanel, which refills the
 * execution panel from the database and the selected package. Database connections always take
 * their environment properties from the environment validation panel.
 */
package com.pritetec.reverse;

import com.pritetec.client.common.gui.EBSPropertiesValidationPanel;
import com.pritetec.client.common.gui.SwiftGUIMain;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.reverse.gui.DataExtractionPackagesSelectionPanel;
import com.pritetec.reverse.gui.DataExtractionPanel;

import java.util.Map;

/**
 * Data extraction main window: three card panels for environment, inventories package and the extraction
 * session settings.
 */
public class ReverseMain extends SwiftGUIMain {

	public static final String ENVIRONMENT_PANEL = "environmentSelectionPanel";
	public static final String PACKAGES_PANEL = "packagesSelectionPanel";
	public static final String EXECUTION_PANEL = "dataExtractionPanel";

	private EBSPropertiesValidationPanel ebsPropertiesValidationPanel;
	private DataExtractionPackagesSelectionPanel dataExtractionPackagesSelectionPanel;
	private DataExtractionPanel dataExtractionPanel;

	public ReverseMain() throws Exception {
		// The superclass components are built explicitly before this class's createComponents uses
		// the inherited rootFrame, cardComponent and cardLayout.
		super.createComponents();
		createComponents();
	}

	@Override
	public void createComponents() throws Exception {
		dataExtractionPanel = new DataExtractionPanel(this);
		// The same instance is also stored as the inherited executionPanel, so superclass code
		// works on this extraction panel.
		executionPanel = dataExtractionPanel;
		dataExtractionPackagesSelectionPanel = new DataExtractionPackagesSelectionPanel(this);
		ebsPropertiesValidationPanel = new EBSPropertiesValidationPanel(this);
		cardComponent.add(ebsPropertiesValidationPanel, ENVIRONMENT_PANEL);
		cardComponent.add(dataExtractionPackagesSelectionPanel, PACKAGES_PANEL);
		cardComponent.add(dataExtractionPanel, EXECUTION_PANEL);
		cardLayout.show(cardComponent, ENVIRONMENT_PANEL);
		rootFrame.setTitle("Data Extraction");
		rootFrame.setSize(1000, 690);
		rootFrame.setVisible(true);
		// Runs only after the frame is visible, while the environment card is already on screen.
		ebsPropertiesValidationPanel.validateDefaultEnvironment(Config.getValidateEnvironmentFile());
	}

	public DataExtractionPackagesSelectionPanel getDataExtractionPackagesSelectionPanel() {
		return dataExtractionPackagesSelectionPanel;
	}

	public DataExtractionPanel getDataExtractionPanel() {
		return dataExtractionPanel;
	}

	/** Lists the database rows of the settings, rebuilds the tree and restores the default session (all checked). */
	@Override
	public void initExecutionPanel() throws Exception {
		GUIUtils.resetLabel(dataExtractionPanel.getStatusLabel());
		// This opens a database connection with the current environment properties, so a
		// connection or query error propagates out of the packages panel's Next.
		dataExtractionPanel.loadDatabaseLists();
		dataExtractionPanel.getTemplateSelectionPanel().resetSelectedTemplate();
		dataExtractionPanel.getTemplateSelectionPanel().loadTemplate(null);
	}

	@Override
	public void close() {
		// Ends the whole JVM with status 0.
		System.exit(0);
	}

	@Override
	public Map<String, String> getEnvironmentPropertiesMap() {
		return ebsPropertiesValidationPanel.getEnvironmentValidationPanel().getEnvironmentPropertiesMap();
	}

	@Override
	public void initEnvironment() throws Exception {
	}

	@Override
	public void resetExecutionJobManagerList() {
		// Only clears the inherited reference.
		executionJobManager = null;
	}

	@Override
	public void showUpdatesFrame() {
		showUpdatesFrame("Reverse", "reverse.exe");
	}

	public static void main(String[] args) {
		try {
			// Must run before the window is built, with the application name "reverse".
			FileUtils.init("reverse");
			new ReverseMain();
		} catch (Exception e) {
			// Startup errors are written through FileUtils and also printed to standard error;
			// main then simply returns.
			FileUtils.printStackTrace(e);
			e.printStackTrace();
		}
	}
}
