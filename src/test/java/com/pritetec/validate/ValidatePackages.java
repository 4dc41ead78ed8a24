/*
 * Builds a matched pair of sample packages for validation runs: a .7z holding inventory
 * definitions, validation rules, a target-version file and a SQL script, and a .zip of BR100 data
 * files named after the same table constants. inventory() builds inventory XML by string
 * concatenation, and data() serializes each table through XmlDataParser.write. write7z stores any
 * path-to-text map, so other tests reuse it for their own inventories. The writeBR100 flags decide
 * whether an Excel-named entry is added and whether the operating-unit table gets a row.
 */
package com.pritetec.validate;

import com.pritetec.client.common.XmlDataParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

/**
 * Writes a small inventories package (.7z) and BR100 package (.zip) for the stand-in database:
 * an existing business group and a new operating unit for the org chart, suppliers with rules
 * (required column, date, external lookup, account combination, primary key) and their sites.
 * main(folder) writes the pair for manual runs.
 */
public class ValidatePackages {

	/**
	 * Written as the whole content of control/ebs_target_version.txt when main calls
	 * writeInventories.
	 */
	public static final String EBS_VERSION = "12.1.3";
	/**
	 * Default namespaces of the roots: NS_INV for each inventory built by inventory(), NS_RULES
	 * for the suppliers rules document.
	 */
	static final String NS_INV = "http://inventory0006.configurator.pritetec.com";
	static final String NS_RULES = "http://validationrules0000.swiftvalidate.teldalix.com";
	/**
	 * Each table constant is both an inventory name in the .7z and a data file name under
	 * br100/data/ in the .zip, so the two packages refer to the same tables.
	 */
	static final String SUPPLIERS = "Suppliers";
	static final String SITES = "Supplier Sites";
	static final String ORG = "Organization - Classification";
	static final String OU = "Accounting Setups - Operating Unit Assignments";
	static final String LEDGER = "Accounting Setups - Accounting Representations";

	public static void main(String[] args) throws Exception {
		// Without an argument the pair goes to samples/validate, relative to the working
		// directory; mkdirs also creates missing parents and changes nothing if the folder already
		// exists.
		File folder = new File(args.length > 0 ? args[0] : "samples/validate");
		folder.mkdirs();
		writeInventories(new File(folder, "inventories.7z"), EBS_VERSION);
		// The two-argument overload passes newOperatingUnit as true, so this BR100 has one
		// operating-unit row and no Excel entry.
		writeBR100(new File(folder, "br100.zip"), false);
	}

	public static void writeInventories(File file, String ebsVersion) throws Exception {
		// LinkedHashMap keeps insertion order, and write7z follows that order, so the archive
		// lists entries exactly as they are put here.
		Map<String, String> entries = new LinkedHashMap<String, String>();
		entries.put("10-HR-Update-Organization-Detail/" + ORG + ".xml", inventory(ORG, null, "ORG_Name", "Name"));
		entries.put("15-GL-Define-Accounting-Representations/" + LEDGER + ".xml", inventory(LEDGER, null, "Name", "Chart of Accounts", "Legal Entity Name"));
		entries.put("20-GL-Define-Operating-Units/" + OU + ".xml", inventory(OU, null, "Name", "Default Legal Context"));
		// Suppliers and their sites share one folder; the sites inventory is given SUPPLIERS as
		// its parent.
		entries.put("30-AP-Define-Suppliers/" + SUPPLIERS + ".xml", inventory(SUPPLIERS, null, "Supplier Number", "Supplier Name", "Operating Unit", "Account", "Start Date"));
		entries.put("30-AP-Define-Suppliers/" + SITES + ".xml", inventory(SITES, SUPPLIERS, "Supplier Number", "Site Name"));
		entries.put("control/ebs_target_version.txt", ebsVersion);
		String rules = "control/validation_rules/";
		// Rules for the suppliers table: two external lookups (the account one with segment
		// checking turned on), a scope date on Start Date, Supplier Name required for define
		// navigations only, and Supplier Number as the key column of the duplicate check, which
		// also runs the query.
		entries.put(rules + SUPPLIERS + ".xml", "<validationRules xmlns=\"" + NS_RULES + "\"><svn/>"
				+ "<lookupColumn columnName=\"Operating Unit\"><external><referenceColumn name=\"NAME\" isVisible=\"true\" isDisplayedValue=\"true\"/>"
				+ "<query>select name from hr_operating_units</query></external></lookupColumn>"
				+ "<lookupColumn columnName=\"Account\"><external><referenceColumn name=\"CONCATENATED_SEGMENTS\" isVisible=\"true\" isDisplayedValue=\"true\"/>"
				+ "<query>select concatenated_segments from gl_code_combinations_kfv</query><COASegmentsValidation>true</COASegmentsValidation></external></lookupColumn>"
				+ "<scopeDates><scopeDate columnName=\"Start Date\"/></scopeDates>"
				+ "<requiredColumnsDefineNavigationOnly><requiredColumns><requiredColumn name=\"Supplier Name\"/></requiredColumns></requiredColumnsDefineNavigationOnly>"
				+ "<duplicate><keyColumns><keyColumn name=\"Supplier Number\"/></keyColumns>"
				+ "<query>select to_char(organization_id) from hr_all_organization_units</query></duplicate></validationRules>");
		// Uses H2 syntax: the schema and alias let SQL call
		// XX_RSC_VALIDATION_PKG.VALIDATE_SEGMENTS, which runs the static Java method named in
		// quotes.
		entries.put(rules + "xx_rsc_validation_pkg.sql", "CREATE SCHEMA IF NOT EXISTS XX_RSC_VALIDATION_PKG;\n"
				+ "CREATE ALIAS IF NOT EXISTS XX_RSC_VALIDATION_PKG.VALIDATE_SEGMENTS FOR \"ebs.EbsStandInFunctions.validateSegments\";\n");
		write7z(file, entries);
	}

