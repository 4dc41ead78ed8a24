package com.pritetec.client.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

/**
 * Starts, watches and kills external processes (browsers).
 */
public class Portability {

	/** Starts a command line; double-quoted parts stay one argument. Output is discarded. */
	public static Process startProcess(String commandLine) throws Exception {
		// Quotes are removed and toggle quoting; there is no escape character. For example,
		// "C:\Program Files\b.exe" --x gives two arguments. A lone "" gives one empty argument.
		List<String> args = new ArrayList<>();
		StringBuilder current = new StringBuilder();
		boolean quoted = false, inArg = false;
		for (char c : commandLine.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				inArg = true;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (inArg) {
					args.add(current.toString());
					current.setLength(0);
					inArg = false;
				}
			} else {
				current.append(c);
				inArg = true;
			}
		}
		if (inArg) {
			args.add(current.toString());
		}
		if (args.isEmpty()) {
			throw new Exception("Empty command line.");
		}
		FileUtils.println("Starting: " + args);
		// Output and errors are merged and discarded so the child never blocks on a full pipe.
		return new ProcessBuilder(args).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	}

	public static boolean isAlive(Process process) {
		return process != null && process.isAlive();
	}

	/** Kills every process the process started, deepest first (so none is re-parented), then the process. */
	public static void killProcessAndDescendants(Process process) throws Exception {
		if (process == null) {
			return;
		}
		// A snapshot: processes started after this point are not killed.
		List<ProcessHandle> descendants = process.descendants().collect(Collectors.toList());
		Collections.reverse(descendants);
		for (ProcessHandle handle : descendants) {
			handle.destroyForcibly();
		}
		// give the parents a moment to reap them before the process itself goes
		for (ProcessHandle handle : descendants) {
			try {
				// Waits at most one second per descendant. Interruption or an execution failure
				// propagates to the caller.
				handle.onExit().get(1, TimeUnit.SECONDS);
			} catch (TimeoutException ignore) {
			}
		}
		// Does not wait for the process to end.
		process.destroyForcibly();
	}
}
