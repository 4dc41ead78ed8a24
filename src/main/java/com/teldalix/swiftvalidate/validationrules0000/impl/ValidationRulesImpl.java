/*
 * Binds the validationRules complex type to typed Java accessors over an XMLBeans backing store.
 * Each child element is reached through one static QName, and the store holds all element state;
 * this object keeps no instance fields. Seven of the single-valued elements get get, isSet, set,
 * addNew and unset methods that work on the element at index 0, while svn has only get, set and
 * addNew. The three repeating elements (lookupColumn, requiredColumnsDefineNavigationOnly,
 * duplicate) get array-style methods that address the ith element of that name. Every accessor
 * takes the monitor() lock and calls check_orphaned() before it touches get_store().
 */
package com.teldalix.swiftvalidate.validationrules0000.impl;

import com.zenrilin.configurator.xsdutility.Svn;
import com.teldalix.swiftvalidate.validationrules0000.ColumnNumbers;
import com.teldalix.swiftvalidate.validationrules0000.Duplicate;
import com.teldalix.swiftvalidate.validationrules0000.LookupColumn;
import com.teldalix.swiftvalidate.validationrules0000.OptionalColumns;
import com.teldalix.swiftvalidate.validationrules0000.ParentchildValidation;
import com.teldalix.swiftvalidate.validationrules0000.PrimaryKeysValidationForUpdateNavigation;
import com.teldalix.swiftvalidate.validationrules0000.RequiredColumnsDefineNavigationOnly;
import com.teldalix.swiftvalidate.validationrules0000.RequiredDependencies;
import com.teldalix.swiftvalidate.validationrules0000.ScopeDates;
import com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumns;
import com.teldalix.swiftvalidate.validationrules0000.ValidationRules;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML validationRules.
 *
 * This is a complex type.
 */
public class ValidationRulesImpl extends XmlComplexContentImpl implements ValidationRules
{
    /**
     * Fixed serial version of this binding class.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * XMLBeans creates instances by passing the schema type this binding stands for, and the
     * superclass uses that type to interpret the store's contents.
     */
    public ValidationRulesImpl(SchemaType sType)
    {
        // The superclass keeps the schema type; every accessor below goes through the store that
        // the superclass exposes via get_store().
        super(sType);
    }
    
