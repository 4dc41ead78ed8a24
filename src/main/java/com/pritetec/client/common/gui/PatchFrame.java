/*
 * Builds the modal "Automatic Updates" dialog with three tabs: the application, and EBS 11.5.10
 * and 12.1.3. Each tab is a PatchPanel over the same patches folder and PatchManager. After the
 * tabs are added, each panel starts a background query for its own patch type with the revision
 * currently installed for it. The type strings serve as tab tooltips and as the keys that
 * ControlPatchManager.isPatchFiltered compares, ignoring case.
 */
package com.pritetec.client.common.gui;

import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.Utils;
import com.pritetec.client.common.util.UtilsConstants;

import javax.swing.JTabbedPane;

public class PatchFrame extends PatchDialog{
	
	private JTabbedPane tabbedPane;
	
	/**
	 * Not final, so reassigning one changes both the tab text and which filtering branch matches.
	 */
	public static String PATCH_APPLICATION_TYPE="Application";
	public static String PATCH_R11510_TYPE="11.5.10";
	public static String PATCH_R1213_TYPE="12.1.3";
	
	public PatchFrame(SwiftGUIMain swiftGUIMain, PatchManager patchManager, String programName) throws Exception{
		super("Automatic Updates", swiftGUIMain.getRootFrame(), patchManager);
		initComponents(swiftGUIMain, programName);
	}

	private void initComponents(SwiftGUIMain swiftGUIMain, String programName) throws Exception {
		tabbedPane = new JTabbedPane();
		add(tabbedPane);
		setSize(500,600);
		
		// The html is left unclosed on purpose: each panel appends its own tail and the closing
		// tag.
		String patchText=
				"<html>" +
				 "See below for the list of patches.<br/>" +
			     " Click on the link to open the corresponding 'Release Notes' file.<br/>" +
				 " Click 'Apply' to download and install the patch. " +
				 	"Note that the patches are cumulative so you can apply the latest one (or a particular one if needed)." +
				 "<br/>" +
				 "Note that the program will be restarted after the patch is installed.<br/>";
		// Only the application tab carries the backup warning, built from Config.getFileName().
		PatchPanel applicationPatchPanel = new PatchPanel(patchManager, UtilsConstants.PATCHES_FOLDER, 
				patchText+"<b>Important: backup your "+Config.getFileName()+" and replacements.properties files as they will be overridden.</b></html>");
		tabbedPane.addTab(PATCH_APPLICATION_TYPE,null,applicationPatchPanel,PATCH_APPLICATION_TYPE);
		

		PatchPanel ebsR11510PatchPanel = new PatchPanel(patchManager, UtilsConstants.PATCHES_FOLDER, patchText+"</html>");
		tabbedPane.addTab("EBS version: " + PATCH_R11510_TYPE,null,ebsR11510PatchPanel,
				PATCH_R11510_TYPE);

		PatchPanel ebsR1213PatchPanel = new PatchPanel(patchManager, UtilsConstants.PATCHES_FOLDER, patchText+"</html>");
		tabbedPane.addTab("EBS version: " + PATCH_R1213_TYPE,null,ebsR1213PatchPanel,
				PATCH_R1213_TYPE);
		
		// Each call returns at once because the panel queries in its own thread. The revision
		// passed in is the one shown in that panel's up-to-date message.
		applicationPatchPanel.queryServerForPatches(PATCH_APPLICATION_TYPE, swiftGUIMain.getApplicationRevision(), programName);
		ebsR11510PatchPanel.queryServerForPatches(PATCH_R11510_TYPE, Utils.getControlRevision(PATCH_R11510_TYPE, programName), programName);
		ebsR1213PatchPanel.queryServerForPatches(PATCH_R1213_TYPE, Utils.getControlRevision(PATCH_R1213_TYPE, programName), programName);
	}
}
