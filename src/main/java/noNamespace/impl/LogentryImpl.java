/*
 * Binds one logentry element, which has an optional child paths element and a revision attribute,
 * and reads and writes both through the XMLBeans store under the shared monitor. The revision
 * attribute has two kinds of accessor: the plain String ones go through SimpleValue, and the
 * x-prefixed ones expose the typed XmlNormalizedString. Setters look up the existing node first
 * and add one only when it is absent.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.Logentry;
import noNamespace.Paths;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlNormalizedString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML logentry(@noNamespace).
 *
 * This is a complex type.
 */
public class LogentryImpl extends XmlComplexContentImpl implements Logentry {
  private static final long serialVersionUID = 1L;

  public LogentryImpl(SchemaType sType) {
    super(sType);
  }

  private static final QName PATHS = new QName("", "paths");
  /**
   * Unlike PATHS, REVISION is used only with the store's attribute calls, not its element calls.
   */
  private static final QName REVISION = new QName("", "revision");
  /**
   * Gets the "paths" element
   */
  @Override
  public Paths getPaths() {
    synchronized (monitor()) {
      check_orphaned();
      Paths target = null;
      target = (Paths) get_store().find_element_user(PATHS, 0);
      if (target == null) {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "paths" element
   */
  @Override
  public void setPaths(Paths paths) {
    synchronized (monitor()) {
      check_orphaned();
      Paths target = null;
      target = (Paths) get_store().find_element_user(PATHS, 0);
      if (target == null) {
        target = (Paths) get_store().add_element_user(PATHS);
      }
        target.set(paths);
    }
  }

  /**
   * Appends and returns a new empty "paths" element
   */
  @Override
  public Paths addNewPaths() {
    synchronized (monitor()) {
      check_orphaned();
      Paths target = null;
      // Adds without looking for an existing paths element, unlike setPaths, so calling this when
      // one already exists appends another paths child.
      target = (Paths) get_store().add_element_user(PATHS);
      return target;
    }
  }

  /**
   * Gets the "revision" attribute
   */
  @Override
  public String getRevision() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      // A missing attribute gives null rather than an empty string, so callers can tell absence
      // from an empty value.
      target = (SimpleValue) get_store().find_attribute_user(REVISION);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "revision" attribute
   */
  @Override
  public XmlNormalizedString xgetRevision() {
    synchronized (monitor()) {
      check_orphaned();
      XmlNormalizedString target = null;
      // There is no null check here, so an absent attribute comes back as null.
      target = (XmlNormalizedString) get_store().find_attribute_user(REVISION);
      return target;
    }
  }

  /**
   * Sets the "revision" attribute
   */
  @Override
  public void setRevision(String revision) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_attribute_user(REVISION);
      if (target == null) {
        // Created only on the first set; later sets overwrite the same attribute in place.
        target = (SimpleValue) get_store().add_attribute_user(REVISION);
      }
      target.setStringValue(revision);
    }
  }

  /**
   * Sets (as xml) the "revision" attribute
   */
  @Override
  public void xsetRevision(XmlNormalizedString revision) {
    synchronized (monitor()) {
      check_orphaned();
      XmlNormalizedString target = null;
      target = (XmlNormalizedString) get_store().find_attribute_user(REVISION);
      if (target == null) {
        target = (XmlNormalizedString) get_store().add_attribute_user(REVISION);
      }
      target.set(revision);
    }
  }
}
