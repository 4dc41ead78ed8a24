package com.pritetec.build.utils;

import java.applet.Applet;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Applet of misc/index.html (served from rapidclient.jar): reports the Java version of the
 * browser's JVM by opening /java-version/&lt;version&gt; on the server of its page.
 */
@SuppressWarnings("removal")
public class JavaVersionRetriever extends Applet {

	@Override
	public void start() {
		try {
			// The version goes in as one path segment and resolves from the root of the page's
			// server. For example, "1.8.0_202" is left unchanged by the encoding.
			getAppletContext().showDocument(new URL(getDocumentBase(), "/java-version/" + URLEncoder.encode(System.getProperty("java.version"), "UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
