package com.pritetec.client.common;

import com.pritetec.configurator.domain.Inventory;

import java.util.Map;

/**
 * One execution task. The job manager runs {@link #startExecution()} on a worker thread and calls
 * {@link #forceStopExecution()} on running jobs when the user stops the run.
 */
public abstract class Job {

	protected JobManager executionJobManager;
	private final int jobId;
	private final Inventory inventory;
	/**
	 * The manager's worker thread writes this flag and stopExecution reads it from another thread,
	 * so it is volatile.
	 */
	volatile boolean running;
	private volatile boolean jobComplete;
	private volatile boolean hasErrors;

	public Job(JobManager executionJobManager, int jobId, Map<String, String> environmentProperties, String inventoryFileName, Inventory inventory) {
		this.executionJobManager = executionJobManager;
		this.jobId = jobId;
		this.inventory = inventory;
	}

	public abstract void startExecution() throws Exception;

	public abstract void forceStopExecution();

	public boolean isManualStopped() {
		return executionJobManager.isManualStopped();
	}

	/** Marks the job as ended; the flag tells whether it ended with errors. */
	public void setJobComplete(boolean hasErrors) {
		this.hasErrors = hasErrors;
		this.jobComplete = true;
	}

	boolean hasErrors() {
		// Errors count only after setJobComplete; a job that never calls it reports none.
		return jobComplete && hasErrors;
	}

	@Override
	public String toString() {
		return "Job " + jobId + (inventory == null ? "" : " (" + inventory.getName() + ")");
	}
}
