/*
 * Tells whether a file name ends, ignoring case, in one of the PL/SQL package extensions.
 */
package com.pritetec.configurator.autoinjectors.general;

/**
 * Names of the PL/SQL package files carried by packages.
 */
public class GeneralConstants {

	private static final String[] SQL_PACKAGE_EXTENSIONS = {".sql", ".pks", ".pkb", ".pck"};

	public static boolean isSqlPackageFileName(String fileName) {
		if (fileName == null) {
			return false;
		}
		String name = fileName.toLowerCase();
		for (String extension : SQL_PACKAGE_EXTENSIONS) {
			// The length check rejects a bare extension: ".sql" alone gives false, while "a.sql"
			// gives true.
			if (name.endsWith(extension) && name.length() > extension.length()) {
				return true;
			}
		}
		return false;
	}
}
