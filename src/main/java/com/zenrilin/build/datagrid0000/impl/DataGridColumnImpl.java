/*
 * Maps a data-grid column element onto typed accessors: one optional nested lookupGrid child
 * element and a name attribute. Values are not held in fields; each call reads or writes the
 * XMLBeans type store. Every accessor locks the store's monitor, checks that the object is still
 * attached, and then finds the node by its qualified name. Setters create the node on first write,
 * so getters return null until a setter or addNew call has created it.
 */
package com.zenrilin.build.datagrid0000.impl;

import com.zenrilin.build.datagrid0000.DataGridColumn;
import com.zenrilin.build.datagrid0000.LookupGrid;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlNormalizedString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML dataGridColumn.
 *
 * This is a complex type.
 */
public class DataGridColumnImpl extends XmlComplexContentImpl implements DataGridColumn
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Namespaced element name that every lookupGrid lookup and insertion is keyed on.
	 */
	private static final javax.xml.namespace.QName LOOKUPGRID$0 = new javax.xml.namespace.QName("http://datagrid0000.build.zenrilin.com",
			"lookupGrid");
	private static final javax.xml.namespace.QName NAME$2 = new javax.xml.namespace.QName("", "name");

	public DataGridColumnImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Gets the "lookupGrid" element
	 */
	public LookupGrid getLookupGrid()
	{
		// Holding the shared store lock makes find-then-add one step, so two threads cannot both
		// see no child and each append one.
		synchronized (monitor())
		{
			check_orphaned();
			LookupGrid target = null;
			// Index 0 means only the first lookupGrid child is ever read or replaced here.
			target = (LookupGrid) get_store().find_element_user(LOOKUPGRID$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "lookupGrid" element
	 */
	public void setLookupGrid(LookupGrid lookupGrid)
	{
		synchronized (monitor())
		{
			check_orphaned();
			LookupGrid target = null;
			target = (LookupGrid) get_store().find_element_user(LOOKUPGRID$0, 0);
			if (target == null)
			{
				// On first set the child is created, so a later getLookupGrid returns it instead
				// of null.
				target = (LookupGrid) get_store().add_element_user(LOOKUPGRID$0);
			} 
			// set copies the argument's content into the stored element, so the passed object
			// itself stays detached from this document.
			target.set(lookupGrid);
		}
	}

	/**
	 * Appends and returns a new empty "lookupGrid" element
	 */
	public LookupGrid addNewLookupGrid()
	{
		synchronized (monitor())
		{
			check_orphaned();
			LookupGrid target = null;
			// Appends even when a lookupGrid already exists; getLookupGrid and setLookupGrid keep
			// working on the first one.
			target = (LookupGrid) get_store().add_element_user(LOOKUPGRID$0);
			return target;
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
			// Returns null when the attribute is absent, which getName passes straight back.
			target = (SimpleValue) get_store().find_attribute_user(NAME$2);
			if (target == null)
			{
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
			// Same node as getName, but typed, so callers can validate it or read its schema type;
			// null when absent.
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
				// Example: first setName("a") adds the attribute, and a second setName("b") finds
				// it and overwrites it, so there is still one attribute.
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
			// Copies the typed value into the existing or newly added attribute node.
			target.set(name);
		}
	}
}
