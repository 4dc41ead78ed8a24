package com.pritetec.client.common.util;

import com.pritetec.client.common.gui.PatchFrame;
import com.teldalix.swiftreverse.patches0000.Patch;
import com.teldalix.swiftreverse.patches0000.PatchesDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import noNamespace.LogDocument;
import noNamespace.Logentry;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

/**
 * Automatic updates: the patch list of the update server, the patches installed here and their download and
 * installation. An installed patch is recorded in the patches folder as "&lt;revision&gt;.xml", an svn-style log
 * (noNamespace LogDocument) with one entry holding the revision and the files the patch wrote.
 */
public class PatchUtils {

	/** Patches of the type, as listed by the server at downloadURL (oldest first); the list needs no login. */
	public static List<Patch> getPatchesListFromServer(String downloadURL, String patchType) throws Exception {
		// Uses "&" when the URL already has a query, e.g. "list?x=1" becomes
		// "list?x=1&type=control".
		String url = downloadURL + (downloadURL.contains("?") ? "&" : "?") + "type=" + URLEncoder.encode(patchType, StandardCharsets.UTF_8);
		HttpURLConnection connection = connect(url, null, null);
		try (InputStream in = connection.getInputStream()) {
			// Copied into an ArrayList so callers can add or remove items.
			return new ArrayList<Patch>(Arrays.asList(PatchesDocument.Factory.parse(in).getPatches().getPatchArray()));
		} finally {
			connection.disconnect();
		}
	}

	/** Revisions recorded in the patch folder (none when it does not exist yet). */
	public static Set<Integer> getInstalledPatchRevisions(File patchFolder) throws Exception {
		// A TreeSet sorts the revisions ascending and drops duplicates.
		Set<Integer> revisions = new TreeSet<Integer>();
		File[] files = patchFolder.listFiles((dir, name) -> name.endsWith(".xml"));
		for (File file : files == null ? new File[0] : files) {
			for (Logentry entry : LogDocument.Factory.parse(file).getLog().getLogentryArray()) {
				// A revision that is not a number throws and aborts the whole scan.
				revisions.add(Integer.valueOf(entry.getRevision().trim()));
			}
		}
		return revisions;
	}

	/**
	 * Strictly greater: the same revision installed again does not count.
	 */
	public static boolean hasGreaterPatchAlreadyInstalled(int revision, Set<Integer> installedPatchRevisions) {
		for (int installed : installedPatchRevisions) {
			if (installed > revision) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Downloads url into folder, as fileName or, when null, under the last part of the URL, with the user name and
	 * password (HTTP basic authentication). deleteOnExit: the file is removed when the program ends.
	 */
	public static File downloadFile(String url, boolean deleteOnExit, File folder, String fileName, String userName, String password) throws Exception {
		folder.mkdirs();
		// Uses the last path part without its query, percent-decoded. For example
		// ".../My%20Report.zip?x=1" becomes "My Report.zip"; "+" also decodes to a space.
		String name = fileName != null ? fileName : URLDecoder.decode(url.replaceAll(".*/", "").replaceAll("\\?.*", ""), StandardCharsets.UTF_8);
		File file = new File(folder, name);
		// An existing file of that name is overwritten.
		download(url, file, null, userName, password);
		if (deleteOnExit) {
			// Removal happens only when the JVM exits normally.
			file.deleteOnExit();
		}
		return file;
	}

	/**
	 * Downloads the patch archive (progress on the bar), unpacks it where its type belongs, records its revision
	 * and tells that the program must be restarted; with a restart command in the settings, runs it and exits.
	 */
	public static void downloadAndApplyPatch(Patch patch, JProgressBar progressBar, String programName, String executableFileName,
			String userName, String password) throws Exception {
		// Gets a unique name in the temp folder. The finally block deletes it whether or not the
		// install succeeded.
		File archive = File.createTempFile("patch-" + patch.getRevision(), ".zip", FileUtils.getTemporaryFolder());
		try {
			download(patch.getPatchDownloadURL(), archive, progressBar, userName, password);
			applyPatchArchive(patch, programName, archive, getTargetFolder(patch.getType()), UtilsConstants.PATCHES_FOLDER, progressBar);
		} catch (Exception e) {
			showProgress(progressBar, 0, 1, "Failed.");
			throw e;
		} finally {
			archive.delete();
		}
		String restartCommand = Config.get("update.restart.command", null);
		if (restartCommand == null) {
			GUIUtils.popupInformationMessage("The patch '" + patch.getName() + "' is installed. Please restart " + programName + " ("
					+ executableFileName + ") to use it.");
		} else {
			GUIUtils.popupInformationMessage("The patch '" + patch.getName() + "' is installed. " + programName + " will now be restarted.");
			// The command is split on whitespace, so no single argument can contain a space. The
			// new process is started before this one exits.
			new ProcessBuilder(restartCommand.trim().split("\\s+")).inheritIO().start();
			System.exit(0);
		}
	}

	/**
	 * Unpacks the archive into targetFolder and records the patch revision in patchesFolder; for a control patch
	 * also as the control revision of its type for the program (see Utils.getControlRevision).
	 */
	static void applyPatchArchive(Patch patch, String programName, File archive, File targetFolder, File patchesFolder,
			JProgressBar progressBar) throws Exception {
		// The log is kept in memory and saved only after every file is copied. A failure midway
		// leaves the copied files in place but the revision unrecorded.
		LogDocument log = LogDocument.Factory.newInstance();
		Logentry entry = log.addNewLog().addNewLogentry();
		entry.setRevision(patch.getRevision().toString());
		entry.addNewPaths();
		// The trailing separator stops a sibling folder such as "control2" from passing the check
		// for "control". Canonical paths resolve "..".
		String root = targetFolder.getCanonicalPath() + File.separator;
		try (ZipFile zip = new ZipFile(archive)) {
			// Directories are skipped because parents are created per file. The list is collected
			// first so its size is known for the progress bar.
			List<? extends ZipEntry> entries = zip.stream().filter(e -> !e.isDirectory()).toList();
			int done = 0;
			for (ZipEntry zipEntry : entries) {
				File out = new File(targetFolder, zipEntry.getName());
				// This check runs per entry, so entries before a rejected one are already written.
				if (!out.getCanonicalPath().startsWith(root)) {
					throw new Exception("Invalid entry in the patch archive: " + zipEntry.getName());
				}
				noNamespace.Path path = entry.getPaths().addNewPath();
				// svn log actions: "M" when the file existed before, "A" when it is new.
				path.setAction(out.exists() ? "M" : "A");
				// The path text is inserted at the end of the path element through a cursor.
				XmlCursor cursor = path.newCursor();
				cursor.toEndToken();
				cursor.insertChars(zipEntry.getName());
				cursor.dispose();
				out.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(zipEntry)) {
					Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				showProgress(progressBar, ++done, entries.size(), "Installing");
			}
		}
		patchesFolder.mkdirs();
		// Any type other than application is a control patch. Its key is "<program>.<type>", e.g.
		// program P and type T give "P.T". The value is overwritten, so installing an older
		// revision later lowers it.
		if (!patch.getType().equalsIgnoreCase(PatchFrame.PATCH_APPLICATION_TYPE)) {
			File file = new File(patchesFolder, "control-revisions.properties");
			Properties revisions = new Properties();
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					revisions.load(in);
				}
			}
			revisions.setProperty(programName + "." + patch.getType(), patch.getRevision().toString());
			try (OutputStream out = new FileOutputStream(file)) {
				revisions.store(out, "Installed control revision per program and patch type");
			}
		}
		// Saved last, so "<revision>.xml" exists only once the install has completed.
		log.save(new File(patchesFolder, patch.getRevision() + ".xml"), new XmlOptions().setSavePrettyPrint());
		showProgress(progressBar, 1, 1, "Installed.");
	}

