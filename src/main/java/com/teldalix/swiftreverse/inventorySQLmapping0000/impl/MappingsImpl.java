/*
 * Manages the repeated mapping children of a mappings element as an index-based list held in an
 * XMLBeans store. Every method takes the store's monitor and checks that the object is still
 * attached before it finds, counts, inserts, appends or removes children named by MAPPING$0.
 * Indices count only those children and start at 0.
 */
package com.teldalix.swiftreverse.inventorySQLmapping0000.impl;

import com.teldalix.swiftreverse.inventorySQLmapping0000.Mapping;
import com.teldalix.swiftreverse.inventorySQLmapping0000.Mappings;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class MappingsImpl
        extends XmlComplexContentImpl
        implements Mappings {
    private static final long serialVersionUID = 1L;

    public MappingsImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName MAPPING$0 = new QName("http://inventorySQLmapping0000.swiftreverse.teldalix.com",
            "mapping");

    /**
     * Collects every mapping child in document order into a list, then copies the list into an
     * array of exactly that size, so a mappings element with no children gives an empty array.
     */
    public Mapping[] getMappingArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(MAPPING$0, targetList);
            Mapping[] result = new Mapping[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * A null lookup means i is past the last child: with two mappings, i = 2 throws
     * IndexOutOfBoundsException.
     */
    public Mapping getMappingArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            Mapping target = null;
            target = (Mapping)
                    get_store().find_element_user(MAPPING$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfMappingArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(MAPPING$0);
        }
    }

    /**
     * Replaces the whole set of mapping children with copies of the array's elements.
     */
    public void setMappingArray(Mapping[] mappingArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(mappingArray, MAPPING$0);
        }
    }

    /**
     * Copies the argument's content into the existing i-th child and never grows the list, so i
     * must be below sizeOfMappingArray().
     */
    public void setMappingArray(int i, Mapping mapping) {
        synchronized (monitor()) {
            check_orphaned();
            Mapping target = null;
            target = (Mapping)
                    get_store().find_element_user(MAPPING$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(mapping);
        }
    }

    /**
     * Inserts an empty mapping at position i and shifts later ones up: with three children,
     * inserting at 1 moves the old index 1 to index 2.
     */
    public Mapping insertNewMapping(int i) {
        synchronized (monitor()) {
            check_orphaned();
            Mapping target = null;
            target = (Mapping)
                    get_store().insert_element_user(MAPPING$0, i);
            return target;
        }
    }

    public Mapping addNewMapping() {
        synchronized (monitor()) {
            check_orphaned();
            Mapping target = null;
            target = (Mapping)
                    get_store().add_element_user(MAPPING$0);
            return target;
        }
    }

    /**
     * After removal, later children shift down by one index.
     */
    public void removeMapping(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(MAPPING$0, i);
        }
    }
}
