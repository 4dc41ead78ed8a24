/*
 * Wraps an optionalColumns element as a list of optionalColumn children held in the XMLBeans
 * store, with reads and writes of the whole array or of one position. Each method locks the store
 * monitor and checks that the object has not been orphaned from its document before it touches the
 * store. Positions count from zero among optionalColumn children only and shift whenever a child
 * is inserted or removed.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

/**
 * An XML optionalColumns.
 *
 * This is a complex type.
 */
public class OptionalColumnsImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.OptionalColumns
{
    private static final long serialVersionUID = 1L;
    
    public OptionalColumnsImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * This is the namespace-qualified name of the only kind of child this type manages, and every
     * accessor below passes it to the store.
     */
    private static final javax.xml.namespace.QName OPTIONALCOLUMN$0 = 
        new javax.xml.namespace.QName("http://validationrules0000.swiftvalidate.teldalix.com", "optionalColumn");
    
    
    /**
     * Gets array of all "optionalColumn" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.OptionalColumn[] getOptionalColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Fills a list with every optionalColumn child in document order and copies it into an
            // array of the same length; with no children the result is a zero-length array.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(OPTIONALCOLUMN$0, targetList);
            com.teldalix.swiftvalidate.validationrules0000.OptionalColumn[] result = new com.teldalix.swiftvalidate.validationrules0000.OptionalColumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "optionalColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.OptionalColumn getOptionalColumnArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.OptionalColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.OptionalColumn)get_store().find_element_user(OPTIONALCOLUMN$0, i);
            // For an index outside 0..size-1 the store returns null, which is reported as
            // IndexOutOfBoundsException; with no children, every i throws.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "optionalColumn" element
     */
    public int sizeOfOptionalColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only optionalColumn children, so valid indexes for the indexed getter and
            // setter run from zero to this count minus one.
            return get_store().count_elements(OPTIONALCOLUMN$0);
        }
    }
    
    /**
     * Sets array of all "optionalColumn" element
     */
    public void setOptionalColumnArray(com.teldalix.swiftvalidate.validationrules0000.OptionalColumn[] optionalColumnArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Brings the optionalColumn children into line with the given array, in both count and
            // content.
            arraySetterHelper(optionalColumnArray, OPTIONALCOLUMN$0);
        }
    }
    
    /**
     * Sets ith "optionalColumn" element
     */
    public void setOptionalColumnArray(int i, com.teldalix.swiftvalidate.validationrules0000.OptionalColumn optionalColumn)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.OptionalColumn target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.OptionalColumn)get_store().find_element_user(OPTIONALCOLUMN$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the child already at position i, so the number of
            // children does not change.
            target.set(optionalColumn);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "optionalColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.OptionalColumn insertNewOptionalColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.OptionalColumn target = null;
            // The new empty child takes position i, and the children previously at i and beyond
            // move up by one.
            target = (com.teldalix.swiftvalidate.validationrules0000.OptionalColumn)get_store().insert_element_user(OPTIONALCOLUMN$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "optionalColumn" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.OptionalColumn addNewOptionalColumn()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.OptionalColumn target = null;
            // Returns the appended child, already part of the document, so the caller can fill it
            // in place.
            target = (com.teldalix.swiftvalidate.validationrules0000.OptionalColumn)get_store().add_element_user(OPTIONALCOLUMN$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "optionalColumn" element
     */
    public void removeOptionalColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Positions after i close up by one, so remove several children starting from the end.
            get_store().remove_element(OPTIONALCOLUMN$0, i);
        }
    }
}
