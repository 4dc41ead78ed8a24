/*
 * Wraps a document whose root is a single dataGridLookupColumns element and gives get, set and
 * addNew access to it through the XMLBeans type store, under the store's monitor and after an
 * attachment check. An empty document returns null from the getter until set or addNew creates the
 * root.
 */
package com.zenrilin.build.datagrid0000.impl;

import com.zenrilin.build.datagrid0000.DataGridLookupColumns;
import com.zenrilin.build.datagrid0000.DataGridLookupColumnsDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one dataGridLookupColumns element.
 *
 * This is a complex type.
 */
public class DataGridLookupColumnsDocumentImpl extends XmlComplexContentImpl implements DataGridLookupColumnsDocument
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Namespaced root element name used by all three accessors.
	 */
	private static final javax.xml.namespace.QName DATAGRIDLOOKUPCOLUMNS$0 = new javax.xml.namespace.QName(
			"http://datagrid0000.build.zenrilin.com", "dataGridLookupColumns");

	public DataGridLookupColumnsDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Gets the "dataGridLookupColumns" element
	 */
	public DataGridLookupColumns getDataGridLookupColumns()
	{
		synchronized (monitor())
		{
			check_orphaned();
			DataGridLookupColumns target = null;
			// Reads only the first matching element, and gives null for a document with no root
			// yet.
			target = (DataGridLookupColumns) get_store().find_element_user(DATAGRIDLOOKUPCOLUMNS$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "dataGridLookupColumns" element
	 */
	public void setDataGridLookupColumns(DataGridLookupColumns dataGridLookupColumns)
	{
		synchronized (monitor())
		{
			check_orphaned();
			DataGridLookupColumns target = null;
			target = (DataGridLookupColumns) get_store().find_element_user(DATAGRIDLOOKUPCOLUMNS$0, 0);
			if (target == null)
			{
				// Creates the root on first set, then copies the argument's content into it.
				target = (DataGridLookupColumns) get_store().add_element_user(DATAGRIDLOOKUPCOLUMNS$0);
			}
			target.set(dataGridLookupColumns);
		}
	}

	/**
	 * Appends and returns a new empty "dataGridLookupColumns" element
	 */
	public DataGridLookupColumns addNewDataGridLookupColumns()
	{
		synchronized (monitor())
		{
			check_orphaned();
			DataGridLookupColumns target = null;
			// Appends unconditionally, so calling it on a document that already has a root adds a
			// second one; the getter still returns the first.
			target = (DataGridLookupColumns) get_store().add_element_user(DATAGRIDLOOKUPCOLUMNS$0);
			return target;
		}
	}
}
