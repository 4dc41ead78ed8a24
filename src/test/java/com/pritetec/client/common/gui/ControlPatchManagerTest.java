/*
 * Checks ControlPatchManager.isPatchFiltered. A patch is filtered when its revision is not greater
 * than the installed one. For the "Application" type the bound is the main window's application
 * revision; for an EBS version type it is read from control-revisions.properties in the patches
 * folder. An unlisted type makes the call throw. The static UtilsConstants.PATCHES_FOLDER is
 * pointed at a temporary folder and put back in finally, because it is shared state.
 */
package com.pritetec.client.common.gui;

import static org.junit.Assert.*;

import com.pritetec.client.common.util.UtilsConstants;
import com.teldalix.swiftreverse.patches0000.Patch;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControlPatchManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A minimal SwiftGUIMain in which each override does nothing and the environment map is null.
	 */
	static class Main extends SwiftGUIMain {
		Main() throws Exception {
		}
		public void close() {
		}
		public Map<String, String> getEnvironmentPropertiesMap() {
			return null;
		}
		public void initEnvironment() {
		}
		public void initExecutionPanel() {
		}
		public void resetExecutionJobManagerList() {
		}
		public void showUpdatesFrame() {
		}
	}

	/**
	 * Builds a Patch through the generated Factory with only its revision set.
	 */
	private static Patch patch(int revision) {
		Patch patch = Patch.Factory.newInstance();
		patch.setRevision(BigInteger.valueOf(revision));
		return patch;
	}

	@Test
	public void filtersPatchesNotNewerThanWhatIsInstalledForEachType() throws Exception {
		File saved = UtilsConstants.PATCHES_FOLDER;
		UtilsConstants.PATCHES_FOLDER = tmp.getRoot();
		// Keys join the tool name and the EBS version with dots: Validate with 11.5.10 maps to 20,
		// and Validate with 12.1.3 maps to 30.
		Files.writeString(new File(tmp.getRoot(), "control-revisions.properties").toPath(), "Validate.11.5.10=20\nValidate.12.1.3=30\n");
		try {
			ControlPatchManager manager = new ControlPatchManager(new Main(), "Validate", "validate.exe");
			int application = manager.getSwiftGUIMain().getApplicationRevision();
			// An equal revision is filtered and one above it is not. For example, for 11.5.10, 20
			// is filtered and 21 is kept.
			assertTrue(manager.isPatchFiltered("Application", patch(application), "Validate"));
			assertFalse(manager.isPatchFiltered("Application", patch(application + 1), "Validate"));
			assertTrue(manager.isPatchFiltered("11.5.10", patch(20), "Validate"));
			assertFalse(manager.isPatchFiltered("11.5.10", patch(21), "Validate"));
			assertTrue(manager.isPatchFiltered("12.1.3", patch(30), "Validate"));
			assertFalse(manager.isPatchFiltered("12.1.3", patch(31), "Validate"));
			try {
				// 12.2 has no key in the properties file, and the expected message quotes the
				// type.
				manager.isPatchFiltered("12.2", patch(40), "Validate");
				fail();
			} catch (Exception e) {
				assertEquals("Invalid patch type: '12.2'", e.getMessage());
			}
		} finally {
			UtilsConstants.PATCHES_FOLDER = saved;
		}
	}
}
