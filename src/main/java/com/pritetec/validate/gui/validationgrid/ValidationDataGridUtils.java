/*
 * Static helpers behind the validation grid: long tasks (saving, importing and exporting zip
 * archives of data) run on a worker thread while the calling thread blocks on a modal wait dialog
 * that the worker disposes of when done. Validation checks (required dependencies, dates, numbers,
 * token lists, COA segments) add messages to a caller's list or return a message. Lookup values
 * come from database queries or from rows read out of the unpacked BR100 data, filtered by
 * Internal tags and their nested conditions. Rows are String arrays located through
 * name-to-position maps, and multi-column keys are values joined with MAGIC_SEPARATOR.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.XmlDataParser;
import com.pritetec.client.common.gui.CustomFileFilter;
import com.pritetec.client.common.gui.datagrid.DataGridColumn;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridConstants;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridController;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridUtils;
import com.pritetec.client.common.util.DatabaseUtils;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.dao.DirectConnectDao;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.configurator.inventory0006.Field;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.DataValidationOrgChartSelectionPanel;
import com.pritetec.validate.gui.DataValidationPackagesSelectionPanel;
import com.pritetec.validate.utils.DataValidationDatabaseUtils;
import com.teldalix.swiftvalidate.validationrules0000.ColumnNumber;
import com.teldalix.swiftvalidate.validationrules0000.ConditionColumn;
import com.teldalix.swiftvalidate.validationrules0000.ConditionColumns;
import com.teldalix.swiftvalidate.validationrules0000.Duplicate;
import com.teldalix.swiftvalidate.validationrules0000.Internal;
import com.teldalix.swiftvalidate.validationrules0000.KeyColumn;
import com.teldalix.swiftvalidate.validationrules0000.LookupColumn;
import com.teldalix.swiftvalidate.validationrules0000.ReferenceColumn;
import com.teldalix.swiftvalidate.validationrules0000.RequiredDependency;
import com.teldalix.swiftvalidate.validationrules0000.ValidationRules;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.apache.commons.io.IOUtils;

/**
 * Holds no fields and only static methods, so every call works purely on its arguments and on the
 * shared temp folders and panels it reaches through them.
 */
public class ValidationDataGridUtils {

	/**
	 * Builds, but does not show, a modal wait dialog centred on the frame; callers show it with
	 * setVisible(true), which blocks until some other thread calls dispose on it.
	 */
	public static JDialog getDialogWindow(JFrame frame,JLabel contentLabel) {
		// Modal is what makes setVisible block the caller, so the worker thread must be the one
		// that ends the wait by disposing of the dialog.
		JDialog dialog = new JDialog(frame, contentLabel.getText(), true);
		dialog.setSize(300, 200);
		Rectangle r = frame.getBounds();
		// Centres the 300 by 200 dialog on the frame; for a frame at x 100 with width 900 the
		// dialog goes to 100 + (900 - 300) / 2 = 400, and y follows the same rule with heights.
		int x = r.x + (r.width - dialog.getSize().width) / 2;
        int y = r.y + (r.height - dialog.getSize().height) / 2;
		dialog.setLocation(x, y);
		// The window close button does nothing, so the user cannot dismiss the wait dialog while
		// the worker is still running.
		dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Wrapping the text in html lets a long message wrap inside the label instead of being cut
		// off.
		JLabel label = new JLabel("<html>"+contentLabel.getText()+"</html>", JLabel.CENTER);
	    label.setOpaque(true);
	    label.setBackground(Color.white);
		// The spinner icon is loaded as a class path resource through the label's class.
		ImageIcon ii = GUIUtils.getImageIcon(label.getClass(),"/images/indicator.gif");
	    label.setIcon(ii);
		dialog.getContentPane().add(label);
		return dialog;
	}
	
