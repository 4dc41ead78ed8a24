/*
 * Runs validation for one tree-table node as a job under DataValidationJobManager. startExecution
 * creates the node's validation action, locks the grid, starts validation, then blocks in a
 * one-second sleep loop until the grid controller reports the process has ended or a manual stop
 * is requested. Meanwhile a separate polling thread pushes the node's status to the status panel
 * every second. After the wait, the job saves the validated rows, refreshes the grid and marks
 * itself complete.
 */
package com.pritetec.validate;

import com.pritetec.client.common.Job;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;

import java.io.File;
import java.util.Map;

public class DataValidationJob  extends Job{

	private DataValidationCheckTreeTableNode dataValidationCheckTreeTableNode;
	
	public DataValidationJob(DataValidationJobManager dataValidationJobManager,DataValidationCheckTreeTableNode dataValidationCheckTreeTableNode,int jobId,Map<String, String> environmentProperties,String inventoryFileName ,Inventory inventory){
		super(dataValidationJobManager,jobId, environmentProperties,inventoryFileName, inventory);
		this.dataValidationCheckTreeTableNode=dataValidationCheckTreeTableNode;
	}
	
	public void startExecution()throws Exception{
		// Checked before any work, so once a stop is requested, jobs that have not started fail at
		// once with an exception.
		if (executionJobManager.isManualStopped()){
			throw new Exception("Manual stop.");
		}
		updateExecutionStatusJob();
		this.dataValidationCheckTreeTableNode.createValidationDataAction((ValidateMain) executionJobManager.getSwiftGUIMain());
		// A null file means no rules apply; the job records a warning, calls setJobComplete(false)
		// and returns without touching the grid.
		File validationInventoryXMLFile=ValidationDataGridUtils.getValidationInventoryXMLFile(this.dataValidationCheckTreeTableNode.getValidationDataAction());
		
		if (validationInventoryXMLFile == null){
			updateExecutionStatusJob("WARNING: no validation rules defined.");
			setJobComplete(false);
			return;
		}
		
		// The grid is locked before validateData starts, and the wait loop below relies on
		// isProcessStarted being true from here on.
		this.dataValidationCheckTreeTableNode.getValidationDataAction().getValidationDataGridController().setProcessButtontoStartedAndLockGrid();
		this.dataValidationCheckTreeTableNode.getValidationDataAction().validateData();
		startStatusPollingThread();
		while (this.dataValidationCheckTreeTableNode.getValidationDataAction().getValidationDataGridController().isProcessStarted() && !isManualStopped()){
			Thread.sleep(1000);
		}	
		// One last status push after the wait, since the polling thread may have exited before the
		// final status change.
		updateExecutionStatusJob();
		this.dataValidationCheckTreeTableNode.getValidationDataAction().getValidationDataGridController().serializeDataGridRows(this.dataValidationCheckTreeTableNode.getValidationDataAction().getValidationDataGridThread().getAllDataGridRowsAfterValidation(), null,true,false);		
		this.dataValidationCheckTreeTableNode.getValidationDataAction().getValidationDataGridController().refreshGrid(true);
		// The same argument that receives false in the no-rules case receives the action's
		// with-errors result here.
		setJobComplete(this.dataValidationCheckTreeTableNode.getValidationDataAction().isProcessCompletedWithErrors());
	}

	
	public void forceStopExecution(){
		// The action is null until startExecution has created it, so a stop request before then
		// does nothing.
		if (this.dataValidationCheckTreeTableNode.getValidationDataAction()!=null){
			this.dataValidationCheckTreeTableNode.getValidationDataAction().getValidationDataGridController().setProcessButtontoStoppedAndUnLockGrid();
		}
	}
	
	/**
	 * Runs beside the wait loop in startExecution with the same exit conditions, plus a null check
	 * on the action.
	 */
	public void startStatusPollingThread(){
		Thread t=new Thread(){
			public void run(){
				try{
					while(dataValidationCheckTreeTableNode.getValidationDataAction()!=null && 
							dataValidationCheckTreeTableNode.getValidationDataAction().getValidationDataGridController().isProcessStarted() && !isManualStopped()){
						updateExecutionStatusJob();
						Thread.sleep(1000);
					}
				}catch (InterruptedException e){
					// An interrupt ends the polling; the stack trace is printed and the thread
					// finishes.
					FileUtils.printStackTrace(e);}	
			}		
		};
		t.start();
	}
	public void updateExecutionStatusJob(String status){
		getDataValidationJobManager().getDataValidationPanel().getDataValidationInvStatusPanel().updateExecutionStatus(dataValidationCheckTreeTableNode,status);
	}
	
	public void updateExecutionStatusJob(){
		updateExecutionStatusJob(dataValidationCheckTreeTableNode.getStatus());
	}
	
	public DataValidationJobManager getDataValidationJobManager() {
		return (DataValidationJobManager) executionJobManager;
	}

	public DataValidationCheckTreeTableNode getDataValidationCheckTreeTableNode() {
		return dataValidationCheckTreeTableNode;
	}
	
}
