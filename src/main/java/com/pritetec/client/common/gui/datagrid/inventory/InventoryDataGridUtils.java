package com.pritetec.client.common.gui.datagrid.inventory;

import com.pritetec.client.common.XmlDataParser;
import com.pritetec.configurator.domain.Inventory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Grid rows (String[]: "Row #", "On/Off", "Row Status", "Row Message", the data file's columns, which
 * end with "RSC Data Label" and "Navigation Filter") kept per table and navigation under
 * {@link InventoryDataGridConstants#DATA_TEMP_FOLDER}: one folder per table (lower-case name, URL-encoded)
 * holding the table name, one rows file per navigation and, for tables the user changed or imported,
 * an "override" mark.
 */
public class InventoryDataGridUtils {

	public static final String RSC_DATA_LABEL = "RSC Data Label";
	public static final String NAVIGATION_FILTER = "Navigation Filter";
	/** Navigation of the rows that map to no navigation (empty Navigation Filter). */
	public static final String NA_NAVIGATION = "n/a";
	private static final String ROWS_FILE_EXTENSION = ".rows";
	private static final String TABLE_NAME_FILE = "table.name";
	private static final String OVERRIDE_FILE = "override";

	public static XmlDataParser getXMLParserAfterParsingInventoryDataRows(InputStream inputStream) throws Exception {
		return new XmlDataParser(inputStream);
	}

	/**
	 * The columns of a data file must be the inventory's data-entry fields, in the same order, followed
	 * by "RSC Data Label" and "Navigation Filter" (names compared ignoring case).
	 */
	public static void validateColumns(Inventory inventory, List<String> columnNames) throws Exception {
		List<String> expected = new ArrayList<String>(inventory.getFieldNamesUsedForDataEntry());
		expected.add(RSC_DATA_LABEL);
		expected.add(NAVIGATION_FILTER);
		// Case-insensitive sets, so "navigation filter" matches "Navigation Filter".
		Set<String> expectedSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		expectedSet.addAll(expected);
		Set<String> columnSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		columnSet.addAll(columnNames);
		// Checks run in this order: unknown columns, missing columns, order, then count. Once the
		// first three pass, a count difference can only come from repeats, e.g. [A, B, B] against
		// [A, B].
		for (String columnName : columnNames) {
			if (!expectedSet.contains(columnName)) {
				throw new Exception("The column '" + columnName + "' of the data file is not in the inventory: '" + inventory.getName() + "'");
			}
		}
		for (String columnName : expected) {
			if (!columnSet.contains(columnName)) {
				throw new Exception("The column '" + columnName + "' of the inventory '" + inventory.getName() + "' is missing from the data file.");
			}
		}
		for (int i = 0; i < expected.size(); i++) {
			// The size guard keeps a short column list from indexing past its end.
			if (i >= columnNames.size() || !expected.get(i).equalsIgnoreCase(columnNames.get(i))) {
				throw new Exception("The columns of the data file '" + inventory.getName() + "' are not in the inventory's order: '" + expected.get(i) + "' expected at position " + (i + 1) + ".");
			}
		}
		if (columnNames.size() != expected.size()) {
			throw new Exception("The data file '" + inventory.getName() + "' repeats columns.");
		}
	}

	/**
	 * Widens the data file's rows to grid rows of the given width: row numbers from 1, switched on,
	 * no status, then the values.
	 */
	public static List<String[]> convertDataRowsToDataGridRows(List<String[]> dataRows, int allDataGridColumnsCount) {
		List<String[]> toReturn = new ArrayList<String[]>();
		for (String[] values : dataRows) {
			String[] dataGridRow = new String[allDataGridColumnsCount];
			Arrays.fill(dataGridRow, "");
			// Rows are numbered 1, 2, 3… in list order, whatever numbers the data file had.
			dataGridRow[0] = String.valueOf(toReturn.size() + 1);
			dataGridRow[1] = "true";
			// Four leading cells come before the values. Width 10 leaves 6 value cells, so a row
			// of 8 values loses its last 2, and a shorter row leaves "" in its trailing cells.
			System.arraycopy(values, 0, dataGridRow, 4, Math.min(values.length, allDataGridColumnsCount - 4));
			toReturn.add(dataGridRow);
		}
		return toReturn;
	}

	/**
	 * Groups rows by their Navigation Filter (last cell; empty gives "n/a"), names ignoring case. New
	 * rows (no row number) are numbered after the highest number and, when a label is given, labelled
	 * with it unless they have one.
	 */
	public static Map<String, List<String[]>> getNavigationToDataGridRowsMap(List<String[]> dataGridRows, String overridesLabel) {
		// The first pass finds the highest existing number so new rows never reuse one: rows
		// numbered 3 and 7 plus two blank ones give 8 and 9. Unparseable numbers are skipped.
		int lastRowNumber = 0;
		for (String[] dataGridRow : dataGridRows) {
			try {
				lastRowNumber = Math.max(lastRowNumber, Integer.parseInt(dataGridRow[0].trim()));
			} catch (Exception e) {
				// not numbered yet
			}
		}
		Map<String, List<String[]>> toReturn = new TreeMap<String, List<String[]>>(String.CASE_INSENSITIVE_ORDER);
		for (String[] dataGridRow : dataGridRows) {
			// Only a blank row number counts as new; a non-numeric, non-blank number is kept as
			// is. The rows are changed in place, so the caller's arrays get the numbers and
			// labels.
			if (isEmpty(dataGridRow[0])) {
				dataGridRow[0] = String.valueOf(++lastRowNumber);
				// The second-to-last cell is the RSC Data Label.
				if (overridesLabel != null && isEmpty(dataGridRow[dataGridRow.length - 2])) {
					dataGridRow[dataGridRow.length - 2] = overridesLabel;
				}
			}
			String navigationName = dataGridRow[dataGridRow.length - 1];
			if (isEmpty(navigationName)) {
				navigationName = NA_NAVIGATION;
			}
			// The key is trimmed, and the map ignores case, so "Nav " and "nav" share one list,
			// keyed by the first spelling seen.
			toReturn.computeIfAbsent(navigationName.trim(), k -> new ArrayList<String[]>()).add(dataGridRow);
		}
		return toReturn;
	}

	/**
	 * Stores the rows of a table per navigation; a navigation with no rows is removed. Unless the other
	 * navigations are kept, the table's stored rows are replaced as a whole. An override marks the table
	 * for the overrides export (the mark stays until the table is replaced).
	 */
	public static synchronized void writeDataGridRows(String tableName, Map<String, List<String[]>> navigationToDataGridRowsMap, boolean isKeepOtherNavigations, boolean isOverride) throws Exception {
		File tableFolder = getTableFolder(tableName);
		if (!isKeepOtherNavigations) {
			// Deleting the folder also drops the override mark and any navigation not in the map.
			org.apache.commons.io.FileUtils.deleteDirectory(tableFolder);
		}
		tableFolder.mkdirs();
		// The real name is stored because the folder name is lower-cased and encoded and cannot
		// give back the original case.
		Files.write(new File(tableFolder, TABLE_NAME_FILE).toPath(), tableName.getBytes(StandardCharsets.UTF_8));
		for (Map.Entry<String, List<String[]>> entry : navigationToDataGridRowsMap.entrySet()) {
			// Rows file names are lower-cased, matching the case-insensitive grouping, so one
			// navigation always maps to one file.
			File rowsFile = getRowsFile(tableFolder, entry.getKey());
			// With isKeepOtherNavigations, an empty list is how a single navigation is cleared.
			if (entry.getValue().isEmpty()) {
				rowsFile.delete();
				continue;
			}
			try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(rowsFile)))) {
				// Copied into an ArrayList so the written object is always a serializable list,
				// whatever list type the map holds.
				out.writeObject(new ArrayList<String[]>(entry.getValue()));
			}
		}
		if (isOverride) {
			new File(tableFolder, OVERRIDE_FILE).createNewFile();
		}
	}

	/**
	 * Rows of a table for one navigation, or for all of them (null). A table with no stored rows gives
	 * an empty list when isEmptyWhenMissing, else an error.
	 */
	public static synchronized List<String[]> readDataGridRows(String tableName, String navigationName, boolean isEmptyWhenMissing) throws Exception {
		List<String[]> toReturn = new ArrayList<String[]>();
		File tableFolder = getTableFolder(tableName);
		if (!tableFolder.isDirectory()) {
			if (isEmptyWhenMissing) {
				return toReturn;
			}
			throw new Exception("No data found for the table: '" + tableName + "'");
		}
		List<File> rowsFiles = new ArrayList<File>();
		if (navigationName != null) {
			rowsFiles.add(getRowsFile(tableFolder, navigationName));
		} else {
			rowsFiles.addAll(Arrays.asList(tableFolder.listFiles((folder, name) -> name.endsWith(ROWS_FILE_EXTENSION))));
			// Sorted by path, so rows come back in a fixed order of encoded navigation name.
			rowsFiles.sort(null);
		}
		for (File rowsFile : rowsFiles) {
			// A navigation with no file adds no rows instead of failing.
			if (rowsFile.isFile()) {
				try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(rowsFile)))) {
					for (Object dataGridRow : (List<?>) in.readObject()) {
						toReturn.add((String[]) dataGridRow);
					}
				}
			}
		}
		return toReturn;
	}

	/** Tables marked as overrides, sorted. */
	public static List<String> getOverridesTableNames() {
		List<String> toReturn = new ArrayList<String>();
		for (File tableFolder : getTableFolders()) {
			if (new File(tableFolder, OVERRIDE_FILE).isFile()) {
				toReturn.add(getTableName(tableFolder));
			}
		}
		toReturn.sort(String.CASE_INSENSITIVE_ORDER);
		return toReturn;
	}

	/** Tables that have rows of the "n/a" navigation. */
	public static Set<String> getTableForNANavigationSet() {
		Set<String> toReturn = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		for (File tableFolder : getTableFolders()) {
			if (getRowsFile(tableFolder, NA_NAVIGATION).isFile()) {
				toReturn.add(getTableName(tableFolder));
			}
		}
		return toReturn;
	}

	/**
	 * Writes each table's rows, all navigations, as a BR100 data file "data/<table>.xml" under the folder:
	 * the inventory's data-entry fields plus "RSC Data Label" and "Navigation Filter" as columns, the
	 * table's navigation mapper names (or else the rows' navigations) and the values.
	 */
	public static void exportGridsToInventoryFormat(List<String> tableNames, File folder, Map<String, Inventory> inventoriesMap, Map<String, Set<String>> tableNameToNavigationMapperNameMap) throws Exception {
		File dataFolder = new File(folder, "data");
		dataFolder.mkdirs();
		for (String tableName : tableNames) {
			Inventory inventory = null;
			// Table names are matched ignoring case; if several keys match, the last one wins.
			for (Map.Entry<String, Inventory> entry : inventoriesMap.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(tableName)) {
					inventory = entry.getValue();
				}
			}
			if (inventory == null) {
				throw new Exception("Cannot find the inventory of the table: '" + tableName + "'");
			}
			List<String> columnNames = new ArrayList<String>(inventory.getFieldNamesUsedForDataEntry());
			columnNames.add(RSC_DATA_LABEL);
			columnNames.add(NAVIGATION_FILTER);
			List<String[]> dataRows = new ArrayList<String[]>();
			Set<String> navigationNames = new LinkedHashSet<String>();
			// false: a table with no stored rows stops the export with an error.
			for (String[] dataGridRow : readDataGridRows(tableName, null, false)) {
				// Drops the four leading grid cells, giving back the data file's values.
				dataRows.add(Arrays.copyOfRange(dataGridRow, 4, dataGridRow.length));
				// Navigations are kept in first-seen order, an empty one included.
				navigationNames.add(dataGridRow[dataGridRow.length - 1]);
			}
			Set<String> mapperNames = tableNameToNavigationMapperNameMap == null ? null : tableNameToNavigationMapperNameMap.get(tableName);
			try (OutputStream out = new FileOutputStream(new File(dataFolder, tableName + ".xml"))) {
				XmlDataParser.write(out, columnNames, mapperNames == null ? navigationNames : mapperNames, dataRows);
			}
		}
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static File getTableFolder(String tableName) {
		// Locale.ROOT keeps the folder name independent of the default locale. Encoding turns any
		// name into one file name: "Items/Big" becomes "items%2Fbig".
		return new File(InventoryDataGridConstants.DATA_TEMP_FOLDER, URLEncoder.encode(tableName.toLowerCase(Locale.ROOT), StandardCharsets.UTF_8));
	}

	private static File getRowsFile(File tableFolder, String navigationName) {
		return new File(tableFolder, URLEncoder.encode(navigationName.trim().toLowerCase(Locale.ROOT), StandardCharsets.UTF_8) + ROWS_FILE_EXTENSION);
	}

	private static List<File> getTableFolders() {
		File[] folders = InventoryDataGridConstants.DATA_TEMP_FOLDER.listFiles(File::isDirectory);
		// listFiles gives null when the temp folder does not exist yet.
		return folders == null ? new ArrayList<File>() : Arrays.asList(folders);
	}

	private static String getTableName(File tableFolder) {
		try {
			return new String(Files.readAllBytes(new File(tableFolder, TABLE_NAME_FILE).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException("Unreadable grid data folder: '" + tableFolder + "'", e);
		}
	}

}
