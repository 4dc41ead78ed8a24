/*
 * Starts ReverseMain on an in-memory H2 database seeded from a SQL script and on a generated 7z
 * inventories package, then moves past the package selection card. Every extraction setting is
 * saved as a named session, the panels are reset, and loading the session must restore each
 * setting. File paths reach the application through system properties, which are cleared after
 * each test.
 */
package com.pritetec.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pritetec.reverse.gui.DataExtractionPanel;
import com.pritetec.reverse.utils.DataExtractionTemplateUtils;

/** The extraction window on the stand-in database: a session saved and restored through its panels. */
public class ReverseMainTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void clearSettings() {
		// Removes the three properties set by startOnPackage so they do not carry over to other
		// tests in the same JVM.
		for (String key : new String[] { "validate.environment.file", "validate.inventories.package", "temp.folder" }) {
			System.clearProperty(key);
		}
	}

	private DataExtractionPanel startOnPackage() throws Exception {
		File environment = temp.newFile("env.properties");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database open between connections, and INIT runs
		// the seed script, whose path is relative to the working directory.
		Files.writeString(environment.toPath(), "DB_URL=jdbc:h2:mem:reverse;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/ebs/ebs.sql'\nDB_USER=sa\nDB_PASSWORD=secret\n");
		File inventories = temp.newFile("inventories.7z");
		try (SevenZOutputFile out = new SevenZOutputFile(inventories)) {
			for (String path : new String[] { "10-GL-Define-Ledgers/Ledgers.xml", "10-GL-Define-Ledgers/Currencies.xml", "20-AP-Define-Suppliers/Suppliers.xml" }) {
				// The inventory name is the file name without its folder and its four-character
				// ".xml", so 10-GL-Define-Ledgers/Ledgers.xml gives Ledgers.
				String name = path.substring(path.indexOf('/') + 1, path.length() - 4);
				out.putArchiveEntry(out.createArchiveEntry(temp.getRoot(), path));
				out.write(("<inventory xmlns=\"http://inventory0006.configurator.pritetec.com\" name=\"" + name + "\"><field name=\"Name\"/></inventory>").getBytes(StandardCharsets.UTF_8));
				out.closeArchiveEntry();
			}
		}
		System.setProperty("validate.environment.file", environment.getPath());
		System.setProperty("validate.inventories.package", inventories.getPath());
		System.setProperty("temp.folder", temp.newFolder("tmp").getPath());
		ReverseMain reverseMain = new ReverseMain();
		// Calling next on the package selection panel is what fills the extraction panel returned
		// below.
		reverseMain.getDataExtractionPackagesSelectionPanel().next();
		return reverseMain.getDataExtractionPanel();
	}

	@Test
	public void sessionSavedAndRestoredGivesBackEveryValueAndCheck() throws Exception {
		DataExtractionPanel panel = startOnPackage();
		// no template yet: every inventory is checked
		assertEquals(6, panel.getInventoriesTreePanel().getAllCheckedPaths().size());

		// Each setting gets a value that differs from its default before the save, so the reset
		// and reload below can tell a restored value from a default.
		panel.getDataExtractionOptionsPanel().setWorkersCount(3);
		panel.getDataExtractionOptionsPanel().setSelectedZipFolder(new File("/tmp/zips"));
		panel.getDataExtractionOptionsPanel().setAnalyseMode(true);
		panel.getDataExtractionEBSLevelSelectionPanel().restoreTypes(false, true);
		panel.getDataExtractionEBSLevelSelectionPanel().getOperatingUnitSelectionPanel().restoreOperatingUnits(Map.of(204, "Vision Operations"));
		panel.getOracleUsersSelectionPanel().restoreOracleUsers(Map.of(0, "SYSADMIN", 1014, "MJONES"));
		panel.getOracleUsersSelectionPanel().setOracleUsersInclude(true);
		panel.getOracleDatesSelectionPanel().restoreDates("2026-01-31", "2026-12-01");
		// A selected path joins node names with ###, from the Inventories root down to the
		// inventory. Only Ledgers is chosen here.
		panel.getInventoriesTreePanel().restoreSelectedPaths(Map.of("Inventories###10-GL-Define-Ledgers###Ledgers", ""));
		DataExtractionTemplateUtils.saveSession(panel, "month end");

		// Every value is changed again, so each assert below can pass only through loadTemplate.
		panel.getDataExtractionOptionsPanel().setWorkersCount(1);
		panel.getDataExtractionOptionsPanel().setSelectedZipFolder(null);
		panel.getDataExtractionOptionsPanel().setAnalyseMode(false);
		panel.getDataExtractionEBSLevelSelectionPanel().restoreTypes(true, false);
		panel.getDataExtractionEBSLevelSelectionPanel().getOperatingUnitSelectionPanel().restoreOperatingUnits(Map.of());
		panel.getOracleUsersSelectionPanel().restoreOracleUsers(Map.of());
		panel.getOracleUsersSelectionPanel().setOracleUsersInclude(false);
		panel.getOracleDatesSelectionPanel().restoreDates(null, null);
		panel.getInventoriesTreePanel().selectAllPaths();

		panel.getTemplateSelectionPanel().loadTemplate("month end");
		assertEquals(3, panel.getDataExtractionOptionsPanel().getWorkersCount());
		// Both sides go through getAbsolutePath, so the check does not depend on how the stored
		// path was written.
		assertEquals(new File("/tmp/zips").getAbsolutePath(), panel.getDataExtractionOptionsPanel().getSelectedZipFolder().getAbsolutePath());
		assertTrue(panel.getDataExtractionOptionsPanel().isAnalyseMode());
		assertTrue(panel.getDataExtractionEBSLevelSelectionPanel().isOperatingUnitLevelSelected());
		assertFalse(panel.getDataExtractionEBSLevelSelectionPanel().isInstanceLevelSelected());
		assertEquals(List.of(204), panel.getDataExtractionEBSLevelSelectionPanel().getOperatingUnitSelectionPanel().getSelectedOperatingUnitIds());
		// The two users restored earlier come back split: id 0 in the seeded list and 1014 in the
		// standard list.
		assertEquals(List.of(0), panel.getOracleUsersSelectionPanel().getSelectedSeededOracleUserIds());
		assertEquals(List.of(1014), panel.getOracleUsersSelectionPanel().getSelectedStandardOracleUserIds());
		assertTrue(panel.getOracleUsersSelectionPanel().isIncludeOracleUsers());
		assertEquals("2026-01-31", panel.getOracleDatesSelectionPanel().getFormattedFromDate());
		assertEquals("2026-12-01", panel.getOracleDatesSelectionPanel().getFormattedToDate());
		List<TreePath> checked = panel.getInventoriesTreePanel().getAllCheckedPaths();
		// After loading, only the Ledgers leaf counts as checked, not its folder or the root, so
		// the count is one.
		assertEquals(1, checked.size());
		assertEquals("Ledgers", checked.get(0).getLastPathComponent().toString());

		// a template with no saved file selects every inventory
		panel.getTemplateSelectionPanel().loadTemplate("never saved");
		// Six counts the Inventories root, the two folders and the three inventories.
		assertEquals(6, panel.getInventoriesTreePanel().getAllCheckedPaths().size());
	}
}
