/*
 * Writes a small 7z package with item XML files, a control folder and a non-XML entry. It then
 * checks which paths the XML listing returns and the target version read from the control file.
 */
package com.pritetec.client.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SevenZipUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsItemXmlFilesOutsideControlAndReadsTargetVersion() throws Exception {
		File pkg = tmp.newFile("inventories.7z");
		try (SevenZOutputFile out = new SevenZOutputFile(pkg)) {
			// Each pair is an entry name and its content. The expected list keeps archive order,
			// drops both control entries and notes.txt, and keeps the upper-case .XML entry.
			for (String[] e : new String[][] {{"GL/10-GL-Define-Ledgers/Ledgers.xml", "<inventory/>"},
					{"control/validation_rules/Ledgers.xml", "<validationRules/>"},
					{"control/ebs_target_version.txt", " 12.1.3\n"}, {"GL/notes.txt", "x"}, {"AP/Suppliers.XML", "<inventory/>"}}) {
				SevenZArchiveEntry entry = new SevenZArchiveEntry();
				entry.setName(e[0]);
				out.putArchiveEntry(entry);
				out.write(e[1].getBytes(StandardCharsets.UTF_8));
				out.closeArchiveEntry();
			}
		}
		assertEquals(Arrays.asList("GL/10-GL-Define-Ledgers/Ledgers.xml", "AP/Suppliers.XML"),
				SevenZipUtils.getXmlPathsFrom7ZIPFileThatAreNotInControlFolder(pkg));
		// The version file holds " 12.1.3" and a newline, so the expected value shows the text
		// comes back trimmed.
		assertEquals("12.1.3", FileUtils.getEBSTargetVersionFromInventoriesPackage(pkg));
	}
}
