// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.table.client;

import java.util.List;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.ValueObject;

/** What a GridControl asks of its controller: editability, cell checks, new rows and saving. */
public abstract class GridController {

	/** By default a cell is editable when the grid says its column is (edit mode only). */
	public boolean isCellEditable(GridControl grid, int row, String attributeName) {
		return grid.isFieldEditable(row, attributeName);
	}

	/** Whether newValue may replace oldValue; false keeps the old value. */
	public boolean validateCell(int rowNumber, String attributeName, Object oldValue, Object newValue) {
		return true;
	}

	/** Fills the values of a row the user inserts. */
	public void createValueObject(ValueObject valueObject) throws Exception {
	}

	/** Called on save with every row of the grid and the rows changed or inserted since the last load. */
	public abstract void saveRows(List<ValueObject> rows, List<ValueObject> changedRows) throws Exception;
}
