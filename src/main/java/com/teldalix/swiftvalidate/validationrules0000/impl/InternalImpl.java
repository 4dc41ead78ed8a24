/*
 * Wraps an internal XML element that holds a repeating referenceColumn child list, an optional
 * conditionColumns child and a referenceInventory attribute. The list supports whole-array and
 * indexed access, counts, inserts, appends and removals. The conditionColumns child reads as null
 * when missing, and setConditionColumns creates it on demand. The attribute is read or written
 * either as a string or as an XmlNormalizedString. Every accessor locks monitor() and calls
 * check_orphaned() before going to the XMLBeans store, so a detached node throws before any read
 * or change.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import com.teldalix.swiftvalidate.validationrules0000.ConditionColumns;
import com.teldalix.swiftvalidate.validationrules0000.Internal;
import com.teldalix.swiftvalidate.validationrules0000.ReferenceColumn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML internal element.
 *
 * This is a complex type.
 */
public class InternalImpl extends XmlComplexContentImpl implements Internal {
    private static final long serialVersionUID = 1L;

    public InternalImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Element names for the list and the optional child; both share one namespace, unlike the
     * attribute name below.
     */
    private static final QName REFERENCECOLUMN$0 = new QName("http://validationrules0000.swiftvalidate.teldalix.com",
                                                             "referenceColumn");
    private static final QName CONDITIONCOLUMNS$2 = new QName("http://validationrules0000.swiftvalidate.teldalix.com",
                                                              "conditionColumns");
    /**
     * The attribute name has an empty namespace, so it matches an unqualified referenceInventory
     * attribute; giving it the element namespace would stop the lookups below from finding it.
     */
    private static final QName REFERENCEINVENTORY$4 = new QName("", "referenceInventory");

    /**
     * Gets array of all "referenceColumn" elements
     */
    public ReferenceColumn[] getReferenceColumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            // Document-order snapshot into a new array; later edits to the element's children are
            // not reflected in it.
            get_store().find_all_element_users(REFERENCECOLUMN$0, targetList);
            ReferenceColumn[] result = new ReferenceColumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "referenceColumn" element
     */
    public ReferenceColumn getReferenceColumnArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceColumn target = null;
            // Returns null when i is at or beyond the count, and the check below turns that into
            // IndexOutOfBoundsException.
            target = (ReferenceColumn)get_store().find_element_user(REFERENCECOLUMN$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "referenceColumn" element
     */
    public int sizeOfReferenceColumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(REFERENCECOLUMN$0);
        }
    }

    /**
     * Sets array of all "referenceColumn" element
     */
    public void setReferenceColumnArray(ReferenceColumn[] referenceColumnArray) {
        synchronized (monitor()) {
            check_orphaned();
            // After this call, sizeOfReferenceColumnArray equals the array's length and each child
            // holds the matching entry.
            arraySetterHelper(referenceColumnArray, REFERENCECOLUMN$0);
        }
    }

    /**
     * Sets ith "referenceColumn" element
     */
    public void setReferenceColumnArray(int i, ReferenceColumn referenceColumn) {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceColumn target = null;
            target = (ReferenceColumn)get_store().find_element_user(REFERENCECOLUMN$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Replaces the content of the existing child at i; indexes beyond the list were
            // rejected above.
            target.set(referenceColumn);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "referenceColumn" element
     */
    public ReferenceColumn insertNewReferenceColumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceColumn target = null;
            // The returned child is new and empty, and former children from i onward move up one
            // index.
            target = (ReferenceColumn)get_store().insert_element_user(REFERENCECOLUMN$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "referenceColumn" element
     */
    public ReferenceColumn addNewReferenceColumn() {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceColumn target = null;
            target = (ReferenceColumn)get_store().add_element_user(REFERENCECOLUMN$0);
            return target;
        }
    }

    /**
     * Removes the ith "referenceColumn" element
     */
    public void removeReferenceColumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Children after i move down one index, so iterating upward while removing would skip
            // entries.
            get_store().remove_element(REFERENCECOLUMN$0, i);
        }
    }

    /**
     * Gets the "conditionColumns" element
     */
    public ConditionColumns getConditionColumns() {
        synchronized (monitor()) {
            check_orphaned();
            ConditionColumns target = null;
            target = (ConditionColumns)get_store().find_element_user(CONDITIONCOLUMNS$2, 0);
            // A missing conditionColumns child is reported as null, matching isSetConditionColumns
            // returning false.
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "conditionColumns" element
     */
    public boolean isSetConditionColumns() {
        synchronized (monitor()) {
            check_orphaned();
            // Any count above zero counts as set, even if addNewConditionColumns has added more
            // than one child.
            return get_store().count_elements(CONDITIONCOLUMNS$2) != 0;
        }
    }

    /**
     * Sets the "conditionColumns" element
     */
    public void setConditionColumns(ConditionColumns conditionColumns) {
        synchronized (monitor()) {
            check_orphaned();
            ConditionColumns target = null;
            target = (ConditionColumns)get_store().find_element_user(CONDITIONCOLUMNS$2, 0);
            // A missing child is added first so that the set below always has a target.
            if (target == null) {
                target = (ConditionColumns)get_store().add_element_user(CONDITIONCOLUMNS$2);
            }
            target.set(conditionColumns);
        }
    }

    /**
     * Appends and returns a new empty "conditionColumns" element
     */
    public ConditionColumns addNewConditionColumns() {
        synchronized (monitor()) {
            check_orphaned();
            ConditionColumns target = null;
            // Adds a child even when one exists; the single-child methods above and below keep
            // using index 0.
            target = (ConditionColumns)get_store().add_element_user(CONDITIONCOLUMNS$2);
            return target;
        }
    }

    /**
     * Unsets the "conditionColumns" element
     */
    public void unsetConditionColumns() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first conditionColumns child.
            get_store().remove_element(CONDITIONCOLUMNS$2, 0);
        }
    }

    /**
     * Gets the "referenceInventory" attribute
     */
    public String getReferenceInventory() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Attributes are looked up by name alone, with no index, since an element carries at
            // most one attribute of a given name.
            target = (SimpleValue)get_store().find_attribute_user(REFERENCEINVENTORY$4);
            if (target == null) {
                return null;
            }
            // Attribute text, or null from the branch above when the attribute is not present.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "referenceInventory" attribute
     */
    public org.apache.xmlbeans.XmlNormalizedString xgetReferenceInventory() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            // Typed view of the attribute, or null when it is not present.
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_attribute_user(REFERENCEINVENTORY$4);
            return target;
        }
    }

    /**
     * Sets the "referenceInventory" attribute
     */
    public void setReferenceInventory(String referenceInventory) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(REFERENCEINVENTORY$4);
            if (target == null) {
                // add_attribute_user creates the attribute when it is not yet present, so the
                // first set also adds it.
                target = (SimpleValue)get_store().add_attribute_user(REFERENCEINVENTORY$4);
            }
            target.setStringValue(referenceInventory);
        }
    }

    /**
     * Sets (as xml) the "referenceInventory" attribute
     */
    public void xsetReferenceInventory(org.apache.xmlbeans.XmlNormalizedString referenceInventory) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_attribute_user(REFERENCEINVENTORY$4);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlNormalizedString)get_store().add_attribute_user(REFERENCEINVENTORY$4);
            }
            // Gives the attribute the value of the typed argument, creating the attribute first if
            // needed.
            target.set(referenceInventory);
        }
    }
}
