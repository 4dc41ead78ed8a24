package com.pritetec.build.utils;

import com.pritetec.client.common.gui.EnvironmentValidationPanel;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.Portability;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jetty.server.Request;
import org.springframework.util.Assert;

public class UserAgentReader extends BrowserValidationByJetty {

	private UserAgentReader(){}

	private static Thread userAgentRetrievalThread = null;

	public static synchronized String retrieveUserAgent( 
			final String browserLauncherCommand, 
			final EnvironmentValidationPanel environmentValidationPanel)
			throws Exception {
		Assert.isTrue(StringUtils.isNotBlank(browserLauncherCommand));
		final UserAgentReader userAgentReader = new UserAgentReader();
		// Launch the web server
		final WebServerManager serverThread = new WebServerManager(userAgentReader);
		serverThread.start();
		// Launch the tracker thread
		final long waitingPeriod = 1000 * Config.getBrowserSanityCheckWaitingPeriodSeconds().intValue();
		// Stored in the static field before the browser starts, so handle can already find and
		// interrupt it when the first request arrives.
		userAgentRetrievalThread = BrowserValidationByJetty.getAndStartWantedInformationTrackerThread(serverThread, waitingPeriod);
		final Process browserProcess = BrowserValidationByJetty.getAndStartBrowserProcess(
				browserLauncherCommand, "http://localhost:" + Config.getLocalhostHttpPort() + "/", userAgentRetrievalThread, waitingPeriod);
		final Thread isValidatingFlagTrackerThread = BrowserValidationByJetty.getAndStartIsValidatingFlagTracker(
				environmentValidationPanel, userAgentRetrievalThread);
		// Waits at most waitingPeriod milliseconds and returns earlier if the server thread ends
		// first.
		serverThread.join(waitingPeriod);
		//And finally, clean up the browser process or processes
		while (browserProcess != null && Portability.isAlive(browserProcess)) {
			Portability.killProcessAndDescendants(browserProcess);
			if (Portability.isAlive(browserProcess)) {
				Thread.sleep(1000L);//Wait 1 second before trying again
			}
		}
		// Cleared so that handle stops interrupting this run's tracker once the result has been
		// taken.
		userAgentRetrievalThread = null;
		if (isValidatingFlagTrackerThread != null) {
			isValidatingFlagTrackerThread.interrupt();
		}
		// Null when no loopback request arrived within the period or its header was blank.
		return userAgentReader.userAgent;
	}

	/**
	 * Volatile because the Jetty request thread writes it and the calling thread reads it after
	 * join.
	 */
	public volatile String userAgent = null;

	@Override
	public void handle(
			final String target, 
			final Request baseRequest,
			final HttpServletRequest request, 
			final HttpServletResponse response) 
					throws IOException, ServletException {
		// Records only requests from loopback in its three textual forms. Requests from other
		// addresses still get the close page but leave userAgent unchanged.
		if ((request.getRemoteAddr()).equals("127.0.0.1") || 
				(request.getRemoteAddr()).equals("::1") || 
				(request.getRemoteAddr()).equals("[0:0:0:0:0:0:0:1]")) {
			final String userAgent = request.getHeader("User-Agent");
			// A blank header is stored as null, so the caller sees the same result as when no
			// request arrived at all.
			if (StringUtils.isBlank(userAgent)) {
				this.userAgent = null;
			} else {
				this.userAgent = userAgent;
			}
			if (userAgentRetrievalThread != null) {
				userAgentRetrievalThread.interrupt();
			}
		}
		final String fileContent;
		try {
			// The path is relative to the working directory. A read failure becomes an Error
			// thrown out of the handler, so no page is written.
			fileContent = FileUtils.readFileToString(new File("misc/close.html"));
		} catch (final Exception e) {
			com.pritetec.client.common.util.FileUtils.printStackTrace(e);
			throw new Error(e);
		}
		Assert.notNull(fileContent);
		response.setContentType("text/html;charset=utf-8");
		response.setStatus(HttpServletResponse.SC_OK);
		// Marking the request handled stops Jetty from passing it to any further handler.
		baseRequest.setHandled(true);
		response.getWriter().println(fileContent);
	}

}
