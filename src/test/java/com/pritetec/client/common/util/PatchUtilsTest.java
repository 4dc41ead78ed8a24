/*
 * Serves a temporary folder of patch archives through UpdateServer. Archives sit in per-type
 * subfolders with names of the form revision_name. The tests list a type's patches, download
 * release notes and archives with credentials, and apply an archive. Applying unpacks into a
 * target folder and records the revision in a patches folder, which getInstalledPatchRevisions and
 * Utils.getControlRevision then read. An entry that climbs out of the target folder must fail.
 */
package com.pritetec.client.common.util;

import static org.junit.Assert.*;

import com.teldalix.swiftreverse.patches0000.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import updateserver.UpdateServer;

public class PatchUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private UpdateServer server;
	private String url;

	/**
	 * Writes a zip with one UTF-8 entry, creating the parent folders first.
	 */
	static void zip(File file, String entry, String content) throws Exception {
		file.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(content.getBytes("UTF-8"));
		}
	}

	@Before
	public void startServer() throws Exception {
		File served = tmp.newFolder("served");
		zip(new File(served, "Application/12_Validate r12.zip"), "lib/a.txt", "12");
		zip(new File(served, "Application/5_Validate r5.zip"), "lib/a.txt", "5");
		// A .txt file with the archive's stem serves as that patch's release notes.
		Files.writeString(new File(served, "Application/12_Validate r12.txt").toPath(), "notes 12");
		zip(new File(served, "12.1.3/7_Control.zip"), "x.xml", "7");
		// Port 0 lets the system choose a free port, which getPort reads back to build the URL.
		server = new UpdateServer(0, served, "user", "secret").start();
		url = "http://127.0.0.1:" + server.getPort() + "/patches";
	}

	@After
	public void stopServer() {
		// Runs after each test, so every test's server is stopped.
		server.stop();
	}

	@Test
	public void readsPatchListOfATypeAndDownloadsWithCredentials() throws Exception {
		List<Patch> patches = PatchUtils.getPatchesListFromServer(url, "Application");
		assertEquals(2, patches.size());
		// The two Application patches come back by ascending revision: 5, then 12.
		assertEquals(5, patches.get(0).getRevision().intValue());
		assertEquals("Validate r12", patches.get(1).getName());
		assertEquals("Application", patches.get(1).getType());
		File notes = PatchUtils.downloadFile(patches.get(1).getReleaseNotesDownloadURL(), false, tmp.newFolder("dl"), null, "user", "secret");
		// With a null file name, the download keeps the server's name.
		assertEquals("12_Validate r12.txt", notes.getName());
		assertEquals("notes 12", Files.readString(notes.toPath()));
		try {
			// A wrong password throws, and the message names the credentials.
			PatchUtils.downloadFile(patches.get(1).getPatchDownloadURL(), false, tmp.getRoot(), null, "user", "wrong");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Wrong user name or password"));
		}
	}

	@Test
	public void readsInstalledRevisionsAndFindsAGreaterOne() throws Exception {
		File folder = tmp.newFolder("patches");
		// A missing folder yields an empty set, not an error.
		assertTrue(PatchUtils.getInstalledPatchRevisions(new File(folder, "none")).isEmpty());
		Files.writeString(new File(folder, "5.xml").toPath(),
				"<log><logentry revision=\"5\"><paths><path action=\"A\">lib/a.txt</path></paths></logentry></log>");
		// The revision " 9 " with spaces is still read as 9.
		Files.writeString(new File(folder, "9.xml").toPath(), "<log><logentry revision=\" 9 \"><paths/></logentry></log>");
		Set<Integer> installed = PatchUtils.getInstalledPatchRevisions(folder);
		assertEquals(Set.of(5, 9), installed);
		assertTrue(PatchUtils.hasGreaterPatchAlreadyInstalled(7, installed));
		// With 5 and 9 installed, 9 is greater than 7, but nothing is greater than 9, so an equal
		// revision does not count.
		assertFalse(PatchUtils.hasGreaterPatchAlreadyInstalled(9, installed));
	}

	@Test
	public void applyingAPatchArchiveUnpacksItAndRecordsItsRevision() throws Exception {
		Patch patch = PatchUtils.getPatchesListFromServer(url, "12.1.3").get(0);
		File archive = PatchUtils.downloadFile(patch.getPatchDownloadURL(), true, tmp.newFolder("dl"), "p.zip", "user", "secret");
		File target = tmp.newFolder("control");
		File patches = new File(tmp.getRoot(), "patches");
		PatchUtils.applyPatchArchive(patch, "Validate", archive, target, patches, null);
		assertEquals("7", Files.readString(new File(target, "x.xml").toPath()));
		assertEquals(Set.of(7), PatchUtils.getInstalledPatchRevisions(patches));
		File saved = UtilsConstants.PATCHES_FOLDER;
		// getControlRevision reads the static PATCHES_FOLDER, so it is pointed at where the
		// revision was recorded and restored in finally. It gives 7 for 12.1.3 and 0 where nothing
		// is recorded.
		UtilsConstants.PATCHES_FOLDER = patches;
		try {
			assertEquals(7, Utils.getControlRevision("12.1.3", "Validate"));
			assertEquals(0, Utils.getControlRevision("11.5.10", "Validate"));
		} finally {
			UtilsConstants.PATCHES_FOLDER = saved;
		}
	}

	@Test(expected = Exception.class)
	public void refusesAnArchiveEntryOutsideTheTargetFolder() throws Exception {
		Patch patch = PatchUtils.getPatchesListFromServer(url, "12.1.3").get(0);
		File archive = tmp.newFile("evil.zip");
		// The single entry's path starts with .., which resolves outside the target folder;
		// applyPatchArchive must throw.
		zip(archive, "../evil.txt", "x");
		PatchUtils.applyPatchArchive(patch, "Validate", archive, tmp.newFolder("t"), tmp.newFolder("p"), null);
	}
}
