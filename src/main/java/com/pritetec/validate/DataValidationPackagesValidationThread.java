/*
 * Validates the inventories package and then the BR100 package chosen in a selection panel, and on
 * success moves the window to the execution card. The panel is the shared state: it supplies both
 * package files and the buttons, and it receives the XML item paths and parsed inventories. Steps
 * run in a fixed order, so a later check never runs after an earlier one fails. Every failure
 * except the package-install check is thrown as an Exception and shown by run in the panel's
 * message label.
 */
package com.pritetec.validate;

import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.client.common.util.SevenZipUtils;
import com.pritetec.configurator.utility.SCUtil;
import com.pritetec.reverse.DataExtractionInventoriesPackageValidationThread;
import com.pritetec.validate.gui.DataValidationPackagesSelectionPanel;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;

import java.io.File;
import java.util.List;

/**
 * Each instance is bound to one selection panel, and run reads and changes that panel's files,
 * item lists and buttons.
 */
public class DataValidationPackagesValidationThread implements Runnable {

    private DataValidationPackagesSelectionPanel dataValidationPackagesSelectionPanel;

    public DataValidationPackagesValidationThread(DataValidationPackagesSelectionPanel dataValidationPackagesSelectionPanel) {
        this.dataValidationPackagesSelectionPanel = dataValidationPackagesSelectionPanel;
    }

    @Override
    public void run() {
        try {        	
            // Disabling both selection buttons keeps the user from picking another package while
            // validate is still reading the current ones.
            dataValidationPackagesSelectionPanel.getInventoriesPackageSelectionButton().setEnabled(false);
            dataValidationPackagesSelectionPanel.getBR100PackageSelectionButton().setEnabled(false);
            validate();
        } catch (Exception e) {
            FileUtils.printStackTrace(e);
            GUIUtils.showErrorMessage(dataValidationPackagesSelectionPanel.getMessageLabel(), "Error: " + e.getMessage());
        } finally {
            // The finally block runs after success, after an error and after validate's early
            // return, so all four buttons always end up enabled.
            dataValidationPackagesSelectionPanel.getNextButton().setEnabled(true);
            dataValidationPackagesSelectionPanel.getBackButton().setEnabled(true);
            dataValidationPackagesSelectionPanel.getInventoriesPackageSelectionButton().setEnabled(true);
            dataValidationPackagesSelectionPanel.getBR100PackageSelectionButton().setEnabled(true);
        }
    }

    public void validate() throws Exception {
        if (dataValidationPackagesSelectionPanel.getInventoriesPackageFile() == null) {
            throw new Exception("You must select an inventories package.");
        }
        if (!dataValidationPackagesSelectionPanel.getInventoriesPackageFile().exists()) {
            throw new Exception("Cannot find the file specified: " + dataValidationPackagesSelectionPanel.getInventoriesPackageFile().getAbsolutePath());
        }
        // Control data is unpacked and installed for the VALIDATE_RULES type, and the outcome is
        // then read back from the panel's PL/SQL validation panel.
        DataExtractionInventoriesPackageValidationThread.unpackControlGatherAndInstallPackages(dataValidationPackagesSelectionPanel, SCUtil.ControlDataType.VALIDATE_RULES);
        // An install failure shows its own message and returns instead of throwing, so the catch
        // in run never replaces this message with an "Error:" one.
        if (!dataValidationPackagesSelectionPanel.getPlsqlPackageValidationPanel().isPLSQLPackageValid()) {
        	GUIUtils.showErrorMessage(dataValidationPackagesSelectionPanel.getMessageLabel(), "Failed to install PL/SQL packages.");
        	return;
        }
        String inventoriesPackageEBSVersion = FileUtils.getEBSTargetVersionFromInventoriesPackage(dataValidationPackagesSelectionPanel.getInventoriesPackageFile());
        String supportedEBSDBVersion = ((ValidateMain)dataValidationPackagesSelectionPanel.getSwiftGUIMain()).getDataValidationEBSPropertiesValidationPanel().getSupportedEBSDBVersion();
        // The comparison ignores case, so "A1" and "a1" count as the same version, and any other
        // difference stops validation before any inventory parsing.
        if (!inventoriesPackageEBSVersion.equalsIgnoreCase(supportedEBSDBVersion)) {
            throw new Exception("Oracle EBS version: '" + supportedEBSDBVersion + "' is incompatible " +
                "with this inventories package targeted " +
                "for Oracle EBS version: '" + inventoriesPackageEBSVersion + "'");
        }
		// The XML paths outside the control folder are listed from the inventories file reached
		// through the main window's packages panel, then stored on this panel before
		// parseInventories runs on them.
		List<String> itemPaths = SevenZipUtils.getXmlPathsFrom7ZIPFileThatAreNotInControlFolder(((ValidateMain)dataValidationPackagesSelectionPanel.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesPackageFile());
		dataValidationPackagesSelectionPanel.setItemPaths(itemPaths);
		dataValidationPackagesSelectionPanel.parseInventories();
        // The BR100 checks come only after the inventories are parsed, so a missing or Excel-based
        // BR100 package is reported after that work is already done.
        File file = dataValidationPackagesSelectionPanel.getBR100PackageFile();
        if (file == null) {
            throw new Exception("You must select a BR100 package.");
        }
        if (!file.exists()) {
            throw new Exception("Cannot find the file specified: " + dataValidationPackagesSelectionPanel.getBR100PackageFile().getAbsolutePath());
        }
        if (FileUtils.hasExcelDataFile(file)) {
            throw new Exception("BR100 data files must be in XML format (Excel not supported) : " +
                    dataValidationPackagesSelectionPanel.getBR100PackageFile().getAbsolutePath());
        }
        ValidationDataGridUtils.unpackBR100(dataValidationPackagesSelectionPanel);
        GUIUtils.showSuccessMessage(dataValidationPackagesSelectionPanel.getMessageLabel(), "Valid packages.");
        dataValidationPackagesSelectionPanel.getInventoriesPackageSelectionButton().setEnabled(true);
        // The job manager is cleared and the execution panel re-initialised before switching to
        // "dataExecutionSelectionPanel", the card name ValidateMain registers for the execution
        // panel.
        dataValidationPackagesSelectionPanel.getSwiftGUIMain().resetExecutionJobManagerList();
        dataValidationPackagesSelectionPanel.getSwiftGUIMain().initExecutionPanel();
        dataValidationPackagesSelectionPanel.getSwiftGUIMain().switchToPanel("dataExecutionSelectionPanel");
    }

}
