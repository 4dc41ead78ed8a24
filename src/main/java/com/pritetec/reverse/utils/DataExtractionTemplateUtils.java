/*
 * Saves the settings of a data-extraction panel as an XML session template and loads them back
 * into the panel. saveSession reads each sub-panel in turn (worker count, operating units, level
 * flags, Oracle users, zip folder, analyse mode, dates, checked tree paths), builds the XML text
 * in a buffer and writes it to a template file. restoreSession finds the same file, parses it and
 * pushes each value back into the panels. The element names written by saveSession must match the
 * ones restoreSession reads. The tree is reloaded after the options are restored and before its
 * checked paths are restored; if no parser results, every path is checked instead.
 */
package com.pritetec.reverse.utils;

import com.pritetec.client.common.gui.CheckTreeUtils;
import com.pritetec.client.common.util.TemplateUtils;
import com.pritetec.configurator.utility.DomParser;
import com.pritetec.reverse.ReverseMain;
import com.pritetec.reverse.gui.DataExtractionPanel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

public class DataExtractionTemplateUtils  {

	/**
	 * Subfolder under TemplateUtils.SESSION_FOLDER_NAME; both saveSession and restoreSession build
	 * the template location from it, so a new value means sessions saved under the old one are no
	 * longer found.
	 */
	public static String SESSION_EXTRACTION_FOLDER_NAME="extraction";

	/**
	 * The element name and id attribute passed here must match the oracle_user elements that
	 * saveSession writes inside its users block.
	 */
	public static Map<Integer,String> getSelectedOracleUsers(DomParser parser)throws Exception{
		return TemplateUtils.getSelectedNodes(parser, "oracle_user","userId");
	}
	
	public static void saveSession(DataExtractionPanel dataExtractionPanel,String templateName)throws Exception{
		
		// Initial capacity of 10*1024 characters; the buffer grows past that if needed.
		StringBuffer content= new StringBuffer(10*1024);
		content.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		content.append("<data-extraction-session>\n");
		
		// Read back with Integer.valueOf, so this element must hold plain digits.
		content.append("<wc>");
		content.append(dataExtractionPanel.getDataExtractionOptionsPanel().getWorkersCount());
		content.append("</wc>\n");
		
		content.append("<ous>\n");
		List<Integer> operatingUnitIds=dataExtractionPanel.getDataExtractionEBSLevelSelectionPanel().getOperatingUnitSelectionPanel().getSelectedOperatingUnitIds();
		Map<Integer,String> operatingUnitIdToNameMap=dataExtractionPanel.getDataExtractionEBSLevelSelectionPanel().getOperatingUnitSelectionPanel().getOperatingUnitIdToNameMap();
		for (Integer operatingUnitId:operatingUnitIds){
			// Ids go into single-quoted attributes and names into CDATA, so characters such as <
			// or & in a name need no escaping. An id with no entry in the map appends the text
			// null.
			content.append("<operating_unit ouId='"+operatingUnitId+"' ><![CDATA[");
      		content.append(operatingUnitIdToNameMap.get(operatingUnitId));	
      		content.append("]]></operating_unit>\n");
		}
		content.append("</ous>\n");
		
		// Both level flags are written as true or false; on restore, Boolean.valueOf turns
		// anything except "true" (in any case), including a missing element, into false.
		content.append("<operating_unit_specific_type>");
   		content.append(dataExtractionPanel.getDataExtractionEBSLevelSelectionPanel().isOperatingUnitLevelSelected());	
   		content.append("</operating_unit_specific_type>\n");
   		
   		content.append("<instance_level_type>");
   		content.append(dataExtractionPanel.getDataExtractionEBSLevelSelectionPanel().isInstanceLevelSelected());	
   		content.append("</instance_level_type>\n");
   		
		
		// Seeded and standard users go under the same tag in one users element, so restoreSession
		// gets them back as a single map and cannot tell which list each came from.
		content.append("<users>\n");
		
		List<Integer> selectedSeededOracleUserIds=dataExtractionPanel.getOracleUsersSelectionPanel().getSelectedSeededOracleUserIds();
		Map<Integer,String> seededOracleUserIdToUserNameMap=dataExtractionPanel.getOracleUsersSelectionPanel().getSeededOracleUserIdToUserNameMap();
		for (Integer selectedSeededOracleUserId:selectedSeededOracleUserIds){
			content.append("<oracle_user userId='"+selectedSeededOracleUserId+"' ><![CDATA[");
      		content.append(seededOracleUserIdToUserNameMap.get(selectedSeededOracleUserId));	
      		content.append("]]></oracle_user>\n");
		}
		
		List<Integer> standardOracleUserIds=dataExtractionPanel.getOracleUsersSelectionPanel().getSelectedStandardOracleUserIds();
		Map<Integer,String> standardOracleUserIdToUserNameMap=dataExtractionPanel.getOracleUsersSelectionPanel().getStandardOracleUserIdToUserNameMap();
		for (Integer selectedStandardOracleUserId:standardOracleUserIds){
			content.append("<oracle_user userId='"+selectedStandardOracleUserId+"' ><![CDATA[");
      		content.append(standardOracleUserIdToUserNameMap.get(selectedStandardOracleUserId));	
      		content.append("]]></oracle_user>\n");
		}
		
		content.append("</users>\n");
		content.append("<oracle_user_include>");
   		content.append(dataExtractionPanel.getOracleUsersSelectionPanel().isIncludeOracleUsers());	
   		content.append("</oracle_user_include>\n");
		
		
		// getSelectedZipFolder must not return null here, or getAbsolutePath throws and nothing is
		// written.
		content.append("<zip-folder><![CDATA[");
   		content.append(dataExtractionPanel.getDataExtractionOptionsPanel().getSelectedZipFolder().getAbsolutePath());	
   		content.append("]]></zip-folder>\n");
   		
   		content.append("<analyse-mode>");
   		content.append(dataExtractionPanel.getDataExtractionOptionsPanel().isAnalyseMode());	
   		content.append("</analyse-mode>\n");
   		
   		// Dates are stored in whatever text the dates panel formats; restoreDates later receives
   		// that text unchanged, or null if the element is missing.
   		content.append("<from-date>");
   		content.append(dataExtractionPanel.getOracleDatesSelectionPanel().getFormattedFromDate());	
   		content.append("</from-date>\n");
   		
   		content.append("<to-date>");
   		content.append(dataExtractionPanel.getOracleDatesSelectionPanel().getFormattedToDate());	
   		content.append("</to-date>\n");
		
   		// CheckTreeUtils appends the checked paths into the same buffer, before the root element
   		// is closed, so they sit inside data-extraction-session.
   		List<TreePath> selectedPaths=dataExtractionPanel.getInventoriesTreePanel().getAllCheckedPaths();
		CheckTreeUtils.saveCheckedPathsTreeSession(selectedPaths, content);
		content.append("</data-extraction-session>\n");
		
		// The package file comes from the main window cast to ReverseMain, whereas restoreSession
		// takes it as a parameter; both must name the same package file to reach the same
		// template.
		File sessionFile=TemplateUtils.getTemplateFile(((ReverseMain)dataExtractionPanel.getSwiftGUIMain()).getDataExtractionPackagesSelectionPanel().getInventoriesPackageFile(), templateName, new File(TemplateUtils.SESSION_FOLDER_NAME,SESSION_EXTRACTION_FOLDER_NAME));	
		TemplateUtils.writeTemplateToFile(sessionFile, content);
	}

	
	
