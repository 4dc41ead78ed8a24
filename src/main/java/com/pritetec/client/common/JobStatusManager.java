package com.pritetec.client.common;

import java.util.List;

/**
 * Counts the pending jobs of one run and records its start time and whether a job failed;
 * subclasses report the progress in postExecution, called each time a job ends.
 */
public abstract class JobStatusManager {

	protected JobManager executionJobManager;
	protected int executionJobsTotalCounter;
	protected boolean hasExecutionJobErrors;
	protected long startTimeInMS;
	private int pendingExecutionJobsCount;

	public JobStatusManager(JobManager executionJobManager, List<Job> executionJobs) {
		this.executionJobManager = executionJobManager;
		this.executionJobsTotalCounter = executionJobs.size();
		this.pendingExecutionJobsCount = executionJobs.size();
		this.startTimeInMS = System.currentTimeMillis();
	}

	public synchronized int getPendingExecutionJobsCount() {
		return pendingExecutionJobsCount;
	}

	public abstract void postExecution();

	public abstract void refreshExecutionStatusMessage();

	/** Held under this lock so exactly one postExecution sees no jobs pending. */
	synchronized void jobEnded(boolean hasErrors) {
		pendingExecutionJobsCount--;
		// Once any job fails, the run stays marked as failed.
		hasExecutionJobErrors |= hasErrors;
		// The status message is refreshed only while jobs remain. postExecution runs on every end,
		// so subclasses check the pending count to find the last one.
		if (pendingExecutionJobsCount > 0) {
			refreshExecutionStatusMessage();
		}
		postExecution();
	}
}
