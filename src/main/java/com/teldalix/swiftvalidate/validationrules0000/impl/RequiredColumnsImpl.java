/*
 * Represents a requiredColumns element as an ordered list of requiredColumn children stored in the
 * XMLBeans store, readable and writable as a whole array or one position at a time. Every method
 * synchronizes on the store monitor and verifies that the object is still attached to a document
 * before it acts. Indexes are zero-based among requiredColumn children and shift when children are
 * inserted or removed.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

/**
 * An XML requiredColumns.
 *
 * This is a complex type.
 */
public class RequiredColumnsImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.RequiredColumns
{
    private static final long serialVersionUID = 1L;
    
    public RequiredColumnsImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The namespace-qualified name that every accessor passes to the store; children in another
     * namespace are not seen.
     */
    private static final javax.xml.namespace.QName REQUIREDCOLUMN$0 = 
        new javax.xml.namespace.QName("http://validationrules0000.swiftvalidate.teldalix.com", "requiredColumn");
    
    
    /**
     * Gets array of all "requiredColumn" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredColumn[] getRequiredColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects every requiredColumn child in document order, and the array below is sized
            // to match, so an empty list yields a zero-length array.
            get_store().find_all_element_users(REQUIREDCOLUMN$0, targetList);
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumn[] result = new com.teldalix.swiftvalidate.validationrules0000.RequiredColumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "requiredColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredColumn getRequiredColumnArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumn)get_store().find_element_user(REQUIREDCOLUMN$0, i);
            // An out-of-range i makes the store return null, which becomes
            // IndexOutOfBoundsException; for example, with three children, i = 3 throws.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "requiredColumn" element
     */
    public int sizeOfRequiredColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count bounds the valid indexes: the indexed getter and setter accept 0 up to
            // this value minus one.
            return get_store().count_elements(REQUIREDCOLUMN$0);
        }
    }
    
    /**
     * Sets array of all "requiredColumn" element
     */
    public void setRequiredColumnArray(com.teldalix.swiftvalidate.validationrules0000.RequiredColumn[] requiredColumnArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the requiredColumn children so that they match the given array in count and
            // content.
            arraySetterHelper(requiredColumnArray, REQUIREDCOLUMN$0);
        }
    }
    
    /**
     * Sets ith "requiredColumn" element
     */
    public void setRequiredColumnArray(int i, com.teldalix.swiftvalidate.validationrules0000.RequiredColumn requiredColumn)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumn)get_store().find_element_user(REQUIREDCOLUMN$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the existing child at i and adds nothing, so this
            // cannot extend the list.
            target.set(requiredColumn);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "requiredColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredColumn insertNewRequiredColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumn target = null;
            // The new empty child occupies position i, and the former children at i and after each
            // move up by one.
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumn)get_store().insert_element_user(REQUIREDCOLUMN$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "requiredColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredColumn addNewRequiredColumn()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredColumn target = null;
            // Appends after the last requiredColumn child and returns it, already attached, for
            // the caller to populate.
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredColumn)get_store().add_element_user(REQUIREDCOLUMN$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "requiredColumn" element
     */
    public void removeRequiredColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Each later child moves down one position, so removing several by ascending index
            // skips elements; work from the highest index down.
            get_store().remove_element(REQUIREDCOLUMN$0, i);
        }
    }
}
