/*
 * Exposes a lookupColumn as two independent repeating child lists, internal and external, plus two
 * attributes, columnName and allowFreeTextInDefineMode, all kept in the XMLBeans store. Every
 * method locks the store's monitor and checks that the object is still attached before it touches
 * the store, so callers on the same document run one at a time. The plain getters and setters
 * convert between Java values and attribute text, while the x-prefixed ones return or accept the
 * schema-typed XML objects. Each attribute is created the first time it is set, and only the
 * boolean attribute can be tested for presence and removed.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

/**
 * An XML lookupColumn.
 *
 * This is a complex type.
 */
public class LookupColumnImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.LookupColumn
{
    private static final long serialVersionUID = 1L;
    
    public LookupColumnImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The child element names use the rules namespace, while the two attribute names below use an
     * empty namespace, which matches unqualified attributes; changing either side breaks lookups
     * in existing documents.
     */
    private static final javax.xml.namespace.QName INTERNAL$0 = 
        new javax.xml.namespace.QName("http://validationrules0000.swiftvalidate.teldalix.com", "internal");
    private static final javax.xml.namespace.QName EXTERNAL$2 = 
        new javax.xml.namespace.QName("http://validationrules0000.swiftvalidate.teldalix.com", "external");
    private static final javax.xml.namespace.QName COLUMNNAME$4 = 
        new javax.xml.namespace.QName("", "columnName");
    private static final javax.xml.namespace.QName ALLOWFREETEXTINDEFINEMODE$6 = 
        new javax.xml.namespace.QName("", "allowFreeTextInDefineMode");
    
    
    /**
     * Gets array of all "internal" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.Internal[] getInternalArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Gathers every internal child in document order into a typed array of the same
            // length, so a missing list gives a zero-length array rather than null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(INTERNAL$0, targetList);
            com.teldalix.swiftvalidate.validationrules0000.Internal[] result = new com.teldalix.swiftvalidate.validationrules0000.Internal[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "internal" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.Internal getInternalArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.Internal target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.Internal)get_store().find_element_user(INTERNAL$0, i);
            // A null from the store means i lies outside 0..size-1; for example, with one internal
            // child, i = 1 throws IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "internal" element
     */
    public int sizeOfInternalArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(INTERNAL$0);
        }
    }
    
    /**
     * Sets array of all "internal" element
     */
    public void setInternalArray(com.teldalix.swiftvalidate.validationrules0000.Internal[] internalArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the internal children match the given array in count and content; the external
            // children and the attributes are not touched.
            arraySetterHelper(internalArray, INTERNAL$0);
        }
    }
    
    /**
     * Sets ith "internal" element
     */
    public void setInternalArray(int i, com.teldalix.swiftvalidate.validationrules0000.Internal internal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.Internal target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.Internal)get_store().find_element_user(INTERNAL$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the existing child at i with a copy of the argument;
            // nothing is appended, so the count stays the same.
            target.set(internal);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "internal" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.Internal insertNewInternal(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.Internal target = null;
            // Children at position i and above move up by one; with children at 0 and 1, inserting
            // at 1 puts the new empty child at 1 and the old one at 2.
            target = (com.teldalix.swiftvalidate.validationrules0000.Internal)get_store().insert_element_user(INTERNAL$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "internal" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.Internal addNewInternal()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.Internal target = null;
            // Appends after the last internal child and returns the new empty element, already in
            // the document, for the caller to fill in.
            target = (com.teldalix.swiftvalidate.validationrules0000.Internal)get_store().add_element_user(INTERNAL$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "internal" element
     */
    public void removeInternal(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Internal children after i shift down by one, so callers removing several should go
            // from the highest index to the lowest.
            get_store().remove_element(INTERNAL$0, i);
        }
    }
    
    /**
     * Gets array of all "external" elements
     */
    public com.teldalix.swiftvalidate.validationrules0000.External[] getExternalArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Matches the external name only, so internal children mixed in among the external
            // ones are neither counted nor returned here.
            get_store().find_all_element_users(EXTERNAL$2, targetList);
            com.teldalix.swiftvalidate.validationrules0000.External[] result = new com.teldalix.swiftvalidate.validationrules0000.External[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "external" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.External getExternalArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.External target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.External)get_store().find_element_user(EXTERNAL$2, i);
            // Same bounds rule as the internal list: a null from the store for an out-of-range i
            // becomes IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "external" element
     */
    public int sizeOfExternalArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts external children only; adding sizeOfInternalArray gives the total number of
            // children under these two names.
            return get_store().count_elements(EXTERNAL$2);
        }
    }
    
    /**
     * Sets array of all "external" element
     */
    public void setExternalArray(com.teldalix.swiftvalidate.validationrules0000.External[] externalArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the external children match the array's contents; the internal list is left as
            // it is.
            arraySetterHelper(externalArray, EXTERNAL$2);
        }
    }
    
    /**
     * Sets ith "external" element
     */
    public void setExternalArray(int i, com.teldalix.swiftvalidate.validationrules0000.External external)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.External target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.External)get_store().find_element_user(EXTERNAL$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies into the child already at position i; when no child exists there the check
            // above throws, so this method cannot append.
            target.set(external);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "external" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.External insertNewExternal(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.External target = null;
            // The new empty external child takes position i, and the external children at i and
            // above move up by one.
            target = (com.teldalix.swiftvalidate.validationrules0000.External)get_store().insert_element_user(EXTERNAL$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "external" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.External addNewExternal()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.External target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.External)get_store().add_element_user(EXTERNAL$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "external" element
     */
    public void removeExternal(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Unlike the indexed getter and setter, this method makes no bounds check of its own
            // and leaves an out-of-range index to the store.
            get_store().remove_element(EXTERNAL$2, i);
        }
    }
    
    /**
     * Gets the "columnName" attribute
     */
    public java.lang.String getColumnName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // An absent attribute returns null rather than an empty string, so callers can tell a
            // missing name from a blank one.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(COLUMNNAME$4);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "columnName" attribute
     */
    public org.apache.xmlbeans.XmlNormalizedString xgetColumnName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            // Returns the store's own typed attribute object, or null when the attribute is
            // absent; values set through the returned object change the document directly.
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_attribute_user(COLUMNNAME$4);
            return target;
        }
    }
    
    /**
     * Sets the "columnName" attribute
     */
    public void setColumnName(java.lang.String columnName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(COLUMNNAME$4);
            // The attribute is created on first use and reused after that, so repeated calls never
            // add a second columnName attribute.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(COLUMNNAME$4);
            }
            // Calling this twice leaves one attribute holding the second value.
            target.setStringValue(columnName);
        }
    }
    
    /**
     * Sets (as xml) the "columnName" attribute
     */
    public void xsetColumnName(org.apache.xmlbeans.XmlNormalizedString columnName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_attribute_user(COLUMNNAME$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlNormalizedString)get_store().add_attribute_user(COLUMNNAME$4);
            }
            // Copies the given typed value into the attribute instead of attaching the caller's
            // object to the document.
            target.set(columnName);
        }
    }
    
    /**
     * Gets the "allowFreeTextInDefineMode" attribute
     */
    public boolean getAllowFreeTextInDefineMode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ALLOWFREETEXTINDEFINEMODE$6);
            // A missing attribute reads as false, so this getter cannot tell an absent attribute
            // from an explicit false; use isSetAllowFreeTextInDefineMode for that.
            if (target == null)
            {
                return false;
            }
            // Converts the stored lexical value to a boolean under XML Schema rules, so the text
            // true or 1 reads as true.
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "allowFreeTextInDefineMode" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetAllowFreeTextInDefineMode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // Returns null when the attribute is absent, unlike the plain getter, which defaults
            // to false.
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ALLOWFREETEXTINDEFINEMODE$6);
            return target;
        }
    }
    
    /**
     * True if has "allowFreeTextInDefineMode" attribute
     */
    public boolean isSetAllowFreeTextInDefineMode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests for presence only, so an attribute explicitly set to false still makes this
            // return true.
            return get_store().find_attribute_user(ALLOWFREETEXTINDEFINEMODE$6) != null;
        }
    }
    
    /**
     * Sets the "allowFreeTextInDefineMode" attribute
     */
    public void setAllowFreeTextInDefineMode(boolean allowFreeTextInDefineMode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ALLOWFREETEXTINDEFINEMODE$6);
            // The attribute is created on first set; afterwards the getter returns the given value
            // and isSetAllowFreeTextInDefineMode returns true.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ALLOWFREETEXTINDEFINEMODE$6);
            }
            target.setBooleanValue(allowFreeTextInDefineMode);
        }
    }
    
    /**
     * Sets (as xml) the "allowFreeTextInDefineMode" attribute
     */
    public void xsetAllowFreeTextInDefineMode(org.apache.xmlbeans.XmlBoolean allowFreeTextInDefineMode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ALLOWFREETEXTINDEFINEMODE$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ALLOWFREETEXTINDEFINEMODE$6);
            }
            // Copies the typed value in, so the caller's XmlBoolean stays detached from this
            // document.
            target.set(allowFreeTextInDefineMode);
        }
    }
    
    /**
     * Unsets the "allowFreeTextInDefineMode" attribute
     */
    public void unsetAllowFreeTextInDefineMode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getAllowFreeTextInDefineMode falls back to false,
            // xgetAllowFreeTextInDefineMode returns null, and isSetAllowFreeTextInDefineMode
            // returns false.
            get_store().remove_attribute(ALLOWFREETEXTINDEFINEMODE$6);
        }
    }
}
