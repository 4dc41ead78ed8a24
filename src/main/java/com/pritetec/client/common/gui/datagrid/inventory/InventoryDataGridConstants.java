package com.pritetec.client.common.gui.datagrid.inventory;

import com.pritetec.client.common.util.Config;

import java.io.File;

/**
 * Folders are resolved against the configured temp folder once, when the class loads.
 */
public class InventoryDataGridConstants {

	/** Grid rows of the BR100 tables, per table and navigation (emptied when a BR100 is unpacked). */
	public static final File DATA_TEMP_FOLDER = new File(Config.getTempFolder(), "br100-data");
	/** Where the overrides export writes its data files before zipping them. */
	public static final File EXPORT_OVERRIDES_BR100_TEMP_FOLDER = new File(Config.getTempFolder(), "overrides-export");

	public static final String CELL_EDITABLE_KEYWORD = "CELL_EDITABLE";
	public static final String CELL_NON_EDITABLE_KEYWORD = "CELL_NON_EDITABLE";

}
