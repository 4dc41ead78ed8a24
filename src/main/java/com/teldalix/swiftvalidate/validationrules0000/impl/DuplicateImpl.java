/*
 * Wraps a duplicate XML element holding an optional keyColumns child and a query string child,
 * both read and written through the XMLBeans store under the lock from monitor(). Each accessor
 * first calls check_orphaned(), so a node detached from its document is rejected before the store
 * is touched. The get, set and unset methods work on the first child of a name (index 0). Getters
 * return null when that child is absent and setters create it on first use, so a caller can set
 * fields in any order.
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import com.teldalix.swiftvalidate.validationrules0000.Duplicate;
import com.teldalix.swiftvalidate.validationrules0000.KeyColumns;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML duplicate element.
 *
 * This is a complex type.
 */
public class DuplicateImpl extends XmlComplexContentImpl implements Duplicate {
    private static final long serialVersionUID = 1L;

    public DuplicateImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Element names for the two children: keyColumns is a complex child and query is a normalized
     * string.
     */
    private static final QName KEYCOLUMNS$0 = new QName("http://validationrules0000.swiftvalidate.teldalix.com",
                                                        "keyColumns");
    private static final QName QUERY$2 = new QName("http://validationrules0000.swiftvalidate.teldalix.com", "query");

    /**
     * Gets the "keyColumns" element
     */
    public KeyColumns getKeyColumns() {
        synchronized (monitor()) {
            check_orphaned();
            KeyColumns target = null;
            target = (KeyColumns)get_store().find_element_user(KEYCOLUMNS$0, 0);
            // An absent keyColumns child yields null rather than an exception, so callers can test
            // the result or call isSetKeyColumns first.
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "keyColumns" element
     */
    public boolean isSetKeyColumns() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(KEYCOLUMNS$0) != 0;
        }
    }

    /**
     * Sets the "keyColumns" element
     */
    public void setKeyColumns(KeyColumns keyColumns) {
        synchronized (monitor()) {
            check_orphaned();
            KeyColumns target = null;
            target = (KeyColumns)get_store().find_element_user(KEYCOLUMNS$0, 0);
            // Creating the child on demand makes this setter behave as insert-or-replace; the step
            // below then overwrites its content from the argument.
            if (target == null) {
                target = (KeyColumns)get_store().add_element_user(KEYCOLUMNS$0);
            }
            target.set(keyColumns);
        }
    }

    /**
     * Appends and returns a new empty "keyColumns" element
     */
    public KeyColumns addNewKeyColumns() {
        synchronized (monitor()) {
            check_orphaned();
            KeyColumns target = null;
            // Appends unconditionally: if a keyColumns child already exists, a second one is
            // added, and getKeyColumns and setKeyColumns keep using the first.
            target = (KeyColumns)get_store().add_element_user(KEYCOLUMNS$0);
            return target;
        }
    }

    /**
     * Unsets the "keyColumns" element
     */
    public void unsetKeyColumns() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(KEYCOLUMNS$0, 0);
        }
    }

    /**
     * Gets the "query" element
     */
    public String getQuery() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(QUERY$2, 0);
            if (target == null) {
                return null;
            }
            // getStringValue gives the text content; the typed form, with its schema checks, is
            // available through xgetQuery.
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
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_element_user(QUERY$2, 0);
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
            target = (SimpleValue)get_store().find_element_user(QUERY$2, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(QUERY$2);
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
            target = (org.apache.xmlbeans.XmlNormalizedString)get_store().find_element_user(QUERY$2, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlNormalizedString)get_store().add_element_user(QUERY$2);
            }
            // Unlike setQuery, the argument here is an XML value object, and the query child takes
            // its value while keeping its normalizedString type.
            target.set(query);
        }
    }
}
