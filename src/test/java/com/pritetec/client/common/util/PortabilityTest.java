package com.pritetec.client.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class PortabilityTest {

	@Test
	public void killsProcessAndItsChildren() throws Exception {
		Process process = Portability.startProcess("sh -c \"sleep 60 & sleep 60\"");
		Thread.sleep(500);
		List<ProcessHandle> children = process.descendants().collect(Collectors.toList());
		assertTrue(Portability.isAlive(process) && !children.isEmpty());
		Portability.killProcessAndDescendants(process);
		process.waitFor();
		Thread.sleep(200);
		assertFalse(Portability.isAlive(process));
		for (ProcessHandle child : children) {
			assertFalse(child.isAlive());
		}
	}
}
