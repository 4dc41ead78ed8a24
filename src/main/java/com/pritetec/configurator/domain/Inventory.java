package com.pritetec.configurator.domain;

import com.pritetec.configurator.inventory0006.Field;
import com.pritetec.configurator.inventory0006.InventoryDocument;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One inventory (table) definition of an inventories package: name, parent name and fields.
 */
public class Inventory {

	/**
	 * The generated XML binding type has the same simple name as this class, so it is fully
	 * qualified.
	 */
	private final com.pritetec.configurator.inventory0006.Inventory inventory;

	/**
	 * Keeps the root inventory element of the parsed document.
	 */
	public Inventory(InventoryDocument inventoryDocument) {
		this.inventory = inventoryDocument.getInventory();
	}

	/** Parses an inventory XML document. */
	public Inventory(InputStream inputStream) throws Exception {
		this(InventoryDocument.Factory.parse(inputStream));
	}

	public String getName() {
		return inventory.getName();
	}

	/** Name of the inventory this one is nested under, or null. */
	public String getParentName() {
		return inventory.getParentName();
	}

	/**
	 * Names in document order; an inventory without fields gives an empty list.
	 */
	public List<String> getFieldNames() {
		List<String> names = new ArrayList<String>();
		for (Field field : inventory.getFieldArray()) {
			names.add(field.getName());
		}
		return names;
	}

	/**
	 * Only fields flagged for data entry, in document order.
	 */
	public List<Field> getFieldsUsedForDataEntry() {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : inventory.getFieldArray()) {
			if (field.getUsedForDataEntry()) {
				fields.add(field);
			}
		}
		return fields;
	}

	public List<String> getFieldNamesUsedForDataEntry() {
		List<String> names = new ArrayList<String>();
		// Same fields and order as getFieldsUsedForDataEntry.
		for (Field field : getFieldsUsedForDataEntry()) {
			names.add(field.getName());
		}
		return names;
	}
}
