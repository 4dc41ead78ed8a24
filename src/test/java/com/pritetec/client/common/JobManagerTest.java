/*
 * Tests JobManager's worker pool with jobs that block on a latch until released or stopped. The
 * tests check that no more jobs run at once than the worker count passed to startExecution, that
 * each job gets one postExecution, and that failing jobs set hasExecutionJobErrors. They also
 * check that stopExecution ends running jobs and skips pending ones. Status opens its latch once
 * no job is pending, and the tests wait on it.
 */
package com.pritetec.client.common;

import com.pritetec.client.common.gui.InventoryTreeNode;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

public class JobManagerTest {

	/**
	 * Passes null to the superclass constructor and gives execute an empty body, leaving only the
	 * execution machinery under test.
	 */
	static class Manager extends JobManager {
		Manager() { super(null); }
		public void execute(List<InventoryTreeNode> nodes) {}
	}

	static class Status extends JobStatusManager {
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicInteger posts = new AtomicInteger();
		Status(JobManager m, List<Job> jobs) { super(m, jobs); }
		public void postExecution() {
			posts.incrementAndGet();
			if (getPendingExecutionJobsCount() == 0) done.countDown();
		}
		public void refreshExecutionStatusMessage() {}
	}

	/** Job that waits until it is stopped or released, then reports the given outcome. */
	static class TestJob extends Job {
		/**
		 * These counters are static and shared by every TestJob, so maxRunning is reset before the
		 * test that checks it.
		 */
		static final AtomicInteger running = new AtomicInteger(), maxRunning = new AtomicInteger();
		final Set<String> threads;
		final CountDownLatch release;
		final int outcome; // 0 ok, 1 completes with errors, 2 throws
		volatile boolean stopped, started;
		TestJob(JobManager m, int id, Set<String> threads, CountDownLatch release, int outcome) {
			super(m, id, null, null, null);
			this.threads = threads; this.release = release; this.outcome = outcome;
		}
		public void startExecution() throws Exception {
			started = true;
			threads.add(Thread.currentThread().getName());
			maxRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
			try {
				// Polling the latch every 10 ms lets a forceStopExecution take effect within that
				// time, even when release never opens.
				while (!stopped && !release.await(10, TimeUnit.MILLISECONDS)) { }
			} finally { running.decrementAndGet(); }
			// Outcome 2 throws; outcome 1 passes true to setJobComplete and outcome 0 passes
			// false.
			if (outcome == 2) throw new Exception("failed");
			setJobComplete(outcome == 1);
		}
		public void forceStopExecution() { stopped = true; }
	}

	private static List<Job> jobs(JobManager m, Set<String> threads, CountDownLatch release, int... outcomes) {
		List<Job> list = new ArrayList<Job>();
		for (int o : outcomes) list.add(new TestJob(m, list.size(), threads, release, o));
		return list;
	}

	@Test
	public void runsJobsOnWorkersAndReportsCompletion() throws Exception {
		Manager m = new Manager();
		Set<String> threads = ConcurrentHashMap.newKeySet();
		CountDownLatch release = new CountDownLatch(1);
		List<Job> jobs = jobs(m, threads, release, 0, 0, 0, 0, 0);
		Status s = new Status(m, jobs);
		TestJob.maxRunning.set(0);
		m.startExecution(jobs, s, 2);
		// With the latch closed and 2 workers, exactly 2 of the 5 jobs should be running after 200
		// ms.
		Thread.sleep(200);
		assertEquals(2, TestJob.running.get());
		release.countDown();
		assertTrue(s.done.await(5, TimeUnit.SECONDS));
		assertEquals(2, TestJob.maxRunning.get());
		// Two distinct thread names: the five jobs ran on the two worker threads.
		assertEquals(2, threads.size());
		assertEquals(5, s.posts.get());
		assertEquals(5, s.executionJobsTotalCounter);
		assertFalse(s.hasExecutionJobErrors);
	}

	@Test
	public void recordsErrorsOfFailedJobs() throws Exception {
		for (int outcome = 1; outcome <= 2; outcome++) {
			Manager m = new Manager();
			// A latch already at zero lets each job finish as soon as it starts.
			CountDownLatch release = new CountDownLatch(0);
			List<Job> jobs = jobs(m, ConcurrentHashMap.newKeySet(), release, 0, outcome);
			Status s = new Status(m, jobs);
			m.startExecution(jobs, s, 3);
			assertTrue(s.done.await(5, TimeUnit.SECONDS));
			assertTrue(s.hasExecutionJobErrors);
		}
	}

	@Test
	public void manualStopEndsRunningJobsAndSkipsPendingOnes() throws Exception {
		Manager m = new Manager();
		// Jobs 0 and 1 start on the two workers, and job 1 throws once it is stopped; jobs 2 and 3
		// wait behind them.
		List<Job> jobs = jobs(m, ConcurrentHashMap.newKeySet(), new CountDownLatch(1), 0, 2, 0, 0);
		Status s = new Status(m, jobs);
		m.startExecution(jobs, s, 2);
		Thread.sleep(200);
		m.stopExecution();
		assertTrue(s.done.await(5, TimeUnit.SECONDS));
		assertTrue(m.isManualStopped() && jobs.get(1).isManualStopped());
		assertTrue(((TestJob) jobs.get(0)).stopped && ((TestJob) jobs.get(1)).stopped);
		assertFalse(((TestJob) jobs.get(2)).started || ((TestJob) jobs.get(3)).started);
		// Four posts, so the two jobs that never started still got a postExecution.
		assertEquals(4, s.posts.get());
		assertFalse(s.hasExecutionJobErrors); // the job that threw did so because of the stop
	}
}
