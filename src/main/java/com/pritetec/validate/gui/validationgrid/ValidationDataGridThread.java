/*
 * Validates a copy of the grid's rows on a worker thread. init loads the rules, primary and parent
 * keys, a database connection and the lookup values that do not depend on a row. The main loop
 * then calls validateRow for each row and writes "Valid" or "Invalid" into row[2] and the joined
 * messages into row[3]. controller.isProcessStarted is polled between rows and between lookup
 * columns so a stop ends the loop early. The finally block always closes the connection, posts the
 * final status to the tree and unlocks the grid. Callers fetch the results through
 * getAllDataGridRowsAfterValidation and isProcessCompletedWithErrors.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.gui.datagrid.DataGridColumn;
import com.pritetec.client.common.util.DatabaseUtils;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.dao.DirectConnectDao;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.configurator.inventory0006.Field;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.DataValidationOrgChartSelectionPanel;
import com.pritetec.validate.utils.DataValidationDatabaseUtils;
import com.pritetec.validate.utils.DataValidationFileUtils;
import com.teldalix.swiftvalidate.validationrules0000.ColumnNumber;
import com.teldalix.swiftvalidate.validationrules0000.ConditionColumn;
import com.teldalix.swiftvalidate.validationrules0000.Internal;
import com.teldalix.swiftvalidate.validationrules0000.LookupColumn;
import com.teldalix.swiftvalidate.validationrules0000.RequiredColumn;
import com.teldalix.swiftvalidate.validationrules0000.RequiredColumnsDefineNavigationOnly;
import com.teldalix.swiftvalidate.validationrules0000.RequiredDependency;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Validates every row of one table and navigation against the table's rules file: required
 * columns and dependencies, dates, numbers, primary keys, parent/child, lookups and chart of
 * accounts segments. Writes "Valid"/"Invalid" and the messages into each row.
 */
public class ValidationDataGridThread implements Runnable {

	private final ValidationDataGridController controller;
	private final ValidationDataAction action;
	/**
	 * Volatile because other threads read it through the getter. It starts empty, so a read before
	 * run returns no rows.
	 */
	private volatile List<String[]> dataGridRows = new ArrayList<String[]>();
	private volatile boolean isProcessCompletedWithErrors;

	private ValidationRulesXMLManager rules;
	private String tableName;
	private String navigation;
	private boolean isDefineNavigation;
	private Map<String, DataGridColumn> columnsByName;
	private Map<String, Integer> positions;
	private Connection connection;
	private DataValidationOrgChartSelectionPanel orgChartPanel;
	private List<String> primaryKeyDescriptions;
	private Set<String> databaseKeys;
	private Set<String> defineNavigationKeys;
	private Set<String> parentKeys;
	private List<DataGridColumn> lookupColumns;
	private Map<DataGridColumn, Set<String>> staticLookupValues;
	private Map<DataGridColumn, String> lookupLoadErrors;
	/**
	 * Primary key of each row already seen mapped to that row's row[0], which is used to report
	 * duplicates. It lives for the whole run.
	 */
	private final Map<String, String> keyToRowNumber = new HashMap<String, String>();
	/**
	 * Null means the BR100 chart-of-accounts data has not been loaded yet; the first
	 * validateSegmentsFromBR100 call fills it and the four fields after it.
	 */
	private Boolean isDynamicInsertsAllowed;
	private int segmentsCount;
	private String segmentsSeparator;
	private Map<Integer, Set<String>> segmentsByPosition;
	private Set<String> br100Accounts;

	public ValidationDataGridThread(ValidationDataGridController controller) {
		this.controller = controller;
		this.action = controller.getValidationDataAction();
	}

