/*
 * Manages the requiredColumns child of a requiredColumnsDefineNavigationOnly element through the
 * XMLBeans store, with get, set and add access. Each method locks the store monitor and checks
 * that the object is still attached before any lookup. The getter and the setter both address only
 * the child at position zero.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

/**
 * An XML requiredColumnsDefineNavigationOnly.
 *
 * This is a complex type.
 */
public class RequiredColumnsDefineNavigationOnlyImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.RequiredColumnsDefineNavigationOnly
{
    private static final long serialVersionUID = 1L;
    
    public RequiredColumnsDefineNavigationOnlyImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName REQUIREDCOLUMNS$0 = 
        new javax.xml.namespace.QName("http://validationrules0000.swiftvalidate.teldalix.com", "requiredColumns");
    
    
    /**
     * Gets the "requiredColumns" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredColumns getRequiredColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumns target = null;
            // Only the first requiredColumns child is looked up, and when there is none the getter
            // returns null.
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumns)get_store().find_element_user(REQUIREDCOLUMNS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "requiredColumns" element
     */
    public void setRequiredColumns(com.teldalix.swiftvalidate.validationrules0000.RequiredColumns requiredColumns)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumns target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumns)get_store().find_element_user(REQUIREDCOLUMNS$0, 0);
            // Creates the child on first set, so the method works whether or not one exists yet,
            // and later calls overwrite that same child.
            if (target == null)
            {
                target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumns)get_store().add_element_user(REQUIREDCOLUMNS$0);
            }
            // Copies the argument's content in rather than attaching the caller's object to this
            // document.
            target.set(requiredColumns);
        }
    }
    
    /**
     * Appends and returns a new empty "requiredColumns" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredColumns addNewRequiredColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumns target = null;
            // Appends without checking for an existing child; the getter and the setter above
            // reach only the first requiredColumns child, so call this only when none exists yet.
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumns)get_store().add_element_user(REQUIREDCOLUMNS$0);
            return target;
        }
    }
}
