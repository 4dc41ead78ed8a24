/*
 * Extends the inventories package selection step with a second file chooser for a BR100 zip
 * package, preloaded from Config when a default location is set. Pressing next moves straight to
 * the execution selection panel when neither chosen file has changed; otherwise it locks the
 * step's buttons and hands this panel to a background validation thread. The two table maps start
 * null and are filled in through their setters, and getItemPaths exposes the inherited itemPaths
 * list.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.FileBrowser;
import com.pritetec.client.common.gui.InventoriesPackageSelectionPanel;
import com.pritetec.client.common.gui.SwiftGUIMain;
import com.pritetec.client.common.gui.ZipPackageFileFilter;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.validate.DataValidationPackagesValidationThread;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;

import javax.swing.Box;
import javax.swing.JButton;

public class DataValidationPackagesSelectionPanel extends InventoriesPackageSelectionPanel {

    private FileBrowser br100PackageFileBrowser;
    
    private Map<String,Set<String>> tableNameToNavigationMapperNameMap;    
    
    private Map<String,List<String>> tableNameToColumnNamesMap;    
        
    /**
     * The inherited createComponents and the default inventories package load run before this
     * class's createComponents, which adds to the inherited centerPanel.
     */
    public DataValidationPackagesSelectionPanel(SwiftGUIMain swiftGUIMain) throws Exception {
        super(swiftGUIMain);
        super.createComponents();
        super.loadDefaultInventoriesPackageFile(Config.getValidateInventoriesPackageLocation());
    	createComponents();
    }
    
    public void createComponents() throws Exception{
        
        // Both inserts go to index 0, so the browser ends up first with the 10-pixel spacer just
        // below it, above the inherited content.
        centerPanel.add(Box.createRigidArea(new Dimension(10,10)), 0);
        br100PackageFileBrowser = new FileBrowser("Select the BR100 package: ", false, new ZipPackageFileFilter(), new BR100PackageOpenAction(this));
        int width = 700;
        int height = 35;
        GUIUtils.setComponentDimension(br100PackageFileBrowser.getPanel(), width, height);
        centerPanel.add(br100PackageFileBrowser.getPanel(), 0);
        
        loadDefaultBR100PackageFile();
    }
    
    public File getBR100PackageFile() {
        return br100PackageFileBrowser.getSelectedFile();
    }
    

    public JButton getBR100PackageSelectionButton(){
        return br100PackageFileBrowser.getButton();
    }
    
    /**
     * Fails with a message naming the absolute path when the file does not exist; a null file
     * throws from file.exists().
     */
    public void setSelectedBR100Package(File file) throws Exception {
        if (!file.exists()){
            throw new Exception("Cannot find the file specified: "+file.getAbsolutePath());
        }
        br100PackageFileBrowser.setSelectedFile(file);
    }

    public void next() throws Exception {
        if (!inventoriesPackageFileBrowser.hasFileChanged() && !br100PackageFileBrowser.hasFileChanged()) {
            swiftGUIMain.switchToPanel("dataExecutionSelectionPanel");
            
        } else {
            validatePackages();
        }
    }
    
    /**
     * Only the inventories browser's changed flag is cleared here. The buttons stay disabled after
     * this returns, because the validation runs on a new thread that receives this panel.
     */
    public void validatePackages() throws ZipException, IOException {
        inventoriesPackageFileBrowser.setHasFileChanged(false);
        GUIUtils.showInProgressMessage(messageLabel, "Please wait, validating the packages...");
        getInventoriesPackageSelectionButton().setEnabled(false);
        getBR100PackageSelectionButton().setEnabled(false);
        nextButton.setEnabled(false);
        backButton.setEnabled(false);
        DataValidationPackagesValidationThread bt = new DataValidationPackagesValidationThread(this);
        new Thread(bt).start();
    }
	
	public FileBrowser getBr100PackageFileBrowser() {
		return br100PackageFileBrowser;
	}
	
	public boolean hasDefaultBR100PackageFile() {
		return Config.getValidationDataArchiveLocation()!=null;
	}
	
	/**
	 * Any failure while loading the default is logged and shown in the message label instead of
	 * propagating, so the panel is still constructed.
	 */
	private void loadDefaultBR100PackageFile() {
		try {
			if (hasDefaultBR100PackageFile()) {
				setSelectedBR100Package(Config.getValidationDataArchiveLocationFile());
			}
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
			GUIUtils.showErrorMessage(messageLabel, "Error: "+e.getMessage());
		}
	}

	public Map<String, Set<String>> getTableNameToNavigationMapperNameMap() {
		return tableNameToNavigationMapperNameMap;
	}

	public void setTableNameToNavigationMapperNameMap(Map<String, Set<String>> tableNameToNavigationMapperNameMap) {
		this.tableNameToNavigationMapperNameMap = tableNameToNavigationMapperNameMap;
	}
    
	public List<String> getItemPaths() {
		return this.itemPaths;
	}

	public Map<String,List<String>> getTableNameToColumnNamesMap() {
		return tableNameToColumnNamesMap;
	}

	public void setTableNameToColumnNamesMap(Map<String,List<String>> tableNameToColumnNamesMap) {
		this.tableNameToColumnNamesMap = tableNameToColumnNamesMap;
	}
	
}