	@Override
	public void run() {
		String status = null;
		try {
			List<String[]> rows = new ArrayList<String[]>();
			for (String[] row : controller.getDataGridRows()) {
				// Results are written into cloned arrays, so the controller's own rows stay
				// unchanged until a caller takes the validated copy.
				rows.add(row.clone());
			}
			// Published before init, so readers see the copies even if init throws.
			dataGridRows = rows;
			init();
			int invalid = 0;
			int validated = 0;
			for (int i = 0; i < rows.size(); i++) {
				if (!controller.isProcessStarted()) {
					break;
				}
				// Progress is reported every ten rows; 25 rows give updates at rows 0, 10 and 20.
				if (i % 10 == 0) {
					String progress = "Validating rows: " + i + " / " + rows.size() + " ...";
					controller.updateInProgressStatusLabel(progress);
					controller.refreshJobStatusOnTree("PROCESSING: " + progress);
				}
				String[] row = rows.get(i);
				// A row whose row[1] is "false" in any case is skipped. Its status and messages
				// are cleared, and it counts as neither validated nor invalid.
				if ("false".equalsIgnoreCase(row[1])) {
					row[2] = "";
					row[3] = "";
					continue;
				}
				List<String> errors = validateRow(row);
				if (!controller.isProcessStarted()) {
					break; // lookups read after a stop are empty: the row is left as it was
				}
				row[2] = errors.isEmpty() ? "Valid" : "Invalid";
				// Messages are trimmed and joined with single spaces, so "A. " and "B. " become
				// "A. B.".
				row[3] = errors.stream().map(String::trim).collect(Collectors.joining(" "));
				validated++;
				if (!errors.isEmpty()) {
					invalid++;
				}
			}
			isProcessCompletedWithErrors = invalid > 0;
			if (!controller.isProcessStarted()) {
				// For example, a stop after 40 of 100 rows with 3 invalid gives "WARNING:
				// validation stopped, 40 / 100 rows validated, 3 invalid."
				status = "WARNING: validation stopped, " + validated + " / " + rows.size() + " rows validated"
						+ (invalid > 0 ? ", " + invalid + " invalid." : ".");
				GUIUtils.showWarningMessage(controller.getInventoryDataGridFrame().getStatusLabel(), status);
			} else if (invalid > 0) {
				status = "ERROR: " + invalid + " invalid row(s) out of " + rows.size() + ".";
				GUIUtils.showErrorMessage(controller.getInventoryDataGridFrame().getStatusLabel(), status);
			} else {
				status = "SUCCESS: " + rows.size() + " rows validated.";
				GUIUtils.showSuccessMessage(controller.getInventoryDataGridFrame().getStatusLabel(), status);
			}
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
			isProcessCompletedWithErrors = true;
			status = "ERROR: " + e.getMessage();
			GUIUtils.showErrorMessage(controller.getInventoryDataGridFrame().getStatusLabel(), status);
		} finally {
			try {
				DirectConnectDao.closeQuietly(connection);
			} catch (Exception e) {
				FileUtils.printStackTrace(e);
			}
			if (status != null) {
				controller.refreshJobStatusOnTree(status);
			}
			// Runs on success, stop and failure alike, so the grid is never left locked by this
			// thread.
			controller.setProcessButtontoStoppedAndUnLockGrid();
		}
	}

