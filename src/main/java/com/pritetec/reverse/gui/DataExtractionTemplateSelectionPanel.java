/*
 * Adapts the generic template panel to data extraction. Templates are listed for the selected
 * inventories package from the extraction subfolder of the session folder. Saving and restoring
 * are handed to DataExtractionTemplateUtils together with this panel's DataExtractionPanel.
 */
package com.pritetec.reverse.gui;

import com.pritetec.client.common.gui.TemplateSelectionPanel;
import com.pritetec.client.common.util.TemplateUtils;
import com.pritetec.reverse.ReverseMain;
import com.pritetec.reverse.utils.DataExtractionTemplateUtils;

import java.io.File;
import java.util.List;

/**
 * Template panel that stores extraction sessions in the extraction subfolder of the session folder.
 */
public class DataExtractionTemplateSelectionPanel extends TemplateSelectionPanel {

	public DataExtractionTemplateSelectionPanel(DataExtractionPanel dataExtractionPanel) {
		super(dataExtractionPanel);
	}

	private File getInventoriesPackageFile() {
		// Read on each call, so a package chosen later is picked up; the casts expect a
		// ReverseMain window and a DataExtractionPanel owner.
		return ((ReverseMain) executionPanel.getSwiftGUIMain()).getDataExtractionPackagesSelectionPanel().getInventoriesPackageFile();
	}

	protected List<File> getTemplates() {
		return TemplateUtils.getTemplates(getInventoriesPackageFile(), new File(TemplateUtils.SESSION_FOLDER_NAME, DataExtractionTemplateUtils.SESSION_EXTRACTION_FOLDER_NAME));
	}

	protected void saveSession(String templateName) throws Exception {
		DataExtractionTemplateUtils.saveSession((DataExtractionPanel) executionPanel, templateName);
	}

	protected void restoreSession(String templateName) throws Exception {
		DataExtractionTemplateUtils.restoreSession((DataExtractionPanel) executionPanel, getInventoriesPackageFile(), templateName);
	}
}
