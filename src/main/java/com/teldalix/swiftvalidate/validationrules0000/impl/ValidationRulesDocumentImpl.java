/*
 * Wraps an XML document whose root is one validationRules element, with a getter, a setter and an
 * append method over that child. Each method locks on the shared monitor and calls check_orphaned
 * before it touches the store, and the getter and setter look only at the child at index 0.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one validationRules element.
 *
 * This is a complex type.
 */
public class ValidationRulesDocumentImpl extends XmlComplexContentImpl implements com.teldalix.swiftvalidate.validationrules0000.ValidationRulesDocument
{
    private static final long serialVersionUID = 1L;
    
    public ValidationRulesDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * QName of the root element; all three accessors look the child up by this name.
     */
    private static final QName VALIDATIONRULES$0 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "validationRules");
    
    
    /**
     * Gets the "validationRules" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ValidationRules getValidationRules()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ValidationRules target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.ValidationRules)get_store().find_element_user(VALIDATIONRULES$0, 0);
            // A document that has no validationRules child yet gives null here, not an exception
            // as the indexed getters of the list types do.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "validationRules" element
     */
    public void setValidationRules(com.teldalix.swiftvalidate.validationrules0000.ValidationRules validationRules)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ValidationRules target = null;
            target = (com.teldalix.swiftvalidate.validationrules0000.ValidationRules)get_store().find_element_user(VALIDATIONRULES$0, 0);
            // When the element is absent it is appended first, so set always has a target; when
            // one exists it is overwritten in place by a copy of validationRules.
            if (target == null)
            {
                target = (com.teldalix.swiftvalidate.validationrules0000.ValidationRules)get_store().add_element_user(VALIDATIONRULES$0);
            }
            target.set(validationRules);
        }
    }
    
    /**
     * Appends and returns a new empty "validationRules" element
     */
    public com.teldalix.swiftvalidate.validationrules0000.ValidationRules addNewValidationRules()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.teldalix.swiftvalidate.validationrules0000.ValidationRules target = null;
            // Appends without looking for an existing child, so on a document that already has one
            // the getter and setter keep using the first, at index 0.
            target = (com.teldalix.swiftvalidate.validationrules0000.ValidationRules)get_store().add_element_user(VALIDATIONRULES$0);
            return target;
        }
    }
}
