/*
 * Tests the BuildMain window by writing zip injectors packages into a temporary folder and
 * constructing BuildMain, which loads the package named in system properties. The @Before method
 * points the environment file at an in-memory H2 database in Oracle mode that is built from a
 * script, and sets the automated-run and temp-folder keys; @After clears every key. Assertions
 * read the selection panel's Next button and message label, the injector list, the unpacked files
 * and a package split from the loaded one.
 */
package com.pritetec.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pritetec.build.gui.frames.InjectorsPackageSplitterFrame;
import com.pritetec.build.utils.InjectorsPackageUtils;
import com.pritetec.build.utils.InjectorsPackageUtils.Injector;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridUtils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/** The build window on the stand-in database, loading injectors packages it is given in its settings. */
public class BuildMainTest {

	/**
	 * These keys are cleared after each test, so a password set by one test is not seen by a later
	 * test that sets none.
	 */
	private static final String[] SETTINGS = { "validate.environment.file", "injectors.package", "injectors.package.password", "automated.run", "temp.folder" };

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void settings() throws Exception {
		File environment = temp.newFile("env.properties");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, and INIT runs
		// the schema script on each new connection.
		Files.writeString(environment.toPath(), "DB_URL=jdbc:h2:mem:build;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/ebs/ebs.sql'\nDB_USER=sa\nDB_PASSWORD=secret\n");
		System.setProperty("validate.environment.file", environment.getPath());
		System.setProperty("automated.run", "true");
		System.setProperty("temp.folder", temp.newFolder("tmp").getPath());
	}

	@After
	public void clearSettings() {
		for (String key : SETTINGS) {
			System.clearProperty(key);
		}
	}

