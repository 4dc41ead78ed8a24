package com.pritetec.client.common.gui;

import com.pritetec.client.common.util.Config;
import com.teldalix.swiftreverse.patches0000.Patch;

/**
 * Automatic updates of one program: where the update server is and how to log in to it (from the settings),
 * the program and its executable, and whether a patch is being applied (one at a time for all tabs).
 */
public abstract class PatchManager {

	private final SwiftGUIMain swiftGUIMain;
	private final String programName;
	private final String executableFileName;
	/**
	 * Volatile so one thread sees a patch started by another.
	 */
	private volatile boolean updateInProgress;

	public PatchManager(SwiftGUIMain swiftGUIMain, String programName, String executableFileName) {
		this.swiftGUIMain = swiftGUIMain;
		this.programName = programName;
		this.executableFileName = executableFileName;
	}

	/** True when the patch must not be listed for this type (e.g. not newer than what is installed). */
	public abstract boolean isPatchFiltered(String patchTypeRequested, Patch patch, String programName) throws Exception;

	/**
	 * The update server settings are read from Config on every call, so a settings change applies
	 * to the next call.
	 */
	public String getDownloadURL() {
		return Config.getUpdateURL();
	}

	public String getUserName() {
		return Config.getUpdateUserName();
	}

	public String getPassword() {
		return Config.getUpdatePassword();
	}

	public SwiftGUIMain getSwiftGUIMain() {
		return swiftGUIMain;
	}

	public String getProgramName() {
		return programName;
	}

	public String getExecutableFileName() {
		return executableFileName;
	}

	public boolean isUpdateInProgress() {
		return updateInProgress;
	}

	public void setUpdateInProgress(boolean updateInProgress) {
		this.updateInProgress = updateInProgress;
	}
}
