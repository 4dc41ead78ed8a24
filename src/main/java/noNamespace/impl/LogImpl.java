package noNamespace.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import noNamespace.Log;
import noNamespace.Logentry;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML log(@noNamespace).
 *
 * This is a complex type.
 */
public class LogImpl extends XmlComplexContentImpl implements Log {
  private static final long serialVersionUID = 1L;

  public LogImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Empty namespace URI: only unqualified logentry children are found, counted or removed.
   */
  private static final QName LOGENTRY = new QName("", "logentry");

  /**
   * Gets array of all "logentry" elements
   */
  @Override
  public Logentry[] getLogentryArray() {
    synchronized (monitor()) {
      check_orphaned();
      // The result is a new array sized from the list, so adding or removing entries later does
      // not change its length.
      List targetList = new ArrayList();
      get_store().find_all_element_users(LOGENTRY, targetList);
      Logentry[] result = new Logentry[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }

  /**
   * Gets ith "logentry" element
   */
  @Override
  public Logentry getLogentryArray(int i) {
    synchronized (monitor()) {
      check_orphaned();
      Logentry target = null;
      target = (Logentry) get_store().find_element_user(LOGENTRY, i);
      // A missing ith entry becomes IndexOutOfBoundsException. For example, with 3 entries, i = 3
      // throws.
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }

  /**
   * Returns number of "logentry" element
   */
  @Override
  public int sizeOfLogentryArray() {
    synchronized (monitor()) {
      check_orphaned();
      return get_store().count_elements(LOGENTRY);
    }
  }

  /**
   * Sets array of all "logentry" element
   */
  @Override
  public void setLogentryArray(noNamespace.Logentry[] logentryArray) {
    synchronized (monitor()) {
      check_orphaned();
      // The whole logentry sequence is replaced by the contents of the given array.
      arraySetterHelper(logentryArray, LOGENTRY);
    }
  }

  /**
   * Sets ith "logentry" element
   */
  @Override
  public void setLogentryArray(int i, Logentry logentry) {
    synchronized (monitor()) {
      check_orphaned();
      Logentry target = null;
      target = (Logentry) get_store().find_element_user(LOGENTRY, i);
      // Unlike insertNewLogentry, this never grows the list, so i must name an existing entry.
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      target.set(logentry);
    }
  }

  /**
   * Inserts and returns a new empty value (as xml) as the ith "logentry" element
   */
  @Override
  public Logentry insertNewLogentry(int i) {
    synchronized (monitor()) {
      check_orphaned();
      Logentry target = null;
      // The new entry goes before the current ith entry. For example, i = 0 on 2 entries gives 3,
      // with the new one first.
      target = (Logentry) get_store().insert_element_user(LOGENTRY, i);
      return target;
    }
  }

  /**
   * Appends and returns a new empty value (as xml) as the last "logentry" element
   */
  @Override
  public Logentry addNewLogentry() {
    synchronized (monitor()) {
      check_orphaned();
      Logentry target = null;
      target = (Logentry) get_store().add_element_user(LOGENTRY);
      return target;
    }
  }

  /**
   * Removes the ith "logentry" element
   */
  @Override
  public void removeLogentry(int i) {
    synchronized (monitor()) {
      check_orphaned();
      // The entries after i shift down by one.
      get_store().remove_element(LOGENTRY, i);
    }
  }
}
