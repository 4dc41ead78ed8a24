/*
 * Wraps a conditionColumns XML element and exposes its repeating conditionColumn children as an
 * indexed list backed by the XMLBeans store. Every accessor takes the lock from monitor() and
 * calls check_orphaned(), so a node already removed from its document fails before the store is
 * read or changed. Each method then works on the store by the single element name
 * CONDITIONCOLUMN$0. Indexed reads and replacements throw IndexOutOfBoundsException when no child
 * exists at that position, while insertNewConditionColumn and addNewConditionColumn create the
 * child themselves.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import com.teldalix.swiftvalidate.validationrules0000.ConditionColumn;
import com.teldalix.swiftvalidate.validationrules0000.ConditionColumns;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML conditionColumns element.
 *
 * This is a complex type.
 */
public class ConditionColumnsImpl extends XmlComplexContentImpl implements ConditionColumns {
    private static final long serialVersionUID = 1L;

    public ConditionColumnsImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Qualified name that every method below passes to the store, so its namespace and local name
     * must match the schema for any lookup to find children.
     */
    private static final QName CONDITIONCOLUMN$0 = new QName("http://validationrules0000.swiftvalidate.teldalix.com",
                                                             "conditionColumn");

    /**
     * Gets array of all "conditionColumn" elements
     */
    public ConditionColumn[] getConditionColumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            // A fresh array is built on each call from the store's list in document order, so
            // resizing or reordering the returned array does not add, remove or move children.
            List targetList = new ArrayList();
            get_store().find_all_element_users(CONDITIONCOLUMN$0, targetList);
            ConditionColumn[] result = new ConditionColumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "conditionColumn" element
     */
    public ConditionColumn getConditionColumnArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ConditionColumn target = null;
            target = (ConditionColumn)get_store().find_element_user(CONDITIONCOLUMN$0, i);
            // With three children, i = 2 returns the last one, while i = 3 finds nothing and lands
            // here.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "conditionColumn" element
     */
    public int sizeOfConditionColumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(CONDITIONCOLUMN$0);
        }
    }

    /**
     * Sets array of all "conditionColumn" element
     */
    public void setConditionColumnArray(ConditionColumn[] conditionColumnArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The helper reshapes the conditionColumn children to match the given array, one child
            // per entry, in array order.
            arraySetterHelper(conditionColumnArray, CONDITIONCOLUMN$0);
        }
    }

    /**
     * Sets ith "conditionColumn" element
     */
    public void setConditionColumnArray(int i, ConditionColumn conditionColumn) {
        synchronized (monitor()) {
            check_orphaned();
            ConditionColumn target = null;
            target = (ConditionColumn)get_store().find_element_user(CONDITIONCOLUMN$0, i);
            // Only an existing position can be replaced; insertNewConditionColumn or
            // addNewConditionColumn must be used to grow the list.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(conditionColumn);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "conditionColumn" element
     */
    public ConditionColumn insertNewConditionColumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ConditionColumn target = null;
            // With children [a, b], i = 1 yields [a, new, b] and returns the new empty child for
            // the caller to fill.
            target = (ConditionColumn)get_store().insert_element_user(CONDITIONCOLUMN$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "conditionColumn" element
     */
    public ConditionColumn addNewConditionColumn() {
        synchronized (monitor()) {
            check_orphaned();
            ConditionColumn target = null;
            target = (ConditionColumn)get_store().add_element_user(CONDITIONCOLUMN$0);
            return target;
        }
    }

    /**
     * Removes the ith "conditionColumn" element
     */
    public void removeConditionColumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(CONDITIONCOLUMN$0, i);
        }
    }
}
