package com.pritetec.client.common.gui.datagrid.inventory;

import java.util.List;

/** Chooses the rows a data grid shows; its filter names fill the grid's filter box. */
public interface InventoryDataGridRowsFilter {

	/** The choices of the filter box; the first one is selected when the grid opens. */
	List<String> getFilterNames();

	/** Whether the grid shows this data-grid row under the chosen filter. */
	boolean isRowShown(String filterName, String[] dataGridRow);

}
