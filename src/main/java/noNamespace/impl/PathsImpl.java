package noNamespace.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import noNamespace.Path;
import noNamespace.Paths;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML paths(@noNamespace).
 *
 * This is a complex type.
 */
public class PathsImpl extends XmlComplexContentImpl implements Paths {
  private static final long serialVersionUID = 1L;

  public PathsImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Empty namespace URI: only unqualified path children are found, counted or removed.
   */
  private static final QName PATH = new QName("", "path");

  /**
   * Gets array of all "path" elements
   */
  @Override
  public Path[] getPathArray() {
    synchronized (monitor()) {
      check_orphaned();
      // The result is a new array sized from the list, so later store edits do not change its
      // length.
      List targetList = new ArrayList();
      get_store().find_all_element_users(PATH, targetList);
      Path[] result = new Path[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }

  /**
   * Gets ith "path" element
   */
  @Override
  public Path getPathArray(int i) {
    synchronized (monitor()) {
      check_orphaned();
      Path target = null;
      target = (Path) get_store().find_element_user(PATH, i);
      // A missing ith path becomes IndexOutOfBoundsException. For example, with 2 paths, i = 2
      // throws.
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }

  /**
   * Returns number of "path" element
   */
  @Override
  public int sizeOfPathArray() {
    synchronized (monitor()) {
      check_orphaned();
      return get_store().count_elements(PATH);
    }
  }

  /**
   * Sets array of all "path" element
   */
  @Override
  public void setPathArray(noNamespace.Path[] pathArray) {
    synchronized (monitor()) {
      check_orphaned();
      // The whole path sequence is replaced by the contents of the given array.
      arraySetterHelper(pathArray, PATH);
    }
  }

  /**
   * Sets ith "path" element
   */
  @Override
  public void setPathArray(int i, Path path) {
    synchronized (monitor()) {
      check_orphaned();
      Path target = null;
      target = (Path) get_store().find_element_user(PATH, i);
      // This never grows the list, so i must name an existing path; use insertNewPath or
      // addNewPath to add one.
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      target.set(path);
    }
  }

  /**
   * Inserts and returns a new empty value (as xml) as the ith "path" element
   */
  @Override
  public Path insertNewPath(int i) {
    synchronized (monitor()) {
      check_orphaned();
      Path target = null;
      // The new path goes before the current ith path. For example, i = 1 on 2 paths puts the new
      // one in the middle.
      target = (Path) get_store().insert_element_user(PATH, i);
      return target;
    }
  }

  /**
   * Appends and returns a new empty value (as xml) as the last "path" element
   */
  @Override
  public Path addNewPath() {
    synchronized (monitor()) {
      check_orphaned();
      Path target = null;
      target = (Path) get_store().add_element_user(PATH);
      return target;
    }
  }

  /**
   * Removes the ith "path" element
   */
  @Override
  public void removePath(int i) {
    synchronized (monitor()) {
      check_orphaned();
      // The paths after i shift down by one.
      get_store().remove_element(PATH, i);
    }
  }
}
