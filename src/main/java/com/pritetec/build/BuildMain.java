/*
 * Sets up the build window as a card layout of three steps: environment validation, injectors
 * package selection and injectors execution. It starts on the environment step. Construction runs
 * the base class's createComponents and then this override, which builds the panels, shows the
 * frame, validates the default environment and only then loads the injectors package. The
 * execution panel is also stored in the inherited executionPanel field, and the getters let the
 * panels reach one another through this window.
 */
package com.pritetec.build;

import com.pritetec.build.gui.panels.InjectorsExecutionPanel;
import com.pritetec.build.gui.panels.InjectorsPackageSelectionPanel;
import com.pritetec.client.common.gui.EBSPropertiesValidationPanel;
import com.pritetec.client.common.gui.SwiftGUIMain;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;

import java.util.Map;
import java.util.Properties;

/**
 * Build main window: three card panels for environment, injectors package and injectors.
 */
public class BuildMain extends SwiftGUIMain {

	public static final String ENVIRONMENT_PANEL = "environmentValidationPanel";
	public static final String PACKAGE_PANEL = "injectorsPackageSelectionPanel";
	public static final String EXECUTION_PANEL = "injectorsPackageExecutionPanel";

	private EBSPropertiesValidationPanel ebsPropertiesValidationPanel;
	private InjectorsPackageSelectionPanel injectorsPackageSelectionPanel;
	private InjectorsExecutionPanel injectorsExecutionPanel;

	public BuildMain() throws Exception {
		super.createComponents();
		createComponents();
	}

	@Override
	public void createComponents() throws Exception {
		// Built first and put in the inherited executionPanel field before the other two panels,
		// which also receive this window, are created.
		injectorsExecutionPanel = new InjectorsExecutionPanel(this);
		executionPanel = injectorsExecutionPanel;
		injectorsPackageSelectionPanel = new InjectorsPackageSelectionPanel(this);
		ebsPropertiesValidationPanel = new EBSPropertiesValidationPanel(this);
		cardComponent.add(ebsPropertiesValidationPanel, ENVIRONMENT_PANEL);
		cardComponent.add(injectorsPackageSelectionPanel, PACKAGE_PANEL);
		cardComponent.add(injectorsExecutionPanel, EXECUTION_PANEL);
		cardLayout.show(cardComponent, ENVIRONMENT_PANEL);
		rootFrame.setTitle("Build");
		rootFrame.setSize(1000, 690);
		rootFrame.setVisible(true);
		// Runs after the frame is visible and before the package load below, using the environment
		// file named by the configuration.
		ebsPropertiesValidationPanel.validateDefaultEnvironment(Config.getValidateEnvironmentFile());
		// a package of the settings is loaded once the environment its PL/SQL packages go to is known
		injectorsPackageSelectionPanel.loadInjectorsPackage(false);
	}

	public InjectorsPackageSelectionPanel getInjectorsPackageSelectionPanel() {
		return injectorsPackageSelectionPanel;
	}

	public InjectorsExecutionPanel getInjectorsExecutionPanel() {
		return injectorsExecutionPanel;
	}

	/** The replacements applied to the PL/SQL packages (setting replacements.file). */
	public Properties getReplacementsProperties() throws Exception {
		return Config.getReplacementsProperties();
	}

	@Override
	public Map<String, String> getEnvironmentPropertiesMap() {
		return ebsPropertiesValidationPanel.getEnvironmentValidationPanel().getEnvironmentPropertiesMap();
	}

	@Override
	public void close() {
		// Ends the whole JVM, not just this window.
		System.exit(0);
	}

	@Override
	public void initEnvironment() throws Exception {
	}

	@Override
	public void initExecutionPanel() throws Exception {
		// Refills the execution table from the injectors last handed to the execution panel.
		injectorsExecutionPanel.intializeInjectorsTable();
	}

	@Override
	public void resetExecutionJobManagerList() {
		// Clears the inherited job manager field; nothing in this class sets it again.
		executionJobManager = null;
	}

	@Override
	public void showUpdatesFrame() {
		showUpdatesFrame("Build", "build.exe");
	}

	public static void main(String[] args) {
		try {
			// Initialized before the window is built, since the catch below also logs through
			// FileUtils.
			FileUtils.init("build");
			new BuildMain();
		} catch (Exception e) {
			// A startup failure is written both through FileUtils and to standard error.
			FileUtils.printStackTrace(e);
			e.printStackTrace();
		}
	}
}
