/*
 * A button whose operation ignores the OpenSwing data controller it receives and calls the status
 * export of the inventory grid controller given at construction.
 */
package com.pritetec.client.common.gui.datagrid.inventory;

import javax.swing.ImageIcon;

import org.openswing.swing.client.DataController;
import org.openswing.swing.client.GenericButton;

/** Exports the rows of the grid, with their status, to an Excel file. */
public class InventoryDataGridExportStatusButton extends GenericButton {

	private final InventoryDataGridController inventoryDataGridController;

	public InventoryDataGridExportStatusButton(InventoryDataGridController inventoryDataGridController, ImageIcon imageIcon) {
		super(imageIcon);
		this.inventoryDataGridController = inventoryDataGridController;
	}

	@Override
	protected void executeOperation(DataController controller) throws Exception {
		// Any exception from the export leaves executeOperation unhandled, for its caller to deal
		// with.
		inventoryDataGridController.exportGridStatusToExcel();
	}

}