	private void init() throws Exception {
		ValidateMain validateMain = action.getValidateMain();
		Inventory inventory = action.getInventory();
		tableName = inventory.getName();
		navigation = action.getNavigationName();
		// Any navigation name containing "define", in any case, switches on the define-only
		// checks.
		isDefineNavigation = navigation.toLowerCase().contains("define");
		rules = controller.getValidationRulesXMLManager();
		orgChartPanel = validateMain.getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel();
		Map<String, List<String>> tableNameToColumnNamesMap = validateMain.getDataValidationPackagesSelectionPanel()
				.getTableNameToColumnNamesMap();
		positions = controller.getDataGridColumnAttributeDescriptionToDataPositionMap();
		// Rules name columns in their own case, so lookups by name go through a case-insensitive
		// map.
		columnsByName = new TreeMap<String, DataGridColumn>(String.CASE_INSENSITIVE_ORDER);
		columnsByName.putAll(controller.getDataGridColumnAttributeDescriptionToDataGridColumnMap());
		List<DataGridColumn> columns = controller.getDataGridInventoryColumns();

		List<DataGridColumn> primaryKeyColumns = ValidationDataGridUtils.getPrimaryKeyDataGridColumns(rules, columns);
		primaryKeyDescriptions = ValidationDataGridUtils.getPrimaryKeyDescriptionList(primaryKeyColumns);
		// Without a primary key, databaseKeys and defineNavigationKeys stay null.
		// validatePrimaryKey returns before using them in that case.
		if (!primaryKeyDescriptions.isEmpty()) {
			databaseKeys = ValidationDataGridUtils.getConcatenatedValues(
					ValidationDataGridUtils.getPrimaryKeyLookupValuesArray(controller), true);
			defineNavigationKeys = ValidationDataGridUtils.getInnerConcatenatedValuesForDefineNavigation(
					ValidationDataGridUtils.getDataGridRowsFromBR100(tableName, tableNameToColumnNamesMap.get(tableName), null),
					primaryKeyColumns, positions);
		}
		List<DataGridColumn> parentChildColumns = ValidationDataGridUtils.getParentChildDataGridColumns(columns);
		parentKeys = ValidationDataGridUtils.getParentLookupValues(controller, inventory,
				rules.isParentChildValidationBasedOnAnyNavigations(), tableNameToColumnNamesMap);

		// The connection is used by external lookups and by the chart-of-accounts check in
		// validateLookupValue.
		connection = DatabaseUtils.getDatabaseConnection(action.getEnvironmentProperties());
		DataValidationDatabaseUtils.setConnectionOperatingUnitProperties(connection, orgChartPanel);
		lookupColumns = ValidationDataGridUtils.getNonParentChildDataGridLookupColumns(parentChildColumns, columns);
		staticLookupValues = new HashMap<DataGridColumn, Set<String>>();
		lookupLoadErrors = new HashMap<DataGridColumn, String>();
		// Lookup values that do not depend on the row are loaded once here. If a load fails, its
		// joined messages are stored instead and repeated on every row that has a value in that
		// column.
		for (DataGridColumn column : lookupColumns) {
			if (!isRowDependent(column)) {
				List<String> errors = new ArrayList<String>();
				Set<String> values = getLookupValues(column, errors, null);
				staticLookupValues.put(column, values);
				if (values == null) {
					lookupLoadErrors.put(column, String.join(" ", errors) + " ");
				}
			}
		}
	}

	/**
	 * A column is row-dependent when its controller has dependent or condition source columns. It
	 * is also row-dependent when an internal lookup condition has neither fixed values nor an
	 * internal reference, because that condition compares against a column of the row being
	 * validated.
	 */
	private boolean isRowDependent(DataGridColumn column) {
		ValidationDataGridLookupController lookupController = (ValidationDataGridLookupController) column.getDataGridLookupController();
		if (lookupController.hasDependentColumns() || lookupController.hasConditionSourceColumn()) {
			return true;
		}
		LookupColumn lookupColumn = rules.getValidationLookupColumn(column.getAttributeDescription());
		if (lookupColumn != null) {
			for (Internal internal : lookupColumn.getInternalArray()) {
				if (internal.getConditionColumns() == null) {
					continue;
				}
				for (ConditionColumn condition : internal.getConditionColumns().getConditionColumnArray()) {
					if (condition.getValueArray().length == 0 && condition.getInternal() == null) {
						return true; // compares a column of the validated row
					}
				}
			}
		}
		return false;
	}

	/** Internal and external lookup values of the column (null when a load failed). */
	private Set<String> getLookupValues(DataGridColumn column, List<String> errors, String[] row) throws Exception {
		// row is null for the one-time loads in init. Both loaders append to the same error list,
		// and a failure on either side makes the result null. On success, the external values are
		// added to the internal set.
		Set<String> internal = ValidationDataGridUtils.getInternalLookupValuesSet(controller, column, errors, tableName, row);
		Set<String> external = ValidationDataGridUtils.getExternalLookupValuesSet(connection, controller, column, errors,
				positions, row);
		if (internal == null || external == null) {
			return null;
		}
		internal.addAll(external);
		return internal;
	}

	/**
	 * A missing column or a null cell gives "". Because of this, a required column that is absent
	 * from the grid is reported as missing.
	 */
	private String value(String columnName, String[] row) throws Exception {
		DataGridColumn column = columnsByName.get(columnName);
		String value = column == null ? null : controller.getDataRowValue(column.getAttributeDescription(), row);
		return value == null ? "" : value;
	}

