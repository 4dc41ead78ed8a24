package com.pritetec.configurator.utility;

import java.io.File;

/**
 * Path helpers and the kinds of control data that a package carries under control/.
 */
public class SCUtil {

	public enum ControlDataType {
		VALIDATE_RULES("validation_rules"),
		DATA_MIGRATION_PACKAGES("data_migration_packages");

		private final String directoryName;

		ControlDataType(String directoryName) {
			this.directoryName = directoryName;
		}

		/** Folder of this kind under control/ (validation rules: DataValidationConstants.VALIDATION_RULES_FOLDER_NAME). */
		public String getControlDataDirectoryNameAsAllLowercase() {
			// Compared against lowercased archive paths, so the folder matches in any case.
			return directoryName.toLowerCase();
		}
	}

	/** File name without its last extension ("pkg.sql" gives "pkg"). */
	public static String getFileNameWithoutExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a leading-dot name whole: ".sql" stays ".sql", "a.b.sql" gives "a.b".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** Turns backslashes into forward slashes. */
	public static String normalizePathSeparators(String path) {
		// Archive entry names may use either separator; null passes through.
		return path == null ? null : path.replace('\\', '/');
	}
}