	/**
	 * The save thread must dispose of the dialog; the modal setVisible call blocks here until it
	 * does. The thread starts once the dialog is open, so its dispose never comes first.
	 */
	public static void saveDataRowsToTempDataFile(ValidationDataGridController controller) {
		try { 
			// The status label is cleared first so that the progress message shown next is not
			// mixed with an older one.
			GUIUtils.resetLabel(controller.getInventoryDataGridFrame().getStatusLabel());
			// The job on the tree is marked unprocessed before the save because the grid data has
			// changed since the last run.
			controller.refreshJobStatusOnTree("UNPROCESSED: data was updated.");
			final String message = "Saving data to temporary files...";
			JFrame frame = controller.getInventoryDataGridFrame();
			GUIUtils.showInProgressMessage(controller.getInventoryDataGridFrame().getStatusLabel(),"Saving data to temporary files...");
			JDialog dialog = getDialogWindow(frame,new JLabel("Please wait... "+message));
			// The save task receives the dialog so that it can dispose of it when it finishes,
			// which is what releases the blocked setVisible call below.
			ValidationSaveDataGridThread validationSaveDataGridThread = 
					new ValidationSaveDataGridThread(controller,dialog);
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					new Thread(validationSaveDataGridThread).start();
				}
			});
			dialog.setVisible(true);
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
		}
	}
	
	/**
	 * Exports every override table into a zip chosen by the user; the work runs on a worker thread
	 * while this thread waits on the modal dialog.
	 */
	public static void exportOverrides(ValidateMain swiftGUIMain) {
			try {
				List<String> overridesTableNames = InventoryDataGridUtils.getOverridesTableNames();
				// With no override tables it tells the user and returns before any dialog is
				// created, so nothing needs disposing.
				if (overridesTableNames.isEmpty()) {
					GUIUtils.popupInformationMessage("No Overrides to save.");
					return;
				}
				JFrame frame = swiftGUIMain.getRootFrame();
				// The file chooser starts in the folder that holds the loaded BR100 package file.
				final File defaultFolder= swiftGUIMain.
					getDataValidationPackagesSelectionPanel().getBR100PackageFile().getParentFile();
				final String message = "Exporting Overrides to archive...";
				JDialog dialog = getDialogWindow(frame,new JLabel("Please wait... "+message));
				// The inventories and navigation mappings are read here on the calling thread and
				// handed to the worker through these final references.
				final Map<String, Inventory> inventoriesMap =
					swiftGUIMain.getDataValidationPackagesSelectionPanel().getInventoriesMap();
				final Map<String, Set<String>> tableNameToNavigationMapperNameMap =
					swiftGUIMain.getDataValidationPackagesSelectionPanel().getTableNameToNavigationMapperNameMap();
				Runnable r = new Runnable() {  
					public void run() {
						try {
							JFileChooser fileChooser = new JFileChooser(defaultFolder);
							Map<String,String> filesExtensionAllowed = new HashMap<String,String>();
							filesExtensionAllowed.put("zip", "zip");
							CustomFileFilter filter = 
								new CustomFileFilter(filesExtensionAllowed);
							fileChooser.setFileFilter(filter);
							fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
							// Any result other than approval, such as a cancel, skips the export
							// but still reaches the finally block that closes the dialog.
							int returnVal = fileChooser.showDialog(null, "Select file to save to");
							if (returnVal==JFileChooser.APPROVE_OPTION) {	
								// The temp folder is emptied first, so files left from an earlier
								// export do not go into the zip.
								org.apache.commons.io.FileUtils.deleteDirectory(InventoryDataGridConstants.EXPORT_OVERRIDES_BR100_TEMP_FOLDER);
								InventoryDataGridConstants.EXPORT_OVERRIDES_BR100_TEMP_FOLDER.mkdirs();
								// The override tables are written in inventory format into the
								// freshly emptied temp folder, using the inventories and
								// navigation mappings captured before the thread started.
								InventoryDataGridUtils.exportGridsToInventoryFormat(
									overridesTableNames,
									InventoryDataGridConstants.EXPORT_OVERRIDES_BR100_TEMP_FOLDER,inventoriesMap,
									tableNameToNavigationMapperNameMap);
								// The whole temp folder is then packed into the file the user
								// selected.
								FileUtils.zipFolder(
									InventoryDataGridConstants.EXPORT_OVERRIDES_BR100_TEMP_FOLDER,
									fileChooser.getSelectedFile());
							}
						} catch (Exception ex) {
							// Errors are printed and shown to the user with their message.
							FileUtils.printStackTrace(ex);
							GUIUtils.popupErrorMessage(ex.getMessage());
						} finally {
							// Disposing in finally ends the modal wait below whether the export
							// succeeded, was cancelled or failed.
							dialog.dispose();
						}	
					}
				};
				Thread t = new Thread(r);
				t.start();
				// Blocks here until the worker disposes of the dialog.
				dialog.setVisible(true);
			} catch (Exception e) {
				FileUtils.printStackTrace(e);
			}
	}
		
	/**
	 * Lets the user pick a zip of overrides and imports it on a worker thread, with the same
	 * dialog and dispose pattern as the export.
	 */
	public static void importOverrides(final ValidateMain swiftGUIMain) {
			try {
				JFrame frame=swiftGUIMain.getRootFrame();
				final File defaultFolder= swiftGUIMain.getDataValidationPackagesSelectionPanel().getBR100PackageFile().getParentFile();
				final String message = "Importing Overrides...";
				JDialog dialog = getDialogWindow(frame,new JLabel("Please wait... "+message));
				 Runnable r = new Runnable() {  
						public void run() {
							try {
								JFileChooser fileChooser = new JFileChooser(defaultFolder);
								Map<String,String> filesExtensionAllowed = new HashMap<String,String>();
								filesExtensionAllowed.put("zip", "zip");
								CustomFileFilter filter = new CustomFileFilter(filesExtensionAllowed);
								fileChooser.setFileFilter(filter);
								fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
								int returnVal = fileChooser.showDialog(null, "Select file");
								if (returnVal==JFileChooser.APPROVE_OPTION) {
									// A null progress label and false for isUnpackBR100 make this
									// an overrides import: the existing table maps are merged
									// rather than replaced and each imported table's grid is
									// reloaded.
									importDataFromZIPFile(fileChooser.getSelectedFile(), null,
										swiftGUIMain.getDataValidationPackagesSelectionPanel().getInventoriesMap(),swiftGUIMain,false);
								}
							} catch (Exception ex) {
								FileUtils.printStackTrace(ex);
								GUIUtils.popupErrorMessage(ex.getMessage());
							} finally {
								// Disposing in finally releases the blocked setVisible call even
								// when the chooser is cancelled or the import throws.
								dialog.dispose();
							}	
						}
					};
					Thread t = new Thread(r);
					t.start();
					dialog.setVisible(true);
			} catch (Exception e) {
				FileUtils.printStackTrace(e);
			}
	}
	
	/**
	 * Applies a RequiredDependency rule to one cell. The rule fires when the target column holds
	 * exactly the rule's value: then this column must not be empty; otherwise it must be blank. In
	 * edit mode it returns an editable or non-editable keyword; otherwise null when the cell obeys
	 * the rule or a message when it does not.
	 */
	public static String ensureRequiredDependency(
			RequiredDependency requiredDependency,
			InventoryDataGridController inventoryDataGridController,
			String[] selectedDataGridRow,
			String valueInColumnName,
			boolean isEditMode) 
				throws Exception {
		// The rule's target column is looked up by attribute description; when it is not in the
		// grid the method throws instead of guessing.
		DataGridColumn targetGridColumn = inventoryDataGridController.getDataGridColumnAttributeDescriptionToDataGridColumnMap()
				.get(requiredDependency.getIfTargetColumnName());
		if (targetGridColumn==null) {
			throw new Exception("cannot find the column name: '"+requiredDependency.getIfTargetColumnName()+"' (RequiredDependency rule) in the grid.");
		}
		String valueInTargetColumnName = inventoryDataGridController.getDataRowValue(targetGridColumn.getAttributeDescription(),
			selectedDataGridRow);
		String referenceValue = requiredDependency.getHasValue();
		// The match is case-sensitive. Example: rule "if Type has X, value required in Amount"; a
		// row with Type "X" and Amount "" returns the required message, while Type "Y" with Amount
		// "5" returns the must-be-blank message.
		if (valueInTargetColumnName.equals(referenceValue)) {
			// Target matches and the cell is empty: editing is allowed so the value can be filled
			// in, and validation reports it missing.
			if (valueInColumnName.isEmpty()) {
				if (isEditMode) {
					return InventoryDataGridConstants.CELL_EDITABLE_KEYWORD;
				} else {
					// An empty reference value means the rule fires when the target column is
					// empty, so the message says "is empty" rather than quoting an empty value.
					if (referenceValue.isEmpty()) {
						return "Value required in column '"+requiredDependency.getValueRequiredInColumnName()+"' " +
							"because the column '"+requiredDependency.getIfTargetColumnName()+"' is empty. ";
					} else {
						return "Value required in column '"+requiredDependency.getValueRequiredInColumnName()+"' " +
							"because the column '"+requiredDependency.getIfTargetColumnName()+"' contains the value " +
							"'"+requiredDependency.getHasValue()+"' . ";
					}
				}
			} else {
				// Target matches and the cell has a value: the rule is met, so the cell stays
				// editable and validation passes.
				if (isEditMode) {
					return InventoryDataGridConstants.CELL_EDITABLE_KEYWORD;
				} else {
					return null;
				}
			}
		} else {			
			// Target does not match and the cell is empty: the cell is locked in edit mode so that
			// it stays blank, and validation passes.
			if (valueInColumnName.isEmpty()) {
				if (isEditMode) {
					return InventoryDataGridConstants.CELL_NON_EDITABLE_KEYWORD;
				} else {
					return null;
				}
			} else {
				// Target does not match but the cell has a value: editing stays allowed so it can
				// be cleared, and validation reports that it must be blank.
				if (isEditMode) {
					return InventoryDataGridConstants.CELL_EDITABLE_KEYWORD;
				} else {
					return "Value in column '"+requiredDependency.getValueRequiredInColumnName()+"' must be blank " +
						"because the column '"+requiredDependency.getIfTargetColumnName()+"' does not contain the value " +
						"'"+requiredDependency.getHasValue()+"' . ";
				}
			}	
		}
	}

	/**
	 * Returns the grid columns of the primary key in the order the rules give, matching each key
	 * name to a column's attribute description without regard to case; the first match wins and a
	 * key with no match throws. No key columns gives an empty list.
	 */
	public static List<DataGridColumn> getPrimaryKeyDataGridColumns(
			ValidationRulesXMLManager validationRulesXMLManager,
			List<DataGridColumn> dataGridInventoryColumns)
			throws Exception {
		List<KeyColumn> primaryKeyColumns = validationRulesXMLManager.getOrderedPrimaryKeyColumns();
		List<DataGridColumn> toReturn = new ArrayList<DataGridColumn>();
		for (KeyColumn keyColumn: primaryKeyColumns) {			
			boolean isFound = false;
			for (int i=0;i<dataGridInventoryColumns.size();i++) {
				DataGridColumn dataGridInventoryColumn = dataGridInventoryColumns.get(i);
				if (keyColumn.getName().equalsIgnoreCase(dataGridInventoryColumn.getAttributeDescription())) {
					toReturn.add(dataGridInventoryColumn);
					isFound=true;
					break;
				}
			}
			if (isFound==false) {
				throw new Exception("Unable to find the primary key column: '"+keyColumn.getName()+"' in the data file. Please check your validation rule.");
			}
		}
		return toReturn;
	}

	/**
	 * Runs the primary key query on the database and returns one String array per result row, each
	 * with one entry per result column.
	 */
	public static List<String[]> getPrimaryKeyLookupValuesArray(ValidationDataGridController validationDataGridController)
			throws Exception {
		try {
			String primaryKeyQuery = getPrimaryKeyQuery(
						validationDataGridController.getValidationRulesXMLManager());
			// No Duplicate rule means there is no key query, so an empty list is returned without
			// opening a connection.
			if (primaryKeyQuery==null) {
				return new ArrayList<String[]>();
			}
			return getValidationLookupData(
					validationDataGridController,
					validationDataGridController.getValidationDataAction().getEnvironmentProperties(),
					primaryKeyQuery,
					validationDataGridController.getValidationDataAction().getValidateMain().
						getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel(),
					validationDataGridController.getInventoryDataGridFrame().getStatusLabel(),
					"Loading Primary key values...");
		} catch (Exception e) {
			// Any failure is rethrown with a prefix that points to the validation rules file; only
			// the original message is carried over.
			throw new Exception("Internal error when running the primary key query (check validation rules xml file). " + e.getMessage());
		}
	}

	/**
	 * Only the first Duplicate rule's query is used; any further Duplicate rules are ignored here.
	 * Returns null when there are none.
	 */
	private static String getPrimaryKeyQuery(
			ValidationRulesXMLManager validationRulesXMLManager)  {
		ValidationRules validationRules = validationRulesXMLManager.getValidationRules();
		Duplicate[] duplicateRules = validationRules.getDuplicateArray();
		if (duplicateRules!=null) {
			if (duplicateRules.length>0) {
				Duplicate duplicate = duplicateRules[0];
				return duplicate.getQuery();
			}
		}
		return null;
	}

	/**
	 * Opens a connection, applies the operating unit settings and org chart tokens to the query,
	 * and reads every column of every row as a string. Progress and the stop check only happen
	 * when a label is given. Result set, statement and connection are closed in finally whatever
	 * happens.
	 */
	private static List<String[]> getValidationLookupData(
			ValidationDataGridController validationDataGridController,
			Map<String,String> environmentProperties,
			String query,
			DataValidationOrgChartSelectionPanel dataValidationOrgChartSelectionPanel,
			JLabel progressLabelToUpdate,
			String progressPrefixMessage)
			throws Exception {
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Connection connection = null;
		try {
			if (progressLabelToUpdate!=null) {
				GUIUtils.showInProgressMessage(progressLabelToUpdate,progressPrefixMessage+" calculating external data count...");
			}
			connection = DatabaseUtils.getDatabaseConnection(environmentProperties);
			DataValidationDatabaseUtils.setConnectionOperatingUnitProperties(connection, dataValidationOrgChartSelectionPanel);		
			// Tokens such as ##LEDGER_ID## are replaced before the count and the main query, so
			// both run the same text.
			query = replaceOrgChartTokens(dataValidationOrgChartSelectionPanel,query);
			// Stays at -1 when no label is given, because the extra count query is only run to
			// feed the progress message.
			int rowsCount=-1;
			if (progressLabelToUpdate!=null) {
				rowsCount = DatabaseUtils.getRowsCount(connection,query);
				GUIUtils.showInProgressMessage(progressLabelToUpdate,progressPrefixMessage+ " 0"+" / "+rowsCount+" rows loaded.");
			}
			statement = connection.prepareStatement(query);
			statement.execute();
			resultSet = statement.executeQuery();
			List<String[]> toReturn= new ArrayList<String[]>();
			ResultSetMetaData rsMetaData = resultSet.getMetaData();
			int numberOfColumnsInResultSet = rsMetaData.getColumnCount();
			int cnt=0;
			// Every 20th row the label is updated and the controller is asked whether processing
			// is still on. For 45 rows the label shows 20, then 40, then the final 45.
			int BATCH_SIZE=20;
			while(resultSet.next()) {
				 cnt++;
				 if (progressLabelToUpdate!=null) {	
					 if (cnt%BATCH_SIZE==0) {
						if (!validationDataGridController.isProcessStarted()) {
							// When processing has stopped the loop ends at once and the rows read
							// so far are returned; the row that triggered the check is not added,
							// so stopping at the 20th row returns 19 rows.
							break;
						}	
					 	String msg = progressPrefixMessage 
							+ " " + cnt+" / "+rowsCount+" rows loaded.";
					 	GUIUtils.showInProgressMessage(progressLabelToUpdate,msg);
				 	}
				 }
				 String[] primaryKeysArray = new String[numberOfColumnsInResultSet];
				 for (int i=0;i<numberOfColumnsInResultSet;i++){						 
					 // JDBC columns are 1-based while the array is 0-based, hence i+1.
					 String value = resultSet.getString(i+1);
					 primaryKeysArray[i]=value;
				 }
				 toReturn.add(primaryKeysArray);
			}
			if (progressLabelToUpdate!=null) {
				String msg = progressPrefixMessage 
					+ " " + cnt+" / "+rowsCount+" rows loaded.";
				GUIUtils.showInProgressMessage(progressLabelToUpdate,msg);
			}
			return toReturn;
		} finally {
			// Closing in reverse order of opening: result set, then statement, then connection.
			DirectConnectDao.closeQuietly(resultSet);
			DirectConnectDao.closeQuietly(statement);
			DirectConnectDao.closeQuietly(connection);
		}
	}
	
	/**
	 * Turns each row into one string and collects the distinct strings in a HashSet, so duplicates
	 * collapse and order is lost.
	 */
	public static  Set<String> getConcatenatedValues(
			List<String[]> valuesArray,
			boolean isUseMagicSeparator) {
		Set<String> toReturn = new HashSet<String>();
		for (String[] values: valuesArray) {
			String value = "";
			for (int i=0;i<values.length;i++) {			
				// The separator is only added once the built string is non-empty, so leading empty
				// values leave no trace: ["", "A"] gives "A", while ["A", ""] gives "A" followed
				// by the separator.
				if (value.isEmpty()==false) {
					// Without the separator, values just run together, so ["AB", "C"] and ["A",
					// "BC"] both give "ABC".
					if (isUseMagicSeparator) {
						value+=ValidationDataGridConstants.MAGIC_SEPARATOR;
					}
				}
				String s = values[i];
				// A null value is appended as the text "null" by string concatenation.
				value+=s;
			}
			toReturn.add(value);
		}
		return toReturn;
	}	
	
	
	/**
	 * Collects the primary key strings of rows whose navigation name contains "define" in any
	 * case, joining key values with the separator using the same leading-empty rule as
	 * getConcatenatedValues.
	 */
	public static Set<String> getInnerConcatenatedValuesForDefineNavigation(
			List<String[]> dataGridRows,
			List<DataGridColumn> primaryKeyDataGridColumns,
			Map<String, Integer> dataGridColumnAttributeDescriptionToDataPositionMap) {
		Set<String> toReturn = new HashSet<String>();
		for (String[] dataGridRow: dataGridRows) {
			// The navigation name is taken from the last element of each row.
			String navigationName = dataGridRow[dataGridRow.length-1]; // last position
			if (navigationName.toLowerCase().indexOf("define")==-1) {
				continue;
			}
			String primaryKeyValue = "";
			for (DataGridColumn primaryKeyDataGridColumn: primaryKeyDataGridColumns) {
				// The position is unboxed into an int, so a key column missing from the position
				// map throws a NullPointerException.
				int pos = dataGridColumnAttributeDescriptionToDataPositionMap.get(primaryKeyDataGridColumn.getAttributeDescription());
				if (primaryKeyValue.isEmpty()==false) {
					primaryKeyValue+=ValidationDataGridConstants.MAGIC_SEPARATOR;
				}
				String value = dataGridRow[pos];			
				primaryKeyValue+= value;
			}
			toReturn.add(primaryKeyValue);
		}
		return toReturn;
	}


	/**
	 * Lists the attribute descriptions of the given columns in the same order.
	 */
	public static List<String> getPrimaryKeyDescriptionList(List<DataGridColumn> dataGridColumns) {
		List<String> toReturn = new ArrayList<String>();
		for (DataGridColumn dataGridColumn: dataGridColumns) {
			toReturn.add(dataGridColumn.getAttributeDescription());
		}
		return toReturn;
	}
	
	/**
	 * Keeps the columns whose lookup controller reports a parent-child lookup; columns without a
	 * controller are skipped, and the controller is cast to ValidationDataGridLookupController.
	 */
	public static List<DataGridColumn> getParentChildDataGridColumns(
			List<DataGridColumn> dataGridInventoryColumns) {
		List<DataGridColumn> toReturn = new ArrayList<DataGridColumn>();
		for (DataGridColumn dataGridInventoryColumn: dataGridInventoryColumns) {
			ValidationDataGridLookupController validationDataGridLookupController = 
				(ValidationDataGridLookupController)dataGridInventoryColumn.getDataGridLookupController();
			if ((validationDataGridLookupController!=null) && 
					(validationDataGridLookupController.isParentChildLookup())) {
				toReturn.add(dataGridInventoryColumn);
			}	
		}
		return toReturn;
	}

	// Returns null when the inventory has no parent.
	public static Set<String> getParentLookupValues(
			ValidationDataGridController validationDataGridController,
			Inventory inventory,
			boolean isValidationBasedOnAnyNavigations,
			Map<String,List<String>> tableNameToColumnNamesMap)
			throws Exception {
		// The parent name is treated as absent when it is null, empty, or the literal text "null"
		// in any case.
		if (inventory.getParentName()==null) {
			return null;
		}
		if ((inventory.getParentName().equalsIgnoreCase("null")) ||
				(inventory.getParentName().isEmpty())) {
						return null;
		}
		// The parent columns named by the data-entry fields, in field order, become the columns
		// whose values form each lookup string; fields without a parent name are skipped.
		List<Field> fields = inventory.getFieldsUsedForDataEntry();
		List<String> columnNamesToReturn = new ArrayList<String>();
		for (int i=0;i<fields.size();i++) {
			Field field = fields.get(i);
			String parentName = field.getParentName();
			if ((parentName==null)||(parentName.isEmpty())) {
				continue;
			}
			columnNamesToReturn.add(parentName);
		}	
		String navigationNameToFilterBy = null;
		// Unless validation covers any navigation, only parent rows of the current action's
		// navigation are read.
		if (isValidationBasedOnAnyNavigations==false) {
			navigationNameToFilterBy = validationDataGridController.getValidationDataAction().getNavigationName();
		}	
		List<String> columnNames = tableNameToColumnNamesMap.get(inventory.getParentName());
		// An unknown parent table gives an empty set, not null, so callers can tell "no parent"
		// from "parent with no data".
		if (columnNames==null) {
			return new HashSet<String>();
		}
		Map<String,Integer> dataGridColumnNameToPositionMap = getDataGridColumnNameToPositionMap(columnNames);
		List<String[]> parentLookupDataGridRows = getDataGridRowsFromBR100(inventory.getParentName(),columnNames,navigationNameToFilterBy);
		List<String[]> dataRows = getDataOnlyForColumns(columnNamesToReturn,dataGridColumnNameToPositionMap,inventory.getParentName(),parentLookupDataGridRows);
		// Example: fields whose parent columns are "Org" and "Code" turn a parent row with "A" and
		// "C1" into "A", the separator, then "C1".
		return getConcatenatedValues(dataRows,true);
	}
	
	/**
	 * Reads the rows of one BR100 table, optionally filtered by navigation, by wrapping the table
	 * in an internal lookup column and running the per-Internal-tag read on it with no source row.
	 */
	public static List<String[]> getDataGridRowsFromBR100(
				String tableName,
				List<String> allInventoryColumnNames,
				final String navigationNameToFilterBy) {
		// Any failure is printed and answered with an empty list, so callers cannot tell a failed
		// read from a table with no rows.
		try {
			List<String[]> toReturn = new ArrayList<String[]>();
			if (tableName==null) {
				return toReturn;
			}
			ReferenceColumn[] referenceColumnArray = null;
			LookupColumn lookupColumn=ValidationRulesXMLManager.createInternalLookupColumn(
					"", tableName, referenceColumnArray);
			Map<String, List<String>> inventoryNameToColumnNamesMap = 
				new TreeMap<String, List<String>>();
			// The read only needs column names for this one table, so the map holds just that
			// entry.
			inventoryNameToColumnNamesMap.put(tableName, allInventoryColumnNames);
			List<List<String[]>> resultList = getDataGridRowsFromBR100ForEachInternalTag(
				lookupColumn,tableName,null,inventoryNameToColumnNamesMap,navigationNameToFilterBy);
			if (resultList.isEmpty()) {
				return toReturn;
			}
			// Only the first result list is returned; any further lists are ignored.
			return resultList.get(0);
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
			return new ArrayList<String[]>();
		}
	}


	/**
	 * Lists the attribute descriptions of the given columns in the same order.
	 */
	public static List<String> getColumnAttributeDescriptions(List<DataGridColumn> dataGridInventoryColumns) {
		List<String> toReturn = new ArrayList<String>();
		for (DataGridColumn dataGridInventoryColumn: dataGridInventoryColumns) {
			toReturn.add(dataGridInventoryColumn.getAttributeDescription());
		}
		return toReturn;
	}


	/**
	 * Returns the lookup columns that are not in the parent-child list, keeping their order.
	 */
	public static List<DataGridColumn> getNonParentChildDataGridLookupColumns(
				List<DataGridColumn> parentChildDataGridLookupColumnsList,
				List<DataGridColumn> dataGridInventoryColumns) {
		List<DataGridColumn> toReturn = new ArrayList<DataGridColumn>();
		List<DataGridColumn> dataGridLookupColumns = getLookupColumns(dataGridInventoryColumns);
		for (int i=0;i<dataGridLookupColumns.size();i++) {
			DataGridColumn dataGridLookupColumn = dataGridLookupColumns.get(i);
			if (containsDataGridColumn(dataGridLookupColumn,parentChildDataGridLookupColumnsList)==false) {
				toReturn.add(dataGridLookupColumn);
			}
		}
		return toReturn;
	}


	/**
	 * Membership is decided by equal attribute names, case-sensitive, not by object identity.
	 */
	private static boolean containsDataGridColumn(
			DataGridColumn dataGridColumn, List<DataGridColumn> dataGridColumns) {
		for (DataGridColumn dgc: dataGridColumns) {
			if (dgc.getAttributeName().equals(dataGridColumn.getAttributeName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * A column counts as a lookup column when it has any lookup controller.
	 */
	static List<DataGridColumn> getLookupColumns(List<DataGridColumn> dataGridInventoryColumns) {
		List<DataGridColumn> toReturn = new ArrayList<DataGridColumn>();
		for (DataGridColumn dataGridInventoryColumn: dataGridInventoryColumns) {
			if (dataGridInventoryColumn.getDataGridLookupController()!=null) {
				toReturn.add(dataGridInventoryColumn);
			}
		}
		return toReturn;
	}


	/**
	 * Returns the displayable values of the column's internal lookup rows for the given source
	 * row. The set ignores case, so "abc" and "ABC" are one entry and contains matches either.
	 */
	public static Set<String> getInternalLookupValuesSet(
			final ValidationDataGridController validationDataGridController,
			DataGridColumn dataGridColumn,
			List<String> errorMessages,
			String sourceTableName,
			String[] sourceRow)
			throws Exception {
		Set<String> toReturn = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		ValidationDataGridLookupController validationDataGridLookupController =
			(ValidationDataGridLookupController)dataGridColumn.getDataGridLookupController();
		// Once processing has stopped, and for columns validated as COA segments, an empty set is
		// returned without reading any rows.
		if (validationDataGridController.isProcessStarted()==false) {
			return toReturn;
		} 
		if (validationDataGridLookupController.hasCOASegmentsValidation()) {
			return toReturn;
		}
		final String progressPrefixMessage=
			"Loading data for the column '"+dataGridColumn.getAttributeDescription()+"'...";
		validationDataGridController.updateInProgressStatusLabel(progressPrefixMessage);
		try {
			List<String[]> lookupRows = validationDataGridLookupController.getInternalLookupRows(
					sourceTableName,
					sourceRow);	
			// true selects the displayable position for internal rows; the external variant passes
			// false.
			int rowDisplayableIndex = validationDataGridLookupController.getRowDisplayableIndex(true);				
			for (String[] lookupRow: lookupRows) {
				String lookupKeyValue=lookupRow[rowDisplayableIndex];	
				toReturn.add(lookupKeyValue);
			}
		} catch (Exception e) { 
			FileUtils.printStackTrace(e);
			errorMessages.add("Internal error for the column '"+dataGridColumn.getColumnTitle()+"' : "+e.getMessage()+".");
			// On failure a message naming the column is added and null is returned, so null means
			// an error while an empty set means nothing to check.
			return null;
		}
		return toReturn;
	}


	/**
	 * Same shape as the internal variant, but the rows come from a database lookup on the caller's
	 * connection, which is left open, using the action's caching setting and the source row's
	 * values found through the position map.
	 */
	public static Set<String> getExternalLookupValuesSet(
			Connection connection,
			final ValidationDataGridController validationDataGridController,
			DataGridColumn dataGridColumn,
			List<String> errorMessages,
			Map<String,Integer> dataGridColumnAttributeDescriptionToDataPositionMap,
			String[] sourceDataGridRow)
			throws Exception {
		Set<String> toReturn = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		ValidationDataGridLookupController validationDataGridLookupController =
			(ValidationDataGridLookupController)dataGridColumn.getDataGridLookupController();
		if (validationDataGridController.isProcessStarted()==false) {
			return toReturn;
		} 
		if (validationDataGridLookupController.hasCOASegmentsValidation()) {
			return toReturn;
		}
		final String progressPrefixMessage=
			"Loading data for the column '"+dataGridColumn.getAttributeDescription()+"'...";
		validationDataGridController.updateInProgressStatusLabel(progressPrefixMessage);
		try {
			List<String[]> lookupRows = validationDataGridLookupController.getExternalLookupRows(
					connection,
					progressPrefixMessage,
					validationDataGridController.getValidationDataAction().isCacheExternalLookups(),
					dataGridColumnAttributeDescriptionToDataPositionMap,
					sourceDataGridRow);	
			int rowDisplayableIndex = validationDataGridLookupController.getRowDisplayableIndex(false);				
			for (String[] lookupRow: lookupRows) {
				String lookupKeyValue=lookupRow[rowDisplayableIndex];	
				toReturn.add(lookupKeyValue);
			}
		} catch (Exception e) { 
			FileUtils.printStackTrace(e);
			errorMessages.add("Internal error for the column '"+dataGridColumn.getColumnTitle()+"' : "+e.getMessage()+".");
			return null;
		}
		return toReturn;
	}


	/**
	 * Builds the row's key by joining each key column's value with the separator, with the same
	 * leading-empty rule: values "" and "5" give "5", while "5" and "" give "5" followed by the
	 * separator.
	 */
	public static String getPrimaryKeyValue(
			ValidationDataGridController validationDataGridController,
			List<String> primaryKeyColumnAttributeDescriptions,
			String[] dataRow)
			throws Exception {
		String primaryKeyValue = "";
		for (String primaryKeyColumnAttributeDescription: primaryKeyColumnAttributeDescriptions) {
			if (primaryKeyValue.isEmpty()==false) {
				primaryKeyValue+=ValidationDataGridConstants.MAGIC_SEPARATOR;
			}
			String value = validationDataGridController.getDataRowValue(primaryKeyColumnAttributeDescription,dataRow);
			primaryKeyValue += value;
		}
		return primaryKeyValue;
	}
	/**
	 * Returns false as soon as one key column has a non-empty value; all-empty or null values, and
	 * an empty key list, give true.
	 */
	public static boolean isEmptyPrimaryKeyValue(
			ValidationDataGridController validationDataGridController,
			List<String> primaryKeyColumnDescriptions,
			String[] dataRow)
			throws Exception {
		for (String primaryKeyColumnDescription: primaryKeyColumnDescriptions) {
			String value = validationDataGridController.getDataRowValue(primaryKeyColumnDescription,dataRow);
			if ((value!=null) && (value.isEmpty()==false)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Example: a key made only of separators, such as two empty values joined around one
	 * separator, counts as empty.
	 */
	public static boolean isEmptyPrimaryKeyValue(String primaryKeyValue) {
		// the separator is removed literally, it is not a valid regular expression
		return primaryKeyValue.replace(ValidationDataGridConstants.MAGIC_SEPARATOR, "").isEmpty();
	}


	/**
	 * Splits the value on the separator it contains and returns the tokens not in uniqueValues,
	 * each with a leading space; an empty string means all tokens are valid. Example: "A.B.C" with
	 * {"A", "C"} gives " B".
	 */
	public static String validateTokens(Set<String> uniqueValues, String value) throws Exception {
		String separator = getTokenSeparator(value);
		// A value with none of the separators, even a single token, gets the unsupported-separator
		// message.
		if (separator==null) {
			return "Unsupported token separator.";
		}
		// StringTokenizer skips empty tokens, so "A..B" is checked as just "A" and "B".
		StringTokenizer st = new StringTokenizer(value,separator);
		StringBuffer toReturn = new StringBuffer();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// contains follows the set's own comparison, so a case-insensitive TreeSet accepts
			// tokens in any case.
			boolean hasValue = uniqueValues.contains(token);
			if (hasValue==false) {
				toReturn.append(" " + token);
			}
		}
		return toReturn.toString();
	}


	/**
	 * Picks the first separator that occurs in the order ".", "-", "|", not the first that appears
	 * in the text: "A-B.C" gives ".". Returns null when none occurs.
	 */
	public static String getTokenSeparator(String value) {
		int indexOf = value.indexOf("."); 
		if (indexOf==-1) {
			indexOf = value.indexOf("-");
			if (indexOf==-1) {
				indexOf = value.indexOf("|");
				if (indexOf==-1) {
					return null;
				} else {
					return "|";
				}
			} else {
				return "-";
			}
		} 
		return ".";
	}


	/**
	 * Asks the database function to check the COA segments; an empty or null value is valid
	 * without a query, and a null answer or one starting with "ERROR" is invalid.
	 */
	public static boolean isValidCOASegmentValue(Connection connection,
			int coaId, String value) throws Exception {
		if ((value==null) || (value.isEmpty())) {
			return true;
		}
		// single quotes are doubled so the value stays inside the SQL string literal
		String query = "select xx_rsc_validation_pkg.validate_segments("+coaId+",'"+value.replace("'", "''")+"') res from dual";
		String toReturn = DatabaseUtils.getSingleStringValue(connection, query);
		if ((toReturn == null) || (toReturn.startsWith("ERROR"))) {
			return false;
		}
		return true;
	}
	
	/**
	 * Checks a segmented value against the valid segments of each position read from the BR100 COA
	 * structure. The first failure adds one message ending with the column name and returns false.
	 */
	public static boolean isValidCOASegmentValueFromBR100(String columnName,
			int segmentCount,String segmentSeparator,Map<Integer,Set<String>> validCOASegmentsByPosition,
			String value,List<String> errorMessages) throws Exception {
		String suffixMessage= " for the column '"+columnName+"'. ";
		if (segmentSeparator==null) {
			throw new Exception("Cannot detect the segments separator from the BR100 table: " +
					"'Key Flexfields Segments - STRUCT'");
		}
		// A value without the separator is rejected here, so a one-segment value fails even when
		// segmentCount is 1.
		if (value.indexOf(segmentSeparator)==-1) {
			errorMessages.add(
				"The segments separator is invalid, it should be '"+segmentSeparator+"'"+suffixMessage);
			return false;
		}
		StringTokenizer st = new StringTokenizer(value,segmentSeparator);
		// Empty segments are not counted: with separator "-", "01--300" counts 2 tokens, so a
		// 3-segment structure rejects it.
		int tokensCount = st.countTokens();
		if (segmentCount != tokensCount) {
			errorMessages.add(
				"The number of segments (" + tokensCount + ") does not equal what is defined by the COA structure " +
				"(" + segmentCount + " segments)"+suffixMessage);
				return false;
		}
		// Positions are 1-based: for "01-100-300" the tokens are checked against the sets for
		// positions 1, 2 and 3.
		int position = 0;
		while (st.hasMoreTokens()) {
			position++;
			String token = st.nextToken();
			Set<String> set = validCOASegmentsByPosition.get(position);
			if (set==null) {
				errorMessages.add("Invalid segment token '"+token+"', No segments are defined by the COA structure for the sequence "+position+suffixMessage);
				return false;
			}
			boolean hasValue = set.contains(token);
			if (hasValue==false) {
				errorMessages.add("Invalid segment token '"+token+"', it does not belong to any valid segments as defined by the COA structure for the sequence "+position+suffixMessage);
				return false;
			}
		}
		return true;
	}

	/**
	 * Splits the expression on VALIDATION_CONCATENATION_KEYWORD and appends the value of each
	 * piece, with nothing between pieces; the last piece is handled once no keyword remains.
	 * Example: "Code", keyword, "Name" gives the row's Code value followed by its Name value.
	 */
	public static String getConcatenatedValue(
				final String concatenatedColumnNames,
				final Map<String,Integer> columnToIndexMap,
				final String targetTableName,
				final String[] row) throws Exception {
		String temp = concatenatedColumnNames;
		String toReturn = "";	
		while (true) {
			int indexOf = temp.indexOf(ValidationDataGridConstants.VALIDATION_CONCATENATION_KEYWORD);
			if (indexOf==-1) {
				toReturn+=getValueFromToken(temp,columnToIndexMap,targetTableName,row);
				return toReturn;
			}
			String token = temp.substring(0,indexOf);
			temp = temp.substring(indexOf+ValidationDataGridConstants.VALIDATION_CONCATENATION_KEYWORD.length());
			toReturn+=getValueFromToken(token,columnToIndexMap,targetTableName,row);
		}
	}
	

	/**
	 * A token containing VALIDATION_CONCATENATION_TEXT_KEYWORD is literal text; any other token is
	 * a column name looked up in the map, and an unknown name throws naming the table.
	 */
	private static String getValueFromToken(
				String token,
				final Map<String,Integer> columnToIndexMap,
				final String targetTableName,
				final String[] row) throws Exception {
		boolean isColumn = token.indexOf(ValidationDataGridConstants.VALIDATION_CONCATENATION_TEXT_KEYWORD) == -1;				
		if (isColumn) {
			Integer indexOfColumn = columnToIndexMap.get(token);
			if (indexOfColumn==null) {
				throw new Exception("Unable to find the column: '"+token+"' in the table: '"+targetTableName+"'");
			}
			return row[indexOfColumn.intValue()];
		} else {
			// The literal is whatever follows the first keyword-length characters, so the text
			// keyword is expected at the start of the token.
			return token.substring(ValidationDataGridConstants.VALIDATION_CONCATENATION_TEXT_KEYWORD.length());
		}
	}


	/**
	 * Only a null check: conditions with an empty array still count as present.
	 */
	public static boolean hasConditionColumns(ConditionColumns conditionColumns) {
		return conditionColumns!=null;
	}


	/**
	 * "=" and "!=" compare exactly, with case; "like" in any case is true when value contains
	 * valueColumn. Any other operator gives false. Unlike the private isConditionSuccess, matching
	 * here is case-sensitive and "in" is not supported.
	 */
	public static boolean applyOperator(String valueColumn, String value,
			String operator) {
		if (operator.equals("=")) {
			if (value.equals(valueColumn)) {
				return true;
			}
		} else {
			if (operator.equals("!=")) {
				if (value.equals(valueColumn)==false) {
					return true;
				}
			} else {
				if (operator.equalsIgnoreCase("like")) {
					if (value.contains(valueColumn)) {
						return true;
					}
				}
			}
		}	
		return false;
	}


	/**
	 * Drops rows whose values repeat an earlier row, keeping the first one and the original order.
	 */
	public static List<String[]> getDistinctValuesList(List<String[]> lookupRows) {
		List<String[]> toReturn = new ArrayList<String[]>();
		Set<String> keysSet = new HashSet<String>();
		for (String[] lookupRow: lookupRows) {
			StringBuffer val = new StringBuffer("");
			for (int i=0;i<lookupRow.length;i++) {
				String value = lookupRow[i];
				// Every value gets a trailing separator, so ["A", ""] and ["A"] give different
				// keys and stay distinct; a null is keyed as "null".
				val.append(value).append(ValidationDataGridConstants.MAGIC_SEPARATOR);
			}
			if (keysSet.contains(val.toString())==false) {
				toReturn.add(lookupRow);				
				keysSet.add(val.toString());
			}
		}
		return toReturn;
	}


	public static boolean isValidDate(
			String argValue, 
			List<String> errorMessages,
			DataGridColumn dataGridInventoryColumn)
			throws Exception {
		// A value made of just two double quotes counts as empty. The format is chosen by the
		// presence of ":"; the parse is strict and must use the whole value, and the month name
		// follows the default locale.
		if ((argValue==null) || (argValue.isEmpty()) || (argValue.equals("\"\"")) ){
			return true;
		}
		try {
			DateFormat df=null;
			if (argValue.indexOf(":")==-1) {
				df = new SimpleDateFormat("dd-MMM-yyyy");
			} else {
				df = new SimpleDateFormat("dd-MMM-yyyy"+ " "+
						"HH:mm:ss");
			}
			df.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			// A parse that stops before the end, such as a valid date followed by extra text,
			// leaves the index short of the length and is treated as invalid.
			if (df.parse(argValue, position)==null || position.getIndex()!=argValue.length()) {
				throw new ParseException(argValue, position.getIndex());
			}
		} catch (Exception e) {
			// Every failure, whether the parser's or the one thrown above, gives the same message
			// naming the supported formats.
			errorMessages.add("Invalid date format for the column '"+dataGridInventoryColumn.getColumnTitle()+"'" +
					", the supported formats are '"+"dd-MMM-yyyy"+"' or '"+"dd-MMM-yyyy"+" "+"HH:mm:ss"+"'.");
			return false;
		}
		return true;
	}
	
	
	/**
	 * Checks that a number parses, as an integer unless decimals are allowed, and is not negative
	 * unless negatives are allowed; an empty or null value passes.
	 */
	public static boolean isValidNumber(
			String argValue, 
			List<String> errorMessages,
			DataGridColumn dataGridInventoryColumn,					
			Map<String,ColumnNumber> columnNumbers)
			throws Exception {
		if ((argValue==null) || (argValue.isEmpty())){
			return true;
		}
		// With no ColumnNumber for the column both allowances are false. Example: "-5" parses as
		// an integer and is then rejected as negative; "2.5" fails the integer parse.
		ColumnNumber columnNumber	= columnNumbers.get(dataGridInventoryColumn.getAttributeDescription());
		Number number = ensureIsIntegerNumber(
				columnNumber,
				dataGridInventoryColumn.getAttributeDescription(),
				argValue,
				errorMessages);
		if (number == null) {
			return false;
		}
		// The attribute description is passed where the helpers expect a column title, so messages
		// name the column by its description.
		return ensureIsPositiveNumber(
				columnNumber,
				dataGridInventoryColumn.getAttributeDescription(),
				number,
				errorMessages);
	}


	/**
	 * Only values below zero are rejected, so 0 passes; the comparison uses the number's double
	 * value.
	 */
	public static boolean ensureIsPositiveNumber(
			ColumnNumber columnNumber,
			String columnTitle,
			Number number, 
			List<String> errorMessages) {
		boolean isNegativeNumberAllowed = 
				((columnNumber!=null) && (columnNumber.getAllowNegative()==true));
		if (isNegativeNumberAllowed==false) {
			if (number.doubleValue()<0) {
				errorMessages.add("Negative number is not allowed for the column '"+columnTitle+"'. ");
				return false;
			}
		}
		return true;
	}


	/**
	 * Returns the parsed number, or null after adding a message that includes the parser's text.
	 */
	public static Number ensureIsIntegerNumber(
			ColumnNumber columnNumber,
			String columnTitle,
			String value, 
			List<String> errorMessages) {
		boolean isDecimalNumberAllowed = 
				((columnNumber!=null) && (columnNumber.getAllowDecimal()==true));
		try {
			if (isDecimalNumberAllowed) {
				// With decimals allowed, BigDecimal also accepts forms such as "1E3" and "-2.50".
				return new BigDecimal(value);
			} else {
				// Integer.parseInt limits values to the int range, so "3000000000" fails as an
				// invalid integer.
				return Integer.parseInt(value);
			}
		} catch (Exception e) {
			errorMessages.add("Invalid Integer for the column '"+columnTitle+"' : "+e.getMessage()+". ");
			return null;
		}
	}

	/**
	 * True when the navigation comes at or before the current one in the scenario, so the current
	 * navigation itself counts; example: current 3 and navigation 2 give true. A navigation
	 * missing from the map throws.
	 */
	public static boolean isNavigationBeforeCurrentNavigationInScenario(
			String currentNavigation,
			Map<String,Integer> navigationsSequenceMap,
			String navigation,
			String referenceTable)
			throws Exception {
		Integer currentNavigationSequence = navigationsSequenceMap.get(currentNavigation);
		Integer navigationSequence = navigationsSequenceMap.get(navigation);
		if (currentNavigationSequence==null) {
			throw new Exception("Internal error: cannot retrieve sequence of current navigation in scenario: "+currentNavigation);
		}
		if (navigationSequence==null) {
			throw new Exception("Internal error: cannot retrieve sequence of navigation in scenario: "
				+navigation+" reference table: '"+referenceTable+"'");
		}
		return (navigationSequence.intValue()<=currentNavigationSequence.intValue());
	}

	/**
	 * Names are put into the query as they are, without quoting; a "$" or "\" in a name is
	 * inserted literally.
	 */
	public static String replaceOrgChartTokens(DataValidationOrgChartSelectionPanel dataValidationOrgChartSelectionPanel,
			String query) {
		int businessGroupId = dataValidationOrgChartSelectionPanel.getBusinessGroupId();
		String businessGroupName=dataValidationOrgChartSelectionPanel.getBusinessGroupName();
		int ledgerId = dataValidationOrgChartSelectionPanel.getLedgerId();
		String ledgerName=dataValidationOrgChartSelectionPanel.getLedgerName();
		int legalEntityId = dataValidationOrgChartSelectionPanel.getLegalEntityId();
		String legalEntityName=dataValidationOrgChartSelectionPanel.getLegalEntityName();
		int operatingUnitId = dataValidationOrgChartSelectionPanel.getOperatingUnitId();
		String operatingUnitName=dataValidationOrgChartSelectionPanel.getOperatingUnitName();
		int coaId = dataValidationOrgChartSelectionPanel.getCoaId();
		String coaName=dataValidationOrgChartSelectionPanel.getCoaName();
		// Every occurrence of each token is replaced; the ids go in as decimal numbers and the
		// names through quoteReplacement.
		String toReturn = query.replaceAll("##BUSINESS_GROUP_ID##", String.valueOf(businessGroupId));
		toReturn=toReturn.replaceAll("##BUSINESS_GROUP_NAME##", Matcher.quoteReplacement(businessGroupName));		
		toReturn=toReturn.replaceAll("##LEDGER_ID##", String.valueOf(ledgerId));
		toReturn=toReturn.replaceAll("##LEDGER_NAME##", Matcher.quoteReplacement(ledgerName));
		toReturn=toReturn.replaceAll("##LEGAL_ENTITY_ID##", String.valueOf(legalEntityId));
		toReturn=toReturn.replaceAll("##LEGAL_ENTITY_NAME##", Matcher.quoteReplacement(legalEntityName));		
		toReturn=toReturn.replaceAll("##OPERATING_UNIT_ID##", String.valueOf(operatingUnitId));
		toReturn=toReturn.replaceAll("##OPERATING_UNIT_NAME##", Matcher.quoteReplacement(operatingUnitName));		
		toReturn=toReturn.replaceAll("##COA_ID##", String.valueOf(coaId));
		toReturn=toReturn.replaceAll("##COA_NAME##", Matcher.quoteReplacement(coaName));
		return toReturn;
	}

	/**
	 * Resolves the rules XML file for the action's inventory inside the application's rules
	 * folder.
	 */
	public static File getValidationInventoryXMLFile(
			ValidationDataAction validationDataAction)
			throws Exception {
		return getValidationInventoryXMLFile(
			validationDataAction.getValidateMain().getValidationRulesFolder(),
			validationDataAction.getInventory().getName());
	}
	
	public static File getValidationInventoryXMLFile(
			File validationRulesFolder,
				String tableName)
			throws Exception {
		// A missing rules folder throws naming its path; the file name is the table name plus
		// ".xml".
		if (validationRulesFolder.exists()==false) {
			throw new Exception("Cannot find the validation rules folder: '"+validationRulesFolder.getAbsolutePath()+"'");
		}
		String validationFileName = tableName+".xml";
		return FileUtils.getFileInstance(validationRulesFolder,
			validationFileName);
	}


	/**
	 * Empties and recreates the data temp folder, then imports the whole BR100 package with
	 * progress on the panel's message label.
	 */
	public static void unpackBR100(
			DataValidationPackagesSelectionPanel dataValidationPackagesSelectionPanel)
			throws Exception {
		File br100TempFolder = InventoryDataGridConstants.DATA_TEMP_FOLDER;
		org.apache.commons.io.FileUtils.deleteDirectory(br100TempFolder);
		br100TempFolder.mkdirs();
		// true for isUnpackBR100 makes the import replace the table maps instead of merging them
		// and skips the grid reloads.
		importDataFromZIPFile(dataValidationPackagesSelectionPanel.getBR100PackageFile(),
				dataValidationPackagesSelectionPanel.getMessageLabel(),
				dataValidationPackagesSelectionPanel.getInventoriesMap(),
				(ValidateMain)dataValidationPackagesSelectionPanel.getSwiftGUIMain(),
				true);
	}

	/**
	 * Reads every XML data file under a "data/" path in the archive, records each table's columns
	 * and navigation names, and writes its rows grouped by navigation.
	 */
	public static void importDataFromZIPFile(File archiveDataFile,
			 JLabel progressLabel,
			 Map<String, Inventory> inventoriesMap,
			 ValidateMain validateMain,
			 boolean isUnpackBR100)
		throws Exception {
		ZipFile zipFile=null;
		XmlDataParser xmlDataParser=null;
		try {
			zipFile = new ZipFile(archiveDataFile);
			Enumeration<ZipEntry> enumeration = (Enumeration<ZipEntry>) zipFile.entries();
			int counter=0;
			// Both maps ignore case in table names, so "Items" and "ITEMS" share one entry.
			Map<String,Set<String>> tableNameToNavigationMapperNameMap = 
				new TreeMap<String,Set<String>>(String.CASE_INSENSITIVE_ORDER);
			Map<String,List<String>> tableNameToColumnNamesMap = new TreeMap<String,List<String>>(String.CASE_INSENSITIVE_ORDER);
			// An overrides import keeps the entries of the tables that are not in the archive.
			if (isUnpackBR100==false) {
				tableNameToNavigationMapperNameMap.putAll(validateMain.getDataValidationPackagesSelectionPanel().getTableNameToNavigationMapperNameMap());
				tableNameToColumnNamesMap.putAll(validateMain.getDataValidationPackagesSelectionPanel().getTableNameToColumnNamesMap());
			}
			// The new maps are set on the panel before the loop and then filled by it through
			// these local references.
			validateMain.getDataValidationPackagesSelectionPanel().setTableNameToNavigationMapperNameMap(tableNameToNavigationMapperNameMap);
			String overridesLabel=	validateMain.getDataValidationExecutionPanel().getOptionsPanel().getOverridesLabel();
			validateMain.getDataValidationPackagesSelectionPanel().setTableNameToColumnNamesMap(tableNameToColumnNamesMap);
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = enumeration.nextElement();
				counter++;	
				// The counter includes directories and skipped entries, so it reaches
				// zipFile.size() at the last entry.
				if (progressLabel!=null) {
					GUIUtils.showInProgressMessage(progressLabel,"Unpacking BR100, in progress: "+(counter)+" / "+zipFile.size()+" ...");
				}
				if (zipEntry.isDirectory()) {
					continue;
				}
				if (zipEntry.getName().indexOf("data/")==-1) {
					continue; // the zip has other files not related to the data needs to be excluded.
				}
				int indexOf = zipEntry.getName().lastIndexOf("/");
				if (indexOf==-1) {
					continue;
				}
				String dataFileName = zipEntry.getName().substring(indexOf+1);
				// Only a trailing lowercase ".xml" is removed, so "pkg/data/Items.xml" becomes
				// "Items".
				String tableName = dataFileName.replaceAll("\\.xml$", "");
				// Any data entry whose path lacks ".xml", including "Items.XML", ends the whole
				// import with an exception; tables already written stay written.
				if (zipEntry.getName().indexOf(".xml")==-1) {
					throw new Exception("Data files in Excel format are not supported. Please export your BR100 in XML format.");
				}
				InputStream inputStream=null;
				try {
					inputStream = zipFile.getInputStream(zipEntry);
					xmlDataParser = InventoryDataGridUtils.getXMLParserAfterParsingInventoryDataRows(
							inputStream);
					List<String> mapperList = xmlDataParser.getMapperList();
					tableNameToColumnNamesMap.put(tableName,xmlDataParser.getHeaderList());
					Inventory inventory = inventoriesMap.get(tableName);
					if (inventory!=null) {
						// Columns are checked only for tables known in the inventories map; other
						// tables are imported unchecked.
						InventoryDataGridUtils.validateColumns(inventory,xmlDataParser.getHeaderList());
					}
					// Navigation names are stored in a case-insensitive set.
					Set<String> set=new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
					set.addAll(mapperList);
					tableNameToNavigationMapperNameMap.put(tableName, set);
					// The 4 extra positions match the four fixed leading columns that
					// getDataGridColumnNameToPositionMap puts before the header columns.
					int allDataGridColumnsCount = 4
							+ xmlDataParser.getHeaderList().size();						
					List<String[]> dataGridRows = InventoryDataGridUtils.convertDataRowsToDataGridRows(
							xmlDataParser.getRowList(),allDataGridColumnsCount);		
					Map<String,List<String[]>> navigationToDataGridRowsMapToWrite = InventoryDataGridUtils.getNavigationToDataGridRowsMap(
							dataGridRows, overridesLabel);		
					InventoryDataGridUtils.writeDataGridRows(tableName,navigationToDataGridRowsMapToWrite,
							(isUnpackBR100==false),(isUnpackBR100==false));
					if (isUnpackBR100==false) {
						validateMain.getDataValidationExecutionPanel().getDataValidationInvStatusPanel().
							reloadDataGrids(null,tableName);
					}
				} finally {
					// Each entry's stream is closed before the next entry is read, even when
					// parsing fails.
					IOUtils.closeQuietly(inputStream);
				}
		   }
		} finally {
			// The archive is closed even when an entry throws.
			if (zipFile!=null) {
				zipFile.close();
			}
		}
	}	
	
	

	/**
	 * Exports the error status of every grid with errors into a zip chosen by the user, using the
	 * same worker thread and modal dialog pattern as the other exports.
	 */
	public static void exportErrorsGrids(
			final ValidateMain validateMain,
			final DataValidationCheckTreeTableNode allStatusRootNode) {
		try {
			List<DataValidationCheckTreeTableNode> nodes = allStatusRootNode.getAllChildrenFlatList();
			int counter=0;
			final List<ValidationDataAction> list = new ArrayList<ValidationDataAction>();
			for (DataValidationCheckTreeTableNode node: nodes) {
				ValidationDataAction validationDataAction = node.getValidationDataAction();
				// Only nodes that have an action and report an error are exported.
				if ((validationDataAction!=null) && (node.hasError())) {
					counter++;
					list.add(validationDataAction);
				}
			}
			if (counter==0) {
				GUIUtils.popupInformationMessage("No grids with errors to export.");
				return;
			}
			// The temp folder is emptied on the calling thread before the chooser is shown, so
			// earlier exports do not end up in the zip.
			org.apache.commons.io.FileUtils.deleteDirectory(ValidationDataGridConstants.EXPORT_GRIDS_STATUS_BR100_TEMP_FOLDER);
			ValidationDataGridConstants.EXPORT_GRIDS_STATUS_BR100_TEMP_FOLDER.mkdirs();			
			JFrame frame = validateMain.getRootFrame();
			final File defaultFolder= validateMain.getDataValidationPackagesSelectionPanel().getBR100PackageFile().getParentFile();
			final String message = "Exporting Grids to archive...";
			JLabel label = new JLabel("Please wait... "+message);
			JDialog dialog = getDialogWindow(frame,label);
			Runnable r = new Runnable() {  
				public void run() {
					try {
						JFileChooser fileChooser = new JFileChooser(defaultFolder);
						Map<String,String> filesExtensionAllowed = new HashMap<String,String>();
						filesExtensionAllowed.put("zip", "zip");
						CustomFileFilter filter = new CustomFileFilter(filesExtensionAllowed);
						fileChooser.setFileFilter(filter);
						fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
						int returnVal = fileChooser.showDialog(null, "Select file to save to");
						if (returnVal==JFileChooser.APPROVE_OPTION) {	
							for (ValidationDataAction item: list){
								// Each grid with errors writes its status file before the folder
								// is zipped.
								item.getValidationDataGridController().saveErrorGridStatusToExcelFile();
							}
							FileUtils.zipFolder(
									ValidationDataGridConstants.EXPORT_GRIDS_STATUS_BR100_TEMP_FOLDER,
									fileChooser.getSelectedFile());
							// The count in the message is the number of grids saved, which equals
							// the counter above.
							GUIUtils.popupInformationMessage(list.size()+" grids with errors exported to the file: '"+fileChooser.getSelectedFile()+"'");
						}
					} catch (Exception ex) {
						FileUtils.printStackTrace(ex);
						GUIUtils.popupErrorMessage(ex.getMessage());
					} finally {
						dialog.dispose();
					}	
				}
			};
			Thread t = new Thread(r);
			t.start();
			dialog.setVisible(true);
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
		}
	}
	
	//List<String[]> - represents a list of rows.
	public static List<List<String[]>> getDataGridRowsFromBR100ForEachInternalTag(
				final LookupColumn lookupColumn,
				final String sourceInventoryName,
				final String[] sourceDataGridRow,
				final Map<String,List<String>> inventoryNameToColumnNamesMap,
				final String navigationNameToFilterBy) throws Exception {
		List<String> columnNamesList = new ArrayList<String>();
		if (sourceInventoryName!=null) {
			// Without a source inventory the list stays empty, so the source map holds only the
			// fixed columns and the two trailing ones.
			columnNamesList = inventoryNameToColumnNamesMap.get(sourceInventoryName);
		}
		Map<String,Integer> sourceDataGridColumnNameToPositionMap = getDataGridColumnNameToPositionMap(columnNamesList);
		Internal[] internalLookupColumnsArray = lookupColumn.getInternalArray(); 
		List<List<String[]>> toReturn = new ArrayList<List<String[]>>();
		// Collects the reference inventories of all Internal tags and of the Internal tags nested
		// in their conditions, so each table's rows are read once here and shared by every level
		// of matching.
		final List<String> inventoryNameForLookupConditionsList = getInventoryNameForLookupInternalConditionsList(lookupColumn);
		Map<String,Map<String,Integer>> inventoryNameToDataGridColumnNameToPositionForLookupConditionsMap =
			getInventoryNameToDataGridColumnNameToPositionForInventories(inventoryNameToColumnNamesMap,
				inventoryNameForLookupConditionsList);
		final Map<String,List<String[]>> inventoryNameToDataGridRowsForLookupConditionsMap= 
				getInventoryNameToDataGridRowsForLookupConditionsMap(inventoryNameForLookupConditionsList);
		// One list of matching rows per Internal tag, in tag order.
		for (Internal internalLookup: internalLookupColumnsArray) {
			List<String[]> tempDataGridRows = getMatchingDataGridRowsFromBR100(internalLookup,
					sourceDataGridColumnNameToPositionMap,
					sourceDataGridRow,
					inventoryNameToDataGridColumnNameToPositionForLookupConditionsMap,
					inventoryNameToDataGridRowsForLookupConditionsMap,
					navigationNameToFilterBy);
			toReturn.add(tempDataGridRows);
		}
		return toReturn;
	}

	/**
	 * Returns the rows of the tag's reference inventory that pass its navigation filter and all of
	 * its conditions, in their original order.
	 */
	private static List<String[]> getMatchingDataGridRowsFromBR100(
			Internal internal,
			Map<String, Integer> sourceDataGridColumnNameToPositionMap,
			String[] sourceDataGridRow,
			Map<String, Map<String, Integer>> inventoryNameToDataGridColumnNameToPositionForLookupConditionsMap,
			Map<String, List<String[]>> inventoryNameToDataGridRowsForLookupConditionsMap,
			String navigationNameToFilterBy) throws Exception {
		String targetInventoryName = internal.getReferenceInventory();
		List<String[]> targetDataGridRows = inventoryNameToDataGridRowsForLookupConditionsMap.get(targetInventoryName);
		Map<String, Integer> targetDataGridColumnNameToPositionMap = inventoryNameToDataGridColumnNameToPositionForLookupConditionsMap.get(targetInventoryName);
		List<String[]> toReturn = new ArrayList<String[]>();
		for (String[] targetDataGridRow: targetDataGridRows) {
			// "Navigation Filter" always has a position, because
			// getDataGridColumnNameToPositionMap adds it when the header lacks it.
			String navigationName = targetDataGridRow[targetDataGridColumnNameToPositionMap.
			                                          get("Navigation Filter").intValue()];
			// A null cell or a null filter lets the row through; otherwise the names must match
			// ignoring case.
			if (navigationName!=null) {
				if (navigationNameToFilterBy!=null) {
					if (navigationName.equalsIgnoreCase(navigationNameToFilterBy)==false) {
						continue;
					}
				}
			}
			boolean isValidRow=true;
			ConditionColumns conditionColumns = internal.getConditionColumns();
			if (conditionColumns!=null) {				
				ConditionColumn[] conditionColumnArray = conditionColumns.getConditionColumnArray();
				// Conditions are combined with AND: the first failing one drops the row.
				for (ConditionColumn conditionColumn: conditionColumnArray) {
					if (conditionColumn.getInternal()!=null) {
						// A nested Internal condition passes when its own inventory has at least
						// one matching row with this target row as source; nested matches are not
						// filtered by navigation.
						List<String[]> tempDataGridRows = getMatchingDataGridRowsFromBR100(conditionColumn.getInternal(), targetDataGridColumnNameToPositionMap,
								targetDataGridRow, inventoryNameToDataGridColumnNameToPositionForLookupConditionsMap,
								inventoryNameToDataGridRowsForLookupConditionsMap, null);
						if (tempDataGridRows.isEmpty()) {
							isValidRow=false;
							break;
						}
					} else {
						boolean isConditionSuccess = isConditionSuccess(internal,conditionColumn,
								sourceDataGridColumnNameToPositionMap,
								sourceDataGridRow,
								targetDataGridColumnNameToPositionMap,
								targetDataGridRow);
						if (isConditionSuccess==false) {
							isValidRow=false;
							break;
						}
					}
				}
			}
			if (isValidRow) {
				toReturn.add(targetDataGridRow);
			}
		}
		return toReturn;
	}

	/**
	 * Evaluates one plain condition. With a value list, the target row's named column must match
	 * one of the values; otherwise the source row's named column is compared with a source column
	 * when sourceColumn is set, else with a target column. Example: name "Org", targetColumn "Org
	 * Code" and "=" pass when the two values match ignoring case.
	 */
	private static boolean isConditionSuccess(
			Internal internal,
			ConditionColumn conditionColumn,
			Map<String, Integer> sourceDataGridColumnNameToPositionMap,
			String[] sourceDataGridRow,
			Map<String, Integer> targetDataGridColumnNameToPositionMap,
			String[] targetDataGridRow)
			throws Exception {
		if (conditionColumn.getValueArray()!=null) {
			Integer targetValueIndex = targetDataGridColumnNameToPositionMap.get(conditionColumn.getName());
			if (targetValueIndex==null) {
				throw new Exception("Unable to find the column name: '"
					+conditionColumn.getName()+"' used in the Condition XML tag for the Internal tag '"+internal.getReferenceInventory()+"'");
			}
			String targetValue = targetDataGridRow[targetValueIndex.intValue()];
			String[] targetValuesArray = conditionColumn.getValueArray();
			return isConditionSuccess(targetValue,targetValuesArray,conditionColumn.getOperator());
		} else {
			Integer sourceValueIndex = sourceDataGridColumnNameToPositionMap.get(conditionColumn.getName());
			if (sourceValueIndex==null) {
				throw new Exception("Unable to find the column name: '"+conditionColumn.getName()
					+"' used in the Condition XML tag for the Internal tag '"+internal.getReferenceInventory()+"'");
			}
			String sourceValue = sourceDataGridRow[sourceValueIndex.intValue()];
			boolean isTargetValueFromSourceTable = conditionColumn.getSourceColumn()!=null;
			String targetColumnName = (isTargetValueFromSourceTable)
					? conditionColumn.getSourceColumn() : conditionColumn.getTargetColumn();				
			Integer targetValueIndex = (isTargetValueFromSourceTable)
					? sourceDataGridColumnNameToPositionMap.get(targetColumnName) 
					: targetDataGridColumnNameToPositionMap.get(targetColumnName);
			if (targetValueIndex==null) {
				throw new Exception("Unable to find the column name: '"+targetColumnName
					+"' used in the Condition XML tag for the Internal tag '"+internal.getReferenceInventory()+"'");
			}
			String targetValue = (isTargetValueFromSourceTable)
					? sourceDataGridRow[targetValueIndex.intValue()]
					: targetDataGridRow[targetValueIndex.intValue()];
			return isConditionSuccess(sourceValue,targetValue,conditionColumn.getOperator());
		}
	}
	

	/**
	 * "=", "!=" and "in" compare ignoring case, while "like" is a case-sensitive test of whether
	 * sourceValue contains targetValue; any other operator gives false.
	 */
	private static boolean isConditionSuccess(String sourceValue,
			String targetValue, String operator) {
		if (operator.equals("=")) {
			if (sourceValue.equalsIgnoreCase(targetValue)) {
				return true;
			}
		} else {
			if (operator.equals("!=")) {
				if (sourceValue.equalsIgnoreCase(targetValue) == false) {
					return true;
				}
			} else {
				if (operator.equalsIgnoreCase("like")) {
					if (sourceValue.contains(targetValue)) {
						return true;
					}
				} else {
					if (operator.equalsIgnoreCase("in")) {
						if (sourceValue.equalsIgnoreCase(targetValue)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Passes when any listed value passes, so an empty array gives false, and "!=" over ["A", "B"]
	 * passes for "A" because it differs from "B".
	 */
	private static boolean isConditionSuccess(String sourceValue,
			String[] targetValuesArray,
			String operator)  {
		for (String targetValue: targetValuesArray){
			if (isConditionSuccess(sourceValue,targetValue,operator)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Projects every row onto the requested columns, keeping row order.
	 */
	static List<String[]> getDataOnlyForColumns(
			List<String> columnNamesToReturn,
			Map<String,Integer> dataGridColumnNameToPositionMap,
			String inventoryName,
			List<String[]> dataGridRows) throws Exception {
		List<String[]> toReturn = new ArrayList<String[]>();
		for (String[] dataGridRow: dataGridRows) {
			toReturn.add(getDataOnlyForColumns(columnNamesToReturn,
					dataGridColumnNameToPositionMap,
					inventoryName,
					dataGridRow));
		}
		return toReturn;
	}

	/**
	 * The new row has one entry per requested name in the same order; names containing the
	 * concatenation keyword are built by getConcatenatedValue, and unknown plain names throw
	 * naming the inventory.
	 */
	private static String[] getDataOnlyForColumns(
			List<String> columnNamesToReturn,
			Map<String,Integer> dataGridColumnNameToPositionMap,
			String inventoryName,
			String[] dataGridRow) throws Exception {
		String[] newRow = new String[columnNamesToReturn.size()];
		for (int i=0;i<columnNamesToReturn.size();i++) {
			String columnNameToFind = columnNamesToReturn.get(i);
			if (columnNameToFind.indexOf(ValidationDataGridConstants.VALIDATION_CONCATENATION_KEYWORD)!=-1) {
				newRow[i]= getConcatenatedValue(columnNameToFind,
						dataGridColumnNameToPositionMap,
						inventoryName,
						dataGridRow);
			} else {
				Integer index = dataGridColumnNameToPositionMap.get(columnNameToFind);
				if (index==null) {
					throw new Exception("Unable to find the column: '"+columnNameToFind+"' in the table: '"+inventoryName+"'");
				}	
				newRow[i]=dataGridRow[index.intValue()];
			}
		}	
		return newRow;
	}

	/**
	 * Flattens the inventory names of every Internal tag and its nested tags; duplicates are kept.
	 */
	private static List<String> getInventoryNameForLookupInternalConditionsList(
			LookupColumn lookupColumn) {
		List<String>  toReturn = new ArrayList<String>();
		Internal[] internalArray = lookupColumn.getInternalArray();
		for (Internal internal: internalArray) {
			toReturn.addAll(getInventoryNameForInternalConditionsList(internal));
		}
		return toReturn;
	}
	
	/**
	 * Depth-first: the tag's own reference inventory comes first, then the names of each nested
	 * Internal condition in order.
	 */
	private static List<String> getInventoryNameForInternalConditionsList(
			Internal internal) {
		List<String> toReturn = new ArrayList<String>();
		String referenceInventoryName = internal.getReferenceInventory();
		toReturn.add(referenceInventoryName);	
		ConditionColumns conditionColumns = internal.getConditionColumns();
		if (conditionColumns==null) {
			return toReturn;
		}
		ConditionColumn[] conditionColumnArray = conditionColumns.getConditionColumnArray();
		for (ConditionColumn conditionColumn: conditionColumnArray) {
			if (conditionColumn.getInternal()!=null) {
				toReturn.addAll(getInventoryNameForInternalConditionsList(conditionColumn.getInternal()));
			}
		}	
		return toReturn;
	}


	/**
	 * Builds a position map for each inventory with known columns; an unknown inventory only
	 * prints a warning and gets no entry. The keys here are case-sensitive.
	 */
	private static Map<String, Map<String, Integer>> getInventoryNameToDataGridColumnNameToPositionForInventories(
			Map<String, List<String>> inventoryNameToColumnNamesMap,
			List<String> inventoriesList) throws Exception {
		Map<String, Map<String, Integer>> toReturn = new TreeMap<String, Map<String, Integer>>();
		for (String inventoryName: inventoriesList) {
			List<String> columnNamesList = inventoryNameToColumnNamesMap.get(inventoryName);
			if (columnNamesList==null) {
				FileUtils.println("WARNING: Cannot find the data file: '"
						+inventoryName+"' in the BR100. This table is used by the validation rules XML file");
						continue;
			}
			toReturn.put(inventoryName,getDataGridColumnNameToPositionMap(columnNamesList));
		}
		return toReturn;
	}


	/**
	 * Positions follow the grid layout: "Row #", "On/Off", "Row Status" and "Row Message" take 0
	 * to 3, headers follow from 4, and the label and navigation columns are appended only when the
	 * header lacks them. Example: headers ["Name", "Navigation Filter"] give Name 4, Navigation
	 * Filter 5 and RSC Data Label 6.
	 */
	public static Map<String, Integer> getDataGridColumnNameToPositionMap(List<String> columnNameList) throws Exception {
		Map<String, Integer> toReturn = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
		int index=0;
		toReturn.put("Row #", index++);
		toReturn.put("On/Off", index++);
		toReturn.put("Row Status", index++);
		toReturn.put("Row Message", index++);
		for (String columnName: columnNameList) {
			// A header repeating a name, ignoring case, overwrites the earlier position while the
			// index still advances, so positions stay aligned with the row and the name points at
			// the later column.
			toReturn.put(columnName, index++);
		}
		if (toReturn.get("RSC Data Label")==null) {
			toReturn.put("RSC Data Label", index++);
		}
		if (toReturn.get("Navigation Filter")==null) {
			toReturn.put("Navigation Filter", index++);
		}
		return toReturn;
	}


	/**
	 * Reads each listed inventory's rows; a repeated name is read again and replaces its earlier
	 * entry, and the keys are case-sensitive.
	 */
	private static Map<String, List<String[]>> getInventoryNameToDataGridRowsForLookupConditionsMap(
			List<String> list) throws Exception {
		 Map<String, List<String[]>> toReturn = new TreeMap<String, List<String[]>>();
		 for (String inventoryName: list) {
			 toReturn.put(inventoryName, InventoryDataGridUtils.readDataGridRows(inventoryName,null,true));
		 }
		 return toReturn;
	}
	
}
