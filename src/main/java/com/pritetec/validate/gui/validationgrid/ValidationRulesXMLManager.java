/*
 * Loads a validation rules XML document from a file and answers questions about it by column name.
 * The constructor parses the file once and keeps the root rules element and its svn element, and
 * every getter reads from that kept root. validateRules checks that each column named by the
 * lookup, first duplicate and navigation-only required rules exists among an inventory's field
 * names, ignoring case. The map getters build a new HashMap on each call, except
 * getRequiredDependencies, which builds its map once and keeps it in a field.
 */
package com.pritetec.validate.gui.validationgrid;

import com.zenrilin.configurator.xsdutility.Svn;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.configurator.domain.Inventory;
import com.teldalix.swiftvalidate.validationrules0000.ColumnNumber;
import com.teldalix.swiftvalidate.validationrules0000.ColumnNumbers;
import com.teldalix.swiftvalidate.validationrules0000.Duplicate;
import com.teldalix.swiftvalidate.validationrules0000.Internal;
import com.teldalix.swiftvalidate.validationrules0000.KeyColumn;
import com.teldalix.swiftvalidate.validationrules0000.KeyColumns;
import com.teldalix.swiftvalidate.validationrules0000.LookupColumn;
import com.teldalix.swiftvalidate.validationrules0000.OptionalColumn;
import com.teldalix.swiftvalidate.validationrules0000.OptionalColumns;
import com.teldalix.swiftvalidate.validationrules0000.ParentchildValidation;
import com.teldalix.swiftvalidate.validationrules0000.ReferenceColumn;
import com.teldalix.swiftvalidate.validationrules0000.RequiredColumn;
import com.teldalix.swiftvalidate.validationrules0000.RequiredColumns;
import com.teldalix.swiftvalidate.validationrules0000.RequiredColumnsDefineNavigationOnly;
import com.teldalix.swiftvalidate.validationrules0000.RequiredDependencies;
import com.teldalix.swiftvalidate.validationrules0000.RequiredDependency;
import com.teldalix.swiftvalidate.validationrules0000.ScopeDate;
import com.teldalix.swiftvalidate.validationrules0000.ScopeDates;
import com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumn;
import com.teldalix.swiftvalidate.validationrules0000.ValidIfEmptyColumns;
import com.teldalix.swiftvalidate.validationrules0000.ValidationRules;
import com.teldalix.swiftvalidate.validationrules0000.ValidationRulesDocument;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class ValidationRulesXMLManager  {
	
	/**
	 * Parsed document, kept alongside the root rules element taken from it.
	 */
	private ValidationRulesDocument validationRulesDocument;
	private ValidationRules validationRules;
	private Svn svn;
	/**
	 * Null until the first getRequiredDependencies call fills it; after that the same map instance
	 * is returned.
	 */
	private Map<String, RequiredDependency> requiredDependenciesMap;
		
	/**
	 * Any parse or read failure reaches the caller as the Exception built in
	 * parseValidationRulesDocument, so no half-built manager exists.
	 */
	public ValidationRulesXMLManager(File lookupXMLFile) throws Exception {	
		validationRulesDocument = parseValidationRulesDocument(lookupXMLFile);
		validationRules = validationRulesDocument.getValidationRules();
		svn = validationRules.getSvn();
	}
		
	
	
	/*
	 * Reads the file as a stream and parses it as a validation rules document.
	 */
	public static ValidationRulesDocument parseValidationRulesDocument(File file) throws Exception {
		// Starts as null so the finally block can run even when opening the stream fails;
		// closeQuietly accepts null.
		InputStream is = null;
		try {
			is = FileUtils.getInputStreamFromXMLFile(file);	
			return ValidationRulesDocument.Factory.parse(is);
		} catch (Exception e) {
			// Every failure, including one while opening the file, is rethrown with the absolute
			// path in the message; only the cause's message is kept, not the cause itself.
			throw new Exception("Unable to parse the XML file: '"+file.getAbsolutePath()+"'. Error: "+e.getMessage());
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
		
	/**
	 * Returns the first lookup column whose name matches ignoring case, so "price" finds a rule
	 * for "PRICE"; null when no rules are loaded or nothing matches.
	 */
	public LookupColumn getValidationLookupColumn(String dataGridColumnName) {
		if(validationRules==null){
			return null;
		}
		LookupColumn[] lookupColumnsArray =validationRules.getLookupColumnArray();
		for(LookupColumn lookupColumn:lookupColumnsArray) {
			if(lookupColumn.getColumnName().equalsIgnoreCase(dataGridColumnName)) {
				return lookupColumn;
			}
		}
		return null;
	}
	
	public ValidationRules getValidationRules(){
		return validationRules;
	}
	
	/**
	 * Checks lookup columns, then key columns, then navigation-only required columns, and stops at
	 * the first name missing from the inventory.
	 */
	public void validateRules(Inventory inventory) throws Exception {
		if(validationRules==null){
			return;
		}
		LookupColumn[] lookupColumnsArray =validationRules.getLookupColumnArray();
		
		List<String> fieldNames = inventory.getFieldNames();
		
		for(LookupColumn lookupColumn:lookupColumnsArray) {						
			validateColumn(lookupColumn.getColumnName(),fieldNames);
		}
		
		Duplicate[] duplicateRules =validationRules.getDuplicateArray();
		if(duplicateRules != null && duplicateRules.length > 0) {
			// Only the first duplicate rule's key columns are checked; any further duplicate rules
			// are not read here.
			Duplicate duplicate=duplicateRules[0];
			KeyColumns keyColumns=duplicate.getKeyColumns();
			KeyColumn[] keycolumnsArray=keyColumns.getKeyColumnArray();
			 for (KeyColumn keyColumn : keycolumnsArray) {				 
				 validateColumn(keyColumn.getName(),fieldNames);
			 }
		}
		
		RequiredColumnsDefineNavigationOnly[] requiredColumnsDefineNavigationOnlyArray =validationRules.getRequiredColumnsDefineNavigationOnlyArray();
		for(RequiredColumnsDefineNavigationOnly requiredColumnDefineNavigationOnly:requiredColumnsDefineNavigationOnlyArray) {
			RequiredColumns requiredColumns=requiredColumnDefineNavigationOnly.getRequiredColumns();	
			RequiredColumn[] requiredColumnsArray=requiredColumns.getRequiredColumnArray();
			for(RequiredColumn requiredColumn:requiredColumnsArray) {
				 validateColumn(requiredColumn.getName(),fieldNames);
			}
		}
	}
	
	/**
	 * Linear scan of the field names for each column. For example, "Id" against fields ["ID",
	 * "Name"] matches on the first entry and the loop breaks.
	 */
	private void validateColumn(String columnName, List<String> fieldNames) throws Exception {
		boolean isFound =false;
		for(String fieldName:fieldNames) {
			if(columnName.equalsIgnoreCase(fieldName)) {
				isFound = true;
				break;
			}
		}
		if(!isFound) {
			throw new Exception("Invalid inventory, the column name: '"+columnName+"' specified in the "
					+ "validation rules file does not exist.");
		}
	}
	
	public Svn getSvn() {
		return svn;
	}
	
	/*
	 * Creates a lookup column with an internal reference to the given inventory.
	 */
	public static LookupColumn createInternalLookupColumn(String columnName, String referenceInventoryName, ReferenceColumn[] referenceColumnArray){
		LookupColumn lookupColumn = LookupColumn.Factory.newInstance();
		lookupColumn.setColumnName(columnName);
		Internal internal = lookupColumn.addNewInternal();		
		internal.setReferenceInventory(referenceInventoryName);
		if (referenceColumnArray != null) {
	        for (int i = 0; i < referenceColumnArray.length; i++) {
	            ReferenceColumn rc = referenceColumnArray[i];
	            // Adding an empty element first makes index i exist, so the set at the same index
	            // that follows replaces that slot with rc.
	            internal.addNewReferenceColumn();
	            internal.setReferenceColumnArray(i, rc);
	        }
	    }
		return lookupColumn;
	}
	
	/**
	 * Keyed by the exact column name, so lookups are case-sensitive; if two scope dates share a
	 * name, the later one wins. Gives an empty map when the section is absent.
	 */
	public Map<String, ScopeDate> getScopeDatesMap() {
		ScopeDates scopeDates = validationRules.getScopeDates();
		Map<String, ScopeDate> toReturn = new HashMap<>();
		if (scopeDates == null) {
			return toReturn;
		}
		ScopeDate[] scopeDateArray = scopeDates.getScopeDateArray();
		for(ScopeDate scopeDate : scopeDateArray) {
			toReturn.put(scopeDate.getColumnName(), scopeDate);
		}
		return toReturn;
	}
	
	public Map<String, OptionalColumn> getOptionalColumnMap() {
		OptionalColumns optionalColumns = validationRules.getOptionalColumns();
		Map<String, OptionalColumn> toReturn = new HashMap<>();
		if (optionalColumns == null) {
			return toReturn;
		}
		OptionalColumn[] optionalColumnArray = optionalColumns.getOptionalColumnArray();
		for(OptionalColumn optionalColumn : optionalColumnArray) {
			toReturn.put(optionalColumn.getName(), optionalColumn);
		}
		return toReturn;
	}
	
	/**
	 * Keyed by the column in which a value is required; a later dependency with the same key
	 * replaces an earlier one.
	 */
	public Map<String, RequiredDependency> getRequiredDependencies() {
		if (requiredDependenciesMap == null) {
			RequiredDependencies requiredDependencies = validationRules.getRequiredDependencies();
			requiredDependenciesMap = new HashMap<>();
			if (requiredDependencies != null) {
				RequiredDependency[] requiredDependencyArray = requiredDependencies.getRequiredDependencyArray();
				for(RequiredDependency requiredDependency : requiredDependencyArray) {
					requiredDependenciesMap.put(requiredDependency.getValueRequiredInColumnName(), requiredDependency);
				}
			}
		}
		return requiredDependenciesMap;
	}
	
	/**
	 * False when the parent-child section is absent; otherwise the value stored in the document.
	 */
	public boolean isParentChildValidationBasedOnAnyNavigations() {
		ParentchildValidation parentchildValidation = validationRules.getParentchildValidation();		
		if (parentchildValidation != null) {
			return parentchildValidation.getIsBasedOnAnyNavigations();
		}
		return false;
	}

	/**
	 * False when the primary keys element is absent, so validation is skipped only when the
	 * document asks for it.
	 */
	public boolean isSkipPrimaryKeysValidationForUpdateNavigation() {
		if (validationRules.getPrimaryKeysValidationForUpdateNavigation() == null) {
			return false;
		}
		return validationRules.getPrimaryKeysValidationForUpdateNavigation().getSkipPrimaryKeysValidation();
	}
	
	/**
	 * Empty map when the section is absent; duplicate names keep the last entry.
	 */
	public Map<String, ValidIfEmptyColumn> getValidIfEmptyColumnMap() {
		ValidIfEmptyColumns validIfEmptyColumns = validationRules.getValidIfEmptyColumns();
		Map<String, ValidIfEmptyColumn> toReturn = new HashMap<>();
		if (validIfEmptyColumns == null) {
			return toReturn;
		}
		ValidIfEmptyColumn[] validIfEmptyColumnArray =validIfEmptyColumns.getValidIfEmptyColumnArray();
		for(ValidIfEmptyColumn validIfEmptyColumn : validIfEmptyColumnArray) {
			toReturn.put(validIfEmptyColumn.getName(), validIfEmptyColumn);
		}
		return toReturn;
	}
	
	/**
	 * Keyed by key column name, which loses document order; use getOrderedPrimaryKeyColumns when
	 * order matters. Only the first duplicate rule is used, as in validateRules.
	 */
	public Map<String, KeyColumn> getPrimaryKeyColumns() throws Exception {		
		Duplicate[] duplicateRules =validationRules.getDuplicateArray();
		Map<String, KeyColumn> toReturn = new HashMap<>();
		if(duplicateRules != null && duplicateRules.length > 0) {
			Duplicate duplicate=duplicateRules[0];
			KeyColumns keyColumns=duplicate.getKeyColumns();
			KeyColumn[] keyColumnArray =keyColumns.getKeyColumnArray();
			for(KeyColumn keyColumn : keyColumnArray) {
				toReturn.put(keyColumn.getName(), keyColumn);			
			}
		}
		return toReturn;
	}
	
	/**
	 * Keeps the key columns in document order, for callers that build or compare keys position by
	 * position.
	 */
	public List<KeyColumn> getOrderedPrimaryKeyColumns() throws Exception {		
		Duplicate[] duplicateRules =validationRules.getDuplicateArray();
		List<KeyColumn> toReturn = new ArrayList<>();
		if(duplicateRules != null && duplicateRules.length > 0) {
			Duplicate duplicate=duplicateRules[0];			
			KeyColumns keyColumns=duplicate.getKeyColumns();			
			KeyColumn[] keyColumnArray =keyColumns.getKeyColumnArray();			
			for(KeyColumn keyColumn : keyColumnArray) {
				toReturn.add(keyColumn);
			}
		}
		return toReturn;
	}
	
	/**
	 * Keyed by column name; empty map when the column numbers section is absent.
	 */
	public Map<String, ColumnNumber> getColumnNumbers() throws Exception {		
		ColumnNumbers columnNumbers =validationRules.getColumnNumbers();
		Map<String, ColumnNumber> toReturn = new HashMap<>();
		if(columnNumbers != null){
			ColumnNumber[] columnNumbersArray =columnNumbers.getColumnNumberArray();
			for(ColumnNumber columnNumber : columnNumbersArray){
				toReturn.put(columnNumber.getColumnName(), columnNumber);			
			}
		}

		return toReturn;
	}
}
