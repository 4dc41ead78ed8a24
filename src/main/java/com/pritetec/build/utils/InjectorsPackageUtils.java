package com.pritetec.build.utils;

import com.pritetec.client.common.util.Config;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/**
 * Reads an injectors package (.bwp): a ZIP, possibly password-protected (password: setting
 * injectors.package.password), holding the specification properties entry SPECIFICATION_ENTRY
 * (SPEC_HEADER_* values, SCRIPTS_COUNT, and for script i = 1..SCRIPTS_COUNT: SCRIPT_i_NAME, SCRIPT_i_TYPE and,
 * for API scripts, SCRIPT_API_i_DATA_FILE, the entry of its data file), one entry "scripts/NAME" per script, and
 * for API scripts their data files and control/&lt;data migration packages dir&gt;/ SQL files.
 */
public class InjectorsPackageUtils {

	public static final String SPECIFICATION_ENTRY = "specification.properties";
	public static final String SCRIPTS_FOLDER = "scripts/";
	public static final String API_TYPE = "API";

	/** One script of a package. */
	public static class Injector {
		public final String name;
		public final String type;
		public final String dataFile;

		public Injector(String name, String type, String dataFile) {
			this.name = name;
			this.type = type;
			this.dataFile = dataFile;
		}

		public boolean isAPI() {
			// Case is ignored when matching, so "api" counts; a null type is never API.
			return API_TYPE.equalsIgnoreCase(type);
		}
	}

	static ZipFile getZipFile(File file) throws Exception {
		// A null path, a missing file or a directory fails here, before any ZIP access.
		if (file == null || !file.isFile()) {
			throw new Exception("Cannot find the injectors package: " + file);
		}
		ZipFile zipFile = new ZipFile(file);
		// A password is needed only for an encrypted archive; if none is configured, the call
		// fails before any entry is read.
		if (zipFile.isEncrypted()) {
			String password = Config.getInjectorsPackagePassword();
			if (password == null) {
				throw new Exception("The injectors package is encrypted and no password is set (injectors.package.password).");
			}
			zipFile.setPassword(password.toCharArray());
		}
		return zipFile;
	}

	public static List<String> getEntryListFromEncryptedZIPFile(File file) throws Exception {
		List<String> entries = new ArrayList<String>();
		// Each call opens the archive again; directory entries are left out of the list.
		for (FileHeader header : getZipFile(file).getFileHeaders()) {
			if (!header.isDirectory()) {
				entries.add(header.getFileName());
			}
		}
		return entries;
	}

	/** The entry's content; a wrong password fails here. */
	public static InputStream getInputStreamFromEncryptedZIPFile(File file, String entryName) throws Exception {
		ZipFile zipFile = getZipFile(file);
		// Names must match exactly, including the folder, as in "scripts/NAME".
		FileHeader header = zipFile.getFileHeader(entryName);
		if (header == null) {
			throw new Exception("The injectors package has no entry '" + entryName + "'.");
		}
		return zipFile.getInputStream(header);
	}

	public static Map<String, String> getSpecificationProperties(File file) throws Exception {
		// This check comes first so a missing specification gives a package message rather than a
		// missing-entry one.
		if (getZipFile(file).getFileHeader(SPECIFICATION_ENTRY) == null) {
			throw new Exception("Invalid injectors package: it has no specification (" + SPECIFICATION_ENTRY + ").");
		}
		Properties properties = new Properties();
		try (InputStream is = getInputStreamFromEncryptedZIPFile(file, SPECIFICATION_ENTRY)) {
			properties.load(is);
		}
		Map<String, String> toReturn = new LinkedHashMap<String, String>();
		// The map follows the order of stringPropertyNames, which is not the order of lines in the
		// file.
		for (String key : properties.stringPropertyNames()) {
			toReturn.put(key, properties.getProperty(key));
		}
		return toReturn;
	}

	/** The value of the key, or null when absent. */
	public static String getProperty(Map<String, String> properties, String key) {
		return properties.get(key);
	}

	public static boolean hasAtLeastOneAPIInjectorType(Map<String, String> properties) {
		for (Injector injector : getInjectors(properties)) {
			if (injector.isAPI()) {
				return true;
			}
		}
		return false;
	}

	/** The scripts of the package, in their order. */
	public static List<Injector> getInjectors(File file) throws Exception {
		return getInjectors(getSpecificationProperties(file));
	}

	static List<Injector> getInjectors(Map<String, String> properties) {
		List<Injector> injectors = new ArrayList<Injector>();
		String count = properties.get("SCRIPTS_COUNT");
		// A missing SCRIPTS_COUNT means no scripts. Spaces around the number are allowed, but any
		// other text throws NumberFormatException.
		int scriptsCount = count == null ? 0 : Integer.parseInt(count.trim());
		for (int i = 1; i <= scriptsCount; i++) {
			// Missing keys give null fields, so a script with no data file key has a null
			// dataFile.
			injectors.add(new Injector(properties.get("SCRIPT_" + i + "_NAME"), properties.get("SCRIPT_" + i + "_TYPE"),
					properties.get("SCRIPT_API_" + i + "_DATA_FILE")));
		}
		return injectors;
	}
}
