package com.pritetec.client.common.gui.datagrid.inventory;

import com.pritetec.client.common.gui.datagrid.DataGridColumn;
import com.pritetec.client.common.gui.datagrid.DataGridConstants;
import com.pritetec.client.common.gui.datagrid.DataGridLookupController;
import com.pritetec.client.common.gui.datagrid.DataGridRowObjectUtils;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.configurator.inventory0006.Field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.openswing.swing.client.GenericButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;

/**
 * Data grid of one inventory (table) and navigation, showing the rows stored for them
 * ({@link InventoryDataGridUtils}). Columns: "Row #", "On/Off", "Row Status", "Row Message", the
 * inventory's data-entry fields, "RSC Data Label" and "Navigation Filter" (the layout of the stored
 * rows). Row objects hold their values by attribute name: 77775-77780 for the fixed columns (77776
 * On/Off, 77779 Navigation Filter, 77780 RSC Data Label), 77781 onwards for the fields.
 */
public abstract class InventoryDataGridController extends GridController {

	/**
	 * Positions 0 to 3 of every row. Position 1 (On/Off) is the only Boolean column and the only
	 * fixed one that can be edited.
	 */
	private static final String[] FIXED_COLUMNS = { "Row #", "On/Off", "Row Status", "Row Message" };
	/**
	 * The fixed columns take attribute names 77775 to 77778, in FIXED_COLUMNS order.
	 */
	private static final int FIRST_ATTRIBUTE = 77775;
	/**
	 * Field i gets 77781 + i; the two trailing columns take 77780 and 77779.
	 */
	private static final int FIRST_FIELD_ATTRIBUTE = 77781;

	private final InventoryDataGridAction inventoryDataGridAction;
	private final String dataGridTitle;
	private final boolean isEditAllowed;
	private final boolean isInsertAllowed;

	/** Every column, in row position order; null until the grid is built. */
	protected List<DataGridColumn> dataGridAllVisibleColumns;
	/**
	 * The description maps ignore case, so two columns whose names differ only in case share one
	 * entry, and the later one wins.
	 */
	private final Map<String, DataGridColumn> attributeNameToColumnMap = new HashMap<String, DataGridColumn>();
	private final Map<String, DataGridColumn> attributeDescriptionToColumnMap = new TreeMap<String, DataGridColumn>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Integer> attributeDescriptionToPositionMap = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Integer> attributeNameToPositionMap = new HashMap<String, Integer>();
	private final List<ValueObject> allRows = new ArrayList<ValueObject>();
	/**
	 * volatile because the process may set it off the event thread while button handlers read it.
	 */
	private volatile boolean isProcessStarted;

	private InventoryDataGridFrame inventoryDataGridFrame;
	private GridControl grid;
	private InventoryDataGridRowsFilter rowsFilter;
	private InventoryDataGridProcess inventoryDataGridProcess;
	private JComboBox<String> filterComboBox;
	private JButton editButton;
	private JButton insertButton;
	private JButton saveButton;
	private JButton reloadButton;
	private JButton processButton;

	public InventoryDataGridController(InventoryDataGridAction inventoryDataGridAction, String dataGridTitle, boolean isEditAllowed, boolean isInsertAllowed) {
		this.inventoryDataGridAction = inventoryDataGridAction;
		this.dataGridTitle = dataGridTitle;
		this.isEditAllowed = isEditAllowed;
		this.isInsertAllowed = isInsertAllowed;
	}

	/** Lookup of a field's column, or null when it has none. */
	public abstract DataGridLookupController getDataGridLookupController(String attributeName, Field field) throws Exception;

	@Override
	public abstract boolean isCellEditable(GridControl grid, int row, String attributeName);

	/** Stores the grid's rows after the user saved them. */
	public abstract void serializeDataGridRows(List<String[]> dataGridRowsForThatTableAndNavigation) throws Exception;

	public abstract void close();

