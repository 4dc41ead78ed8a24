/*
 * Gives typed access to the repeated validIfEmptyColumn children of a validIfEmptyColumns XML
 * element, stored in the XMLBeans store of this object. Every accessor takes the monitor lock,
 * calls check_orphaned to stop work on a node no longer in its document, and then acts on the
 * children named by VALIDIFEMPTYCOLUMN$0. Bulk and indexed reads, the count, and the set, insert,
 * add and remove calls all share one ordered child list, so an index read from one call goes stale
 * once another call inserts or removes.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML validIfEmptyColumns.
 *
 * This is a complex type.
 */
public class ValidIfEmptyColumnsImpl extends XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumns
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is passed straight to the base class, which ties this object to it.
     */
    public ValidIfEmptyColumnsImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The only element name this class reads or writes; a child with any other name or namespace
     * is not seen by these methods.
     */
    private static final QName VALIDIFEMPTYCOLUMN$0 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "validIfEmptyColumn");
    
    
    /**
     * Gets array of all "validIfEmptyColumn" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn[] getValidIfEmptyColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The result is a fresh array, built from a list the store fills, whose length equals
            // the child count at the time of the call; the objects in it stay bound to the
            // document.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VALIDIFEMPTYCOLUMN$0, targetList);
            com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn[] result = new com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "validIfEmptyColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn getValidIfEmptyColumnArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn)get_store().find_element_user(VALIDIFEMPTYCOLUMN$0, i);
            // An index at or beyond the count, such as 2 with two children, makes
            // find_element_user return null, and this is raised as IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "validIfEmptyColumn" element
     */
    public int sizeOfValidIfEmptyColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counted under the same lock as the other calls, so the number matches the list a
            // following call on this thread sees if no other thread writes between them.
            return get_store().count_elements(VALIDIFEMPTYCOLUMN$0);
        }
    }
    
    /**
     * Sets array of all "validIfEmptyColumn" element
     */
    public void setValidIfEmptyColumnArray(com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn[] validIfEmptyColumnArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper brings the children in line with validIfEmptyColumnArray, in its
            // order, growing or shrinking the list to its length.
            arraySetterHelper(validIfEmptyColumnArray, VALIDIFEMPTYCOLUMN$0);
        }
    }
    
    /**
     * Sets ith "validIfEmptyColumn" element
     */
    public void setValidIfEmptyColumnArray(int i, com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn validIfEmptyColumn)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn)get_store().find_element_user(VALIDIFEMPTYCOLUMN$0, i);
            // Only an existing position can be replaced; with two children, i = 2 fails here
            // instead of appending.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The value of validIfEmptyColumn is copied into the child found at i; the argument
            // itself stays outside this document.
            target.set(validIfEmptyColumn);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "validIfEmptyColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn insertNewValidIfEmptyColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn target = null;
            // Children at i and after move up by one; with three children, i = 3 places the new
            // one last, like addNewValidIfEmptyColumn.
            target = (com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn)get_store().insert_element_user(VALIDIFEMPTYCOLUMN$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "validIfEmptyColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn addNewValidIfEmptyColumn()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn)get_store().add_element_user(VALIDIFEMPTYCOLUMN$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "validIfEmptyColumn" element
     */
    public void removeValidIfEmptyColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Children after i move down one index, so removing index 0 of three leaves the former
            // 1 and 2 at 0 and 1.
            get_store().remove_element(VALIDIFEMPTYCOLUMN$0, i);
        }
    }
}
