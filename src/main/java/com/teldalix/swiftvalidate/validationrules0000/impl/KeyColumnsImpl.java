/*
 * Gives typed access to the keyColumns element's list of keyColumn children, which live in the
 * XMLBeans store rather than in fields of this class. Each accessor first takes the store's
 * monitor and checks that the object is still attached to its document. It then reads, counts,
 * replaces, inserts or removes keyColumn children by position. Positions are zero-based, count
 * only keyColumn children, and shift after an insert or a removal.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

/**
 * An XML keyColumns.
 *
 * This is a complex type.
 */
public class KeyColumnsImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.KeyColumns
{
    private static final long serialVersionUID = 1L;
    
    public KeyColumnsImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every store lookup below uses this namespace-qualified name, so a keyColumn child without
     * the rules namespace is not matched by any of these methods.
     */
    private static final javax.xml.namespace.QName KEYCOLUMN$0 = 
        new javax.xml.namespace.QName("http://validationrules0000.swiftvalidate.teldalix.com", "keyColumn");
    
    
    /**
     * Gets array of all "keyColumn" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.KeyColumn[] getKeyColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every keyColumn child in document order and copies the references into an
            // array sized to match, so a list with no children gives a zero-length array, not
            // null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(KEYCOLUMN$0, targetList);
            com.teldalix.swiftvalidate.validationrules0000.KeyColumn[] result = new com.teldalix.swiftvalidate.validationrules0000.KeyColumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "keyColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.KeyColumn getKeyColumnArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.KeyColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.KeyColumn)get_store().find_element_user(KEYCOLUMN$0, i);
            // The store returns null for an index outside 0..size-1, and that null becomes
            // IndexOutOfBoundsException; for example, with two children, i = 2 throws.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "keyColumn" element
     */
    public int sizeOfKeyColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(KEYCOLUMN$0);
        }
    }
    
    /**
     * Sets array of all "keyColumn" element
     */
    public void setKeyColumnArray(com.teldalix.swiftvalidate.validationrules0000.KeyColumn[] keyColumnArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(keyColumnArray, KEYCOLUMN$0);
        }
    }
    
    /**
     * Sets ith "keyColumn" element
     */
    public void setKeyColumnArray(int i, com.teldalix.swiftvalidate.validationrules0000.KeyColumn keyColumn)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.KeyColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.KeyColumn)get_store().find_element_user(KEYCOLUMN$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the child already at position i, so the child
            // count stays the same and the caller's object is not attached to the document.
            target.set(keyColumn);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "keyColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.KeyColumn insertNewKeyColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.KeyColumn target = null;
            // The new empty child takes position i and the existing children from i onward move up
            // by one; with three children, inserting at 1 moves the old child at 1 to position 2.
            target = (com.teldalix.swiftvalidate.validationrules0000.KeyColumn)get_store().insert_element_user(KEYCOLUMN$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "keyColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.KeyColumn addNewKeyColumn()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.KeyColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.KeyColumn)get_store().add_element_user(KEYCOLUMN$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "keyColumn" element
     */
    public void removeKeyColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later children shift down by one after the removal, so remove several children from
            // the highest index down or some will be skipped.
            get_store().remove_element(KEYCOLUMN$0, i);
        }
    }
}