	/**
	 * Builds the grid frame: columns, tool bar (edit, insert, save, reload, process, filter box and the
	 * additional buttons), the navigation choices of the Navigation Filter column (the valid navigation
	 * mappers and the grid's own navigation), then loads the rows.
	 */
	public void initComponents(Set<String> validNavigationMappers, List<GenericButton> additionalButtons, String dataGridTitle, Inventory inventory, int frameWidth, int frameHeight, InventoryDataGridRowsFilter rowsFilter, InventoryDataGridProcess inventoryDataGridProcess, boolean isShowFrame) throws Exception {
		this.rowsFilter = rowsFilter;
		this.inventoryDataGridProcess = inventoryDataGridProcess;
		List<DataGridColumn> columns = new ArrayList<DataGridColumn>();
		for (int i = 0; i < FIXED_COLUMNS.length; i++) {
			// Only "On/Off" (i == 1) holds Boolean values.
			columns.add(new DataGridColumn(String.valueOf(FIRST_ATTRIBUTE + i), FIXED_COLUMNS[i], i == 1 ? Boolean.class : String.class, FIXED_COLUMNS[i], null));
		}
		List<Field> fields = inventory.getFieldsUsedForDataEntry();
		for (int i = 0; i < fields.size(); i++) {
			String attributeName = String.valueOf(FIRST_FIELD_ATTRIBUTE + i);
			// Each field's lookup is asked for once per build.
			columns.add(new DataGridColumn(attributeName, fields.get(i).getName(), String.class, fields.get(i).getName(), getDataGridLookupController(attributeName, fields.get(i))));
		}
		// Rows end with RSC Data Label, then Navigation Filter, so the last position is always the
		// navigation.
		columns.add(new DataGridColumn(String.valueOf(FIRST_FIELD_ATTRIBUTE - 1), InventoryDataGridUtils.RSC_DATA_LABEL, String.class, InventoryDataGridUtils.RSC_DATA_LABEL, null));
		columns.add(new DataGridColumn(String.valueOf(FIRST_FIELD_ATTRIBUTE - 2), InventoryDataGridUtils.NAVIGATION_FILTER, String.class, InventoryDataGridUtils.NAVIGATION_FILTER, null));
		String[] attributeNames = new String[columns.size()];
		String[] titles = new String[columns.size()];
		Class<?>[] classes = new Class<?>[columns.size()];
		// Position in this list is the position in the stored String[] rows; the maps and
		// conversions below rely on it.
		for (int i = 0; i < columns.size(); i++) {
			DataGridColumn column = columns.get(i);
			attributeNameToColumnMap.put(column.getAttributeName(), column);
			attributeDescriptionToColumnMap.put(column.getAttributeDescription(), column);
			attributeNameToPositionMap.put(column.getAttributeName(), i);
			attributeDescriptionToPositionMap.put(column.getAttributeDescription(), i);
			attributeNames[i] = column.getAttributeName();
			titles[i] = column.getColumnTitle();
			classes[i] = column.getAttributeClass();
		}
		grid = new GridControl(this, attributeNames, titles, classes);
		JTable table = grid.getTable();
		for (int i = 0; i < columns.size(); i++) {
			DataGridColumn column = columns.get(i);
			// Row #, Row Status and Row Message are never editable; the others only when editing
			// is allowed.
			grid.setColumnEditable(column.getAttributeName(), isEditAllowed && (i == 1 || i >= FIXED_COLUMNS.length));
			// Row # and On/Off are narrow.
			table.getColumnModel().getColumn(i).setPreferredWidth(i < 2 ? 60 : 150);
			if (column.getDataGridLookupController() != null) {
				table.getColumnModel().getColumn(i).setCellEditor(new LookupCellEditor(column.getDataGridLookupController(), column.getAttributeName()));
			}
		}
		// Case-insensitive and sorted, so names differing only in case appear once.
		Set<String> navigationNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		navigationNames.addAll(validNavigationMappers);
		navigationNames.add(inventoryDataGridAction.getNavigationName());
		// The last column, Navigation Filter, is edited through a choice of these names.
		table.getColumnModel().getColumn(columns.size() - 1).setCellEditor(new DefaultCellEditor(new JComboBox<String>(navigationNames.toArray(new String[0]))));
		// Set before refreshGrid, which converts rows through this list.
		dataGridAllVisibleColumns = columns;

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		editButton = addButton(toolBar, "Edit", () -> grid.setMode(GridControl.EDIT));
		insertButton = addButton(toolBar, "Insert", () -> grid.insertRow());
		saveButton = addButton(toolBar, "Save", () -> grid.save());
		reloadButton = addButton(toolBar, "Reload", () -> {
			grid.setMode(GridControl.READONLY);
			refreshGrid(true);
		});
		// Stop only clears the flag and resets the buttons; the grid stays read-only.
		processButton = addButton(toolBar, "Process", () -> {
			if (isProcessStarted) {
				setProcessButtontoStoppedAndUnLockGrid();
			} else {
				this.inventoryDataGridProcess.execute();
			}
		});
		if (rowsFilter != null) {
			filterComboBox = new JComboBox<String>(rowsFilter.getFilterNames().toArray(new String[0]));
			// A new filter only re-filters the rows held in memory; the stored rows are not read
			// again.
			filterComboBox.addActionListener(e -> refreshGrid(false));
			toolBar.addSeparator();
			toolBar.add(filterComboBox);
		}
		for (GenericButton button : additionalButtons) {
			button.setDataController(grid);
			toolBar.add(button);
		}
		inventoryDataGridFrame = new InventoryDataGridFrame(dataGridTitle, toolBar, grid);
		inventoryDataGridFrame.setSize(frameWidth, frameHeight);
		// Closing is left to close(), which the subclass implements.
		inventoryDataGridFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		inventoryDataGridFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// Reads and shows the rows before the frame appears.
		refreshGrid(true);
		if (isShowFrame) {
			inventoryDataGridFrame.setVisible(true);
		}
	}