	public static void restoreSession(DataExtractionPanel dataExtractionPanel,File inventoriesPackageFile,String templateName)throws Exception{
		File templateFile=TemplateUtils.getTemplateFile(inventoriesPackageFile,templateName, new File(TemplateUtils.SESSION_FOLDER_NAME,SESSION_EXTRACTION_FOLDER_NAME));	
		DomParser parser=TemplateUtils.getParserXML(templateFile);
		// Starts empty so it is defined on the path where no parser is returned.
		Map<String,String> selectedPaths=new HashMap<String,String>();
		// With no parser, every option panel keeps its current values and only the tree is
		// reloaded and fully selected.
		if (parser!=null){
			Map<Integer,String> selectedOperatingUnitIdToNameMap=TemplateUtils.getSelectedOperatingUnitIdToNameMap(parser);
			dataExtractionPanel.getDataExtractionEBSLevelSelectionPanel().getOperatingUnitSelectionPanel().restoreOperatingUnits(selectedOperatingUnitIdToNameMap);
			
			Map<Integer,String> selectedOracleUserIdToNameMap=getSelectedOracleUsers(parser);
			dataExtractionPanel.getOracleUsersSelectionPanel().restoreOracleUsers(selectedOracleUserIdToNameMap);
			
			String isIncludeOracleUsers=TemplateUtils.getValue(parser, "oracle_user_include");
			// Each optional value is applied only when present and non-empty; otherwise the panel
			// keeps its current setting.
			if (isIncludeOracleUsers!=null && !isIncludeOracleUsers.isEmpty()){
				dataExtractionPanel.getOracleUsersSelectionPanel().setOracleUsersInclude(Boolean.valueOf(isIncludeOracleUsers));
			}
			
			String workerCount=TemplateUtils.getValue(parser, "wc");
			if (workerCount!=null && !workerCount.isEmpty()){
				dataExtractionPanel.getDataExtractionOptionsPanel().setWorkersCount(Integer.valueOf(workerCount));
			}
			
			String zipFolder=TemplateUtils.getValue(parser, "zip-folder");
			if (zipFolder!=null && !zipFolder.isEmpty()){
				dataExtractionPanel.getDataExtractionOptionsPanel().setSelectedZipFolder(new File(zipFolder));
			}
			
			String analyseMode=TemplateUtils.getValue(parser, "analyse-mode");
			if (analyseMode!=null && !analyseMode.isEmpty()){
				dataExtractionPanel.getDataExtractionOptionsPanel().setAnalyseMode(Boolean.valueOf(analyseMode));
			}
			
			String fromDate=TemplateUtils.getValue(parser, "from-date");
			String toDate=TemplateUtils.getValue(parser, "to-date");
			// Passed without a null check, so restoreDates must accept a missing value for either
			// date.
			dataExtractionPanel.getOracleDatesSelectionPanel().restoreDates(fromDate,toDate);
			
			selectedPaths=TemplateUtils.getSelectedPaths(parser);
			// Boolean.valueOf(null) is false, so a session without these elements restores both
			// level types as unselected.
			boolean isOperatingUnitLevelSelected=Boolean.valueOf(TemplateUtils.getValue(parser,"operating_unit_specific_type"));
			boolean isInstanceLevelSetupSelected=Boolean.valueOf(TemplateUtils.getValue(parser,"instance_level_type"));
			dataExtractionPanel.getDataExtractionEBSLevelSelectionPanel().restoreTypes(isInstanceLevelSetupSelected,isOperatingUnitLevelSelected );
		}
		// Runs after the level types, operating units and users are restored and before the saved
		// paths are checked again, so the checks apply to the reloaded tree.
		dataExtractionPanel.reloadTree();
		if (parser!=null){
			dataExtractionPanel.getInventoriesTreePanel().restoreSelectedPaths(selectedPaths);
		} else {
			dataExtractionPanel.getInventoriesTreePanel().selectAllPaths();
		}
	}
	
}
