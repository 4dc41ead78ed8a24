/*
 * Main window of the validation tool, built as a card layout holding an environment card, a
 * packages card and an execution card, with the environment card shown first. Starting a
 * validation stores a new DataValidationJobManager in the inherited executionJobManager field. On
 * close, overrides are exported only when that manager is a DataValidationJobManager and override
 * table names exist, and then the process exits. Construction runs the base createComponents
 * before this class's override, which adds the cards and validates the default environment file.
 */
package com.pritetec.validate;

import com.pritetec.client.common.gui.SwiftGUIMain;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridUtils;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.utility.SCUtil;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.DataValidationEBSPropertiesValidationPanel;
import com.pritetec.validate.gui.DataValidationExecutionPanel;
import com.pritetec.validate.gui.DataValidationPackagesSelectionPanel;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ValidateMain extends SwiftGUIMain {

    private DataValidationExecutionPanel dataValidationExecutionPanel;
    protected DataValidationPackagesSelectionPanel dataValidationPackagesSelectionPanel;
    private DataValidationEBSPropertiesValidationPanel dataValidationEBSPropertiesValidationPanel;

    /**
     * The explicit super call runs the inherited setup first; the plain call that follows
     * dispatches to this class's override, which then adds the validation cards.
     */
    public ValidateMain() throws Exception {
        super.createComponents();
        createComponents();
    }

    public DataValidationExecutionPanel getDataValidationExecutionPanel() {
        return dataValidationExecutionPanel;
    }

    @Override
    public void createComponents() throws Exception {
        dataValidationExecutionPanel = new DataValidationExecutionPanel(this);
        // The execution panel is also stored in the inherited executionPanel field, so the field
        // and dataValidationExecutionPanel refer to the same object.
        executionPanel = dataValidationExecutionPanel;
        dataValidationPackagesSelectionPanel = new DataValidationPackagesSelectionPanel(this);
        dataValidationEBSPropertiesValidationPanel = new DataValidationEBSPropertiesValidationPanel(this);
        // These card names are the keys that switchToPanel and cardLayout.show accept; the
        // validation thread switches to "dataExecutionSelectionPanel".
        cardComponent.add(dataValidationEBSPropertiesValidationPanel, "environmentSelectionPanel");
        cardComponent.add(dataValidationPackagesSelectionPanel, "packagesSelectionPanel");
        cardComponent.add(dataValidationExecutionPanel, "dataExecutionSelectionPanel");
        cardLayout.show(cardComponent, "environmentSelectionPanel");
        rootFrame.setTitle(DataValidationConstants.VALIDATE_FRAME_TITLE);
        rootFrame.setSize(DataValidationConstants.JFRAME_WIDTH, DataValidationConstants.JFRAME_HEIGHT);
        rootFrame.setVisible(true);
        // The default environment is validated only after the frame has been made visible, so its
        // results appear in a window the user can already see.
        dataValidationEBSPropertiesValidationPanel.validateDefaultEnvironment(Config.getValidateEnvironmentFile());
    }

    @Override
    public void resetExecutionJobManagerList() {
        // Once this is null, close skips the override export until startDataValidation creates a
        // new manager.
        executionJobManager = null;
    }

    public void setExecutionCompleted(String message) {
        GUIUtils.showSuccessMessage(dataValidationExecutionPanel.getStatusLabel(), message);
    }

    @Override
    public void close() {
        // The export needs both a validation job manager and at least one override table name; in
        // every case the JVM then exits with status 0.
        if (executionJobManager != null && executionJobManager instanceof DataValidationJobManager && hasOverrides()) {
            ValidationDataGridUtils.exportOverrides(this);
        }
        System.exit(0);
    }

    private boolean hasOverrides() {
        return !InventoryDataGridUtils.getOverridesTableNames().isEmpty();
    }

    public static void main(String[] args) {
        try {
            // The file utilities are initialised with "validate" before the window is built; a
            // failure is logged both through FileUtils and to standard error, and main then
            // returns.
            FileUtils.init("validate");
            new ValidateMain();
        } catch (Exception e) {
            FileUtils.printStackTrace(e);
            e.printStackTrace();
        }
    }

    public void startDataValidation(List<DataValidationCheckTreeTableNode> nodes, boolean isSingleGridExecution) throws Exception {
        // A run that is not single-grid closes the open data grids first, and each call replaces
        // any earlier job manager before executing the given nodes.
        if (!isSingleGridExecution) {
            dataValidationExecutionPanel.getDataValidationInvStatusPanel().closeDataGrids();
        }
        executionJobManager = new DataValidationJobManager(this);
        ((DataValidationJobManager)executionJobManager).executeJobs(nodes);
    }

    public File getValidationRulesFolder() {
        // The rules folder sits under the packages panel's control folder, named by the
        // VALIDATE_RULES type's lowercase directory name, the same type the validation thread
        // unpacks.
        return new File(dataValidationPackagesSelectionPanel.getControlFolder(), SCUtil.ControlDataType.VALIDATE_RULES.getControlDataDirectoryNameAsAllLowercase());
    }

    @Override
    public void initExecutionPanel() throws Exception {
        // The status label is cleared, the organisation chart rebuilt, and the selected template
        // reset before the configured validate template is loaded.
        GUIUtils.resetLabel(dataValidationExecutionPanel.getStatusLabel());
        dataValidationExecutionPanel.getDataValidationOrgChartSelectionPanel().initOrganizationChart();
        dataValidationExecutionPanel.getTemplateSelectionPanel().resetSelectedTemplate();
        dataValidationExecutionPanel.getTemplateSelectionPanel().loadTemplate(Config.getValidateTemplateName());
    }

    public DataValidationPackagesSelectionPanel getDataValidationPackagesSelectionPanel() {
        return dataValidationPackagesSelectionPanel;
    }

	public DataValidationEBSPropertiesValidationPanel getDataValidationEBSPropertiesValidationPanel() {
		return dataValidationEBSPropertiesValidationPanel;
	}

	@Override
	public void initEnvironment() throws Exception  {
		
	}

	@Override
	public void showUpdatesFrame() {
		super.showUpdatesFrame("Validate","validate.exe");
	}

    @Override
    public Map<String, String> getEnvironmentPropertiesMap() {
        return dataValidationEBSPropertiesValidationPanel.getEnvironmentValidationPanel().getEnvironmentPropertiesMap();
    }
}
