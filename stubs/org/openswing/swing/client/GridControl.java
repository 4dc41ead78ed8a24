// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;

/**
 * A grid of value objects shown in a JTable. In read-only mode nothing is editable; in edit mode a cell is
 * editable when its controller says so, and a new value is kept only when the controller accepts it.
 */
public class GridControl extends JPanel implements DataController {

	public static final int READONLY = 0;
	public static final int INSERT = 1;
	public static final int EDIT = 2;

	private final GridController controller;
	private final String[] attributeNames;
	private final String[] headers;
	private final Class<?>[] classes;
	private final Set<String> editableAttributes = new HashSet<String>();
	private final List<ValueObject> rows = new ArrayList<ValueObject>();
	private final List<ValueObject> changedRows = new ArrayList<ValueObject>();
	private final JTable table;
	private final Model model = new Model();
	private int mode = READONLY;

	public GridControl(GridController controller, String[] attributeNames, String[] headers, Class<?>[] classes) {
		super(new BorderLayout());
		this.controller = controller;
		this.attributeNames = attributeNames;
		this.headers = headers;
		this.classes = classes;
		table = new JTable(model);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public JTable getTable() {
		return table;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		stopEditing();
		this.mode = mode;
	}

	public void setColumnEditable(String attributeName, boolean editable) {
		if (editable) {
			editableAttributes.add(attributeName);
		} else {
			editableAttributes.remove(attributeName);
		}
	}

	/** Whether the column of attributeName may be edited in the grid's current mode. */
	public boolean isFieldEditable(int row, String attributeName) {
		return mode != READONLY && editableAttributes.contains(attributeName);
	}

	/** Shows these rows (the list is copied); the grid then has no changed rows. */
	public void setRows(List<ValueObject> newRows) {
		stopEditing();
		rows.clear();
		rows.addAll(newRows);
		changedRows.clear();
		model.fireTableDataChanged();
	}

	public List<ValueObject> getRows() {
		return new ArrayList<ValueObject>(rows);
	}

	public ValueObject getRow(int row) {
		return rows.get(row);
	}

	/** Index of the selected row among the shown rows, -1 when none. */
	public int getSelectedRow() {
		return table.getSelectedRow();
	}

	public boolean hasChanges() {
		return !changedRows.isEmpty();
	}

	/** Sets a cell as the user would: the controller must accept the new value. */
	public void setValueAt(Object value, int row, String attributeName) {
		for (int c = 0; c < attributeNames.length; c++) {
			if (attributeNames[c].equals(attributeName)) {
				model.setValueAt(value, row, c);
			}
		}
	}

	/** Adds a row created by the controller at the end, in edit mode only. */
	public void insertRow() throws Exception {
		if (mode == READONLY) {
			return;
		}
		stopEditing();
		ValueObject valueObject = new ValueObject();
		controller.createValueObject(valueObject);
		rows.add(valueObject);
		changedRows.add(valueObject);
		int index = rows.size() - 1;
		model.fireTableRowsInserted(index, index);
		table.changeSelection(index, 0, false, false);
	}

	/** Hands the rows to the controller and goes back to read-only mode. */
	public void save() throws Exception {
		stopEditing();
		controller.saveRows(getRows(), new ArrayList<ValueObject>(changedRows));
		changedRows.clear();
		mode = READONLY;
	}

	private void stopEditing() {
		if (table != null && table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	private class Model extends AbstractTableModel {

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return attributeNames.length;
		}

		@Override
		public String getColumnName(int column) {
			return headers[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return classes[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			return rows.get(row).getValue(attributeNames[column]);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return mode != READONLY && controller.isCellEditable(GridControl.this, row, attributeNames[column]);
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			ValueObject valueObject = rows.get(row);
			Object oldValue = valueObject.getValue(attributeNames[column]);
			if (value == null ? oldValue == null : value.equals(oldValue)) {
				return;
			}
			if (!controller.validateCell(row, attributeNames[column], oldValue, value)) {
				return;
			}
			valueObject.setValue(attributeNames[column], value);
			if (!changedRows.contains(valueObject)) {
				changedRows.add(valueObject);
			}
			fireTableRowsUpdated(row, row);
		}
	}
}
