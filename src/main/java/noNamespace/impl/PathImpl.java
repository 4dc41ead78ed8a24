/*
 * Binds a path element that carries one action attribute, which can be read or written either as a
 * plain String or as the typed XmlNormalizedString. Every accessor synchronizes on the shared
 * store monitor and checks that the node is still attached before using it.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.Path;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlNormalizedString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML path(@noNamespace).
 *
 * This is a complex type.
 */
public class PathImpl extends XmlComplexContentImpl implements Path {
  private static final long serialVersionUID = 1L;

  public PathImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Empty namespace URI: the attribute is unqualified, which is how unprefixed attributes are
   * named in XML.
   */
  private static final QName ACTION = new QName("", "action");

  /**
   * Gets the "action" attribute
   */
  @Override
  public String getAction() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_attribute_user(ACTION);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "action" attribute
   */
  @Override
  public XmlNormalizedString xgetAction() {
    synchronized (monitor()) {
      check_orphaned();
      XmlNormalizedString target = null;
      target = (XmlNormalizedString) get_store().find_attribute_user(ACTION);
      return target;
    }
  }

  /**
   * Sets the "action" attribute
   */
  @Override
  public void setAction(String action) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_attribute_user(ACTION);
      // Adding only when the lookup misses keeps a single action attribute, since XML allows no
      // duplicate attribute names.
      if (target == null) {
        target = (SimpleValue) get_store().add_attribute_user(ACTION);
      }
      target.setStringValue(action);
    }
  }

  /**
   * Sets (as xml) the "action" attribute
   */
  @Override
  public void xsetAction(XmlNormalizedString action) {
    synchronized (monitor()) {
      check_orphaned();
      XmlNormalizedString target = null;
      target = (XmlNormalizedString) get_store().find_attribute_user(ACTION);
      // Same find-or-create order as setAction, but this copies the whole typed value with set
      // instead of a string.
      if (target == null) {
        target = (XmlNormalizedString) get_store().add_attribute_user(ACTION);
      }
      target.set(action);
    }
  }
}