	/** A .7z holding the entries (path to text). */
	public static void write7z(File file, Map<String, String> entries) throws Exception {
		// Try-with-resources closes the archive, and closing writes the 7z headers after the last
		// entry.
		try (SevenZOutputFile out = new SevenZOutputFile(file)) {
			for (Map.Entry<String, String> entry : entries.entrySet()) {
				// Only the name is set on each entry. Every entry needs putArchiveEntry, then its
				// bytes, then closeArchiveEntry before the next one starts. A null text throws at
				// getBytes.
				SevenZArchiveEntry archiveEntry = new SevenZArchiveEntry();
				archiveEntry.setName(entry.getKey());
				out.putArchiveEntry(archiveEntry);
				out.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
				out.closeArchiveEntry();
			}
		}
	}

	public static void writeBR100(File file, boolean excel) throws Exception {
		writeBR100(file, excel, true);
	}

	/**
	 * With excel, the package also holds a data file in Excel format (which the program refuses);
	 * without newOperatingUnit, the BR100 names no operating unit (chosen by hand in the org chart).
	 */
	public static void writeBR100(File file, boolean excel, boolean newOperatingUnit) throws Exception {
		// Each data call starts a new zip entry, and putNextEntry closes the entry before it;
		// closing the stream finishes the archive.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			data(out, ORG, "HR-Update-Organization-Detail", Arrays.asList("ORG_Name", "Name"), new String[][] { { "Vision Corporation", "Business Group" } });
			data(out, LEDGER, "GL-Define-Accounting-Representations", Arrays.asList("Name", "Chart of Accounts", "Legal Entity Name"), new String[][] { { "Vision Operations (USA)", "Operations Accounting Flex", "" } });
			// Without a new operating unit the entry is still written, holding the header columns
			// and no rows.
			data(out, OU, "GL-Define-Operating-Units", Arrays.asList("Name", "Default Legal Context"), newOperatingUnit ? new String[][] { { "Vision Services", "Vision Operations LE" } } : new String[0][]);
			// Row 1002 leaves Supplier Name empty. Row 204 uses the operating unit Nowhere, an
			// account with other segment values and a year-first Start Date, unlike the
			// day-month-year dates of the other rows.
			data(out, SUPPLIERS, "AP-Define-Suppliers", Arrays.asList("Supplier Number", "Supplier Name", "Operating Unit", "Account", "Start Date"), new String[][] {
					{ "1001", "Acme", "Vision Operations", "01-000-1110-0000-000", "01-Jan-2024" },
					{ "1002", "", "Vision Operations", "01-000-2210-0000-000", "01-Jan-2024" },
					{ "204", "Beta", "Nowhere", "01-999-9999-0000-000", "2024-01-01" } });
			// Site 1001 matches a supplier row; no supplier row has number 1009.
			data(out, SITES, "AP-Define-Suppliers", Arrays.asList("Supplier Number", "Site Name"), new String[][] { { "1001", "HQ" }, { "1009", "Annex" } });
			if (excel) {
				// The entry holds just two bytes; it exists so the package has a data file with an
				// .xlsx name.
				out.putNextEntry(new ZipEntry("br100/data/Banks.xlsx"));
				out.write(new byte[] { 'P', 'K' });
			}
		}
	}

	private static void data(ZipOutputStream out, String table, String navigation, List<String> header, String[][] rows) throws Exception {
		// Copies the header so the caller's list stays unchanged, then appends the two columns
		// every data file ends with.
		List<String> columns = new ArrayList<String>(header);
		columns.addAll(Arrays.asList("RSC Data Label", "Navigation Filter"));
		List<String[]> values = new ArrayList<String[]>();
		for (String[] row : rows) {
			// Each row is widened by two slots, an empty label and the navigation. For example,
			// {"1001", "HQ"} with navigation AP-Define-Suppliers becomes {"1001", "HQ", "",
			// "AP-Define-Suppliers"}.
			String[] value = Arrays.copyOf(row, row.length + 2);
			value[row.length] = "";
			value[row.length + 1] = navigation;
			values.add(value);
		}
		// XmlDataParser writes to a stream, so the table is serialized to memory first and then
		// copied into the zip entry.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The navigation list given here holds only this table's navigation.
		XmlDataParser.write(bytes, columns, Arrays.asList(navigation), values);
		out.putNextEntry(new ZipEntry("br100/data/" + table + ".xml"));
		out.write(bytes.toByteArray());
	}

	private static String inventory(String name, String parentName, String... fields) {
		// Names go into attributes without escaping, so they must not contain quotes, < or &. The
		// root gets a parentName attribute only for a child inventory.
		StringBuilder sb = new StringBuilder("<inventory xmlns=\"" + NS_INV + "\" name=\"" + name + "\"" + (parentName == null ? "" : " parentName=\"" + parentName + "\"") + ">");
		for (String field : fields) {
			sb.append("<field name=\"").append(field).append('"');
			// In a child inventory, Supplier Number is linked to the parent's Supplier Number
			// column. For SITES the fields come out as <field name="Supplier Number"
			// parentName="Supplier Number"/><field name="Site Name"/>.
			if (parentName != null && field.equals("Supplier Number")) {
				sb.append(" parentName=\"Supplier Number\"");
			}
			sb.append("/>");
		}
		return sb.append("</inventory>").toString();
	}
}