	private interface Operation {
		void run() throws Exception;
	}

	/**
	 * updateButtons runs after a failure as well, so the buttons always follow the grid mode.
	 */
	private JButton addButton(JToolBar toolBar, String text, Operation operation) {
		JButton button = new JButton(text);
		button.addActionListener(e -> {
			try {
				operation.run();
			} catch (Exception ex) {
				FileUtils.printStackTrace(ex);
				GUIUtils.popupErrorMessage(ex.getMessage());
			}
			updateButtons();
		});
		toolBar.add(button);
		return button;
	}

	private void updateButtons() {
		// Edit only while read-only, Insert and Save only while editing; everything but the
		// process button is off while a process runs.
		boolean isReadOnly = grid.getMode() == GridControl.READONLY;
		editButton.setEnabled(isEditAllowed && !isProcessStarted && isReadOnly);
		insertButton.setEnabled(isInsertAllowed && !isProcessStarted && !isReadOnly);
		saveButton.setEnabled(!isProcessStarted && !isReadOnly);
		reloadButton.setEnabled(!isProcessStarted);
		processButton.setText(isProcessStarted ? "Stop" : "Process");
	}

	/**
	 * Runs at once on the event thread, otherwise queues, so the grid and buttons are changed only
	 * there.
	 */
	private void runOnEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Reads the stored rows again on every opening; initComponents must have run first.
	 */
	public void openDataGrid() throws Exception {
		refreshGrid(true);
		inventoryDataGridFrame.setVisible(true);
		inventoryDataGridFrame.toFront();
	}

