/*
 * Grid process that starts validation for the grid's own table. It first checks that a validation
 * rules file exists and warns if not. Then it passes the table's single check-tree node to the
 * execution panel. If execution does not start, it clears the grid's status label. Any exception
 * is logged and shown in an error pop-up, not thrown.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridProcess;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ValidationDataGridProcess implements InventoryDataGridProcess {
	
	private ValidationDataGridController validationDataGridController;
	
	public ValidationDataGridProcess(ValidationDataGridController validationDataGridController) {
		this.validationDataGridController=validationDataGridController;
	}

	@Override
	public void execute() {
		try {
			File validationInventoryXMLFile=ValidationDataGridUtils.getValidationInventoryXMLFile(validationDataGridController.getValidationDataAction());			
			if (validationInventoryXMLFile == null) {
				GUIUtils.popupWarningMessage("No validation rules defined.");
				return;
			} 
			List<DataValidationCheckTreeTableNode> nodes=new ArrayList<DataValidationCheckTreeTableNode>();
			// Only this grid's table node is queued, so the run is limited to this table.
			nodes.add(validationDataGridController.getValidationDataAction().getDataValidationCheckTreeTableNode());
			
			// The boolean result tells whether execution actually began. When it is false, the
			// status label is reset so no stale progress text is left.
			boolean isValidationStarted=validationDataGridController.getValidationDataAction().getValidateMain().getDataValidationExecutionPanel().startExecution(nodes, true);
			if (!isValidationStarted) {
				GUIUtils.resetLabel(validationDataGridController.getInventoryDataGridFrame().getStatusLabel());
			}
			
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage(e.getMessage());
		} 
	}

}
