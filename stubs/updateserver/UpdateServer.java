/*
 * Stand-in for the vendor's automatic-update server (not reachable here). Serves on loopback only:
 *   GET /patches?type=T    the patch list of type T as patches0000 XML (no login), oldest first
 *   GET /files/T/F         release notes and patch archives, with HTTP basic authentication
 * Folder layout: <folder>/<type>/<revision>_<name>.zip is a patch archive; a file of the same stem with any other
 * extension (e.g. .txt, .html) is its release notes.
 * Start: java -cp <classes and dependencies> updateserver.UpdateServer <port> <folder> <user> <password>
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teldalix.swiftreverse.patches0000.Patch;
import com.teldalix.swiftreverse.patches0000.PatchesDocument;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

public class UpdateServer {

	private final HttpServer server;
	private final File folder;
	private final String expectedAuthorization;

	public UpdateServer(int port, File folder, String user, String password) throws Exception {
		this.folder = folder;
		expectedAuthorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/patches", this::list);
		server.createContext("/files/", this::file);
	}

	public UpdateServer start() {
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void list(HttpExchange ex) throws java.io.IOException {
		String query = ex.getRequestURI().getRawQuery();
		String type = query != null && query.startsWith("type=") ? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
		File typeFolder = new File(folder, type);
		File[] archives = type.isEmpty() || type.contains("..") ? null : typeFolder.listFiles((d, n) -> n.matches("\\d+_.+\\.zip"));
		archives = archives == null ? new File[0] : archives;
		Arrays.sort(archives, Comparator.comparingInt(f -> Integer.parseInt(f.getName().split("_")[0])));
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + enc(type) + "/";
		PatchesDocument doc = PatchesDocument.Factory.newInstance();
		doc.addNewPatches();
		for (File archive : archives) {
			String stem = archive.getName().substring(0, archive.getName().length() - 4);
			File[] notes = typeFolder.listFiles((d, n) -> n.startsWith(stem + ".") && !n.endsWith(".zip"));
			Patch patch = doc.getPatches().addNewPatch();
			patch.setRevision(new BigInteger(stem.split("_")[0]));
			patch.setName(stem.substring(stem.indexOf('_') + 1));
			patch.setType(type);
			patch.setPatchDownloadURL(base + enc(archive.getName()));
			patch.setReleaseNotesDownloadURL(base + enc(notes.length > 0 ? notes[0].getName() : stem + ".txt"));
		}
		send(ex, 200, doc.xmlText().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange ex) throws java.io.IOException {
		if (!expectedAuthorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"updates\"");
			send(ex, 401, "Wrong user name or password".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String path = ex.getRequestURI().getPath().substring("/files/".length());
		File file = new File(folder, path);
		if (path.contains("..") || !file.isFile()) {
			send(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, Files.readAllBytes(file.toPath()));
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("Usage: UpdateServer <port> <folder> <user> <password>");
			System.exit(2);
		}
		UpdateServer s = new UpdateServer(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]).start();
		System.out.println("Update server stand-in on http://127.0.0.1:" + s.getPort() + "/patches serving " + args[1]);
	}
}