	/**
	 * Shows the rows that pass the chosen filter, after reading the stored rows again when isReloadRows
	 * (unsaved changes are then dropped and the grid goes back to read-only).
	 */
	public void refreshGrid(boolean isReloadRows) {
		// Before initComponents there is no grid and nothing to show.
		if (grid == null) {
			return;
		}
		if (isReloadRows) {
			try {
				// On a read failure the error is shown and the previous rows stay in place.
				List<String[]> dataGridRows = InventoryDataGridUtils.readDataGridRows(inventoryDataGridAction.getInventory().getName(), inventoryDataGridAction.getNavigationName(), true);
				// allRows is guarded by its own lock, since a refresh may run off the event
				// thread.
				synchronized (allRows) {
					allRows.clear();
					for (String[] dataGridRow : dataGridRows) {
						allRows.add(toValueObject(dataGridRow));
					}
				}
			} catch (Exception e) {
				FileUtils.printStackTrace(e);
				GUIUtils.popupErrorMessage(e.getMessage());
			}
		}
		// The filter box and grid are read and changed only on the event thread.
		runOnEventThread(() -> {
			String filterName = filterComboBox == null ? null : (String) filterComboBox.getSelectedItem();
			List<ValueObject> rows = new ArrayList<ValueObject>();
			synchronized (allRows) {
				for (ValueObject row : allRows) {
					// With no filter box every row is shown.
					if (filterName == null || rowsFilter.isRowShown(filterName, convertDataGridRowObjectToDataGridRowInStringFormat(row))) {
						rows.add(row);
					}
				}
			}
			// A reload leaves edit mode unless a process runs, which has already made the grid
			// read-only.
			if (isReloadRows && !isProcessStarted) {
				grid.setMode(GridControl.READONLY);
			}
			grid.setRows(rows);
			updateButtons();
		});
	}

	/**
	 * Saves every row of the grid (shown or filtered out, with the inserted ones, which belong to the
	 * grid's navigation unless one was chosen) when any changed.
	 */
	@Override
	public void saveRows(List<ValueObject> rows, List<ValueObject> changedRows) throws Exception {
		// Nothing changed: nothing is written and the grid keeps its rows.
		if (changedRows.isEmpty()) {
			return;
		}
		List<String[]> dataGridRows = new ArrayList<String[]>();
		synchronized (allRows) {
			// Identity is used, so a row counts as known only when it is the very object read from
			// storage.
			Set<ValueObject> known = Collections.newSetFromMap(new IdentityHashMap<ValueObject, Boolean>());
			known.addAll(allRows);
			String navigationAttributeName = dataGridAllVisibleColumns.get(dataGridAllVisibleColumns.size() - 1).getAttributeName();
			for (ValueObject row : rows) {
				if (!known.contains(row)) {
					// Inserted rows with a blank navigation get the grid's own.
					if (row.getValue(navigationAttributeName) == null || row.getValue(navigationAttributeName).toString().trim().isEmpty()) {
						row.setValue(navigationAttributeName, inventoryDataGridAction.getNavigationName());
					}
					allRows.add(row);
				}
			}
			// Every row is written, including those the filter hides: first the rows read, then
			// the inserted ones.
			for (ValueObject row : allRows) {
				dataGridRows.add(convertDataGridRowObjectToDataGridRowInStringFormat(row));
			}
		}
		serializeDataGridRows(dataGridRows);
		// Reads back what was stored, which also leaves edit mode.
		refreshGrid(true);
	}

	/**
	 * Stores the rows of this grid's table and navigation. Rows whose Navigation Filter names another
	 * navigation join the rows stored there. Unless the rows are a validation result, their status and
	 * message are cleared (the data changed). New rows get a row number and the overrides label.
	 */
	public void serializeDataGridRows(List<String[]> dataGridRows, String overridesLabel, boolean isValidationResult, boolean isOverride) throws Exception {
		String tableName = inventoryDataGridAction.getInventory().getName();
		String navigationName = inventoryDataGridAction.getNavigationName();
		if (!isValidationResult) {
			for (String[] dataGridRow : dataGridRows) {
				// Positions 2 and 3 are Row Status and Row Message; the arrays passed in are
				// changed in place.
				dataGridRow[2] = "";
				dataGridRow[3] = "";
			}
		}
		Map<String, List<String[]>> navigationToDataGridRowsMap = InventoryDataGridUtils.getNavigationToDataGridRowsMap(dataGridRows, overridesLabel);
		for (Map.Entry<String, List<String[]>> entry : navigationToDataGridRowsMap.entrySet()) {
			// Rows for another navigation follow the rows already stored there, so those stored
			// rows are written back too.
			if (!entry.getKey().equalsIgnoreCase(navigationName)) {
				List<String[]> rows = new ArrayList<String[]>(InventoryDataGridUtils.readDataGridRows(tableName, entry.getKey(), true));
				rows.addAll(entry.getValue());
				entry.setValue(rows);
			}
		}
		// The grid's own navigation is always written, even when every row moved away.
		if (!navigationToDataGridRowsMap.containsKey(navigationName)) {
			navigationToDataGridRowsMap.put(navigationName, new ArrayList<String[]>());
		}
		InventoryDataGridUtils.writeDataGridRows(tableName, navigationToDataGridRowsMap, true, isOverride);
	}

