/*
 * Checks that Portability kills a process and every process it forked. A shell that starts two
 * sleeping children is launched, the test waits until both appear as descendants, kills the tree,
 * and then checks the shell and each recorded child.
 */
package com.pritetec.client.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class PortabilityTest {

	/** Alive and not a zombie (a killed child nobody has reaped yet). */
	private static boolean isRunning(ProcessHandle handle) {
		try {
			// In /proc/<pid>/stat the state letter follows the command name in parentheses and a
			// space, so it is read two characters past the last ')'. Any failure, such as the
			// entry being gone, counts as not running.
			String stat = new String(Files.readAllBytes(Paths.get("/proc/" + handle.pid() + "/stat")));
			return handle.isAlive() && stat.charAt(stat.lastIndexOf(')') + 2) != 'Z';
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void killsProcessAndItsChildren() throws Exception {
		Process process = Portability.startProcess("sh -c \"sleep 60 & sleep 60\"");
		List<ProcessHandle> children;
		// The shell may not have forked both sleeps yet, so the children are polled every 100 ms
		// for up to 10 s.
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(100);
			children = process.descendants().collect(Collectors.toList());
		} while (children.size() < 2 && System.currentTimeMillis() < end);
		assertEquals(2, children.size());
		Portability.killProcessAndDescendants(process);
		process.waitFor();
		assertFalse(Portability.isAlive(process));
		for (ProcessHandle child : children) {
			assertFalse(isRunning(child));
		}
	}
}
