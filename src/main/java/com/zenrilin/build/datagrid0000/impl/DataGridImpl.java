/*
 * Maps a data-grid element onto typed accessors: an ordered, repeating list of dataGridColumn
 * child elements, a name attribute and an optional isPopupOperatingUnitWindow boolean attribute.
 * Every method locks the store's monitor and checks that the object is still attached before it
 * touches the XMLBeans type store. It then works on nodes located by qualified name. Positional
 * methods share a zero-based index over the dataGridColumn children in document order. Inserts and
 * removals therefore shift the index of the later columns.
 */
package com.zenrilin.build.datagrid0000.impl;

import com.zenrilin.build.datagrid0000.DataGrid;
import com.zenrilin.build.datagrid0000.DataGridColumn;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlNormalizedString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML dataGrid.
 *
 * This is a complex type.
 */
public class DataGridImpl extends XmlComplexContentImpl implements DataGrid
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Namespaced child element name that every column method (bulk, indexed, count, insert,
	 * remove) is keyed on.
	 */
	private static final javax.xml.namespace.QName DATAGRIDCOLUMN$0 = new javax.xml.namespace.QName(
			"http://datagrid0000.build.zenrilin.com", "dataGridColumn");
	private static final javax.xml.namespace.QName NAME$2 = new javax.xml.namespace.QName("", "name");
	/**
	 * The attribute accessors below key on this name, and so do the isSet and unset methods.
	 */
	private static final javax.xml.namespace.QName ISPOPUPOPERATINGUNITWINDOW$4 = new javax.xml.namespace.QName("",
			"isPopupOperatingUnitWindow");

	public DataGridImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Gets array of all "dataGridColumn" elements
	 */
	public DataGridColumn[] getDataGridColumnArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			java.util.List<DataGridColumn> targetList = new java.util.ArrayList<DataGridColumn>();
			// The store fills the list with the matching child objects in document order.
			get_store().find_all_element_users(DATAGRIDCOLUMN$0, targetList);
			// The array is sized exactly to the list and is a new array, so it is empty rather
			// than null when there are no columns, and reassigning its slots does not change the
			// document.
			DataGridColumn[] result = new DataGridColumn[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "dataGridColumn" element
	 */
	public DataGridColumn getDataGridColumnArray(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			DataGridColumn target = null;
			target = (DataGridColumn) get_store().find_element_user(DATAGRIDCOLUMN$0, i);
			if (target == null)
			{
				// Example: with 3 columns, i = 3 finds nothing and throws instead of returning
				// null.
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "dataGridColumn" element
	 */
	public int sizeOfDataGridColumnArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// The store counts the matching children on each call; no count is cached, so it
			// always reflects inserts and removals.
			return get_store().count_elements(DATAGRIDCOLUMN$0);
		}
	}

	/**
	 * Sets array of all "dataGridColumn" element
	 */
	public void setDataGridColumnArray(DataGridColumn[] dataGridColumnArray)
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Replaces the whole column list with copies of the array items, so afterwards the
			// count equals the array length, e.g. 4 existing columns and a 2-item array leave 2.
			arraySetterHelper(dataGridColumnArray, DATAGRIDCOLUMN$0);
		}
	}

	/**
	 * Sets ith "dataGridColumn" element
	 */
	public void setDataGridColumnArray(int i, DataGridColumn dataGridColumn)
	{
		synchronized (monitor())
		{
			check_orphaned();
			DataGridColumn target = null;
			target = (DataGridColumn) get_store().find_element_user(DATAGRIDCOLUMN$0, i);
			if (target == null)
			{
				throw new IndexOutOfBoundsException();
			}
			// Overwrites the existing i-th column in place with a copy; it never appends, so i
			// must already be below sizeOfDataGridColumnArray().
			target.set(dataGridColumn);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "dataGridColumn" element
	 */
	public DataGridColumn insertNewDataGridColumn(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			DataGridColumn target = null;
			// Example: with columns A, B, calling insert at 1 gives A, new, B and returns the new
			// empty column for filling in.
			target = (DataGridColumn) get_store().insert_element_user(DATAGRIDCOLUMN$0, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "dataGridColumn" element
	 */
	public DataGridColumn addNewDataGridColumn()
	{
		synchronized (monitor())
		{
			check_orphaned();
			DataGridColumn target = null;
			// Appends after the last column, so the new column's index equals the count before the
			// call.
			target = (DataGridColumn) get_store().add_element_user(DATAGRIDCOLUMN$0);
			return target;
		}
	}

	/**
	 * Removes the ith "dataGridColumn" element
	 */
	public void removeDataGridColumn(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Later columns move down one index, so a loop that removes columns while counting up
			// will skip every column after a removed one.
			get_store().remove_element(DATAGRIDCOLUMN$0, i);
		}
	}

	/**
	 * Gets the "name" attribute
	 */
	public String getName()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(NAME$2);
			if (target == null)
			{
				// An absent name gives null, not an empty string.
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "name" attribute
	 */
	public XmlNormalizedString xgetName()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlNormalizedString target = null;
			// Null when absent; otherwise the live typed attribute node.
			target = (XmlNormalizedString) get_store().find_attribute_user(NAME$2);
			return target;
		}
	}

	/**
	 * Sets the "name" attribute
	 */
	public void setName(String name)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(NAME$2);
			if (target == null)
			{
				// Creates the attribute on first write; later writes overwrite that same node.
				target = (SimpleValue) get_store().add_attribute_user(NAME$2);
			}
			target.setStringValue(name);
		}
	}

	/**
	 * Sets (as xml) the "name" attribute
	 */
	public void xsetName(XmlNormalizedString name)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlNormalizedString target = null;
			target = (XmlNormalizedString) get_store().find_attribute_user(NAME$2);
			if (target == null)
			{
				target = (XmlNormalizedString) get_store().add_attribute_user(NAME$2);
			}
			target.set(name);
		}
	}

	/**
	 * Gets the "isPopupOperatingUnitWindow" attribute
	 */
	public boolean getIsPopupOperatingUnitWindow()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(ISPOPUPOPERATINGUNITWINDOW$4);
			if (target == null)
			{
				// An absent attribute reads as false, so use isSetIsPopupOperatingUnitWindow to
				// tell absent from an explicit false.
				return false;
			}
			return target.getBooleanValue();
		}
	}

	/**
	 * Gets (as xml) the "isPopupOperatingUnitWindow" attribute
	 */
	public org.apache.xmlbeans.XmlBoolean xgetIsPopupOperatingUnitWindow()
	{
		synchronized (monitor())
		{
			check_orphaned();
			org.apache.xmlbeans.XmlBoolean target = null;
			// Unlike the boolean getter, this returns null when the attribute is absent.
			target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user(ISPOPUPOPERATINGUNITWINDOW$4);
			return target;
		}
	}

	/**
	 * True if has "isPopupOperatingUnitWindow" attribute
	 */
	public boolean isSetIsPopupOperatingUnitWindow()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// True only when the attribute node exists, whatever its value.
			return get_store().find_attribute_user(ISPOPUPOPERATINGUNITWINDOW$4) != null;
		}
	}

	/**
	 * Sets the "isPopupOperatingUnitWindow" attribute
	 */
	public void setIsPopupOperatingUnitWindow(boolean isPopupOperatingUnitWindow)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(ISPOPUPOPERATINGUNITWINDOW$4);
			if (target == null)
			{
				// Writing false still creates the attribute, so isSet becomes true even though the
				// getter result matches the absent case.
				target = (SimpleValue) get_store().add_attribute_user(ISPOPUPOPERATINGUNITWINDOW$4);
			}
			target.setBooleanValue(isPopupOperatingUnitWindow);
		}
	}

	/**
	 * Sets (as xml) the "isPopupOperatingUnitWindow" attribute
	 */
	public void xsetIsPopupOperatingUnitWindow(org.apache.xmlbeans.XmlBoolean isPopupOperatingUnitWindow)
	{
		synchronized (monitor())
		{
			check_orphaned();
			org.apache.xmlbeans.XmlBoolean target = null;
			target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user(ISPOPUPOPERATINGUNITWINDOW$4);
			if (target == null)
			{
				target = (org.apache.xmlbeans.XmlBoolean) get_store().add_attribute_user(ISPOPUPOPERATINGUNITWINDOW$4);
			}
			// Copies the given typed boolean into the attribute node.
			target.set(isPopupOperatingUnitWindow);
		}
	}

	/**
	 * Unsets the "isPopupOperatingUnitWindow" attribute
	 */
	public void unsetIsPopupOperatingUnitWindow()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Removes the attribute, after which the getter is back to false and isSet to false.
			get_store().remove_attribute(ISPOPUPOPERATINGUNITWINDOW$4);
		}
	}
}