	private ValueObject toValueObject(String[] dataGridRow) throws Exception {
		ValueObject valueObject = new ValueObject();
		for (int i = 0; i < dataGridAllVisibleColumns.size(); i++) {
			DataGridColumn column = dataGridAllVisibleColumns.get(i);
			// Short rows are padded with empty text; On/Off then reads as false.
			DataGridRowObjectUtils.invokeDataGridSetter(getGeneratedClass(), valueObject, column.getAttributeClass(), i < dataGridRow.length ? dataGridRow[i] : "", column.getAttributeName());
		}
		return valueObject;
	}

	/**
	 * Inverse of toValueObject: values by column position, null as empty text, On/Off as "true" or
	 * "false".
	 */
	public String[] convertDataGridRowObjectToDataGridRowInStringFormat(Object dataGridRowObject) {
		String[] dataGridRow = new String[dataGridAllVisibleColumns.size()];
		for (int i = 0; i < dataGridRow.length; i++) {
			Object value = ((ValueObject) dataGridRowObject).getValue(dataGridAllVisibleColumns.get(i).getAttributeName());
			dataGridRow[i] = value == null ? "" : value.toString();
		}
		return dataGridRow;
	}

	/** Row object of the grid's row index (as the grid hands it to isCellEditable). */
	public Object getDataGriRowForUIRowIndex(int rowIndex) {
		return grid.getRow(rowIndex);
	}

	/** The selected row of the grid, or null. */
	public String[] getSelectedDataGridRow() {
		int row = grid.getSelectedRow();
		return row < 0 ? null : convertDataGridRowObjectToDataGridRowInStringFormat(grid.getRow(row));
	}

	/** Every row of the grid (also those the filter hides), as a new list. */
	public List<String[]> getDataGridRows() {
		List<String[]> toReturn = new ArrayList<String[]>();
		synchronized (allRows) {
			for (ValueObject row : allRows) {
				toReturn.add(convertDataGridRowObjectToDataGridRowInStringFormat(row));
			}
		}
		return toReturn;
	}

	public String[] getHeaderDataGrid() {
		String[] header = new String[dataGridAllVisibleColumns.size()];
		for (int i = 0; i < header.length; i++) {
			header[i] = dataGridAllVisibleColumns.get(i).getColumnTitle();
		}
		return header;
	}

	/** Value of the column of that attribute name in a data-grid row. */
	public Object getDataGridValue(String attributeName, String[] dataGridRow) {
		// Throws IllegalArgumentException for an unknown attribute; the row must be as long as the
		// column list.
		return dataGridRow[getPosition(attributeNameToPositionMap, attributeName)];
	}

	/** Value of the column of that name (attribute description, any case) in a data-grid row. */
	public String getDataRowValue(String attributeDescription, String[] dataGridRow) {
		return dataGridRow[getPosition(attributeDescriptionToPositionMap, attributeDescription)];
	}

	private static int getPosition(Map<String, Integer> map, String key) {
		Integer position = map.get(key);
		if (position == null) {
			throw new IllegalArgumentException("Unknown grid column: '" + key + "'");
		}
		return position;
	}

