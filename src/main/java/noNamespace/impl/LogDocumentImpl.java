/*
 * Wraps a document whose single top-level child is an unqualified "log" element, giving typed get,
 * set and append access to it over the XMLBeans store. Each accessor locks the shared monitor and
 * checks that the node is still attached before touching the store.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.Log;
import noNamespace.LogDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one log(@noNamespace) element.
 *
 * This is a complex type.
 */
public class LogDocumentImpl extends XmlComplexContentImpl implements LogDocument {
  private static final long serialVersionUID = 1L;

  public LogDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Empty namespace URI, so this matches an unprefixed log element that has no default namespace.
   */
  private static final QName LOG = new QName("", "log");

  /**
   * Gets the "log" element
   */
  @Override
  public Log getLog() {
    synchronized (monitor()) {
      check_orphaned();
      Log target = null;
      target = (Log) get_store().find_element_user(LOG, 0);
      if (target == null) {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "log" element
   */
  @Override
  public void setLog(Log log) {
    synchronized (monitor()) {
      check_orphaned();
      Log target = null;
      // Reuses the first existing log element and creates one only when none is found, so setting
      // twice replaces the content instead of adding a second log.
      target = (Log) get_store().find_element_user(LOG, 0);
      if (target == null) {
        target = (Log) get_store().add_element_user(LOG);
      }
        target.set(log);
    }
  }

  /**
   * Appends and returns a new empty "log" element
   */
  @Override
  public Log addNewLog() {
    synchronized (monitor()) {
      check_orphaned();
      Log target = null;
      target = (Log) get_store().add_element_user(LOG);
      return target;
    }
  }
}
