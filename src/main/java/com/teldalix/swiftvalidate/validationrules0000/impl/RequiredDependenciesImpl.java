/*
 * Provides typed access to a requiredDependencies element's repeating requiredDependency children,
 * which are kept in the XMLBeans store. Each accessor locks the store monitor and confirms that
 * the object is still attached to its document, then reads, counts, replaces, inserts or removes
 * children by zero-based position. Because inserts and removals shift the positions of later
 * children, an index read earlier may point to a different child after a change.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

/**
 * An XML requiredDependencies.
 *
 * This is a complex type.
 */
public class RequiredDependenciesImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.RequiredDependencies
{
    private static final long serialVersionUID = 1L;
    
    public RequiredDependenciesImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every store call below matches children by this qualified name, so only requiredDependency
     * children in the rules namespace are handled.
     */
    private static final javax.xml.namespace.QName REQUIREDDEPENDENCY$0 = 
        new javax.xml.namespace.QName("http://validationrules0000.swiftvalidate.teldalix.com", "requiredDependency");
    
    
    /**
     * Gets array of all "requiredDependency" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredDependency[] getRequiredDependencyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Gathers every requiredDependency child in document order and copies the references
            // into an array of equal length; with no children the result is a zero-length array,
            // not null.
            get_store().find_all_element_users(REQUIREDDEPENDENCY$0, targetList);
            com.teldalix.swiftvalidate.validationrules0000.RequiredDependency[] result = new com.teldalix.swiftvalidate.validationrules0000.RequiredDependency[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "requiredDependency" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredDependency getRequiredDependencyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredDependency target = null;
            // The store yields null when i is outside 0..size-1, and that is rethrown as
            // IndexOutOfBoundsException; for example, i = 0 throws when there are no children.
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredDependency)get_store().find_element_user(REQUIREDDEPENDENCY$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "requiredDependency" element
     */
    public int sizeOfRequiredDependencyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The valid indexes for the indexed accessors run from zero to this count minus one.
            return get_store().count_elements(REQUIREDDEPENDENCY$0);
        }
    }
    
    /**
     * Sets array of all "requiredDependency" element
     */
    public void setRequiredDependencyArray(com.teldalix.swiftvalidate.validationrules0000.RequiredDependency[] requiredDependencyArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the requiredDependency children match the given array in count and content.
            arraySetterHelper(requiredDependencyArray, REQUIREDDEPENDENCY$0);
        }
    }
    
    /**
     * Sets ith "requiredDependency" element
     */
    public void setRequiredDependencyArray(int i, com.teldalix.swiftvalidate.validationrules0000.RequiredDependency requiredDependency)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredDependency target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredDependency)get_store().find_element_user(REQUIREDDEPENDENCY$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the child at i, leaving the number of children
            // unchanged and the caller's object detached.
            target.set(requiredDependency);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "requiredDependency" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredDependency insertNewRequiredDependency(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredDependency target = null;
            // Puts a new empty child at position i and moves the existing children at i and after
            // up by one; with two children, inserting at 0 moves the old first child to 1.
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredDependency)get_store().insert_element_user(REQUIREDDEPENDENCY$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "requiredDependency" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.RequiredDependency addNewRequiredDependency()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.RequiredDependency target = null;
            // Returns the newly appended empty child, already part of the document, for the caller
            // to fill in.
            target = (com.teldalix.swiftvalidate.validationrules0000.RequiredDependency)get_store().add_element_user(REQUIREDDEPENDENCY$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "requiredDependency" element
     */
    public void removeRequiredDependency(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Children after i shift down by one, so when removing several, start from the highest
            // index.
            get_store().remove_element(REQUIREDDEPENDENCY$0, i);
        }
    }
}
