package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;

import javax.swing.JDialog;

public class ValidationSaveDataGridThread implements Runnable {

	private boolean isDataSaveCompleted;
	private final ValidationDataGridController validationDataGridController;
	private JDialog dialog;
	
	public ValidationSaveDataGridThread (ValidationDataGridController validationDataGridController,JDialog dialog){
		this.validationDataGridController = validationDataGridController;
		this.dialog=dialog;
		isDataSaveCompleted=false;
	}

	/**
	 * Stores the grid's rows, then sets the completion flag; the finally block always resets the
	 * status label and disposes the dialog, even on the error path's early return.
	 */
	@Override
	public void run() {
			try {	
				validationDataGridController.saveDataGridRows();
				isDataSaveCompleted = true;
			} catch(Exception ex){
				FileUtils.printStackTrace(ex);
				GUIUtils.popupErrorMessage(ex.getMessage());
				return;
			} finally {
				GUIUtils.resetLabel(validationDataGridController.getInventoryDataGridFrame().getStatusLabel());
				dialog.dispose();
			}	
	}

}