	/** Application patches go to the program folder, the others to the control content folder of their type. */
	private static File getTargetFolder(String patchType) {
		if (patchType.equalsIgnoreCase(PatchFrame.PATCH_APPLICATION_TYPE)) {
			return new File(Config.get("update.program.folder", "."));
		}
		// Type T goes to <update.control.folder>/T.
		return new File(Config.get("update.control.folder", "control"), patchType);
	}

	private static HttpURLConnection connect(String url, String userName, String password) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Timeouts in milliseconds: 10 s to connect, and 60 s of silence per read, not for the
		// whole download.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		if (userName != null) {
			// Value is the Base64 of "user:password", with a null password taken as empty.
			connection.setRequestProperty("Authorization", "Basic "
					+ Base64.getEncoder().encodeToString((userName + ":" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8)));
		}
		// getResponseCode sends the request. The caller gets the connection only on HTTP 200 and
		// must disconnect it.
		int code = connection.getResponseCode();
		if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
			connection.disconnect();
			throw new Exception("Wrong user name or password for the update server (HTTP 401).");
		}
		if (code != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new Exception("The update server answered HTTP " + code + " for " + url);
		}
		return connection;
	}

	private static void download(String url, File file, JProgressBar progressBar, String userName, String password) throws Exception {
		HttpURLConnection connection = connect(url, userName, password);
		// -1 when the server sends no length; progress is then not shown.
		long length = connection.getContentLengthLong();
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[65536];
			long total = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				total += n;
				if (length > 0) {
					showProgress(progressBar, total, length, "Downloading");
				}
			}
		} finally {
			connection.disconnect();
		}
	}

	private static void showProgress(final JProgressBar progressBar, long done, long total, final String text) {
		if (progressBar == null) {
			return;
		}
		// Computed in long, so byte counts do not overflow, e.g. 3 of 8 gives 37. total must not
		// be 0.
		final int percent = (int) (done * 100 / total);
		// The bar is updated on the event thread. percent is computed first so the lambda captures
		// a fixed value.
		SwingUtilities.invokeLater(() -> {
			progressBar.setMaximum(100);
			progressBar.setValue(percent);
			// Text ending in "." is a final status and is shown without a percentage.
			progressBar.setString(text.endsWith(".") ? text : text + " " + percent + "%");
		});
	}
}
