package com.pritetec.client.common.gui.datagrid;

import org.openswing.swing.message.receive.java.ValueObject;

public class DataGridRowObjectUtils {

	/**
	 * Sets one attribute of a grid row object from its text form, converted to the attribute's class
	 * (Boolean or String). The row object must be of the grid's row class.
	 */
	public static void invokeDataGridSetter(Class<?> dataGridRowClass, ValueObject valueObject, Class<?> attributeClass, String value, String attributeName) throws Exception {
		// The row object is checked against dataGridRowClass, not against the attribute class.
		if (!dataGridRowClass.isInstance(valueObject)) {
			throw new Exception("The row object is not a '" + dataGridRowClass.getName() + "'.");
		}
		Object attributeValue;
		// A null value is set as null for any attribute class.
		if (value == null || attributeClass == String.class) {
			attributeValue = value;
		} else if (attributeClass == Boolean.class) {
			// Gives true only for "true" in any case; other text, empty included, gives false.
			attributeValue = Boolean.valueOf(value);
		} else {
			throw new Exception("Unsupported class '" + attributeClass.getName() + "' of the grid attribute: '" + attributeName + "'");
		}
		valueObject.setValue(attributeName, attributeValue);
	}

}