	/**
	 * Checks run in a fixed order: define-only required columns, required dependencies, dates,
	 * numbers, primary key, parent, then lookups. All messages are collected rather than stopping
	 * at the first one.
	 */
	private List<String> validateRow(String[] row) throws Exception {
		List<String> errors = new ArrayList<String>();
		Set<String> optionalColumns = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		optionalColumns.addAll(rules.getOptionalColumnMap().keySet());
		if (isDefineNavigation) {
			for (RequiredColumnsDefineNavigationOnly required : rules.getValidationRules().getRequiredColumnsDefineNavigationOnlyArray()) {
				for (RequiredColumn column : required.getRequiredColumns().getRequiredColumnArray()) {
					if (!optionalColumns.contains(column.getName()) && value(column.getName(), row).isEmpty()) {
						errors.add("Value required in column '" + column.getName() + "'. ");
					}
				}
			}
		}
		for (RequiredDependency dependency : rules.getRequiredDependencies().values()) {
			String message = ValidationDataGridUtils.ensureRequiredDependency(dependency, controller, row,
					value(dependency.getValueRequiredInColumnName(), row), false);
			if (message != null) {
				errors.add(message);
			}
		}
		for (String columnName : rules.getScopeDatesMap().keySet()) {
			// Date and number rules are applied only to columns present in the grid.
			if (columnsByName.containsKey(columnName)) {
				ValidationDataGridUtils.isValidDate(value(columnName, row), errors, columnsByName.get(columnName));
			}
		}
		Map<String, ColumnNumber> columnNumbers = rules.getColumnNumbers();
		for (String columnName : columnNumbers.keySet()) {
			if (columnsByName.containsKey(columnName)) {
				ValidationDataGridUtils.isValidNumber(value(columnName, row), errors, columnsByName.get(columnName), columnNumbers);
			}
		}
		validatePrimaryKey(row, errors);
		validateParent(row, errors);
		Set<String> validIfEmpty = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		validIfEmpty.addAll(rules.getValidIfEmptyColumnMap().keySet());
		// Row-dependent lookups may query the database for each column, so the stop flag is
		// checked between columns.
		for (DataGridColumn column : lookupColumns) {
			if (!controller.isProcessStarted()) {
				break;
			}
			String columnName = column.getAttributeDescription();
			String v = value(columnName, row);
			if (v.isEmpty()) {
				// An empty lookup value is accepted only for columns listed as valid-if-empty or
				// optional.
				if (!validIfEmpty.contains(columnName) && !optionalColumns.contains(columnName)) {
					errors.add("Value required in column '" + columnName + "'. ");
				}
				continue;
			}
			validateLookupValue(column, v, row, errors);
		}
		return errors;
	}

	/**
	 * Rows with an empty key are not checked. A key repeated within the grid is reported and ends
	 * the primary key checks for that row. In a define navigation the key must be absent from the
	 * instance. In an update navigation it must exist in the instance or in a BR100 define
	 * navigation, unless the rules skip that check.
	 */
	private void validatePrimaryKey(String[] row, List<String> errors) throws Exception {
		if (primaryKeyDescriptions.isEmpty()
				|| ValidationDataGridUtils.isEmptyPrimaryKeyValue(controller, primaryKeyDescriptions, row)) {
			return;
		}
		String key = ValidationDataGridUtils.getPrimaryKeyValue(controller, primaryKeyDescriptions, row);
		String keyText = "(" + String.join(", ", primaryKeyDescriptions) + ")";
		// The first row keeps the key. If rows 3 and 7 share a key, only row 7 gets "same values
		// as row 3".
		String previousRow = keyToRowNumber.putIfAbsent(key, row[0]);
		if (previousRow != null) {
			errors.add("Duplicate primary key " + keyText + ": same values as row " + previousRow + ". ");
			return;
		}
		if (isDefineNavigation) {
			if (databaseKeys.contains(key)) {
				errors.add("The record " + keyText + " already exists in the instance. ");
			}
		} else if (navigation.toLowerCase().contains("update") && !rules.isSkipPrimaryKeysValidationForUpdateNavigation() && !databaseKeys.contains(key)
				&& !defineNavigationKeys.contains(key)) {
			errors.add("The record " + keyText + " does not exist in the instance nor in a define navigation of the BR100. ");
		}
	}