	/** A package with a plain script and, if asked, an API script with its data file and SQL package. */
	private File writePackage(String password, boolean withAPIScript, boolean withSpecification) throws Exception {
		// The name counts what the root already holds, so each call gets a fresh file: with
		// env.properties and tmp present the first package is package2.bwp and the next is
		// package3.bwp.
		File file = new File(temp.getRoot(), "package" + temp.getRoot().list().length + ".bwp");
		ZipFile zipFile = new ZipFile(file);
		ZipParameters parameters = new ZipParameters();
		// With a password, entries are AES-encrypted; without one, they are stored unencrypted.
		if (password != null) {
			zipFile.setPassword(password.toCharArray());
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.AES);
		}
		// SCRIPTS_COUNT is 2 only with the API script, whose SCRIPT_API_2_DATA_FILE names the data
		// entry written below.
		String specification = "SPEC_HEADER_PROJECT_NAME=Vision\nSPEC_HEADER_SCENARIO_NAME=Month end\nSCRIPTS_COUNT=" + (withAPIScript ? 2 : 1)
				+ "\nSCRIPT_1_NAME=Define ledger\nSCRIPT_1_TYPE=HTML\n"
				+ (withAPIScript ? "SCRIPT_2_NAME=Load suppliers\nSCRIPT_2_TYPE=API\nSCRIPT_API_2_DATA_FILE=data/Suppliers.xml\n" : "");
		// Without a specification the same text goes to readme.txt, leaving the package with no
		// specification entry. The last entry's name climbs two folders out of
		// control/data_migration_packages.
		String[][] entries = {
				{ withSpecification ? InjectorsPackageUtils.SPECIFICATION_ENTRY : "readme.txt", specification },
				{ "scripts/Define ledger", "open ledger form" },
				{ "scripts/Load suppliers", "call supplier api" },
				{ "data/Suppliers.xml", "<data><header><column>Name</column><column>RSC Data Label</column><column>Navigation Filter</column></header>"
						+ "<mapper><navigation>AP-Define-Suppliers</navigation></mapper><rows><row><value>Acme</value><value></value>"
						+ "<value>AP-Define-Suppliers</value></row></rows></data>" },
				{ "control/data_migration_packages/xx_rsc_api_pkg.sql", "CREATE SCHEMA IF NOT EXISTS XX_RSC_API_PKG;\n"
						+ "CREATE ALIAS IF NOT EXISTS XX_RSC_API_PKG.VALIDATE_SEGMENTS FOR \"ebs.EbsStandInFunctions.validateSegments\";\n" },
				{ "control/data_migration_packages/../../escaped.sql", "select 1 from dual;\n" } };
		for (String[] entry : entries) {
			// Without the API script only the specification and the two script entries are
			// written; the specification then lists one script.
			if (withAPIScript || !entry[0].startsWith("control") && !entry[0].startsWith("data")) {
				parameters.setFileNameInZip(entry[0]);
				zipFile.addStream(new ByteArrayInputStream(entry[1].getBytes(StandardCharsets.UTF_8)), parameters);
			}
		}
		return file;
	}

	private BuildMain start(File injectorsPackage, String password) throws Exception {
		System.setProperty("injectors.package", injectorsPackage.getPath());
		if (password != null) {
			System.setProperty("injectors.package.password", password);
		}
		return new BuildMain();
	}

	@Test
	public void packageWithoutAPIScriptShowsItsInjectors() throws Exception {
		// the package is read on a thread of its own, which leaves the window to the event thread
		Thread test = Thread.currentThread();
		// A copy-on-write list because addDirtyRegion may run on any thread.
		List<String> offEventThread = new java.util.concurrent.CopyOnWriteArrayList<String>();
		// Records the name of any thread other than the test thread and the event thread that
		// marks a component for repaint.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
				if (Thread.currentThread() != test && !SwingUtilities.isEventDispatchThread()) {
					offEventThread.add(Thread.currentThread().getName());
				}
				super.addDirtyRegion(component, x, y, w, h);
			}
		});
		BuildMain buildMain;
		try {
			buildMain = start(writePackage(null, false, true), null);
		} finally {
			// Restores the default manager even if BuildMain fails to start, so later tests are
			// unaffected.
			RepaintManager.setCurrentManager(null);
		}
		// An empty list means no background thread repainted the window while the package loaded.
		assertEquals(List.of(), offEventThread);
		assertTrue(buildMain.getInjectorsPackageSelectionPanel().getNextButton().isEnabled());
		List<Injector> injectors = buildMain.getInjectorsExecutionPanel().getInjectors();
		// One injector, matching SCRIPTS_COUNT=1 in the specification.
		assertEquals(1, injectors.size());
		assertEquals("Define ledger", injectors.get(0).name);
	}

	@Test
	public void encryptedPackageWithAPIScriptUnpacksItsDataAndInstallsItsPackage() throws Exception {
		BuildMain buildMain = start(writePackage("s3cret", true, true), "s3cret");
		// The message label's text is the failure message, so a load error shown on the panel
		// appears in the test report.
		assertTrue(buildMain.getInjectorsPackageSelectionPanel().getMessageLabel().getText(), buildMain.getInjectorsPackageSelectionPanel().getNextButton().isEnabled());
		Map<String, String> properties = InjectorsPackageUtils.getSpecificationProperties(buildMain.getInjectorsPackageSelectionPanel().getInjectorsPackageFile());
		assertEquals("Month end", InjectorsPackageUtils.getProperty(properties, "SPEC_HEADER_SCENARIO_NAME"));
		// A key absent from the specification reads as null.
		assertEquals(null, InjectorsPackageUtils.getProperty(properties, "SPEC_HEADER_PROFILE_NAME"));
		assertEquals("Acme", InventoryDataGridUtils.readDataGridRows("Suppliers", "AP-Define-Suppliers", true).get(0)[4]);
		File sqlFolder = buildMain.getInjectorsPackageSelectionPanel().getUnpackedBwpFolder();
		// Only the SQL package ends up in the unpacked folder, and escaped.sql is not two folders
		// up, where its ../../ name points.
		assertEquals(List.of("xx_rsc_api_pkg.sql"), List.of(sqlFolder.list()));
		assertFalse(new File(sqlFolder.getParentFile().getParentFile(), "escaped.sql").exists());

		File split = new File(temp.getRoot(), "split.bwp");
		InjectorsPackageSplitterFrame splitter = new InjectorsPackageSplitterFrame(buildMain);
		splitter.setupTableScripts();
		// Row 1 is the second script, "Load suppliers", so the split package should hold only that
		// one.
		splitter.setScriptChecked(1, true);
		splitter.writeCheckedScripts(split);
		List<Injector> kept = InjectorsPackageUtils.getInjectors(split);
		assertEquals(1, kept.size());
		assertEquals("Load suppliers", kept.get(0).name);
		// The split package keeps the kept script's data file and the SQL package along with the
		// script.
		assertTrue(InjectorsPackageUtils.getEntryListFromEncryptedZIPFile(split).containsAll(List.of("scripts/Load suppliers", "data/Suppliers.xml", "control/data_migration_packages/xx_rsc_api_pkg.sql")));
		assertFalse(InjectorsPackageUtils.getEntryListFromEncryptedZIPFile(split).contains("scripts/Define ledger"));
	}

	@Test
	public void wrongPasswordOrNoSpecificationIsShownOnThePanel() throws Exception {
		// A wrong password leaves Next disabled with a message that mentions the password; the
		// second package has readme.txt instead of a specification.
		BuildMain buildMain = start(writePackage("s3cret", false, true), "wrong");
		assertFalse(buildMain.getInjectorsPackageSelectionPanel().getNextButton().isEnabled());
		assertTrue(buildMain.getInjectorsPackageSelectionPanel().getMessageLabel().getText(), buildMain.getInjectorsPackageSelectionPanel().getMessageLabel().getText().toLowerCase().contains("password"));
		buildMain = start(writePackage(null, false, false), null);
		assertFalse(buildMain.getInjectorsPackageSelectionPanel().getNextButton().isEnabled());
		assertTrue(buildMain.getInjectorsPackageSelectionPanel().getMessageLabel().getText().contains("no specification"));
	}
}