    /**
     * Each accessor finds its children by this namespace and local-name pair, so both strings must
     * match the XML exactly; a child with the same local name in another namespace is never found,
     * counted or removed.
     */
    private static final QName PRIMARYKEYSVALIDATIONFORUPDATENAVIGATION$0 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "primaryKeysValidationForUpdateNavigation");
    private static final QName VALIDIFEMPTYCOLUMNS$2 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "validIfEmptyColumns");
    private static final QName PARENTCHILDVALIDATION$4 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "parentchildValidation");
    private static final QName COLUMNNUMBERS$6 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "columnNumbers");
    /**
     * The svn element is looked up in the validationrules0000 namespace, although its Java type
     * comes from another package.
     */
    private static final QName SVN$8 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "svn");
    /**
     * This name is used by the indexed methods, so several lookupColumn elements can exist side by
     * side and are numbered from 0 in document order.
     */
    private static final QName LOOKUPCOLUMN$10 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "lookupColumn");
    private static final QName SCOPEDATES$12 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "scopeDates");
    private static final QName REQUIREDDEPENDENCIES$14 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "requiredDependencies");
    /**
     * This is a repeating element like lookupColumn, and its array accessors follow the same
     * indexing rules.
     */
    private static final QName REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "requiredColumnsDefineNavigationOnly");
    private static final QName OPTIONALCOLUMNS$18 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "optionalColumns");
    /**
     * This is the last of the three repeating children, and duplicate entries are addressed by
     * position exactly like lookupColumn.
     */
    private static final QName DUPLICATE$20 = 
        new QName("http://validationrules0000.swiftvalidate.teldalix.com", "duplicate");
    
    
    /**
     * Gets the "primaryKeysValidationForUpdateNavigation" element
     */
    @Override
    public PrimaryKeysValidationForUpdateNavigation getPrimaryKeysValidationForUpdateNavigation()
    {
        // Taking the document-wide monitor makes the lookup and cast below one step relative to
        // other threads using the same document through this class.
        synchronized (monitor())
        {
            // This fails fast if this object has been detached from its document, before any store
            // call could act on stale state.
            check_orphaned();
            PrimaryKeysValidationForUpdateNavigation target = null;
            // Index 0 picks the first element of this name, and the store returns null when there
            // is none, so a document without this child yields null rather than an exception.
            target = (PrimaryKeysValidationForUpdateNavigation)get_store().find_element_user(PRIMARYKEYSVALIDATIONFORUPDATENAVIGATION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "primaryKeysValidationForUpdateNavigation" element
     */
    @Override
    public boolean isSetPrimaryKeysValidationForUpdateNavigation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This counts rather than fetches, so it answers presence without building a typed
            // object; with zero such children it returns false.
            return get_store().count_elements(PRIMARYKEYSVALIDATIONFORUPDATENAVIGATION$0) != 0;
        }
    }
    
    /**
     * Sets the "primaryKeysValidationForUpdateNavigation" element
     */
    @Override
    public void setPrimaryKeysValidationForUpdateNavigation(PrimaryKeysValidationForUpdateNavigation primaryKeysValidationForUpdateNavigation)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PrimaryKeysValidationForUpdateNavigation target = null;
            // Reusing an existing element here means repeated set calls keep a single child
            // instead of stacking copies.
            target = (PrimaryKeysValidationForUpdateNavigation)get_store().find_element_user(PRIMARYKEYSVALIDATIONFORUPDATENAVIGATION$0, 0);
            if (target == null)
            {
                // An element is created only when none exists, so the first set on an empty
                // document both adds the child and fills it.
                target = (PrimaryKeysValidationForUpdateNavigation)get_store().add_element_user(PRIMARYKEYSVALIDATIONFORUPDATENAVIGATION$0);
            }
            // The store's element takes on the argument's content, so later changes go through the
            // value returned by get rather than through the object passed in.
            target.set(primaryKeysValidationForUpdateNavigation);
        }
    }
    
    /**
     * Appends and returns a new empty "primaryKeysValidationForUpdateNavigation" element
     */
    @Override
    public PrimaryKeysValidationForUpdateNavigation addNewPrimaryKeysValidationForUpdateNavigation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PrimaryKeysValidationForUpdateNavigation target = null;
            // This appends without checking for an existing child, so calling it twice leaves two
            // elements of this name, and get and set still act only on the first.
            target = (PrimaryKeysValidationForUpdateNavigation)get_store().add_element_user(PRIMARYKEYSVALIDATIONFORUPDATENAVIGATION$0);
            return target;
        }
    }
    
    /**
     * Unsets the "primaryKeysValidationForUpdateNavigation" element
     */
    @Override
    public void unsetPrimaryKeysValidationForUpdateNavigation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This removes the first element of this name only; if addNew was called twice, one
            // element remains after a single unset.
            get_store().remove_element(PRIMARYKEYSVALIDATIONFORUPDATENAVIGATION$0, 0);
        }
    }
    
    /**
     * Gets the "validIfEmptyColumns" element
     */
    @Override
    public ValidIfEmptyColumns getValidIfEmptyColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidIfEmptyColumns target = null;
            target = (ValidIfEmptyColumns)get_store().find_element_user(VALIDIFEMPTYCOLUMNS$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "validIfEmptyColumns" element
     */
    @Override
    public boolean isSetValidIfEmptyColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This returns true as soon as one validIfEmptyColumns child exists, whatever its
            // content.
            return get_store().count_elements(VALIDIFEMPTYCOLUMNS$2) != 0;
        }
    }
    
    /**
     * Sets the "validIfEmptyColumns" element
     */
    @Override
    public void setValidIfEmptyColumns(ValidIfEmptyColumns validIfEmptyColumns)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidIfEmptyColumns target = null;
            target = (ValidIfEmptyColumns)get_store().find_element_user(VALIDIFEMPTYCOLUMNS$2, 0);
            if (target == null)
            {
                // The child is added only when absent; otherwise the existing one is overwritten
                // in place.
                target = (ValidIfEmptyColumns)get_store().add_element_user(VALIDIFEMPTYCOLUMNS$2);
            }
            target.set(validIfEmptyColumns);
        }
    }
    
    /**
     * Appends and returns a new empty "validIfEmptyColumns" element
     */
    @Override
    public ValidIfEmptyColumns addNewValidIfEmptyColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidIfEmptyColumns target = null;
            // As with every addNew here, the returned object is live, and filling it edits the
            // document directly.
            target = (ValidIfEmptyColumns)get_store().add_element_user(VALIDIFEMPTYCOLUMNS$2);
            return target;
        }
    }
    
    /**
     * Unsets the "validIfEmptyColumns" element
     */
    @Override
    public void unsetValidIfEmptyColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This removes index 0 of validIfEmptyColumns and leaves any later ones.
            get_store().remove_element(VALIDIFEMPTYCOLUMNS$2, 0);
        }
    }
    
    /**
     * Gets the "parentchildValidation" element
     */
    @Override
    public ParentchildValidation getParentchildValidation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParentchildValidation target = null;
            // A missing parentchildValidation child gives null, so callers must check for it or
            // call isSetParentchildValidation first.
            target = (ParentchildValidation)get_store().find_element_user(PARENTCHILDVALIDATION$4, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "parentchildValidation" element
     */
    @Override
    public boolean isSetParentchildValidation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This is nonzero for one or more parentchildValidation children.
            return get_store().count_elements(PARENTCHILDVALIDATION$4) != 0;
        }
    }
    
    /**
     * Sets the "parentchildValidation" element
     */
    @Override
    public void setParentchildValidation(ParentchildValidation parentchildValidation)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParentchildValidation target = null;
            target = (ParentchildValidation)get_store().find_element_user(PARENTCHILDVALIDATION$4, 0);
            if (target == null)
            {
                // The set path reuses index 0 when present, keeping at most the one child it
                // touches.
                target = (ParentchildValidation)get_store().add_element_user(PARENTCHILDVALIDATION$4);
            }
            target.set(parentchildValidation);
        }
    }
    
    /**
     * Appends and returns a new empty "parentchildValidation" element
     */
    @Override
    public ParentchildValidation addNewParentchildValidation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParentchildValidation target = null;
            // The new empty element is appended after any existing parentchildValidation children.
            target = (ParentchildValidation)get_store().add_element_user(PARENTCHILDVALIDATION$4);
            return target;
        }
    }
    
    /**
     * Unsets the "parentchildValidation" element
     */
    @Override
    public void unsetParentchildValidation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first parentchildValidation element is removed.
            get_store().remove_element(PARENTCHILDVALIDATION$4, 0);
        }
    }
    
    /**
     * Gets the "columnNumbers" element
     */
    @Override
    public ColumnNumbers getColumnNumbers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ColumnNumbers target = null;
            // This returns the first columnNumbers child or null when the document has none.
            target = (ColumnNumbers)get_store().find_element_user(COLUMNNUMBERS$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "columnNumbers" element
     */
    @Override
    public boolean isSetColumnNumbers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count is compared with zero, so two columnNumbers children still report true.
            return get_store().count_elements(COLUMNNUMBERS$6) != 0;
        }
    }
    
    /**
     * Sets the "columnNumbers" element
     */
    @Override
    public void setColumnNumbers(ColumnNumbers columnNumbers)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ColumnNumbers target = null;
            target = (ColumnNumbers)get_store().find_element_user(COLUMNNUMBERS$6, 0);
            if (target == null)
            {
                // This creates the columnNumbers child on first set, so set works on a document
                // that lacked it.
                target = (ColumnNumbers)get_store().add_element_user(COLUMNNUMBERS$6);
            }
            target.set(columnNumbers);
        }
    }
    
    /**
     * Appends and returns a new empty "columnNumbers" element
     */
    @Override
    public ColumnNumbers addNewColumnNumbers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ColumnNumbers target = null;
            // This appends a columnNumbers element whether or not one is already present.
            target = (ColumnNumbers)get_store().add_element_user(COLUMNNUMBERS$6);
            return target;
        }
    }
    
    /**
     * Unsets the "columnNumbers" element
     */
    @Override
    public void unsetColumnNumbers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This drops the first columnNumbers element from the store.
            get_store().remove_element(COLUMNNUMBERS$6, 0);
        }
    }
    
    /**
     * Gets the "svn" element
     */
    @Override
    public Svn getSvn()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Svn target = null;
            // The first svn child is returned, or null when absent; with no isSet method here, a
            // null check stands in for a presence test.
            target = (Svn)get_store().find_element_user(SVN$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "svn" element
     */
    @Override
    public void setSvn(Svn svn)
    {
        // The flow matches the other single-valued setters, with find at index 0 and add only when
        // missing.
        synchronized (monitor())
        {
            check_orphaned();
            Svn target = null;
            target = (Svn)get_store().find_element_user(SVN$8, 0);
            if (target == null)
            {
                // On a document with no svn child, this adds one before the content is set into
                // it.
                target = (Svn)get_store().add_element_user(SVN$8);
            }
            target.set(svn);
        }
    }
    
    /**
     * Appends and returns a new empty "svn" element
     */
    @Override
    public Svn addNewSvn()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Svn target = null;
            // This appends an empty svn element that the caller fills in afterwards.
            target = (Svn)get_store().add_element_user(SVN$8);
            return target;
        }
    }
    
    /**
     * Gets array of all "lookupColumn" elements
     */
    @Override
    public LookupColumn[] getLookupColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The raw list is filled by the store and then copied to a typed array, so the caller
            // gets a fresh array each call.
            java.util.List list = new java.util.ArrayList();
            // The store adds every lookupColumn child in document order; with none, the list stays
            // empty and a zero-length array is returned.
            get_store().find_all_element_users(LOOKUPCOLUMN$10, list);
            // This sizes the array to the exact count found, so toArray fills it in place; for
            // three children the array has length 3, indices 0 to 2.
            LookupColumn[] array = new LookupColumn[list.size()];
            list.toArray(array);
            return array;
        }
    }
    
    /**
     * Gets ith "lookupColumn" element
     */
    @Override
    public LookupColumn getLookupColumnArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            LookupColumn target = null;
            // Index i counts only lookupColumn children; with two present, i = 1 finds the second
            // and i = 2 finds nothing.
            target = (LookupColumn)get_store().find_element_user(LOOKUPCOLUMN$10, i);
            if (target == null)
            {
                // A null from the store means i is past the last element, reported as an index
                // error rather than a null result.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "lookupColumn" element
     */
    @Override
    public int sizeOfLookupColumnArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count matches the length getLookupColumnArray() would return at that moment, and
            // serves as the bound for the indexed methods.
            return get_store().count_elements(LOOKUPCOLUMN$10);
        }
    }
    
    /**
     * Sets array of all "lookupColumn" element
     */
    @Override
    public void setLookupColumnArray(LookupColumn[] lookupColumnArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The helper makes the stored lookupColumn children match the array; for example, with
            // three stored and two given, two remain afterwards with the given contents.
            arraySetterHelper(lookupColumnArray, LOOKUPCOLUMN$10);
        }
    }
    
    /**
     * Sets ith "lookupColumn" element
     */
    @Override
    public void setLookupColumnArray(int i, LookupColumn lookupColumn)
    {
        synchronized (monitor())
        {
            check_orphaned();
            LookupColumn target = null;
            // Unlike the single-valued setters, this never creates an element, so i must already
            // be less than sizeOfLookupColumnArray().
            target = (LookupColumn)get_store().find_element_user(LOOKUPCOLUMN$10, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Only the element at position i changes, and its neighbours keep their order and
            // content.
            target.set(lookupColumn);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "lookupColumn" element
     */
    @Override
    public LookupColumn insertNewLookupColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            LookupColumn target = null;
            // The new element takes position i among lookupColumn children, and those that were at
            // i and beyond move up by one.
            target = (LookupColumn)get_store().insert_element_user(LOOKUPCOLUMN$10, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "lookupColumn" element
     */
    @Override
    public LookupColumn addNewLookupColumn()
    {
        synchronized (monitor())
        {
            check_orphaned();
            LookupColumn target = null;
            // This appends after the current last lookupColumn, so its index equals the size
            // before the call.
            target = (LookupColumn)get_store().add_element_user(LOOKUPCOLUMN$10);
            return target;
        }
    }
    
    /**
     * Removes the ith "lookupColumn" element
     */
    @Override
    public void removeLookupColumn(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, later lookupColumn elements shift down; removing index 0 of three
            // leaves the old 1 and 2 at 0 and 1.
            get_store().remove_element(LOOKUPCOLUMN$10, i);
        }
    }
    
    /**
     * Gets the "scopeDates" element
     */
    @Override
    public ScopeDates getScopeDates()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ScopeDates target = null;
            // This returns the first scopeDates child, or null when the document has none.
            target = (ScopeDates)get_store().find_element_user(SCOPEDATES$12, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "scopeDates" element
     */
    @Override
    public boolean isSetScopeDates()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This is true whenever at least one scopeDates child exists.
            return get_store().count_elements(SCOPEDATES$12) != 0;
        }
    }
    
    /**
     * Sets the "scopeDates" element
     */
    @Override
    public void setScopeDates(ScopeDates scopeDates)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ScopeDates target = null;
            target = (ScopeDates)get_store().find_element_user(SCOPEDATES$12, 0);
            if (target == null)
            {
                // The scopeDates child is created only on the first set.
                target = (ScopeDates)get_store().add_element_user(SCOPEDATES$12);
            }
            target.set(scopeDates);
        }
    }
    
    /**
     * Appends and returns a new empty "scopeDates" element
     */
    @Override
    public ScopeDates addNewScopeDates()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ScopeDates target = null;
            // Each call appends one more scopeDates element.
            target = (ScopeDates)get_store().add_element_user(SCOPEDATES$12);
            return target;
        }
    }
    
    /**
     * Unsets the "scopeDates" element
     */
    @Override
    public void unsetScopeDates()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This removes the first scopeDates element.
            get_store().remove_element(SCOPEDATES$12, 0);
        }
    }
    
    /**
     * Gets the "requiredDependencies" element
     */
    @Override
    public RequiredDependencies getRequiredDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequiredDependencies target = null;
            // A document without requiredDependencies makes this return null.
            target = (RequiredDependencies)get_store().find_element_user(REQUIREDDEPENDENCIES$14, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "requiredDependencies" element
     */
    @Override
    public boolean isSetRequiredDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is derived from the element count, which is zero when absent.
            return get_store().count_elements(REQUIREDDEPENDENCIES$14) != 0;
        }
    }
    
    /**
     * Sets the "requiredDependencies" element
     */
    @Override
    public void setRequiredDependencies(RequiredDependencies requiredDependencies)
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequiredDependencies target = null;
            target = (RequiredDependencies)get_store().find_element_user(REQUIREDDEPENDENCIES$14, 0);
            if (target == null)
            {
                // This adds requiredDependencies only if it was missing, then fills it below.
                target = (RequiredDependencies)get_store().add_element_user(REQUIREDDEPENDENCIES$14);
            }
            target.set(requiredDependencies);
        }
    }
    
    /**
     * Appends and returns a new empty "requiredDependencies" element
     */
    @Override
    public RequiredDependencies addNewRequiredDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequiredDependencies target = null;
            // This appends without replacing an existing requiredDependencies.
            target = (RequiredDependencies)get_store().add_element_user(REQUIREDDEPENDENCIES$14);
            return target;
        }
    }
    
    /**
     * Unsets the "requiredDependencies" element
     */
    @Override
    public void unsetRequiredDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only index 0 of requiredDependencies is removed.
            get_store().remove_element(REQUIREDDEPENDENCIES$14, 0);
        }
    }
    
    /**
     * Gets array of all "requiredColumnsDefineNavigationOnly" elements
     */
    @Override
    public RequiredColumnsDefineNavigationOnly[] getRequiredColumnsDefineNavigationOnlyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List list = new java.util.ArrayList();
            // All requiredColumnsDefineNavigationOnly children are collected in document order.
            get_store().find_all_element_users(REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16, list);
            // The array length equals the number found, which is zero for a document without any.
            RequiredColumnsDefineNavigationOnly[] array = new RequiredColumnsDefineNavigationOnly[list.size()];
            list.toArray(array);
            return array;
        }
    }
    
    /**
     * Gets ith "requiredColumnsDefineNavigationOnly" element
     */
    @Override
    public RequiredColumnsDefineNavigationOnly getRequiredColumnsDefineNavigationOnlyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequiredColumnsDefineNavigationOnly target = null;
            // Positions count only requiredColumnsDefineNavigationOnly children, starting at 0.
            target = (RequiredColumnsDefineNavigationOnly)get_store().find_element_user(REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16, i);
            if (target == null)
            {
                // An index at or past sizeOfRequiredColumnsDefineNavigationOnlyArray() ends here
                // with an exception.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "requiredColumnsDefineNavigationOnly" element
     */
    @Override
    public int sizeOfRequiredColumnsDefineNavigationOnlyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This gives the valid index range 0 to count minus 1 for the indexed accessors.
            return get_store().count_elements(REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16);
        }
    }
    
    /**
     * Sets array of all "requiredColumnsDefineNavigationOnly" element
     */
    @Override
    public void setRequiredColumnsDefineNavigationOnlyArray(RequiredColumnsDefineNavigationOnly[] requiredColumnsDefineNavigationOnlyArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The stored sequence is made to match the given array, adding or removing elements as
            // the lengths differ.
            arraySetterHelper(requiredColumnsDefineNavigationOnlyArray, REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16);
        }
    }
    
    /**
     * Sets ith "requiredColumnsDefineNavigationOnly" element
     */
    @Override
    public void setRequiredColumnsDefineNavigationOnlyArray(int i, RequiredColumnsDefineNavigationOnly requiredColumnsDefineNavigationOnly)
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequiredColumnsDefineNavigationOnly target = null;
            // This never appends, so setting at index equal to the size fails rather than growing
            // the list.
            target = (RequiredColumnsDefineNavigationOnly)get_store().find_element_user(REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Only the element at position i is overwritten.
            target.set(requiredColumnsDefineNavigationOnly);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "requiredColumnsDefineNavigationOnly" element
     */
    @Override
    public RequiredColumnsDefineNavigationOnly insertNewRequiredColumnsDefineNavigationOnly(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequiredColumnsDefineNavigationOnly target = null;
            // Later requiredColumnsDefineNavigationOnly elements shift up by one to make room at
            // i.
            target = (RequiredColumnsDefineNavigationOnly)get_store().insert_element_user(REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "requiredColumnsDefineNavigationOnly" element
     */
    @Override
    public RequiredColumnsDefineNavigationOnly addNewRequiredColumnsDefineNavigationOnly()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequiredColumnsDefineNavigationOnly target = null;
            // The new element lands at the end, at the index equal to the previous size.
            target = (RequiredColumnsDefineNavigationOnly)get_store().add_element_user(REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16);
            return target;
        }
    }
    
    /**
     * Removes the ith "requiredColumnsDefineNavigationOnly" element
     */
    @Override
    public void removeRequiredColumnsDefineNavigationOnly(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Elements after i move down by one position.
            get_store().remove_element(REQUIREDCOLUMNSDEFINENAVIGATIONONLY$16, i);
        }
    }
    
    /**
     * Gets the "optionalColumns" element
     */
    @Override
    public OptionalColumns getOptionalColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OptionalColumns target = null;
            // This returns the first optionalColumns child or null.
            target = (OptionalColumns)get_store().find_element_user(OPTIONALCOLUMNS$18, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "optionalColumns" element
     */
    @Override
    public boolean isSetOptionalColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This reports presence as a count greater than zero.
            return get_store().count_elements(OPTIONALCOLUMNS$18) != 0;
        }
    }
    
    /**
     * Sets the "optionalColumns" element
     */
    @Override
    public void setOptionalColumns(OptionalColumns optionalColumns)
    {
        synchronized (monitor())
        {
            check_orphaned();
            OptionalColumns target = null;
            target = (OptionalColumns)get_store().find_element_user(OPTIONALCOLUMNS$18, 0);
            if (target == null)
            {
                // Missing optionalColumns is created on first set.
                target = (OptionalColumns)get_store().add_element_user(OPTIONALCOLUMNS$18);
            }
            target.set(optionalColumns);
        }
    }
    
    /**
     * Appends and returns a new empty "optionalColumns" element
     */
    @Override
    public OptionalColumns addNewOptionalColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OptionalColumns target = null;
            // This appends another optionalColumns even if one already exists.
            target = (OptionalColumns)get_store().add_element_user(OPTIONALCOLUMNS$18);
            return target;
        }
    }
    
    /**
     * Unsets the "optionalColumns" element
     */
    @Override
    public void unsetOptionalColumns()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This removes the first optionalColumns element.
            get_store().remove_element(OPTIONALCOLUMNS$18, 0);
        }
    }
    
    /**
     * Gets array of all "duplicate" elements
     */
    @Override
    public Duplicate[] getDuplicateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List list = new java.util.ArrayList();
            // The list receives every duplicate child in document order.
            get_store().find_all_element_users(DUPLICATE$20, list);
            Duplicate[] array = new Duplicate[list.size()];
            // This copies into the exactly sized array; two duplicate children give a two-element
            // array.
            list.toArray(array);
            return array;
        }
    }
    
    /**
     * Gets ith "duplicate" element
     */
    @Override
    public Duplicate getDuplicateArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Duplicate target = null;
            // With no duplicate children, any i finds nothing and falls to the exception below.
            target = (Duplicate)get_store().find_element_user(DUPLICATE$20, i);
            if (target == null)
            {
                // This reports an out-of-range index rather than returning null, unlike the
                // single-valued getters.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "duplicate" element
     */
    @Override
    public int sizeOfDuplicateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count bounds valid indices for getDuplicateArray(int) and setDuplicateArray(int,
            // ...).
            return get_store().count_elements(DUPLICATE$20);
        }
    }
    
    /**
     * Sets array of all "duplicate" element
     */
    @Override
    public void setDuplicateArray(Duplicate[] duplicateArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The helper rewrites the whole duplicate sequence so it mirrors the given array.
            arraySetterHelper(duplicateArray, DUPLICATE$20);
        }
    }
    
    /**
     * Sets ith "duplicate" element
     */
    @Override
    public void setDuplicateArray(int i, Duplicate duplicate)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Duplicate target = null;
            // The element at i must already exist, since this setter does not append.
            target = (Duplicate)get_store().find_element_user(DUPLICATE$20, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The content at position i is replaced and the other duplicate elements are left
            // untouched.
            target.set(duplicate);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "duplicate" element
     */
    @Override
    public Duplicate insertNewDuplicate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Duplicate target = null;
            // Inserting at i shifts the duplicate elements at i and beyond up by one.
            target = (Duplicate)get_store().insert_element_user(DUPLICATE$20, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "duplicate" element
     */
    @Override
    public Duplicate addNewDuplicate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Duplicate target = null;
            // The appended duplicate gets index equal to the size before this call.
            target = (Duplicate)get_store().add_element_user(DUPLICATE$20);
            return target;
        }
    }
    
    /**
     * Removes the ith "duplicate" element
     */
    @Override
    public void removeDuplicate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing i shifts later duplicate elements down, so indices held by callers past i
            // now point one element further along.
            get_store().remove_element(DUPLICATE$20, i);
        }
    }
}
