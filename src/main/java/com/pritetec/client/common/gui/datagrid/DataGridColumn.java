package com.pritetec.client.common.gui.datagrid;

/**
 * One column of a data grid: the attribute that holds its values in the row objects, the column
 * name it stands for (description), the class of its values, its title and its lookup (or null).
 */
public class DataGridColumn {

	/**
	 * attributeName is the key of the value in the row object; the controller's description maps
	 * match attributeDescription ignoring case.
	 */
	private final String attributeName;
	private final String attributeDescription;
	private final Class<?> attributeClass;
	private final String columnTitle;
	/**
	 * Null when the column has no lookup; only columns with one get the lookup cell editor.
	 */
	private final DataGridLookupController dataGridLookupController;

	public DataGridColumn(String attributeName, String attributeDescription, Class<?> attributeClass, String columnTitle, DataGridLookupController dataGridLookupController) {
		this.attributeName = attributeName;
		this.attributeDescription = attributeDescription;
		this.attributeClass = attributeClass;
		this.columnTitle = columnTitle;
		this.dataGridLookupController = dataGridLookupController;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getAttributeDescription() {
		return attributeDescription;
	}

	public Class<?> getAttributeClass() {
		return attributeClass;
	}

	public String getColumnTitle() {
		return columnTitle;
	}

	public DataGridLookupController getDataGridLookupController() {
		return dataGridLookupController;
	}

}
