package com.pritetec.client.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Program settings, read lazily from one properties file (system property "swift.config", default
 * "swift.properties" in the working folder). A system property of the same name overrides a key of
 * the file; an absent or blank key gives the default. Keys: temp.folder, log.folder, automated.run,
 * localhost.http.port, browser.sanity.check.waiting.period.seconds,
 * fld.browser.launcher.command, update.url, update.user, update.password, replacements.file,
 * validate.environment.file, validate.inventories.package, validate.data.archive,
 * validate.workers.count, validate.template.name, injectors.package, injectors.package.password.
 */
public class Config {

	/**
	 * Loaded once on first use and never reloaded.
	 */
	private static Properties properties;

	public static String getFileName() {
		return System.getProperty("swift.config", "swift.properties");
	}

	private static synchronized Properties getProperties() {
		if (properties == null) {
			Properties p = new Properties();
			File file = new File(getFileName());
			// With no settings file, every key falls back to its default.
			if (file.isFile()) {
				try (InputStream is = new FileInputStream(file)) {
					p.load(is);
				} catch (Exception e) {
					// The failure is only printed; keys loaded before it stay, and the file is not
					// read again.
					System.err.println("Unable to read the settings file '" + file.getAbsolutePath() + "': " + e.getMessage());
				}
			}
			properties = p;
		}
		return properties;
	}

	/** Value of the key (system property first, then the settings file), or the default when absent or blank. */
	static String get(String key, String defaultValue) {
		String value = System.getProperty(key);
		// A system property that is set but blank still hides the file's key and gives the
		// default.
		if (value == null) {
			value = getProperties().getProperty(key);
		}
		return (value == null || value.trim().isEmpty()) ? defaultValue : value.trim();
	}

	private static int getInt(String key, int defaultValue) {
		try {
			// A value that is not a number gives the default: "abc" for localhost.http.port gives
			// 18080.
			return Integer.parseInt(get(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static File getFile(String key) {
		String value = get(key, null);
		return value == null ? null : new File(value);
	}

	public static File getTempFolder() {
		// Defaults to <java.io.tmpdir>/swift and is created on every call if it is missing.
		File folder = new File(get("temp.folder", new File(System.getProperty("java.io.tmpdir"), "swift").getPath()));
		folder.mkdirs();
		return folder;
	}

	public static boolean isAutomatedRun() {
		// Only "true", ignoring case, turns this on; any other value means false.
		return Boolean.parseBoolean(get("automated.run", "false"));
	}

	public static int getLocalhostHttpPort() {
		return getInt("localhost.http.port", 18080);
	}

	public static Integer getBrowserSanityCheckWaitingPeriodSeconds() {
		return getInt("browser.sanity.check.waiting.period.seconds", 30);
	}

	/**
	 * Command that opens a URL (appended) in the browser checked at environment validation (its
	 * User-Agent and its applet's Java version); null (no check) when not set.
	 */
	public static String getFldBrowserLauncherCommand() {
		return get("fld.browser.launcher.command", null);
	}

	public static String getUpdateURL() {
		return get("update.url", "http://localhost:18081/patches");
	}

	public static String getUpdateUserName() {
		return get("update.user", "");
	}

	public static String getUpdatePassword() {
		return get("update.password", "");
	}

	/** The replacements applied to PL/SQL package files (file of replacements.file); empty when there is no such file. */
	public static Properties getReplacementsProperties() throws IOException {
		Properties replacements = new Properties();
		// A relative name is resolved against the working folder.
		File file = new File(get("replacements.file", "replacements.properties"));
		if (file.isFile()) {
			try (InputStream is = new FileInputStream(file)) {
				replacements.load(is);
			}
		}
		return replacements;
	}

	/** The EBS environment properties file, or null when none is set. */
	public static File getValidateEnvironmentFile() {
		return getFile("validate.environment.file");
	}

	/** Default inventories package (.7z) of the validate program, or null. */
	public static String getValidateInventoriesPackageLocation() {
		return get("validate.inventories.package", null);
	}

	/** Default BR100 package (.zip) of the validate program, or null. */
	public static String getValidationDataArchiveLocation() {
		return get("validate.data.archive", null);
	}

	public static File getValidationDataArchiveLocationFile() throws Exception {
		File file = getFile("validate.data.archive");
		// An unset key gives null, but a path that is set and is not a file is an error.
		if (file != null && !file.isFile()) {
			throw new Exception("Cannot find the BR100 package: '" + file.getAbsolutePath() + "'");
		}
		return file;
	}

	public static int getValidateWorkersCount() throws Exception {
		String value = get("validate.workers.count", "2");
		// Unlike getInt, an unreadable value here is an error, not the default.
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new Exception("Invalid validate.workers.count in " + getFileName() + ": '" + value + "'");
		}
	}

	/** Session template loaded when the execution panel opens, or null. */
	public static String getValidateTemplateName() {
		return get("validate.template.name", null);
	}

	/** Default injectors package (.bwp) of the build program, or null. */
	public static File getInjectorsPackageFile() throws Exception {
		File file = getFile("injectors.package");
		if (file != null && !file.isFile()) {
			throw new Exception("Cannot find the injectors package: '" + file.getAbsolutePath() + "'");
		}
		return file;
	}

	/** Password of encrypted injectors packages, or null. */
	public static String getInjectorsPackagePassword() {
		return get("injectors.package.password", null);
	}
}
