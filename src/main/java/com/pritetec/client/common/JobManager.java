package com.pritetec.client.common;

import com.pritetec.client.common.gui.InventoryTreeNode;
import com.pritetec.client.common.gui.SwiftGUIMain;
import com.pritetec.client.common.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the jobs of a main window on a fixed number of worker threads; a manual stop ends the
 * running jobs through their stop hook and skips the ones not started yet.
 */
public abstract class JobManager {

	protected SwiftGUIMain swiftGUIMain;
	private volatile boolean manualStopped;
	private List<Job> executionJobs = new ArrayList<Job>();

	public JobManager(SwiftGUIMain swiftGUIMain) {
		this.swiftGUIMain = swiftGUIMain;
	}

	public abstract void execute(List<InventoryTreeNode> inventoryTreeNodes) throws Exception;

	public SwiftGUIMain getSwiftGUIMain() {
		return swiftGUIMain;
	}

	public boolean isManualStopped() {
		return manualStopped;
	}

	/** Returns at once; the status manager's postExecution is called as each job ends. */
	public void startExecution(List<Job> jobs, final JobStatusManager jobStatusManager, int workersCount) {
		executionJobs = jobs;
		// At least one worker always runs, so a count of 0 gives 1.
		ExecutorService workers = Executors.newFixedThreadPool(Math.max(1, workersCount));
		for (final Job job : jobs) {
			workers.execute(new Runnable() {
				public void run() {
					runJob(job, jobStatusManager);
				}
			});
		}
		// Shutdown stops new submissions only; the queued jobs still run.
		workers.shutdown();
		// With no jobs, jobEnded is never called, so postExecution is called here instead.
		if (jobs.isEmpty()) {
			jobStatusManager.postExecution();
		}
	}

	private void runJob(Job job, JobStatusManager jobStatusManager) {
		boolean hasErrors = false;
		try {
			// A job skipped by a manual stop still passes through finally and counts as ended
			// without errors.
			if (!manualStopped) {
				job.running = true;
				job.startExecution();
				hasErrors = job.hasErrors();
			}
		} catch (Exception e) {
			// A job that ends on a manual stop does not count as failed.
			hasErrors = !manualStopped;
			if (hasErrors) {
				FileUtils.printStackTrace(e);
			}
		} finally {
			job.running = false;
			// This runs in finally so the pending count reaches zero even when a job throws.
			jobStatusManager.jobEnded(hasErrors);
		}
	}

	/** Manual stop: pending jobs are skipped and running ones are asked to stop. */
	public void stopExecution() {
		manualStopped = true;
		for (Job job : executionJobs) {
			if (job.running) {
				// Only jobs marked running are asked to stop; jobs still queued are skipped later
				// in runJob.
				job.forceStopExecution();
			}
		}
	}
}
