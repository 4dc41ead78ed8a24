/*
 * Tests two HTTP handlers by serving each through WebServerManager on a free port, requesting a
 * page from a loopback host, and checking both the returned page and what the handler recorded.
 * One handler records the request's User-Agent header and the other a Java version taken from the
 * path. Handlers are built through their declared no-argument constructors, made accessible first.
 */
package com.pritetec.build.utils;

import org.eclipse.jetty.server.handler.AbstractHandler;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

public class BrowserCheckHandlersTest {

	private static <T extends AbstractHandler> T handler(Class<T> type) throws Exception {
		java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	/** Serves the handler on a free port, requests the path from the given loopback host and returns the page. */
	private static String request(AbstractHandler handler, String host, String path) throws Exception {
		// Port 0 picks a free port; the socket is closed before the server binds to that port,
		// which is passed on through localhost.http.port.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("localhost.http.port", String.valueOf(socket.getLocalPort()));
		}
		WebServerManager server = new WebServerManager(handler);
		server.start();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + System.getProperty("localhost.http.port") + path).openConnection();
			connection.setRequestProperty("User-Agent", "TestAgent/1.0");
			assertEquals(200, connection.getResponseCode());
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			// Interrupting and joining for up to 5 s ends the server thread even when the request
			// or an assertion fails.
			server.interrupt();
			server.join(5000);
		}
	}

	@Test
	public void userAgentOfALocalIPv6RequestIsRecorded() throws Exception {
		UserAgentReader reader = handler(UserAgentReader.class);
		assertTrue(request(reader, "[::1]", "/").contains("Browser check done"));
		assertEquals("TestAgent/1.0", reader.userAgent);
	}

	@Test
	public void javaVersionReportIsRecordedAndAnsweredWithTheClosePage() throws Exception {
		AppletJvmCheckerServer server = handler(AppletJvmCheckerServer.class);
		// The version is the path segment after /java-version/.
		assertTrue(request(server, "127.0.0.1", "/java-version/1.8.0_45").contains("Browser check done"));
		assertEquals("1.8.0_45", server.getClientAppletJavaVersion());
	}
}
