/*
 * Data validation variant of the template panel. Templates are looked up from the currently chosen
 * inventories package file and a validation subfolder of the session folder, and saving and
 * restoring delegate to DataValidationTemplateUtils.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.TemplateSelectionPanel;
import com.pritetec.client.common.util.TemplateUtils;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.utils.DataValidationTemplateUtils;

import java.io.File;
import java.util.List;

public class DataValidationTemplateSelectionPanel extends TemplateSelectionPanel {
	
	public DataValidationTemplateSelectionPanel( DataValidationExecutionPanel dataValidationExecutionPanel) {
		super(dataValidationExecutionPanel);
	}
	
	/**
	 * Assumes the main window is a ValidateMain and the execution panel is a
	 * DataValidationExecutionPanel; otherwise the casts throw ClassCastException.
	 */
	public List<File> getTemplates(){
		return TemplateUtils.getTemplates(((ValidateMain)executionPanel.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesPackageFile(), new File(TemplateUtils.SESSION_FOLDER_NAME, DataValidationTemplateUtils.SESSION_VALIDATION_FOLDER_NAME));
	}
	
	public void saveSession(String templateName) throws Exception{
		DataValidationTemplateUtils.saveSession((DataValidationExecutionPanel)executionPanel, templateName);
	}

	public void restoreSession(String templateName) throws Exception{
		DataValidationTemplateUtils.restoreSession((DataValidationExecutionPanel)executionPanel, ((ValidateMain)executionPanel.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesPackageFile(), templateName);
	}
	
}
