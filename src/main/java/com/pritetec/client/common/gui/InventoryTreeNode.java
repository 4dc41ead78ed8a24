package com.pritetec.client.common.gui;

/**
 * Tree node of one inventory (its name), the unit of work handed to a job manager.
 */
@SuppressWarnings("serial")
public class InventoryTreeNode extends DefaultTextTreeNode {

	/**
	 * The second constructor argument is always null for inventory nodes.
	 */
	public InventoryTreeNode(String inventoryName) {
		super(inventoryName, null);
	}
}
