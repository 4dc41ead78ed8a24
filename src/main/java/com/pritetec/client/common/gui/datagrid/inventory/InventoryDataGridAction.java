/*
 * Holds the inventory, grid title and navigation name of one data grid. The inventory data grid
 * controller reads the inventory and navigation name back from it when it loads and stores rows.
 */
package com.pritetec.client.common.gui.datagrid.inventory;

import com.pritetec.configurator.domain.Inventory;

/** Opens the data grid of one inventory (table) for one navigation. */
public class InventoryDataGridAction {

	private final Inventory inventory;
	private final String dataGridTitle;
	/**
	 * Compared ignoring case with the navigation names of rows when they are stored.
	 */
	private final String navigationName;

	public InventoryDataGridAction(Inventory inventory, String dataGridTitle, String navigationName) {
		this.inventory = inventory;
		this.dataGridTitle = dataGridTitle;
		this.navigationName = navigationName;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public String getDataGridTitle() {
		return dataGridTitle;
	}

	public String getNavigationName() {
		return navigationName;
	}

}
