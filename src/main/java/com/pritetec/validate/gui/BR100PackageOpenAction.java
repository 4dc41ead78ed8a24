/*
 * Open action for the BR100 file browser, which passes the panel's current BR100 file back into
 * setSelectedBR100Package.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.FileBrowserOpenAction;
import com.pritetec.client.common.util.FileUtils;

public class BR100PackageOpenAction implements FileBrowserOpenAction {

    private DataValidationPackagesSelectionPanel dataValidationPackagesSelectionPanel;

    public BR100PackageOpenAction(DataValidationPackagesSelectionPanel dataValidationPackagesSelectionPanel) {
        this.dataValidationPackagesSelectionPanel = dataValidationPackagesSelectionPanel;
    }

    @Override
    public void openFileAction() {
        try {
            dataValidationPackagesSelectionPanel.setSelectedBR100Package(dataValidationPackagesSelectionPanel.getBR100PackageFile());
        } catch (Exception e) {
            FileUtils.printStackTrace(e);
        }
    }

}
