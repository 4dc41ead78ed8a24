/*
 * Maps a lookup-grid element onto typed accessors for two ordered, repeating child lists,
 * dependentColumn and lookupColumn, and one single query child element holding normalized-string
 * text. Each list has the same set of methods: get all, get i-th, count, replace all, set i-th,
 * insert at i, append and remove i-th. Each list uses its own zero-based index, so changing one
 * list never shifts positions in the other. Every method locks the store's monitor and checks that
 * the object is still attached before reading or writing the XMLBeans type store.
 */
package com.zenrilin.build.datagrid0000.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML lookupGrid.
 *
 * This is a complex type.
 */
public class LookupGridImpl extends XmlComplexContentImpl implements
		com.zenrilin.build.datagrid0000.LookupGrid
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Namespaced element name for the dependentColumn list; all its methods look up children by
	 * it.
	 */
	private static final javax.xml.namespace.QName DEPENDENTCOLUMN$0 = new javax.xml.namespace.QName(
			"http://datagrid0000.build.zenrilin.com", "dependentColumn");
	private static final javax.xml.namespace.QName LOOKUPCOLUMN$2 = new javax.xml.namespace.QName(
			"http://datagrid0000.build.zenrilin.com", "lookupColumn");
	/**
	 * The query is a child element rather than an attribute, so it is reached with element lookups
	 * at index 0.
	 */
	private static final javax.xml.namespace.QName QUERY$4 = new javax.xml.namespace.QName(
			"http://datagrid0000.build.zenrilin.com", "query");

	public LookupGridImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Gets array of all "dependentColumn" elements
	 */
	public com.zenrilin.build.datagrid0000.DependentColumn[] getDependentColumnArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			java.util.List<com.zenrilin.build.datagrid0000.DependentColumn> targetList = new java.util.ArrayList<com.zenrilin.build.datagrid0000.DependentColumn>();
			// The list is filled in document order with only the dependentColumn children;
			// lookupColumn children are not included.
			get_store().find_all_element_users(DEPENDENTCOLUMN$0, targetList);
			com.zenrilin.build.datagrid0000.DependentColumn[] result = new com.zenrilin.build.datagrid0000.DependentColumn[targetList
					.size()];
			// The result is a new, exactly sized array that is empty rather than null when there
			// are no dependent columns.
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "dependentColumn" element
	 */
	public com.zenrilin.build.datagrid0000.DependentColumn getDependentColumnArray(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DependentColumn target = null;
			target = (com.zenrilin.build.datagrid0000.DependentColumn) get_store().find_element_user(DEPENDENTCOLUMN$0,
					i);
			if (target == null)
			{
				// Example: with 2 dependent columns, i = 2 finds nothing and throws
				// IndexOutOfBoundsException.
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "dependentColumn" element
	 */
	public int sizeOfDependentColumnArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Counts only dependentColumn children, freshly on each call.
			return get_store().count_elements(DEPENDENTCOLUMN$0);
		}
	}

	/**
	 * Sets array of all "dependentColumn" element
	 */
	public void setDependentColumnArray(com.zenrilin.build.datagrid0000.DependentColumn[] dependentColumnArray)
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Makes the dependentColumn list hold copies of exactly the array's items;
			// lookupColumn children are left alone.
			arraySetterHelper(dependentColumnArray, DEPENDENTCOLUMN$0);
		}
	}

	/**
	 * Sets ith "dependentColumn" element
	 */
	public void setDependentColumnArray(int i, com.zenrilin.build.datagrid0000.DependentColumn dependentColumn)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DependentColumn target = null;
			target = (com.zenrilin.build.datagrid0000.DependentColumn) get_store().find_element_user(DEPENDENTCOLUMN$0,
					i);
			if (target == null)
			{
				throw new IndexOutOfBoundsException();
			}
			// Copies the argument into the existing i-th element; it never appends.
			target.set(dependentColumn);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "dependentColumn" element
	 */
	public com.zenrilin.build.datagrid0000.DependentColumn insertNewDependentColumn(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DependentColumn target = null;
			// Inserting at i moves the former i-th and later dependent columns up by one index.
			target = (com.zenrilin.build.datagrid0000.DependentColumn) get_store().insert_element_user(DEPENDENTCOLUMN$0,
					i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "dependentColumn" element
	 */
	public com.zenrilin.build.datagrid0000.DependentColumn addNewDependentColumn()
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.DependentColumn target = null;
			// Appends, so the new element's index equals the count before the call.
			target = (com.zenrilin.build.datagrid0000.DependentColumn) get_store().add_element_user(DEPENDENTCOLUMN$0);
			return target;
		}
	}

	/**
	 * Removes the ith "dependentColumn" element
	 */
	public void removeDependentColumn(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Later dependent columns move down one index.
			get_store().remove_element(DEPENDENTCOLUMN$0, i);
		}
	}

	/**
	 * Gets array of all "lookupColumn" elements
	 */
	public com.zenrilin.build.datagrid0000.LookupColumn[] getLookupColumnArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			java.util.List<com.zenrilin.build.datagrid0000.LookupColumn> targetList = new java.util.ArrayList<com.zenrilin.build.datagrid0000.LookupColumn>();
			// Same pattern as the dependentColumn list, keyed on the lookupColumn name instead.
			get_store().find_all_element_users(LOOKUPCOLUMN$2, targetList);
			com.zenrilin.build.datagrid0000.LookupColumn[] result = new com.zenrilin.build.datagrid0000.LookupColumn[targetList
					.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "lookupColumn" element
	 */
	public com.zenrilin.build.datagrid0000.LookupColumn getLookupColumnArray(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.LookupColumn target = null;
			// Throws instead of returning null when no i-th lookupColumn exists.
			target = (com.zenrilin.build.datagrid0000.LookupColumn) get_store().find_element_user(LOOKUPCOLUMN$2, i);
			if (target == null)
			{
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "lookupColumn" element
	 */
	public int sizeOfLookupColumnArray()
	{
		synchronized (monitor())
		{
			check_orphaned();
			return get_store().count_elements(LOOKUPCOLUMN$2);
		}
	}

	/**
	 * Sets array of all "lookupColumn" element
	 */
	public void setLookupColumnArray(com.zenrilin.build.datagrid0000.LookupColumn[] lookupColumnArray)
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Afterwards the lookupColumn count equals the array length.
			arraySetterHelper(lookupColumnArray, LOOKUPCOLUMN$2);
		}
	}

	/**
	 * Sets ith "lookupColumn" element
	 */
	public void setLookupColumnArray(int i, com.zenrilin.build.datagrid0000.LookupColumn lookupColumn)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.LookupColumn target = null;
			target = (com.zenrilin.build.datagrid0000.LookupColumn) get_store().find_element_user(LOOKUPCOLUMN$2, i);
			if (target == null)
			{
				throw new IndexOutOfBoundsException();
			}
			target.set(lookupColumn);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "lookupColumn" element
	 */
	public com.zenrilin.build.datagrid0000.LookupColumn insertNewLookupColumn(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.LookupColumn target = null;
			// Example: with lookup columns A, B, inserting at 0 gives new, A, B.
			target = (com.zenrilin.build.datagrid0000.LookupColumn) get_store().insert_element_user(LOOKUPCOLUMN$2, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "lookupColumn" element
	 */
	public com.zenrilin.build.datagrid0000.LookupColumn addNewLookupColumn()
	{
		synchronized (monitor())
		{
			check_orphaned();
			com.zenrilin.build.datagrid0000.LookupColumn target = null;
			// The new lookupColumn goes after the existing ones and is returned empty for the
			// caller to fill.
			target = (com.zenrilin.build.datagrid0000.LookupColumn) get_store().add_element_user(LOOKUPCOLUMN$2);
			return target;
		}
	}

	/**
	 * Removes the ith "lookupColumn" element
	 */
	public void removeLookupColumn(int i)
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Later lookup columns move down one index.
			get_store().remove_element(LOOKUPCOLUMN$2, i);
		}
	}

	/**
	 * Gets the "query" element
	 */
	public String getQuery()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			// Only the first query element is read; null when none exists.
			target = (SimpleValue) get_store().find_element_user(QUERY$4, 0);
			if (target == null)
			{
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "query" element
	 */
	public org.apache.xmlbeans.XmlNormalizedString xgetQuery()
	{
		synchronized (monitor())
		{
			check_orphaned();
			org.apache.xmlbeans.XmlNormalizedString target = null;
			// Typed view of the same node, null when absent.
			target = (org.apache.xmlbeans.XmlNormalizedString) get_store().find_element_user(QUERY$4, 0);
			return target;
		}
	}

	/**
	 * Sets the "query" element
	 */
	public void setQuery(String query)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(QUERY$4, 0);
			if (target == null)
			{
				// Creates the query element on first write, so later setQuery calls overwrite that
				// single element.
				target = (SimpleValue) get_store().add_element_user(QUERY$4);
			}
			target.setStringValue(query);
		}
	}

	/**
	 * Sets (as xml) the "query" element
	 */
	public void xsetQuery(org.apache.xmlbeans.XmlNormalizedString query)
	{
		synchronized (monitor())
		{
			check_orphaned();
			org.apache.xmlbeans.XmlNormalizedString target = null;
			target = (org.apache.xmlbeans.XmlNormalizedString) get_store().find_element_user(QUERY$4, 0);
			if (target == null)
			{
				target = (org.apache.xmlbeans.XmlNormalizedString) get_store().add_element_user(QUERY$4);
			}
			// Copies the typed value into the existing or newly added query element.
			target.set(query);
		}
	}
}