	private void validateParent(String[] row, List<String> errors) throws Exception {
		if (parentKeys == null) {
			return;
		}
		// Collects the values of the fields that have a parent name, in field order. If all of
		// them are empty, the parent check is skipped.
		List<String> values = new ArrayList<String>();
		boolean isEmpty = true;
		for (Field field : action.getInventory().getFieldsUsedForDataEntry()) {
			if (field.getParentName() != null && !field.getParentName().isEmpty()) {
				String v = value(field.getName(), row);
				values.add(v);
				isEmpty &= v.isEmpty();
			}
		}
		if (isEmpty) {
			return;
		}
		String key = ValidationDataGridUtils.getConcatenatedValues(
				Collections.singletonList(values.toArray(new String[0])), true).iterator().next();
		if (!parentKeys.contains(key)) {
			errors.add("Parent record not found in the table '" + action.getInventory().getParentName() + "'. ");
		}
	}

	private void validateLookupValue(DataGridColumn column, String v, String[] row, List<String> errors) throws Exception {
		ValidationDataGridLookupController lookupController = (ValidationDataGridLookupController) column.getDataGridLookupController();
		String title = column.getColumnTitle();
		// Account combination columns never use the lookup sets. When getCoaId returns -1, the
		// check uses the BR100 data; otherwise it uses the instance through the connection.
		if (lookupController.hasCOASegmentsValidation()) {
			int coaId = orgChartPanel.getCoaId();
			if (coaId != -1) {
				if (!ValidationDataGridUtils.isValidCOASegmentValue(connection, coaId, v)) {
					errors.add("Invalid account combination '" + v + "' for the column '" + title + "'. ");
				}
			} else {
				validateSegmentsFromBR100(title, v, errors);
			}
			return;
		}
		if (lookupLoadErrors.containsKey(column)) {
			errors.add(lookupLoadErrors.get(column));
			return;
		}
		Set<String> values = staticLookupValues.get(column);
		// No precomputed set means the column is row-dependent, so its values are loaded again for
		// this row.
		if (values == null) {
			values = getLookupValues(column, errors, row);
			if (values == null) {
				// The loaders already received this row's error list, so a failed load adds no
				// generic invalid-value message.
				return;
			}
		}
		// In a define navigation, a column that allows free text accepts any value.
		if (values.contains(v) || (isDefineNavigation && lookupController.isAllowFreeTextInDefineMode())) {
			return;
		}
		errors.add("Invalid value '" + v + "' for the column '" + title + "'. ");
	}

	/** Chart of accounts not in the instance: the segments are checked against the BR100. */
	private void validateSegmentsFromBR100(String title, String v, List<String> errors) throws Exception {
		Map<String, Inventory> inventoriesMap = action.getValidateMain().getDataValidationPackagesSelectionPanel().getInventoriesMap();
		// Loaded once per run on the first account combination, then reused for every later row.
		if (isDynamicInsertsAllowed == null) {
			String coaName = orgChartPanel.getCoaName();
			isDynamicInsertsAllowed = DataValidationFileUtils.isDynamicInsertsAllowedFlag(inventoriesMap, coaName);
			segmentsCount = DataValidationFileUtils.getCOASegmentsCountFromBR100(inventoriesMap, coaName);
			segmentsSeparator = DataValidationFileUtils.getCOASegmentsSeparatorFromBR100(inventoriesMap);
			segmentsByPosition = DataValidationFileUtils.getValidCOASegmentsByPositionFromBR100Map(inventoriesMap, coaName);
			br100Accounts = DataValidationFileUtils.getValidCOASegmentsSetFromBR100(inventoriesMap);
		}
		// With dynamic inserts, each segment is checked on its own. Without them, the whole
		// combination must already be listed in the BR100.
		if (isDynamicInsertsAllowed) {
			ValidationDataGridUtils.isValidCOASegmentValueFromBR100(title, segmentsCount, segmentsSeparator,
					segmentsByPosition, v, errors);
			return;
		}
		if (!br100Accounts.contains(v)) {
			errors.add("The account combination '" + v + "' for the column '" + title
					+ "' is not defined in the BR100 table 'GL Accounts - GLXACCMB' and dynamic inserts are not allowed. ");
		}
	}

	/**
	 * Returns the cloned rows carrying the statuses and messages written by run.
	 */
	public List<String[]> getAllDataGridRowsAfterValidation() {
		return dataGridRows;
	}

	/**
	 * True when at least one row was invalid or run threw an exception.
	 */
	public boolean isProcessCompletedWithErrors() {
		return isProcessCompletedWithErrors;
	}
}
