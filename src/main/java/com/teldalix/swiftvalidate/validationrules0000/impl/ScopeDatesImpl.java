/*
 * Gives typed access to the repeated scopeDate children of a scopeDates XML element through the
 * XMLBeans store. Each method locks on the shared monitor, then calls check_orphaned so a node
 * already cut from its document fails at once, and only then reads or edits the store by the one
 * QName in SCOPEDATE$0. Readers (whole array, one index, count) and writers (replace all, replace
 * one, insert, append, remove) work on the same ordered list of children, so an index taken from
 * sizeOfScopeDateArray holds only until another writer runs.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML scopeDates.
 *
 * This is a complex type.
 */
public class ScopeDatesImpl extends XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.ScopeDates
{
    private static final long serialVersionUID = 1L;
    
    /**
     * sType is handed to the base class, which binds this object to that schema type.
     */
    public ScopeDatesImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace-qualified name that picks scopeDate children out of the store; every method here
     * passes it, so a change to the schema namespace is made only in this constant.
     */
    private static final QName SCOPEDATE$0 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "scopeDate");
    
    
    /**
     * Gets array of all "scopeDate" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.ScopeDate[] getScopeDateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store fills a plain list that is then copied into a typed array sized to its
            // count; the array is new, but its entries are the live child objects, so editing one
            // edits the document.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SCOPEDATE$0, targetList);
            com.teldalix.swiftvalidate.validationrules0000.ScopeDate[] result = new com.teldalix.swiftvalidate.validationrules0000.ScopeDate[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "scopeDate" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ScopeDate getScopeDateArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ScopeDate target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.ScopeDate)get_store().find_element_user(SCOPEDATE$0, i);
            // find_element_user gives null for an index past the end, for example i = 3 when there
            // are three children, and that is turned into IndexOutOfBoundsException instead of a
            // null return.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "scopeDate" element
     */
    public int sizeOfScopeDateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SCOPEDATE$0);
        }
    }
    
    /**
     * Sets array of all "scopeDate" element
     */
    public void setScopeDateArray(com.teldalix.swiftvalidate.validationrules0000.ScopeDate[] scopeDateArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper makes the scopeDate children match the given array in order,
            // adding or removing elements as needed.
            arraySetterHelper(scopeDateArray, SCOPEDATE$0);
        }
    }
    
    /**
     * Sets ith "scopeDate" element
     */
    public void setScopeDateArray(int i, com.teldalix.swiftvalidate.validationrules0000.ScopeDate scopeDate)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ScopeDate target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.ScopeDate)get_store().find_element_user(SCOPEDATE$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set copies the contents of scopeDate into the existing child, so the caller's object
            // is not attached here and later changes to it are not seen.
            target.set(scopeDate);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "scopeDate" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ScopeDate insertNewScopeDate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ScopeDate target = null;
            // The new empty element goes at position i: with children at 0 to 2, i = 1 puts it
            // second and moves the old index-1 child to index 2.
            target = (com.teldalix.swiftvalidate.validationrules0000.ScopeDate)get_store().insert_element_user(SCOPEDATE$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "scopeDate" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ScopeDate addNewScopeDate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ScopeDate target = null;
            // Same as inserting at sizeOfScopeDateArray(); the returned child is live and empty,
            // so the caller fills it in after this call.
            target = (com.teldalix.swiftvalidate.validationrules0000.ScopeDate)get_store().add_element_user(SCOPEDATE$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "scopeDate" element
     */
    public void removeScopeDate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(SCOPEDATE$0, i);
        }
    }
}
