/*
 * Shows or hides each grid row for one of four named filters by reading the row's "Row Status"
 * cell through the controller. The names that getFilterNames lists are the ones isRowShown
 * switches on, and any other name shows the row.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridRowsFilter;

import java.util.Arrays;
import java.util.List;

/**
 * Rows a validation grid shows, by their validation status (column "Row Status").
 */
public class ValidationDataRowsFilter implements InventoryDataGridRowsFilter {

	public static final String ALL_ROWS = "All rows";
	public static final String INVALID_ROWS = "Invalid rows";
	public static final String VALID_ROWS = "Valid rows";
	public static final String NOT_VALIDATED_ROWS = "Rows not validated";

	private final ValidationDataGridController validationDataGridController;

	public ValidationDataRowsFilter(ValidationDataGridController validationDataGridController) {
		this.validationDataGridController = validationDataGridController;
	}

	@Override
	public List<String> getFilterNames() {
		return Arrays.asList(ALL_ROWS, INVALID_ROWS, VALID_ROWS, NOT_VALIDATED_ROWS);
	}

	@Override
	public boolean isRowShown(String filterName, String[] dataGridRow) {
		String status = validationDataGridController.getDataRowValue("Row Status", dataGridRow);
		switch (filterName) {
		case INVALID_ROWS:
			// The comparison ignores case, so "INVALID" also matches; a null status gives false
			// because the call is made on the literal.
			return "Invalid".equalsIgnoreCase(status);
		case VALID_ROWS:
			return "Valid".equalsIgnoreCase(status);
		case NOT_VALIDATED_ROWS:
			// A status other than "Valid" or "Invalid", such as "Pending", matches none of the
			// three narrow filters.
			return status == null || status.isEmpty();
		// ALL_ROWS and any unknown filter name land here, so the row is shown.
		default:
			return true;
		}
	}
}
