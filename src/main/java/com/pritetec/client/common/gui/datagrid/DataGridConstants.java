package com.pritetec.client.common.gui.datagrid;

import com.pritetec.client.common.util.Config;

import java.io.File;

/**
 * Folders are resolved against the configured temp folder once, when the class loads.
 */
public class DataGridConstants {

	/** Where the status exports of grids and trees (.xlsx) are written. */
	public static final File EXPORT_GRID_STATUS_TEMP_FOLDER = new File(Config.getTempFolder(), "gridStatus-export");

}
