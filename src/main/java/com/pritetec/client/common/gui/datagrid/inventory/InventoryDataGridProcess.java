package com.pritetec.client.common.gui.datagrid.inventory;

/** What the process button of a grid starts. */
public interface InventoryDataGridProcess {

	/**
	 * Runs the grid's process; it returns nothing and declares no checked exception.
	 */
	void execute();

}
