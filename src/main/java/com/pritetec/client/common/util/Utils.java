package com.pritetec.client.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class Utils {

	/**
	 * Installed revision of the control data of a patch type for a program: key
	 * "&lt;program&gt;.&lt;type&gt;" of PATCHES_FOLDER/control-revisions.properties (written when a control
	 * patch is applied); 0 when none is installed.
	 */
	public static int getControlRevision(String patchType, String programName) throws Exception {
		// The same file that PatchUtils.applyPatchArchive writes.
		File file = new File(UtilsConstants.PATCHES_FOLDER, "control-revisions.properties");
		if (!file.isFile()) {
			return 0;
		}
		Properties properties = new Properties();
		try (InputStream is = new FileInputStream(file)) {
			properties.load(is);
		}
		String value = properties.getProperty(programName + "." + patchType);
		// A non-numeric value throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	/** Elapsed time between two millisecond instants as HH:mm:ss. */
	public static String getExecutionTime(long startTimeInMS, long endTimeInMS) {
		// A negative span counts as 0. Hours do not wrap: 90061000 ms gives "25:01:01".
		long seconds = Math.max(0, endTimeInMS - startTimeInMS) / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}
