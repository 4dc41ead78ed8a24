/*
 * Reports progress for a run of validation jobs and acts when the last job ends. postExecution is
 * the hook that, once no jobs are pending, refreshes the message and unlocks the execution panel.
 * refreshExecutionStatusMessage shows a remaining-task count while jobs are pending and a final
 * result once none remain.
 */
package com.pritetec.validate;

import com.pritetec.client.common.Job;
import com.pritetec.client.common.JobManager;
import com.pritetec.client.common.JobStatusManager;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.client.common.util.Utils;

import java.util.List;

public class DataValidationJobStatusManager extends JobStatusManager{
			
	public DataValidationJobStatusManager(JobManager executionJobManager,List<Job> executionJobs) {
		super(executionJobManager,executionJobs);
	}

	/**
	 * Does nothing while any job is pending, so the panel stays locked until the last one
	 * finishes.
	 */
	public void postExecution(){
		if (getPendingExecutionJobsCount() == 0){
			refreshExecutionStatusMessage();
			//inform panel to release lock on buttons
			executionJobManager.getSwiftGUIMain().getExecutionPanel().unlockAll();
		}	
	}
	
	/**
	 * Synchronized so that concurrent calls do not interleave their reads of the pending count.
	 * With 3 of 5 jobs pending, the text reads "3 Tasks remaining ( Total: 5 ) , execution time: "
	 * followed by the elapsed time.
	 */
	public synchronized void refreshExecutionStatusMessage(){
		StringBuffer res=new StringBuffer("");
		
		res.append(getPendingExecutionJobsCount()+" Tasks remaining ( Total: "+executionJobsTotalCounter+" ) ,  execution time: "+Utils.getExecutionTime(startTimeInMS,System.currentTimeMillis()));

		if (getPendingExecutionJobsCount()==0){
			updateStatus();
		} else {
			GUIUtils.showInProgressMessage(executionJobManager.getSwiftGUIMain().getExecutionPanel().getStatusLabel(),res.toString());
		}
	}
	
	/**
	 * A run with no errors that was not stopped is marked completed; a run with errors shows an
	 * error message. A run that was stopped without errors changes neither.
	 */
	private void updateStatus(){
		if(!hasExecutionJobErrors && !executionJobManager.isManualStopped()){
			((ValidateMain)executionJobManager.getSwiftGUIMain()).setExecutionCompleted("Execution completed. Execution time: "+Utils.getExecutionTime(startTimeInMS,System.currentTimeMillis()));
		} else if (hasExecutionJobErrors){
			GUIUtils.showErrorMessage(executionJobManager.getSwiftGUIMain().getExecutionPanel().getStatusLabel(),"Validation completed with errors. Execution time: "+Utils.getExecutionTime(startTimeInMS,System.currentTimeMillis()));
		}
	}


}
