package com.pritetec.validate.utils;

import com.pritetec.client.common.gui.CheckTreeUtils;
import com.pritetec.client.common.util.TemplateUtils;
import com.pritetec.configurator.utility.DomParser;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.DataValidationExecutionPanel;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

import org.apache.commons.lang.StringEscapeUtils;

public class DataValidationTemplateUtils {
	
	/**
	 * Subfolder under the shared session folder where validation session templates are saved and
	 * read.
	 */
	public static String SESSION_VALIDATION_FOLDER_NAME = "validation";
	
	/**
	 * Writes the session as hand-built XML: worker count, overrides label, then checked tree
	 * paths; restoreSession reads the same element names, so renaming a tag breaks existing saved
	 * sessions.
	 */
	public static void saveSession(DataValidationExecutionPanel dataValidationExecutionPanel, String templateName) throws Exception{
		StringBuffer content = new StringBuffer(10240);
		content.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		content.append("<data-validation-session>\n");
		//Worker count
		content.append("<wc>");
		content.append(dataValidationExecutionPanel.getOptionsPanel().getWorkersCount());
		content.append("</wc>\n");
		//Overrides label
		content.append("<overridesLabel>");
		// The label is XML-escaped, so characters such as '<' or '&' in it are read back as typed.
		content.append(StringEscapeUtils.escapeXml(dataValidationExecutionPanel.getOptionsPanel().getOverridesLabel()));
		content.append("</overridesLabel>\n");
		//Check paths
		List<TreePath> selectedPaths = dataValidationExecutionPanel.getDataValidationInvStatusPanel().getAllCheckedPaths();
		CheckTreeUtils.saveCheckedPathsTreeSession(selectedPaths,content);
		
		content.append("</data-validation-session>\n");	
		File sessionFile = TemplateUtils.getTemplateFile(((ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesPackageFile(), templateName,new File(TemplateUtils.SESSION_FOLDER_NAME, SESSION_VALIDATION_FOLDER_NAME));
		TemplateUtils.writeTemplateToFile(sessionFile,content);
	}
	
	public static void restoreSession(DataValidationExecutionPanel dataValidationExecutionPanel, File inventoriesPackageFile, String templateName) throws Exception {
		File templateFile = TemplateUtils.getTemplateFile(inventoriesPackageFile, templateName, new File(TemplateUtils.SESSION_FOLDER_NAME, SESSION_VALIDATION_FOLDER_NAME));
		DomParser parser = TemplateUtils.getParserXML(templateFile);

		//Worker count
		String workerCount = TemplateUtils.getValue(parser, "wc");
		if(workerCount!=null && !workerCount.isEmpty()){
			// An empty or missing count leaves the panel's current value; a non-numeric value
			// throws NumberFormatException and aborts the restore.
			dataValidationExecutionPanel.getOptionsPanel().setWorkersCount(Integer.valueOf(workerCount));
		}
		//Overrides label
		String overridesLabel = TemplateUtils.getValue(parser, "overridesLabel");
		if(overridesLabel!=null && !overridesLabel.isEmpty()){
			dataValidationExecutionPanel.getOptionsPanel().setOverridesLabel(overridesLabel);
		} else {
			//Default label when none is saved
			dataValidationExecutionPanel.getOptionsPanel().setOverridesLabel("OVERRIDE");
		}
		//Initialise the status panel before restoring the selected paths
		dataValidationExecutionPanel.initStatusPanel();
		// Without a saved template the parser is null: the reads above then give null, and every
		// path is selected.
		if(parser!=null){
			Map<String,String> selectedPaths = TemplateUtils.getSelectedPaths(parser);
			dataValidationExecutionPanel.getDataValidationInvStatusPanel().restoreSelectedPaths(selectedPaths);
		} else {
			//No template: select all paths
			dataValidationExecutionPanel.getDataValidationInvStatusPanel().selectAllPaths();
		}
		
	}

}