	/** The inventory's field columns, in row order. */
	public List<DataGridColumn> getDataGridInventoryColumns() {
		// Skips the four fixed columns and the last two. Example: 3 fields give 9 columns and
		// positions 4 to 6.
		return new ArrayList<DataGridColumn>(dataGridAllVisibleColumns.subList(FIXED_COLUMNS.length, dataGridAllVisibleColumns.size() - 2));
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, DataGridColumn> getDataGridColumnAttributeNameToDataGridColumnMap() {
		return attributeNameToColumnMap;
	}

	public Map<String, DataGridColumn> getDataGridColumnAttributeDescriptionToDataGridColumnMap() {
		return attributeDescriptionToColumnMap;
	}

	public Map<String, Integer> getDataGridColumnAttributeDescriptionToDataPositionMap() {
		return attributeDescriptionToPositionMap;
	}

	/** Class of the grid's row objects. */
	public Class<?> getGeneratedClass() {
		return ValueObject.class;
	}

	public InventoryDataGridFrame getInventoryDataGridFrame() {
		return inventoryDataGridFrame;
	}

	public void updateInProgressStatusLabel(String message) {
		// Does nothing before the frame exists.
		if (inventoryDataGridFrame != null) {
			GUIUtils.showInProgressMessage(inventoryDataGridFrame.getStatusLabel(), message);
		}
	}

	public boolean isProcessStarted() {
		return isProcessStarted;
	}

	/** The process runs: the grid is read-only and the process button stops it. */
	public void setProcessButtontoStartedAndLockGrid() {
		// The flag is set first, so handlers already see it before the queued update runs.
		isProcessStarted = true;
		if (grid != null) {
			runOnEventThread(() -> {
				grid.setMode(GridControl.READONLY);
				updateButtons();
			});
		}
	}

	public void setProcessButtontoStoppedAndUnLockGrid() {
		isProcessStarted = false;
		if (grid != null) {
			runOnEventThread(this::updateButtons);
		}
	}

	/** Exports the grid status to "<grid title>.xlsx" and opens it. */
	public void exportGridStatusToExcel() throws Exception {
		exportGridStatusToExcel(dataGridTitle + ".xlsx", true);
	}

	/**
	 * Writes the header and every row to an .xlsx file of that name (characters not allowed in file
	 * names become "_") in the grid-status export folder, then opens it when asked.
	 */
	public void exportGridStatusToExcel(String fileName, boolean isOpenFile) throws Exception {
		List<String[]> rows = getDataGridRows();
		// getDataGridRows returns a fresh list, so adding the header does not touch allRows.
		rows.add(0, getHeaderDataGrid());
		// Example: "A/B: x.xlsx" becomes "A_B_ x.xlsx".
		File file = new File(DataGridConstants.EXPORT_GRID_STATUS_TEMP_FOLDER, fileName.replaceAll("[\\\\/:*?\"<>|]", "_"));
		FileUtils.createAndSaveRowsToXLSXFile("Grid Status", file, rows);
		if (isOpenFile) {
			// Without desktop support the path is shown instead of opening the file.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(file);
			} else {
				GUIUtils.popupInformationMessage("Grid status exported to the file: '" + file.getAbsolutePath() + "'");
			}
		}
	}

	/** Cell editor of a lookup column: the text and a button opening the lookup. */
	private class LookupCellEditor extends DefaultCellEditor {

		private final JPanel panel = new JPanel(new BorderLayout());
		/**
		 * Row of the cell being edited, used to set the other linked values.
		 */
		private int row;

		LookupCellEditor(DataGridLookupController dataGridLookupController, String attributeName) {
			super(new JTextField());
			JButton button = new JButton("...");
			button.setMargin(new java.awt.Insets(0, 2, 0, 2));
			panel.add(getComponent(), BorderLayout.CENTER);
			panel.add(button, BorderLayout.EAST);
			button.addActionListener(e -> {
				Map<String, String> values = dataGridLookupController.openLookup(panel);
				if (values == null) {
					return;
				}
				Map<String, String> others = new LinkedHashMap<String, String>(values);
				// A missing value for this column leaves the text as it was.
				String value = others.remove(attributeName);
				if (value != null) {
					((JTextField) getComponent()).setText(value);
				}
				// Editing stops first, so this cell's value is committed before the other cells of
				// the row change.
				stopCellEditing();
				for (Map.Entry<String, String> entry : others.entrySet()) {
					grid.setValueAt(entry.getValue(), row, entry.getKey());
				}
			});
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// super fills the text field; the table shows the panel holding it and the button.
			super.getTableCellEditorComponent(table, value, isSelected, row, column);
			this.row = row;
			return panel;
		}
	}

}
