package com.pritetec.reverse.gui;

import com.pritetec.client.common.gui.InventoriesPackageSelectionPanel;
import com.pritetec.client.common.gui.SwiftGUIMain;
import com.pritetec.client.common.util.Config;

import java.util.List;

/**
 * Packages step of the extraction window: Next reads the inventories of the package, then sets up the
 * extraction panel for them.
 */
public class DataExtractionPackagesSelectionPanel extends InventoriesPackageSelectionPanel {

	public DataExtractionPackagesSelectionPanel(SwiftGUIMain swiftGUIMain) throws Exception {
		super(swiftGUIMain);
		createComponents();
		loadDefaultInventoriesPackageFile(Config.getValidateInventoriesPackageLocation());
	}

	@Override
	public void next() throws Exception {
		// Runs only if super.next() returns without an exception.
		super.next();
		swiftGUIMain.initExecutionPanel();
	}

	public List<String> getItemPaths() {
		// The base class's own list, not a copy.
		return itemPaths;
	}
}
