/*
 * Tests the browser check of EnvironmentValidationPanel by setting the launcher command to a small
 * Java program, a missing path or a long sleep, and then reading the check label. The label should
 * show the reported User-Agent and Java version, a "none in N s" line once the waiting period
 * passes, or "stopped" after the stop button. Each panel gets a free port and a waiting period
 * through system properties, and its action hooks do nothing.
 */
package com.pritetec.client.common.gui;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;

import static org.junit.Assert.*;

/** The browser check of environment validation, with the stand-in browser (stubs/standinbrowser). */
public class BrowserCheckTest {

	private static EnvironmentValidationPanel panel(String command, int waitingSeconds) throws Exception {
		// Port 0 finds a free port, which is closed again and handed over through
		// localhost.http.port.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("localhost.http.port", String.valueOf(socket.getLocalPort()));
		}
		System.setProperty("browser.sanity.check.waiting.period.seconds", String.valueOf(waitingSeconds));
		System.setProperty("fld.browser.launcher.command", command);
		return new EnvironmentValidationPanel(new EnvironmentValidationButtonAbstractAction() {
			public boolean beforeExecuteAction(EnvironmentValidationPanel panel) { return false; }
			public void executeAction(EnvironmentValidationPanel panel) { }
			public void afterExecuteAction(EnvironmentValidationPanel panel, NextButtonWrapper next) { }
		}, enabled -> { });
	}

	@After
	public void clearSettings() {
		System.clearProperty("fld.browser.launcher.command");
	}

	@Test
	public void showsTheUserAgentAndAppletJavaVersionOfTheBrowser() throws Exception {
		// The classpath folder of StandInBrowser, run with the test JVM's own java, so the
		// expected Java version is that JVM's.
		String classes = new File(standinbrowser.StandInBrowser.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		EnvironmentValidationPanel panel = panel("\"" + System.getProperty("java.home") + "/bin/java\" -cp \"" + classes + "\" standinbrowser.StandInBrowser", 20);
		panel.validateEnvironment(true);
		String text = panel.browserCheckLabel.getText();
		assertTrue(text, text.contains("User-Agent: StandInBrowser/1.0"));
		assertTrue(text, text.contains("Java version: " + System.getProperty("java.version")));
	}

	@Test
	public void saysSoWhenNoBrowserAnswers() throws Exception {
		EnvironmentValidationPanel panel = panel("/nonexistent/browser", 1);
		panel.validateEnvironment(true);
		// With a 1 s wait and no browser, both lines report "none in 1 s".
		assertEquals("<html>Browser User-Agent: none in 1 s<br>Browser Java version: none in 1 s</html>", panel.browserCheckLabel.getText());
	}

	@Test
	public void stopEndsARunningCheck() throws Exception {
		// sleep never answers, so the check runs until stopped; the loop below waits up to 20 s
		// from start for "stopped" to appear.
		EnvironmentValidationPanel panel = panel("sleep 60", 60);
		long start = System.currentTimeMillis();
		panel.validateEnvironment(false);
		Thread.sleep(1000);
		panel.stopButton.doClick();
		while (!panel.browserCheckLabel.getText().contains("stopped") && System.currentTimeMillis() - start < 20000) {
			Thread.sleep(100);
		}
		assertTrue(panel.browserCheckLabel.getText(), panel.browserCheckLabel.getText().contains("User-Agent: stopped"));
	}
}
