/*
 * Wraps an external XML element made of two repeating child lists, dependentColumn and
 * referenceColumn, plus two optional string children, query and COASegmentsValidation. Each list
 * has the same operations: whole-array get and set, indexed get and replace, a count, indexed
 * insert, append and indexed remove. Indexed get and replace throw IndexOutOfBoundsException on a
 * missing position. The string children are reached either as plain Java strings or as
 * XmlNormalizedString objects, and their setters create the child when it is absent. Every
 * accessor locks monitor() and calls check_orphaned() before touching the XMLBeans store, so reads
 * and edits on one document do not interleave.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import com.teldalix.swiftvalidate.validationrules0000.DependentColumn;
import com.teldalix.swiftvalidate.validationrules0000.External;
import com.teldalix.swiftvalidate.validationrules0000.ReferenceColumn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML external element.
 *
 * This is a complex type.
 */
public class ExternalImpl extends XmlComplexContentImpl implements External {
    private static final long serialVersionUID = 1L;

    public ExternalImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Qualified names of the four child elements; each method picks its child by one of these
     * alone, so the two lists and the two strings are kept apart.
     */
    private static final QName DEPENDENTCOLUMN$0 = new QName("http://validationrules0000.swiftvalidate.teldalix.com",
                                                             "dependentColumn");
    private static final QName REFERENCECOLUMN$2 = new QName("http://validationrules0000.swiftvalidate.teldalix.com",
                                                             "referenceColumn");
    private static final QName QUERY$4 = new QName("http://validationrules0000.swiftvalidate.teldalix.com", "query");
    private static final QName COASEGMENTSVALIDATION$6 =
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "COASegmentsValidation");

    /**
     * Gets array of all "dependentColumn" elements
     */
    public DependentColumn[] getDependentColumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The list is filled in document order and copied into a new typed array, so the
            // result is a snapshot: children added later are not in it.
            List targetList = new ArrayList();
            get_store().find_all_element_users(DEPENDENTCOLUMN$0, targetList);
            DependentColumn[] result = new DependentColumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "dependentColumn" element
     */
    public DependentColumn getDependentColumnArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            DependentColumn target = null;
            target = (DependentColumn)get_store().find_element_user(DEPENDENTCOLUMN$0, i);
            // find_element_user returns null past the last child; with two dependent columns,
            // index 2 gets here.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "dependentColumn" element
     */
    public int sizeOfDependentColumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts only dependentColumn children; referenceColumn children are kept separately
            // under their own name.
            return get_store().count_elements(DEPENDENTCOLUMN$0);
        }
    }

    /**
     * Sets array of all "dependentColumn" element
     */
    public void setDependentColumnArray(DependentColumn[] dependentColumnArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the whole dependentColumn sequence so that it matches the array entry by
            // entry, in array order.
            arraySetterHelper(dependentColumnArray, DEPENDENTCOLUMN$0);
        }
    }

    /**
     * Sets ith "dependentColumn" element
     */
    public void setDependentColumnArray(int i, DependentColumn dependentColumn) {
        synchronized (monitor()) {
            check_orphaned();
            DependentColumn target = null;
            target = (DependentColumn)get_store().find_element_user(DEPENDENTCOLUMN$0, i);
            if (target == null) {
                // Replacement needs an existing child at i; the list is not extended here.
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the child found at i in place, rather than putting the
            // argument object itself into the tree.
            target.set(dependentColumn);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "dependentColumn" element
     */
    public DependentColumn insertNewDependentColumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            DependentColumn target = null;
            // Shifts the child at i and later ones up by one position: with [a, b, c], i = 0 gives
            // [new, a, b, c].
            target = (DependentColumn)get_store().insert_element_user(DEPENDENTCOLUMN$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "dependentColumn" element
     */
    public DependentColumn addNewDependentColumn() {
        synchronized (monitor()) {
            check_orphaned();
            DependentColumn target = null;
            // The returned child starts empty; it has to be filled through its own setters, since
            // nothing here copies data into it.
            target = (DependentColumn)get_store().add_element_user(DEPENDENTCOLUMN$0);
            return target;
        }
    }

    /**
     * Removes the ith "dependentColumn" element
     */
    public void removeDependentColumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removing shifts later children down, so with [a, b, c], removing 0 leaves b at index
            // 0; when deleting several, remove from the highest index first.
            get_store().remove_element(DEPENDENTCOLUMN$0, i);
        }
    }

    /**
     * Gets array of all "referenceColumn" elements
     */
    public ReferenceColumn[] getReferenceColumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            // Same snapshot approach as the dependentColumn list, but over referenceColumn
            // children only.
            get_store().find_all_element_users(REFERENCECOLUMN$2, targetList);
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
            // Returns the child attached to the document at i, so edits on it change the document;
            // a missing position throws below.
            target = (ReferenceColumn)get_store().find_element_user(REFERENCECOLUMN$2, i);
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
            // Count of referenceColumn children; valid indexes for the indexed methods run from 0
            // to this value minus one.
            return get_store().count_elements(REFERENCECOLUMN$2);
        }
    }

    /**
     * Sets array of all "referenceColumn" element
     */
    public void setReferenceColumnArray(ReferenceColumn[] referenceColumnArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Entries of the array become the referenceColumn children in the same order,
            // replacing whatever was there.
            arraySetterHelper(referenceColumnArray, REFERENCECOLUMN$2);
        }
    }

    /**
     * Sets ith "referenceColumn" element
     */
    public void setReferenceColumnArray(int i, ReferenceColumn referenceColumn) {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceColumn target = null;
            target = (ReferenceColumn)get_store().find_element_user(REFERENCECOLUMN$2, i);
            if (target == null) {
                // Same rule as the dependentColumn setter: a position past the end is an error,
                // not an append.
                throw new IndexOutOfBoundsException();
            }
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
            // The new child is returned empty and already attached at position i, so later indexes
            // move up by one.
            target = (ReferenceColumn)get_store().insert_element_user(REFERENCECOLUMN$2, i);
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
            // Appended after the current referenceColumn children, so its index afterwards equals
            // the old sizeOfReferenceColumnArray value.
            target = (ReferenceColumn)get_store().add_element_user(REFERENCECOLUMN$2);
            return target;
        }
    }

    /**
     * Removes the ith "referenceColumn" element
     */
    public void removeReferenceColumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later referenceColumn children move down one index after this removal.
            get_store().remove_element(REFERENCECOLUMN$2, i);
        }
    }

    /**
     * Gets the "query" element
     */
    public String getQuery() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(QUERY$4, 0);
            if (target == null) {
                return null;
            }
            // Yields the query child's text; a null from the branch above means the child is
            // missing.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "query" element
     */
    public org.apache.xmlbeans.XmlNormalizedString xgetQuery() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            // Returns the typed child itself, or null when it is absent, so callers can inspect or
            // change it as an XML value.
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_element_user(QUERY$4, 0);
            return target;
        }
    }

    /**
     * Sets the "query" element
     */
    public void setQuery(String query) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(QUERY$4, 0);
            if (target == null) {
                // Creates the query child on first set, so set and get work even on a freshly
                // added external element.
                target = (SimpleValue)get_store().add_element_user(QUERY$4);
            }
            target.setStringValue(query);
        }
    }

    /**
     * Sets (as xml) the "query" element
     */
    public void xsetQuery(org.apache.xmlbeans.XmlNormalizedString query) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_element_user(QUERY$4, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlNormalizedString)get_store().add_element_user(QUERY$4);
            }
            // Takes the value of an XmlNormalizedString object rather than a raw string; the child
            // is created first if needed.
            target.set(query);
        }
    }

    /**
     * Gets the "COASegmentsValidation" element
     */
    public String getCOASegmentsValidation() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same null-when-absent rule as getQuery, applied to the COASegmentsValidation child.
            target = (SimpleValue)get_store().find_element_user(COASEGMENTSVALIDATION$6, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "COASegmentsValidation" element
     */
    public org.apache.xmlbeans.XmlNormalizedString xgetCOASegmentsValidation() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            // The typed COASegmentsValidation child, or null if the element has none.
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_element_user(COASEGMENTSVALIDATION$6, 0);
            return target;
        }
    }

    /**
     * Sets the "COASegmentsValidation" element
     */
    public void setCOASegmentsValidation(String COASegmentsValidation) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(COASEGMENTSVALIDATION$6, 0);
            if (target == null) {
                // The first set adds the COASegmentsValidation child; later sets reuse the one at
                // index 0.
                target = (SimpleValue)get_store().add_element_user(COASEGMENTSVALIDATION$6);
            }
            target.setStringValue(COASegmentsValidation);
        }
    }

    /**
     * Sets (as xml) the "COASegmentsValidation" element
     */
    public void xsetCOASegmentsValidation(org.apache.xmlbeans.XmlNormalizedString COASegmentsValidation) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlNormalizedString target = null;
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_element_user(COASEGMENTSVALIDATION$6, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlNormalizedString)get_store().add_element_user(COASEGMENTSVALIDATION$6);
            }
            // Replaces the child's value with that of the given typed object.
            target.set(COASegmentsValidation);
        }
    }
}
