/*
 * Builds a check tree from slash-separated item paths and reads values out of inventory data grids
 * by matching rows against column conditions. Most lookups pass three parallel arrays to
 * getSingleValueFromBR100: column names, condition values (null means the column is not tested)
 * and Booleans that choose a case-insensitive substring test or a case-insensitive whole-value
 * test. That method loads the rows through ValidationDataGridUtils, and isValidDataGridRow tests
 * each row; the first passing row supplies the requested column, with an empty string returned as
 * null. Public dispatchers choose an R12 or R11 lookup from the isR12 flag, and several lookups
 * fall back to a second table or condition set when the first gives null. The class keeps no
 * state; every method is static.
 */
package com.pritetec.validate.utils;

import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridConstants;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class DataValidationFileUtils {
	
	/**
	 * Each path is split on "/" and every piece becomes a fresh node whose name drops a trailing
	 * ".xml". Its node path is every name so far, each followed by "###": "a/b/c.xml" gives
	 * "a###", "a###b###" and "a###b###c###". The fresh nodes for all paths are then merged under a
	 * new root by buildDataValidationCheckTreeTableTree. The three ordering calls run only after
	 * every path is merged, so they see the complete set of children. An empty itemPaths yields a
	 * root with no children.
	 */
	public static DataValidationCheckTreeTableNode getDataValidationCheckTreeTableNode(ValidateMain validateMain, Map<String,Inventory> inventoriesMap, List<String> itemPaths) throws Exception {
				
		// initialize all required
		List<TreePath> treePaths = new ArrayList<TreePath>();

		// setup the treePaths object array, to buildTree
		for (int i=0; i<itemPaths.size(); i++) {
			String itemPath = itemPaths.get(i);
			String[] splitItemPath = itemPath.split("/");
			DataValidationCheckTreeTableNode[] splitNodePath = new DataValidationCheckTreeTableNode[splitItemPath.length];
			StringBuffer nodePath=new StringBuffer();
			for (int j=0; j<splitItemPath.length; j++) {
				String splitItem = splitItemPath[j];
				// The pattern is anchored at the end and is case-sensitive, so "x.xml" becomes "x"
				// but "x.XML" and "x.xml.bak" keep their full text.
				String nodeName = splitItem.replaceAll("\\.xml$", "");
				// The separator is appended after every name, the last one included, so the path
				// string of a node always ends in "###".
				nodePath.append(nodeName+"###");
				DataValidationCheckTreeTableNode node=null;
				// Only the last piece of a path can be an inventory leaf, and only when
				// inventoriesMap is non-null. A ".xml" piece earlier in the path, or any leaf when
				// the map is null, becomes a plain node with -1 and no inventory.
				if (j==splitItemPath.length-1 && splitItem.endsWith(".xml") && inventoriesMap!=null) {
					// means this is the inventory name itself
					Inventory inventory = inventoriesMap.get(nodeName);
					
					// The map is keyed by the stripped name, so "c.xml" is looked up as "c". A
					// missing entry aborts the whole build, and no tree is returned.
					if (inventory==null) {
						throw new Exception("Unable to find the temporary inventory: '"+nodeName+"'");
					}
					node = new DataValidationCheckTreeTableNode(validateMain,nodeName,0, nodePath.toString());
					node.setInventory(inventory);
				} else {
					node = new DataValidationCheckTreeTableNode(validateMain,nodeName,-1, nodePath.toString());
				}

				splitNodePath[j] = node;
			}
			// These nodes are only candidates. Where an earlier path already created a node with
			// the same name at that depth, the build step reuses the existing node and drops this
			// one.
			TreePath treePath = new TreePath(splitNodePath);
			treePaths.add(treePath);
		}
		
		// The root carries a null node path and -1, and is never matched by name, because the
		// search starts below it.
		DataValidationCheckTreeTableNode node = new DataValidationCheckTreeTableNode(validateMain,"Root of tree",-1,null);
		buildDataValidationCheckTreeTableTree(node,treePaths);

		node.sortChildrenNodes();
		node.resequenceNodesPerParentChild();
		node.sortNodesPerParentChild();
		return node;
	}
	
	/**
	 * Same result as testing the child lookup for null. The lookup uses the same case-insensitive,
	 * first-match rule.
	 */
	public static boolean hasChildDataValidationCheckTreeTableNode(DataValidationCheckTreeTableNode node, String childNodeName) {
		return getChildDataValidationCheckTreeTableNode(node,childNodeName)!=null;
	}
	
	/**
	 * This is a linear scan in child order that returns the first child whose name matches with
	 * case ignored, so "Data" and "data" resolve to the same child. It returns null when there is
	 * no match or no children.
	 */
	public static DataValidationCheckTreeTableNode getChildDataValidationCheckTreeTableNode(DataValidationCheckTreeTableNode node, String childNodeName) {
	    Enumeration<? extends MutableTreeTableNode> children = node.children();
	    while(children.hasMoreElements()) {
	    	// The cast holds for trees built by this class, where every node added is a
	    	// DataValidationCheckTreeTableNode.
	    	DataValidationCheckTreeTableNode childNode = (DataValidationCheckTreeTableNode) children.nextElement();
	    	if (childNode.getName().equalsIgnoreCase(childNodeName)){
	    		return childNode;
	    	}
	    }
		return null;
	}
	
	/**
	 * Each path is walked from the root. Where the current node already has a child with the same
	 * name (case ignored), the walk descends into that child. Otherwise the path's own node is
	 * attached and becomes the current node, so the rest of that path hangs off it. Example: after
	 * "a/x.xml", the path "a/y.xml" reuses the existing "a", discards its own "a", and attaches
	 * "y". A path identical to an earlier one adds nothing, so the second leaf and its inventory
	 * are dropped.
	 */
	public static void buildDataValidationCheckTreeTableTree(
			DataValidationCheckTreeTableNode rootNode, List<TreePath> treePaths) {
		for (TreePath treePath : treePaths){
			Object[] pathObjectArray = treePath.getPath();
			// TreePath returns Object[]; copying into a typed array lets the loop use node methods
			// without a cast on each element.
			DataValidationCheckTreeTableNode[] pathInventoryTreeNodeArray = 
				Arrays.asList(pathObjectArray).toArray(new DataValidationCheckTreeTableNode [pathObjectArray.length]);
			
			DataValidationCheckTreeTableNode currentNode = rootNode;
			for (DataValidationCheckTreeTableNode treeNode : pathInventoryTreeNodeArray){
				String nodeName = treeNode.getName();
				
				// The scan runs twice when a match exists: once to test and once to fetch. Both
				// scans return the same first match.
				boolean hasChildTreeTableNode = hasChildDataValidationCheckTreeTableNode(currentNode,nodeName);
				if(hasChildTreeTableNode){
					currentNode = getChildDataValidationCheckTreeTableNode(currentNode,nodeName);
				}else{
					currentNode.add(treeNode);
					currentNode = treeNode;
				}			
			}
		}
	}
	
	/**
	 * A null inventory gives null with no lookup. Rows are loaded by inventory name, with the
	 * inventory's data-entry field names as the columns. Any exception from loading or matching is
	 * printed, shown to the user in an error popup, and turned into null. Callers therefore get
	 * null both when no row matches and when the lookup fails.
	 */
	private static String getSingleValueFromBR100(Inventory inventory, List<String> restrictToColumns, String[] conditionValues, 
			Boolean[] conditionContains, String columnNameToReturn) {
		try {
			if (inventory==null) {
				return null;
			}
			List<String[]> dataGridRows = ValidationDataGridUtils.getDataGridRowsFromBR100(inventory.getName(),inventory.getFieldNamesUsedForDataEntry(),null);
			return getSingleValueFromDataGridRows(dataGridRows,restrictToColumns,inventory.getFieldNamesUsedForDataEntry(),
					conditionValues,conditionContains,columnNameToReturn);
		} catch(Exception ex) {
			FileUtils.printStackTrace(ex);
			GUIUtils.popupErrorMessage(ex.getMessage());
		}
		return null;
	}
	
	/**
	 * Rows are tried in grid order, and the first row that passes every condition is the only one
	 * read. A later matching row is never consulted, so row order decides the answer.
	 */
	private static String getSingleValueFromDataGridRows(List<String[]> dataGridRows, List<String> restrictToColumns, List<String> tableColumnNames,
			String[] conditionValues,Boolean[] conditionContains,String columnNameToReturn) throws Exception {
		for (String[] dataGridRow : dataGridRows) {
			boolean isSuccessRow = isValidDataGridRow(dataGridRow,restrictToColumns,tableColumnNames,conditionValues,conditionContains);
			if (isSuccessRow) {
				Map<String,Integer> dataGridColumnNameToPositionMap = ValidationDataGridUtils.getDataGridColumnNameToPositionMap(tableColumnNames);
				// A return column missing from the position map gives a null index, and unboxing
				// it for the array access throws.
				Integer index = dataGridColumnNameToPositionMap.get(columnNameToReturn);
				String toReturn = dataGridRow[index];
				// An empty cell is reported as null, so callers treat a blank cell the same as no
				// matching row.
				if (toReturn!=null && toReturn.isEmpty()) {
					return null;
				} else {
					return  toReturn;
				}
			}
		}
		return null;
	}
	
	// Keeps only the given columns of each row, in that order.
	private static List<String[]> selectColumns(List<String[]> dataGridRows, List<String> columns, List<String> tableColumnNames) throws Exception {
		Map<String,Integer> positions = ValidationDataGridUtils.getDataGridColumnNameToPositionMap(tableColumnNames);
		List<String[]> toReturn = new ArrayList<String[]>();
		for (String[] dataGridRow : dataGridRows) {
			String[] row = new String[columns.size()];
			for (int i=0; i<row.length; i++) {
				// Output cell i always comes from column columns.get(i), so callers index the
				// result by their own column list. A name missing from the position map throws on
				// unboxing.
				row[i] = dataGridRow[positions.get(columns.get(i))];
			}
			toReturn.add(row);
		}
		return toReturn;
	}

	/**
	 * Keeps passing rows in their original order. It never returns null; when nothing passes, the
	 * result is an empty list.
	 */
	private static List<String[]> filterDataGridRows(List<String[]> dataGridRows, List<String> restrictToColumns, List<String> tableColumnNames,
			String[] conditionValues,Boolean[] conditionContains) throws Exception {
		List<String[]> toReturn = new ArrayList<String[]>();
		for (String[] dataGridRow : dataGridRows) {
			boolean isSuccessRow = isValidDataGridRow(dataGridRow,restrictToColumns,tableColumnNames,conditionValues,conditionContains);
			if (isSuccessRow) {
				toReturn.add(dataGridRow);
			}
		}
		return toReturn;
	}
	
	/**
	 * The three arguments are parallel: index i of conditionValues and conditionContains applies
	 * to restrictToColumns.get(i). Both arrays must be at least as long as the column list. An
	 * empty column list passes every row.
	 */
	private static boolean isValidDataGridRow(String[] dataGridRow, List<String> restrictToColumns, List<String> tableColumnNames,
			String[] conditionValues,Boolean[] conditionContains) throws Exception {
		boolean isSuccessRow=true;
		
		Map<String,Integer> dataGridColumnNameToPositionMap = ValidationDataGridUtils.getDataGridColumnNameToPositionMap(tableColumnNames);
		for (int i=0; i<restrictToColumns.size(); i++) {
			String columnName = restrictToColumns.get(i);
			// The index lookup and cell read happen before the null-condition check, so even an
			// untested column must exist in the map, or unboxing throws.
			Integer index = dataGridColumnNameToPositionMap.get(columnName);
			String valueField = dataGridRow[index];
			String conditionValue = conditionValues[i];
			if (conditionValue!=null) {
				// A row with no value in a tested column fails, whatever the test type.
				if (valueField==null) {
					isSuccessRow=false;
					return isSuccessRow;
				} else {
					// The Boolean is unboxed only when a condition is present, so a null entry is
					// harmless beside a null condition.
					boolean isContainsConditionType = conditionContains[i];
					if (isContainsConditionType) {
						// Both sides are lower-cased before the search. Example: cell
						// "GL-Define-Set-Of-Books" with condition "define" gives
						// "gl-define-set-of-books".indexOf("define") = 3, so the row passes.
						if (valueField.toLowerCase().indexOf(conditionValue.toLowerCase())==-1) {
							isSuccessRow=false;
							return isSuccessRow;
						}
					} else {
						// A whole-value test with case ignored and no trimming, so leading spaces
						// in a condition such as "  Accounting Information" must also appear in
						// the cell.
						if (!valueField.equalsIgnoreCase(conditionValue)) {
							isSuccessRow=false;
							return isSuccessRow;
						}
					}
				}
			}
		}
		return isSuccessRow;
	}
	
	/**
	 * The R12 lookup reads the "Ledger" column of the primary ledger options table. The R11 lookup
	 * reads "Set of Books" from the books table.
	 */
	public static String getNewLedgerNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12) {
		if (isR12)
			return getR12NewLedgerFromAccountingSetupsPrimaryLedgerOptions(nameToInventoryMap);
		else
			return getR11NewLedgerFromSetOfBooks(nameToInventoryMap);
	}
	
	public static String getNewLedgerShortNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12) {
		if (isR12)
			return getR12NewLedgerShortNameFromAccountingSetupsPrimaryLedgerOptions(nameToInventoryMap);
		else
			return getR11NewLedgerShortNameFromSetOfBooks(nameToInventoryMap);
	}
	
	/**
	 * Same dispatch pattern; only the R11 path may try a second table when the first gives null.
	 */
	public static String getNewOperatingUnitNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12) throws Exception {
		if (isR12)
			return getR12NewOperatingUnitNameFromBR100(nameToInventoryMap);
		else
			return getR11NewOperatingUnitNameFromBR100(nameToInventoryMap);
	}

	/**
	 * The ledger name is an exact, case-insensitive condition in both branches. A null ledger name
	 * drops that condition, so the first row matching the other conditions wins.
	 */
	public static String getNewChartOfAccountNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12,String ledgerName) throws Exception {
		if (isR12)
			return getR12NewChartOfAccountNameFromBR100(nameToInventoryMap,ledgerName);
		else
			return getR11NewChartOfAccountNameFromBR100(nameToInventoryMap,ledgerName);
	}
	
	public static String getExistingLedgerShortNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12) throws Exception {
		if (isR12)
			return getR12ExistingLedgerShortNameFromBR100(nameToInventoryMap);
		else
			return getR11ExistingLedgerShortNameFromBR100(nameToInventoryMap);
	}
	
	public static String getExistingLedgerNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12) throws Exception {
		if (isR12)
			return getR12ExistingLedgerFromBR100(nameToInventoryMap);
		else
			return getR11ExistingLedgerFromBR100(nameToInventoryMap);
	}
	
	/**
	 * The R12 branch matches on ledgerName and ignores ledgerShortName. The R11 branch does the
	 * opposite.
	 */
	public static String getNewLegalEntityNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12,String ledgerName,String ledgerShortName) throws Exception {
		if (isR12)
			return getR12NewLegalEntityFromBR100(nameToInventoryMap,ledgerName);
		else
			return getR11NewLegalEntityFromBR100(nameToInventoryMap,ledgerShortName);
	}
	
	/**
	 * Both branches receive ledgerShortName, but the first R12 attempt does not use it; only its
	 * fallback does.
	 */
	public static String getExistingLegalEntityFromBR100(Map<String,Inventory> nameToInventoryMap, boolean isR12, String ledgerShortName) throws Exception {
		if (isR12)
			return getR12ExistingLegalEntityFromBR100(nameToInventoryMap,ledgerShortName	);
		else
			return getR11ExistingLegalEntityFromBR100(nameToInventoryMap,ledgerShortName);
	}
	
	/**
	 * The returned column is listed with a null condition, so it only has to exist. Name must
	 * equal "Business Group", and Navigation Filter only has to contain "define".
	 */
	public static String getNewBusinessGroupFromOrganizationClassification(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="ORG_Name";
		String[] array = {
				columnNameToReturn,
				"Name",
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,true};
		String[] conditionValues = {null,"Business Group","define"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Organization - Classification"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}

	/**
	 * Identical to the lookup for a new business group except for the filter text, so the two
	 * differ only in which rows' Navigation Filter contains that text.
	 */
	public static String getExistingBusinessGroupFromOrganizationClassification(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="ORG_Name";
		String[] array = {
				columnNameToReturn,
				"Name",
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,true};
		String[] conditionValues = {null,"Business Group","Update-Organization-Detail"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Organization - Classification"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}

	/**
	 * The filter condition is a substring test, so any Navigation Filter containing
	 * "update-business-group" in any case qualifies.
	 */
	public static String getExistingBusinessGroupNameFromFindOrganization(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Name";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,true};
		String[] conditionValues = {null,"update-business-group"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Find Organization - ORG_QF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * Navigation Filter is an exact test here. The short-name lookup below uses the same
	 * conditions on the same table, so both read the same first matching row.
	 */
	private static String getR12NewLedgerFromAccountingSetupsPrimaryLedgerOptions(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Ledger";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {null,"GL-Define-Accounting-Primary-Ledger-Options"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Accounting Setups - Primary Ledger Options"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	private static String getR12NewLedgerShortNameFromAccountingSetupsPrimaryLedgerOptions(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Short Name";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {null,"GL-Define-Accounting-Primary-Ledger-Options"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Accounting Setups - Primary Ledger Options"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * Any row whose Navigation Filter contains "define" qualifies. The first such row in the
	 * Accounting Representations table supplies the name.
	 */
	private static String getR12ExistingLedgerFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Name";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,true};
		String[] conditionValues = {null,"define"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Accounting Setups - Accounting Representations"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * The same conditions as the existing-ledger lookup, but on the Operating Unit Assignments
	 * table.
	 */
	private static String getR12NewOperatingUnitNameFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Name";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,true};
		String[] conditionValues = {null,"define"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Accounting Setups - Operating Unit Assignments"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * Unlike the other lookups, this one takes column names by table name and lets exceptions
	 * propagate instead of showing a popup. The rows are filtered first and then searched again
	 * with the same conditions, so the result is the Responsibility of the first row whose Module
	 * contains "gl" in any case.
	 */
	public static String getGLResponsibilityNameFromBR100(Map<String, List<String>> tableNameToColumnNamesMap) throws Exception {
		String columnNameToReturn="Responsibility";
		String tableName = "RSC - Responsibilities - Module Mapping";
		String[] array = {
				columnNameToReturn,
				"Module"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,true};
		String[] conditionValues = {null,"GL"};
		List<String[]> dataGridRows = ValidationDataGridUtils.getDataGridRowsFromBR100(tableName,tableNameToColumnNamesMap.get(tableName),null);
		dataGridRows = filterDataGridRows(dataGridRows,restrictToColumns,tableNameToColumnNamesMap.get(tableName),conditionValues,conditionContains);
		if (dataGridRows==null) {
			return null;
		}
		return getSingleValueFromDataGridRows(dataGridRows,restrictToColumns,tableNameToColumnNamesMap.get(tableName),
				conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * Only the name of the profile column differs by release. The profile value must equal
	 * "HR:Business Group", with case ignored.
	 */
	public static String getBusinessGroupNameFromResponsibilityNameFromBR100(Map<String,Inventory> nameToInventoryMap,boolean isR12) {
		String columnName=null;
		if (isR12) {
			columnName="Profile Option Name";
		} else {
			columnName="Profile-Key";
		}
		String columnNameToReturn="Responsibility";
		String[] array = {
				columnNameToReturn,
				columnName,
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {null,"HR:Business Group"};
		return getSingleValueFromBR100(nameToInventoryMap.get("System Profile Values - PROFILE_VALUES"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * Two attempts on the same table, both returning field0. The first takes Operating Unit rows
	 * with "* Operating Unit Information". When that yields null, including after a failed lookup,
	 * the second takes Inventory Organization rows with "  Accounting Information". The
	 * three-entry conditionContains array is reused for both attempts.
	 */
	private static String getR12ExistingLedgerShortNameFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="field0";
		String[] array = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false};
		String[] conditionValues = {null,"Operating Unit","* Operating Unit Information"};
		String returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
		if (returnedValue!=null) {
			return returnedValue;
		}
		String[] array2 = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information"				
		};
		restrictToColumns = new ArrayList<String>(Arrays.asList(array2));
		// The two leading spaces are part of the exact-match text, because the whole-value test
		// does not trim.
		String[] conditionValues2 = {null,"Inventory Organization","  Accounting Information"};
		returnedValue =  getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues2,conditionContains,columnNameToReturn);
		return returnedValue;
	}
	
	private static String getR12NewChartOfAccountNameFromBR100(Map<String,Inventory> nameToInventoryMap, String ledgerName) {
		String columnNameToReturn="Chart of Accounts";
		String[] array = {
				columnNameToReturn,
				"Name"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {null,ledgerName};
		return getSingleValueFromBR100(nameToInventoryMap.get("Accounting Setups - Accounting Representations"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * The first attempt reads Default Legal Context where Navigation Filter contains "define". The
	 * fallback reads field1 from an Inventory Organization row whose field0 equals
	 * ledgerShortName. A null ledgerShortName removes that last condition.
	 */
	private static String getR12ExistingLegalEntityFromBR100(Map<String,Inventory> nameToInventoryMap, String ledgerShortName) {
		
		String columnNameToReturn="Default Legal Context";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,true};
		String[] conditionValues = {null,"define"};
		String returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Accounting Setups - Operating Unit Assignments"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
		if (returnedValue!=null) {
			return returnedValue;
		}
		
		columnNameToReturn="field1";
		String[] array2 = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information",
				"field0"
		};
		restrictToColumns = new ArrayList<String>(Arrays.asList(array2));
		
		String[] conditionValues2 = {null,"Inventory Organization","  Accounting Information",ledgerShortName};
		Boolean[] conditionContains2 = {false,false,false,false};
		
		returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues2,conditionContains2,columnNameToReturn);
		return returnedValue;
	}
	
	/**
	 * The first Accounting Representations row whose Name equals ledgerName and whose Navigation
	 * Filter contains "define" supplies the legal entity name.
	 */
	public static String getR12NewLegalEntityFromBR100(Map<String,Inventory> nameToInventoryMap, String ledgerName) {
		String columnNameToReturn="Legal Entity Name";
		String[] array = {
				columnNameToReturn,
				"Name",
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,true};
		String[] conditionValues = {null,ledgerName,"define"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Accounting Setups - Accounting Representations"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}	
	
	/**
	 * Returns ORG_Name from the first Inventory Organization row with exactly "  Accounting
	 * Information"; no organization name is given as a condition.
	 */
	public static String getNewInventoryOrgNameFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="ORG_Name";
		String[] array = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false};
		String[] conditionValues = {null,"Inventory Organization","  Accounting Information"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}	
	
	/**
	 * Matches Inventory Org Name exactly, case ignored. A null ioName drops the condition, so the
	 * first row's master organization is returned.
	 */
	public static String getMasterInventoryOrgFromBR100(Map<String,Inventory> nameToInventoryMap, String ioName) {
		String columnNameToReturn="Item Master Organization";
		String[] array = {
				columnNameToReturn,
				"Inventory Org Name"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {null,ioName};
		return getSingleValueFromBR100(nameToInventoryMap.get("Organization Parameters - INV_PARAM"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}	
	
	/**
	 * Here the counted column carries a condition itself ("Accounting Flexfield"). The result is
	 * the number of rows matching both conditions: 0 when the table is absent or nothing matches,
	 * or every Accounting Flexfield row when coaName is null. Load errors propagate.
	 */
	public static int getCOASegmentsCountFromBR100(Map<String,Inventory> nameToInventoryMap, String coaName) throws Exception {
		String columnNameToReturn="Flexfield Title";
		String[] array = {
				columnNameToReturn,
				"Structures - Code"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {"Accounting Flexfield",coaName};
		Inventory inventory = nameToInventoryMap.get("KFF - Segments Summary - SEG");
		if (inventory==null) {
			return 0;
		}
		List<String[]> dataGridRows = ValidationDataGridUtils.getDataGridRowsFromBR100(inventory.getName(),inventory.getFieldNamesUsedForDataEntry(),null);
		List<String[]> dataRows = filterDataGridRows(dataGridRows,restrictToColumns,inventory.getFieldNamesUsedForDataEntry(),conditionValues,conditionContains);
		if (dataRows==null) {
			return 0;
		}
		return dataRows.size();
	}
	
	/**
	 * The stored label is mapped to its character, case ignored: "Period ( . )" gives ".".
	 * "Custom:" triggers a second lookup for the typed separator. Any other label, or no matching
	 * row, gives null.
	 */
	public static String getCOASegmentsSeparatorFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Segment Separator";
		String[] array = {
				columnNameToReturn,
				"Application",
				"Flexfield Title",
				"Navigation Filter"

		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false,false};
		String[] conditionValues = {null,"General Ledger","Accounting Flexfield","GL-KFF-Define-Accounting-Segment"};
		String value = getSingleValueFromBR100(nameToInventoryMap.get(ValidationDataGridConstants.TABLE_SEGMENTS_SEPARATOR), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
		if (value==null) {
			return null;
		}
		if (value.equalsIgnoreCase("Dash ( - )")) {
			return "-";
		} else if (value.equalsIgnoreCase("Period ( . )")) {
			return ".";
		} else if (value.equalsIgnoreCase("Pipe ( | )")) {
			return "|";
		} else if (value.equalsIgnoreCase("Custom:")) {
			return getCOASegmentsCustomSeparatorFromBR100(nameToInventoryMap);
		} else {
			return null;
		}
	}	
	
	/**
	 * Reads the same table without the Navigation Filter condition and returns the custom text as
	 * stored, or null when it is blank.
	 */
	private static String getCOASegmentsCustomSeparatorFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Segment Separator - Custom";
		String[] array = {
				columnNameToReturn,
				"Flexfield Title",
				"Application"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false};
		String[] conditionValues = {null,"Accounting Flexfield","General Ledger"};
		return getSingleValueFromBR100(nameToInventoryMap.get(ValidationDataGridConstants.TABLE_SEGMENTS_SEPARATOR), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	
	/**
	 * The key of the map is segment position
	 * The value of the map is a set of valid values of that segment
	 * Can be an empty map 
	 */
	public static Map<Integer,Set<String>> getValidCOASegmentsByPositionFromBR100Map(Map<String,Inventory> nameToInventoryMap, String coaName) throws Exception {
		// This map is returned as-is, possibly empty, whenever a required table is missing.
		Map<Integer,Set<String>> toReturn = new HashMap<Integer,Set<String>>();
		
		String[] arraySegmentName = {
				"Name",
				"Value Set", // note this is the column "Value Set" NOT "Segment Values - Value Set"
				"Number",
				"Flexfield Title",
				"Structures - Code"
		};
		// First pass: segment definitions of the Accounting Flexfield for this chart. Only the
		// last two columns are tested; the first three are selected for reading.
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(arraySegmentName));
		Boolean[] conditionContainsSegmentName = {false,false,false,false,false};
		String[] conditionValuesSegmentName = {null,null,null,"Accounting Flexfield",coaName};
		Inventory inventory = nameToInventoryMap.get("KFF - Segments Summary - SEG");
		if (inventory==null) {
			return toReturn;
		}
		List<String[]> dataGridRows = ValidationDataGridUtils.getDataGridRowsFromBR100(inventory.getName(),inventory.getFieldNamesUsedForDataEntry(),null);
		// After filtering, selectColumns reorders the cells to match arraySegmentName, so cell 0
		// is always Name and cell 4 is Structures - Code.
		List<String[]> rowsDefinitions = selectColumns(filterDataGridRows(dataGridRows,restrictToColumns,inventory.getFieldNamesUsedForDataEntry(),conditionValuesSegmentName,conditionContainsSegmentName),restrictToColumns,inventory.getFieldNamesUsedForDataEntry());
		if (rowsDefinitions==null) {
			return toReturn;
		}
		
		Map<Integer,Set<String>> sequenceToSegmentDefinitionNameMap = new HashMap<Integer,Set<String>>();
		Map<Integer,String> sequenceToSegmentDefinitionValueSetMap = new HashMap<Integer,String>();
		List<Integer> sequences = new ArrayList<Integer>();
		// Cells 0, 1 and 2 are Name, Value Set and Number (the selected columns).
		for (String[] row : rowsDefinitions) {
			String name=row[0];
			String valueSet=row[1];
			String number=row[2];
			if (number==null) {
				continue;
			}
			// A Number that does not parse, such as "3a", skips the row. A repeated number
			// replaces the earlier row's names and value set and is listed again, which only
			// repeats the same final put.
			try {
				int sequence=Integer.parseInt(number);
				// A segment's name set also includes every other segment sharing its value set.
				// Example: Company (1, VS_A) and Dept (2, VS_A) both get {Company, Dept}, so each
				// segment accepts the values recorded under either name.
				List<String> additionalSegments=getAdditionalSegments(valueSet,rowsDefinitions,sequence);
				Set<String> set = new HashSet<String>(additionalSegments);
				set.add(name);
				sequenceToSegmentDefinitionNameMap.put(sequence,set);
				sequenceToSegmentDefinitionValueSetMap.put(sequence,valueSet);
				sequences.add(sequence);
			} catch (Exception ex) {
				
			}
		}
		
		// Second pass: values keyed by the Independent Segment column, limited to this chart's
		// Accounting Flexfield. Cell 0 is the value and cell 1 the segment it belongs to.
		String[] arraySegmentValues = {
				"Value",
				"Segment Values - Independent Segment",
				"Segment Values - Title",
				"Segment Values - Structure"
		};

		restrictToColumns = new ArrayList<String>(Arrays.asList(arraySegmentValues));
		Boolean[] conditionContainsSegmentValues = {false,false,false,false};
		String[] conditionValuesSegmentValues = {null,null,"Accounting Flexfield",coaName};
		// Without this table the result is empty, even when definitions were found.
		inventory = nameToInventoryMap.get("Segment Values - VALUE");
		if (inventory==null) {
			return toReturn;
		}
		dataGridRows = ValidationDataGridUtils.getDataGridRowsFromBR100(inventory.getName(),inventory.getFieldNamesUsedForDataEntry(),null);
		List<String[]> rowsSegmentValues = selectColumns(filterDataGridRows(dataGridRows,restrictToColumns,inventory.getFieldNamesUsedForDataEntry(),conditionValuesSegmentValues,conditionContainsSegmentValues),restrictToColumns,inventory.getFieldNamesUsedForDataEntry());
		
		// Third pass, optional: every value with its value set name, with no conditions applied.
		String[] arraySegmentValuesVS = {
				"Value",
				"Value Set Name"
		};
		restrictToColumns = new ArrayList<String>(Arrays.asList(arraySegmentValuesVS));
		Boolean[] conditionContainsSegmentValuesVS = {false,false};
		String[] conditionValuesSegmentValuesVS = {null,null};
		inventory = nameToInventoryMap.get("Segment Values - VSET - VALUE");
		List<String[]> rowsSegmentValuesVS = new ArrayList<String[]>();
		if (inventory!=null) {
			dataGridRows = ValidationDataGridUtils.getDataGridRowsFromBR100(inventory.getName(),inventory.getFieldNamesUsedForDataEntry(),null);
			rowsSegmentValuesVS = selectColumns(filterDataGridRows(dataGridRows,restrictToColumns,inventory.getFieldNamesUsedForDataEntry(),conditionValuesSegmentValuesVS,conditionContainsSegmentValuesVS),restrictToColumns,inventory.getFieldNamesUsedForDataEntry());
		} else {
			// Can still carry on
		}
			
		// construct the map of definitionToSegmentValues		
		Map<String,Set<String>> definitionToSegmentValuesMap = getDefinitionToValueMap(rowsSegmentValues);
		// Both maps use the same shape, a set of values keyed by the second selected column.
		Map<String,Set<String>> definitionToSegmentValuesVSMap = getDefinitionToValueMap(rowsSegmentValuesVS);
		
		// For each position, values are merged from every name in its set and from its value set's
		// entries. Positions with no values are omitted. Example: position 1 with names {Company,
		// Dept} and value set VS_A gets values under Company, under Dept and under VS_A.
		for (Integer sequence : sequences) {
			Set<String> names=sequenceToSegmentDefinitionNameMap.get(sequence);
			Set<String> finalSegmentValues=new HashSet<String>();
			for (String name : names) {
				Set<String> segments=definitionToSegmentValuesMap.get(name);
				if (segments!=null) {
					finalSegmentValues.addAll(segments);
				}
			}
			// check value set segment values as well
			String segmentDefinitionValueSetName=sequenceToSegmentDefinitionValueSetMap.get(sequence);
			Set<String> segmentValuesVSSet = definitionToSegmentValuesVSMap.get(segmentDefinitionValueSetName);
			if (segmentValuesVSSet!=null) {
				finalSegmentValues.addAll(segmentValuesVSSet);
			}
			if (!finalSegmentValues.isEmpty()) {
				toReturn.put(sequence, finalSegmentValues);
			}
		}
		return toReturn;
	}

	/**
	 * Groups cell 0 under cell 1. Repeated values collapse in the set, and rows with a null cell 1
	 * are grouped under the null key.
	 */
	private static Map<String,Set<String>> getDefinitionToValueMap(List<String[]> rows) {
		Map<String,Set<String>> toReturnMap = new HashMap<String,Set<String>>();
		
		for (String[] row : rows) {
			String value=row[0];
			String definition=row[1];
			Set<String> segmentValuesSet = toReturnMap.get(definition);
			if (segmentValuesSet==null){
				segmentValuesSet = new HashSet<String>();
				toReturnMap.put(definition, segmentValuesSet);
			}
			segmentValuesSet.add(value);
		}
		
		return toReturnMap;
	}
	
	/*
	 * Return a list of segment names of that value set whose sequence number differs from the given one
	 * Can be an empty list
	 */
	private static List<String> getAdditionalSegments(String valueSetParameter, List<String[]> rowsDefinitions, int sequenceParameter) {
		List<String> toReturn = new ArrayList<String>();
		for (String[] row : rowsDefinitions) {
			String name=row[0];
			String valueSet=row[1];
			String number=row[2];
			if (number==null) {
				continue;
			}
			try {
				int sequence=Integer.parseInt(number);
				if (sequence==sequenceParameter) {
					continue;
				}
				if (!valueSet.equalsIgnoreCase(valueSetParameter)) {
					continue;
				}
				toReturn.add(name);
			} catch (Exception ex) {
				
			}
		}
		return toReturn;
	}
	
	/**
	 * R11 reads the books table where Navigation Filter equals "GL-Define-Set-Of-Books" exactly.
	 * The short-name lookup below uses the same row conditions.
	 */
	private static String getR11NewLedgerFromSetOfBooks(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Set of Books";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {null,"GL-Define-Set-Of-Books"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Set of Books - BOOKS"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	private static String getR11NewLedgerShortNameFromSetOfBooks(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="Short Name";
		String[] array = {
				columnNameToReturn,
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false};
		String[] conditionValues = {null,"GL-Define-Set-Of-Books"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Set of Books - BOOKS"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	
	
	/**
	 * Mixes both test types: Navigation Filter only has to contain "define", while the
	 * classification and "  Legal Entity Accounting" must match exactly.
	 */
	private static String getR11ExistingLedgerFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="ORG_Name";
		String[] array = {
				columnNameToReturn,
				"Classification Name",
				"Navigation Filter",
				"Additional Information"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,true,false};
		String[] conditionValues = {null,"GRE / Legal Entity","define","  Legal Entity Accounting"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * The first attempt reads field2 of an Operating Unit row. The fallback reads field1 of an
	 * Inventory Organization row, so the column depends on which attempt succeeds.
	 */
	private static String getR11ExistingLedgerShortNameFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="field2";
		String[] array = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false};
		String[] conditionValues = {null,"Operating Unit","* Operating Unit Information"};
		String returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
		if (returnedValue!=null) {
			return returnedValue;
		}
		
		columnNameToReturn="field1";
		String[] array2 = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information"
		};
		restrictToColumns = new ArrayList<String>(Arrays.asList(array2));
		String[] conditionValues2 = {null,"Inventory Organization","  Accounting Information"};
		returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues2,conditionContains,columnNameToReturn);
		return returnedValue;
	}
	
	/**
	 * The ledger name must equal the Set of Books column exactly. A null name drops that
	 * condition.
	 */
	private static String getR11NewChartOfAccountNameFromBR100(Map<String,Inventory> nameToInventoryMap, String ledgerName) {
		String columnNameToReturn="Chart of Accounts";
		String[] array = {
				columnNameToReturn,
				"Set of Books",
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false};
		String[] conditionValues = {null,ledgerName,"GL-Define-Set-Of-Books"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Set of Books - BOOKS"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * The first attempt reads ORG_Name from Organization - Classification. The fallback reuses
	 * conditionContains {false,false,true}, so its "* Operating Unit Information" test is a
	 * case-insensitive substring test.
	 */
	private static String getR11NewOperatingUnitNameFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="ORG_Name";
		String[] array = {
				columnNameToReturn,
				"Name",
				"Navigation Filter"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,true};
		String[] conditionValues = {null,"Operating Unit","define"};
		String returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Organization - Classification"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
		if (returnedValue!=null) {
			return returnedValue;
		}
		columnNameToReturn="field1";
		String[] array2 = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information"
		};
		restrictToColumns = new ArrayList<String>(Arrays.asList(array2));
		String[] conditionValues2 = {null,"Operating Unit","* Operating Unit Information"};
		returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues2,conditionContains,columnNameToReturn);
		return returnedValue;
	}	
	
	/**
	 * Ties the legal entity to the ledger through field1. A null ledgerShortName drops that
	 * condition, and any matching GRE / Legal Entity row qualifies.
	 */
	public static String getR11NewLegalEntityFromBR100(Map<String,Inventory> nameToInventoryMap, String ledgerShortName) {
		String columnNameToReturn="ORG_Name";
		String[] array = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information",
				"field1"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false,false};
		String[] conditionValues = {null,"GRE / Legal Entity","  Legal Entity Accounting",ledgerShortName};
		return getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}
	
	/**
	 * The two attempts swap roles: first, field1 is returned where field2 equals ledgerShortName
	 * on an Operating Unit row; then, field2 is returned where field1 equals it on an Inventory
	 * Organization row.
	 */
	private static String getR11ExistingLegalEntityFromBR100(Map<String,Inventory> nameToInventoryMap, String ledgerShortName) {
		String columnNameToReturn="field1";
		String[] array = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information",
				"field2"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false,false};
		String[] conditionValues = {null,"Operating Unit","* Operating Unit Information",ledgerShortName};
		String returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
		if (returnedValue!=null) {
			return returnedValue;
		}
		
		columnNameToReturn="field2";
		String[] array2 = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information",
				"field1"
		};
		restrictToColumns = new ArrayList<String>(Arrays.asList(array2));
		String[] conditionValues2 = {null,"Inventory Organization","  Accounting Information",ledgerShortName};
		returnedValue = getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues2,conditionContains,columnNameToReturn);
		return returnedValue;
	}
	
	/**
	 * Reads field2 of the first Inventory Organization row with exactly "  Accounting
	 * Information".
	 */
	public static String getExistingOperatingUnitNameFromBR100(Map<String,Inventory> nameToInventoryMap) {
		String columnNameToReturn="field2";
		String[] array = {
				columnNameToReturn,
				"Classification Name",
				"Additional Information"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false};
		String[] conditionValues = {null,"Inventory Organization","  Accounting Information"};
		return getSingleValueFromBR100(nameToInventoryMap.get("Additional Organization Information - HOI2 - 001 Click - DFF"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
	}	
	
	/**
	 * The single column has a null condition, so every row of the accounts table passes. Null and
	 * empty accounts are skipped, and duplicates collapse in the set. The set is empty when the
	 * table is absent.
	 */
	public static Set<String> getValidCOASegmentsSetFromBR100(Map<String,Inventory> nameToInventoryMap) throws Exception {
		Set<String> toReturn = new HashSet<String>();
		
		String[] arraySegmentName = {
				"Account"
		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(arraySegmentName));
		Boolean[] conditionContainsSegmentName = {false};
		String[] conditionValuesSegmentName = {null};
		String tableName="GL Accounts - GLXACCMB";
		Inventory inventory = nameToInventoryMap.get(tableName);
		if (inventory==null) {
			return toReturn;
		}
		List<String[]> dataGridRows = ValidationDataGridUtils.getDataGridRowsFromBR100(inventory.getName(),inventory.getFieldNamesUsedForDataEntry(),null);
		List<String[]> rows = selectColumns(filterDataGridRows(dataGridRows,restrictToColumns,inventory.getFieldNamesUsedForDataEntry(),conditionValuesSegmentName,conditionContainsSegmentName),restrictToColumns,inventory.getFieldNamesUsedForDataEntry());
		if (rows==null) {
			return toReturn;
		}

		for (String[] row : rows) {
			String segment=row[0];
			if (segment!=null && !segment.isEmpty())
				toReturn.add(segment);
		}
		return toReturn;
	}
	/**
	 * True only when the matching row holds "yes" in any case. A blank cell, any other text, a
	 * missing table or row, or a failed lookup all give false.
	 */
	public static boolean isDynamicInsertsAllowedFlag(Map<String,Inventory> nameToInventoryMap,String coaName){
		String columnNameToReturn="Allow Dynamic Inserts";
		String[] array = {
				columnNameToReturn,
				"Structures - Code",
				"Navigation Filter"

		};
		List<String> restrictToColumns = new ArrayList<String>(Arrays.asList(array));
		Boolean[] conditionContains = {false,false,false};
		String[] conditionValues = {null,coaName,"GL-KFF-Define-Accounting-Segment"};
		String val = getSingleValueFromBR100(nameToInventoryMap.get("Key Flexfields Segments - STRUCT"), 
				restrictToColumns, conditionValues,conditionContains,columnNameToReturn);
		if (val!=null && !val.isEmpty()){
			return val.equalsIgnoreCase("yes");
		} else {
			return false;
		}
	}
}
