/*
 * Gives typed access to the one mappings element of a mappings XML document held in an XMLBeans
 * store. Each accessor first locks the store's monitor and checks that the object is still
 * attached, then finds or adds the child named by MAPPINGS$0.
 */
package com.teldalix.swiftreverse.inventorySQLmapping0000.impl;

import com.teldalix.swiftreverse.inventorySQLmapping0000.Mappings;
import com.teldalix.swiftreverse.inventorySQLmapping0000.MappingsDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class MappingsDocumentImpl
        extends XmlComplexContentImpl
        implements MappingsDocument {
    private static final long serialVersionUID = 1L;

    public MappingsDocumentImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName MAPPINGS$0 = new QName("http://inventorySQLmapping0000.swiftreverse.teldalix.com",
            "mappings");

    public Mappings getMappings() {
        synchronized (monitor()) {
            check_orphaned();
            Mappings target = null;
            target = (Mappings)
                    get_store().find_element_user(MAPPINGS$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Reuses the first mappings element or creates one, then copies the argument's content into it
     * rather than attaching the argument itself.
     */
    public void setMappings(Mappings mappings) {
        synchronized (monitor()) {
            check_orphaned();
            Mappings target = null;
            target = (Mappings)
                    get_store().find_element_user(MAPPINGS$0, 0);
            if (target == null) {
                target = (Mappings)
                        get_store().add_element_user(MAPPINGS$0);
            }
            target.set(mappings);
        }
    }

    /**
     * Appends a new element without looking for an existing one, so two calls leave two mappings
     * children.
     */
    public Mappings addNewMappings() {
        synchronized (monitor()) {
            check_orphaned();
            Mappings target = null;
            target = (Mappings)
                    get_store().add_element_user(MAPPINGS$0);
            return target;
        }
    }
}
