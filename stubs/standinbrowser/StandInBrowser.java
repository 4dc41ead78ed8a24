/*
 * Stand-in for a web browser with a Java plug-in (no browser runs applets any more), used as the
 * browser launcher command of the applet JVM check: loads the page at the URL given as the last
 * argument and runs the page's applets in this JVM, loading their classes from the archive the
 * page names; when an applet opens a document, the document is requested from its server.
 * Start: java -cp target/classes standinbrowser.StandInBrowser <url>
 */
package standinbrowser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class StandInBrowser {

	private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE);

	public static void main(String[] args) throws Exception {
		URL page = new URL(args[args.length - 1]);
		Matcher applet = APPLET.matcher(get(page));
		while (applet.find()) {
			String code = attribute(applet.group(1), "code").replaceAll("\\.class$", "");
			String archive = attribute(applet.group(1), "archive");
			ClassLoader loader = archive.isEmpty() ? StandInBrowser.class.getClassLoader()
					: new URLClassLoader(new URL[] {new URL(page, archive)}, ClassLoader.getPlatformClassLoader());
			run((Applet) loader.loadClass(code).getDeclaredConstructor().newInstance(), page);
		}
	}

	/** Requests the URL as a browser would and returns the page text. */
	static String get(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("User-Agent", "StandInBrowser/1.0 (Java " + System.getProperty("java.version") + ")");
		try (InputStream in = connection.getInputStream()) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(connection.getResponseCode() + " " + url);
			return text;
		}
	}

	private static String attribute(String attributes, String name) {
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']?([^\"'\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(attributes);
		return m.find() ? m.group(1) : "";
	}

	private static void run(final Applet applet, final URL page) {
		final AppletContext context = new AppletContext() {
			public void showDocument(URL url) {
				try {
					get(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			public void showDocument(URL url, String target) { showDocument(url); }
			public AudioClip getAudioClip(URL url) { return null; }
			public Image getImage(URL url) { return null; }
			public Applet getApplet(String name) { return null; }
			public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
			public void showStatus(String status) { System.out.println(status); }
			public void setStream(String key, InputStream stream) { }
			public InputStream getStream(String key) { return null; }
			public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
		};
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return page; }
			public URL getCodeBase() { return page; }
			// Param tags are never read, so every parameter is null; a browser's plug-in returns
			// the page's param values.
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		applet.start();
		// A browser keeps the applet running until its page is left; this one stops and destroys
		// it right away.
		applet.stop();
		applet.destroy();
	}
}
