package com.zenrilin.build.datagrid0000.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML dataGridLookupColumns.
 *
 * This is a complex type.
 */
public class DataGridLookupColumnsImpl extends XmlComplexContentImpl implements
		com.zenrilin.build.datagrid0000.DataGridLookupColumns
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Repeating dataGrid child; all indexed methods count in document order.
	 */
	private static final javax.xml.namespace.QName DATAGRID$0 = new javax.xml.namespace.QName(
			"http://datagrid0000.build.zenrilin.com", "dataGrid");

	public DataGridLookupColumnsImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Gets array of all "dataGrid" elements
	 */
	public com.zenrilin.build.datagrid0000.DataGrid[] getDataGridArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			java.util.List<com.zenrilin.build.datagrid0000.DataGrid> targetList = new java.util.ArrayList<com.zenrilin.build.datagrid0000.DataGrid>();
			// Empty document part yields an empty array, never null.
			get_store().find_all_element_users(DATAGRID$0, targetList);
			com.zenrilin.build.datagrid0000.DataGrid[] result = new com.zenrilin.build.datagrid0000.DataGrid[targetList
					.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "dataGrid" element
	 */
	public com.zenrilin.build.datagrid0000.DataGrid getDataGridArray(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DataGrid target = null;
			target = (com.zenrilin.build.datagrid0000.DataGrid) get_store().find_element_user(DATAGRID$0, i);
			// An index past the end is reported as IndexOutOfBoundsException.
			if (target == null)
			{
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "dataGrid" element
	 */
	public int sizeOfDataGridArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			return get_store().count_elements(DATAGRID$0);
		}
	}

	/**
	 * Sets array of all "dataGrid" element
	 */
	public void setDataGridArray(com.zenrilin.build.datagrid0000.DataGrid[] dataGridArray)
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Replaces all dataGrid children with the array's contents.
			arraySetterHelper(dataGridArray, DATAGRID$0);
		}
	}

	/**
	 * Sets ith "dataGrid" element
	 */
	public void setDataGridArray(int i, com.zenrilin.build.datagrid0000.DataGrid dataGrid)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DataGrid target = null;
			target = (com.zenrilin.build.datagrid0000.DataGrid) get_store().find_element_user(DATAGRID$0, i);
			if (target == null)
			{
				throw new IndexOutOfBoundsException();
			}
			// Copies into the existing element at i; cannot add one past the end.
			target.set(dataGrid);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "dataGrid" element
	 */
	public com.zenrilin.build.datagrid0000.DataGrid insertNewDataGrid(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DataGrid target = null;
			// Elements from i onward move up one place.
			target = (com.zenrilin.build.datagrid0000.DataGrid) get_store().insert_element_user(DATAGRID$0, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "dataGrid" element
	 */
	public com.zenrilin.build.datagrid0000.DataGrid addNewDataGrid()
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DataGrid target = null;
			target = (com.zenrilin.build.datagrid0000.DataGrid) get_store().add_element_user(DATAGRID$0);
			return target;
		}
	}

	/**
	 * Removes the ith "dataGrid" element
	 */
	public void removeDataGrid(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			get_store().remove_element(DATAGRID$0, i);
		}
	}
}
