/*
 * Runs the whole row-validation flow once in the @BeforeClass method, and each @Test only checks
 * the grid rows stored there. table() records each table's columns, rules and expected rows.
 * writeInventories turns these into a .7z whose path is set as a system property. organization()
 * adds setup tables for an org chart, and validatePackages writes the BR100 and runs the packages
 * step. run() validates the chosen tables from the execution panel and keeps each node's grid rows
 * in results, which assertRows compares with the expected outcomes in row order. The first of two
 * scenarios checks accounts against the database's chart of accounts, the second against one
 * defined in the BR100.
 */
package com.pritetec.validate.gui.validationgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritetec.client.common.XmlDataParser;
import com.pritetec.validate.DataValidationPackagesValidationThread;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.ValidatePackages;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.DataValidationExecutionPanel;
import com.pritetec.validate.gui.DataValidationOrgChartSelectionPanel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JTree;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules and branches of the row-validation engine, run as the program runs it: packages made here
 * are validated by the packages step, then the tables are validated from the execution panel
 * against the stand-in database. Each grid row's expected outcome is its last value ("ok" or a
 * piece of the expected message).
 */
public class ValidationDataGridThreadTest {

	/**
	 * Opening of every rules document; table() appends the rule body and the closing tag.
	 */
	private static final String RULES = "<validationRules xmlns=\"http://validationrules0000.swiftvalidate.teldalix.com\"><svn/>";
	/**
	 * Each navigation name appears as the second-to-last value of a test row, as an inventory
	 * folder suffix and in the navigation list given to XmlDataParser. ORG here is a navigation,
	 * not a table name.
	 */
	private static final String DEFINE = "AP-Define-Engine", UPDATE = "AP-Update-Engine", ORG = "HR-Update-Organization-Detail";
	private static final String LEDGER_OPTIONS = "GL-Define-Accounting-Primary-Ledger-Options", KFF = "GL-KFF-Define-Accounting-Segment";
	private static File folder;
	private static ValidateMain validateMain;
	/**
	 * Read right after scenario 1, because scenario 2 loads another org chart with a different
	 * chart-of-accounts id.
	 */
	private static int coaIdOfScenario1;
	/** table # navigation -> rows as validated (0 Row #, 2 Row Status, 3 Row Message, 4.. values) */
	private static final Map<String, List<String[]>> results = new HashMap<String, List<String[]>>();
	/** table -> fields, BR100 rows (values, navigation, expected outcome) */
	private static final Map<String, String[]> fields = new LinkedHashMap<String, String[]>();
	/**
	 * Each engine row holds the column values, then the navigation, then the expected outcome.
	 * Setup rows added by organization() end at the navigation.
	 */
	private static final Map<String, List<String[]>> rows = new LinkedHashMap<String, List<String[]>>();
	/**
	 * Only tables given rules get an inventory in writeInventories. Engine Types has no rules, so
	 * its rows reach the BR100 without an inventory of their own. The HashMap leaves inventory
	 * order unspecified.
	 */
	private static final Map<String, String> rules = new HashMap<String, String>();

	@BeforeClass
	public static void validateTables() throws Exception {
		folder = Files.createTempDirectory("engine").toFile();
		// Every property is set before ValidateMain is created, including the files the program
		// reads its database settings and inventories package from.
		System.setProperty("temp.folder", new File(folder, "tmp").getPath());
		System.setProperty("automated.run", "true");
		File environment = new File(folder, "environment.properties");
		// In-memory H2 database in Oracle mode. DB_CLOSE_DELAY=-1 keeps it alive between
		// connections, and INIT runs the script, found relative to the working directory, on each
		// connection.
		Files.write(environment.toPath(), ("DB_URL=jdbc:h2:mem:enginetest;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/ebs/ebs.sql'\n"
				+ "DB_USER=sa\nDB_PASSWORD=sa\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("validate.environment.file", environment.getPath());
		System.setProperty("validate.inventories.package", new File(folder, "inventories.7z").getPath());

		// Description is both required and optional, and row 1 passes with it empty. The
		// dependency makes Kind Detail required only when Kind is Special (row 3). Row 4 fills
		// Kind Detail under Kind Normal and fails.
		table("Engine Required", "Code,Name,Description,Kind,Kind Detail",
				"<requiredDependencies><requiredDependency ifTargetColumnName=\"Kind\" hasValue=\"Special\" valueRequiredInColumnName=\"Kind Detail\"/></requiredDependencies>"
				+ "<requiredColumnsDefineNavigationOnly><requiredColumns><requiredColumn name=\"Name\"/><requiredColumn name=\"Description\"/></requiredColumns></requiredColumnsDefineNavigationOnly>"
				+ "<optionalColumns><optionalColumn name=\"Description\"/></optionalColumns>",
				"1,A,,Normal,," + DEFINE + ",ok", "2,,,Normal,," + DEFINE + ",Value required in column 'Name'",
				"3,C,,Special,," + DEFINE + ",Value required in column 'Kind Detail'", "4,D,,Normal,x," + DEFINE + ",must be blank");
		// Amount allows negatives and decimals, so -1.5 passes. Quantity has no flags and rejects
		// 1.5 and -2. Only the day-month-year date, with an optional time, passes as a Start Date;
		// the year-first form, 31-Feb and a word for the time all fail.
		table("Engine Formats", "Code,Start Date,Amount,Quantity",
				"<columnNumbers><columnNumber columnName=\"Amount\" allowNegative=\"true\" allowDecimal=\"true\"/><columnNumber columnName=\"Quantity\"/></columnNumbers>"
				+ "<scopeDates><scopeDate columnName=\"Start Date\"/></scopeDates>",
				"1,01-Jan-2024 10:00:00,-1.5,3," + DEFINE + ",ok", "2,2024-01-01,1,1," + DEFINE + ",Invalid date format",
				"3,,1,1.5," + DEFINE + ",Invalid Integer", "4,,1,-2," + DEFINE + ",Negative number",
				"5,31-Feb-2024,1,1," + DEFINE + ",Invalid date format", "6,01-Jan-2024 noon,1,1," + DEFINE + ",Invalid date format");
		// Under the define navigation, the second New Unit repeats a key already in the file and
		// the name already in the database fails. Under the update navigation, that existing name
		// and New Unit pass and Ghost Unit fails.
		table("Engine Units", "Name,Ledger", "<duplicate><keyColumns><keyColumn name=\"Name\"/></keyColumns><query>select name from hr_operating_units</query></duplicate>",
				"New Unit,," + DEFINE + ",ok", "New Unit,," + DEFINE + ",Duplicate primary key", "Vision Operations,," + DEFINE + ",already exists in the instance",
				"Vision Operations,," + UPDATE + ",ok", "New Unit,," + UPDATE + ",ok", "Ghost Unit,," + UPDATE + ",does not exist in the instance");
		// writeInventories links Unit Name to the Name column of Engine Units, so each site needs
		// a unit row; no unit row is named Nowhere.
		table("Engine Sites", "Unit Name,Site", "<parentchildValidation isBasedOnAnyNavigations=\"true\"/>",
				"New Unit,S1," + DEFINE + ",ok", "Nowhere,S2," + DEFINE + ",Parent record not found in the table 'Engine Units'");
		// Has no rules; this table is only referenced by the internal lookup of Engine Lookups.
		table("Engine Types", "Type", null, "Big," + DEFINE + ",ok");
		// Row B shows that an empty Ledger passes as valid-if-empty. Row C shows that failures of
		// several lookups are joined in one message. Row D shows that an empty Unit Type is
		// reported as required.
		table("Engine Lookups", "Name,Ledger,Unit Type,Account",
				"<validIfEmptyColumns><validIfEmptyColumn name=\"Ledger\"/></validIfEmptyColumns>"
				+ lookup("Ledger", "<external>" + ref("NAME") + "<query>select name from gl_ledgers</query></external>")
				+ lookup("Unit Type", "<internal referenceInventory=\"Engine Types\">" + ref("Type") + "</internal>")
				+ lookup("Account", "<external>" + ref("CONCATENATED_SEGMENTS") + "<query/><COASegmentsValidation>Y</COASegmentsValidation></external>"),
				"A,Vision Operations (USA),Big,01-000-1110-0000-000," + DEFINE + ",ok", "B,,Big,01-000-2210-0000-000," + DEFINE + ",ok",
				"C,Bad Ledger,Huge,01-999-9999-0000-000," + DEFINE + ",Invalid value 'Bad Ledger' for the column 'Ledger'. Invalid value 'Huge' for the column 'Unit Type'. Invalid account combination '01-999-9999-0000-000'",
				"D,Vision Operations (USA),,01-000-1110-0000-000," + DEFINE + ",Value required in column 'Unit Type'");
		// the unit's ledger, the unit's name bound as a parameter of the query
		table("Engine Dependents", "Unit,Ledger", lookup("Ledger", "<external><dependentColumn name=\"Unit\" replacementKeyword=\"#UNIT#\"/>" + ref("NAME")
				+ "<query>select l.name from gl_ledgers l join hr_operating_units o on o.set_of_books_id = l.ledger_id where o.name = '#UNIT#'</query></external>"),
				"Vision Operations,Vision Operations (USA)," + DEFINE + ",ok", "O'Hare Unit,Vision Operations (USA)," + DEFINE + ",Invalid value 'Vision Operations (USA)' for the column 'Ledger'");
		// Run only in scenario 2, where the BR100 defines a two-segment chart joined by a dash,
		// with values 01 and 1110. 01-1110 passes, 01-9999 has an unknown value, 01.1110 a wrong
		// separator and 01-1110-00 three segments.
		table("Engine Accounts", "Account", lookup("Account", "<external>" + ref("CONCATENATED_SEGMENTS") + "<query/><COASegmentsValidation>Y</COASegmentsValidation></external>"),
				"01-1110," + DEFINE + ",ok", "01-9999," + DEFINE + ",Invalid segment token '9999'", "01.1110," + DEFINE + ",The segments separator is invalid",
				"01-1110-00," + DEFINE + ",The number of segments (3)");
		// Must follow every table() call, since it reads rules and fields. It also adds the setup
		// tables' fields, which writeBR100 needs for their headers.
		writeInventories(new File(folder, "inventories.7z"));

		// Scenario 1: chart of accounts of the instance (101), checked by the validation package.
		validateMain = new ValidateMain();
		// Scenario 1 names the business group directly and refers to the chart of accounts by
		// name.
		validatePackages(organization("Operations Accounting Flex", false));
		// An overrides archive holding one table is imported first: the other tables, their lookups
		// and parents are validated with the columns of the unpacked BR100.
		File overrides = new File(folder, "overrides.zip");
		writeBR100(overrides, Collections.singletonMap("Engine Formats", rows.get("Engine Formats")));
		ValidationDataGridUtils.importDataFromZIPFile(overrides, null,
				validateMain.getDataValidationPackagesSelectionPanel().getInventoriesMap(), validateMain, false);
		coaIdOfScenario1 = validateMain.getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel().getCoaId();
		// Engine Accounts is left for scenario 2; Engine Types has no inventory and so no node.
		run("Engine Required", "Engine Formats", "Engine Units", "Engine Sites", "Engine Lookups", "Engine Dependents");
		// Scenario 2: a new chart of accounts of the BR100, checked against its segments.
		validatePackages(organization("Engine COA", true));
		// Runs after the second packages step, so the engine validates against the org chart
		// loaded from the scenario 2 BR100.
		run("Engine Accounts");
	}

	private static String ref(String name) {
		// A reference column that is visible and gives the displayed value; the name goes into the
		// attribute without escaping.
		return "<referenceColumn name=\"" + name + "\" isVisible=\"true\" isDisplayedValue=\"true\"/>";
	}

	private static String lookup(String column, String body) {
		return "<lookupColumn columnName=\"" + column + "\">" + body + "</lookupColumn>";
	}

	private static void table(String name, String columns, String tableRules, String... tableRows) {
		// Column names and row values are split on commas, so none of them may contain a comma.
		fields.put(name, columns.split(","));
		List<String[]> list = new ArrayList<String[]>();
		for (String row : tableRows) {
			// The -1 limit keeps empty values, trailing ones included, so each row keeps one slot
			// per column plus the navigation and the outcome.
			list.add(row.split(",", -1));
		}
		rows.put(name, list);
		// With null rules, the table stays out of the rules map and so out of the inventories.
		if (tableRules != null) {
			rules.put(name, RULES + tableRules + "</validationRules>");
		}
	}

	private static void writeInventories(File file) throws Exception {
		Map<String, String> entries = new LinkedHashMap<String, String>();
		for (String table : rules.keySet()) {
			// Only Engine Sites has a parent; its Unit Name field is linked to the parent's Name
			// column.
			String parent = table.equals("Engine Sites") ? "Engine Units" : null;
			StringBuilder inventory = new StringBuilder("<inventory xmlns=\"http://inventory0006.configurator.pritetec.com\" name=\"" + table + "\""
					+ (parent == null ? "" : " parentName=\"" + parent + "\"") + ">");
			for (String field : fields.get(table)) {
				inventory.append("<field name=\"" + field + "\"" + (parent != null && field.equals("Unit Name") ? " parentName=\"Name\"" : "") + "/>");
			}
			entries.put("10-" + DEFINE + "/" + table + ".xml", inventory + "</inventory>");
			// Engine Units gets a second inventory under the update navigation, so both
			// navigations are checked by the units test.
			if (table.equals("Engine Units")) {
				entries.put("20-" + UPDATE + "/" + table + ".xml", inventory + "</inventory>");
			}
			entries.put("control/validation_rules/" + table + ".xml", rules.get(table));
		}
		// Setup tables for the org chart, each given as name:fields. Their fields go into fields
		// so that writeBR100 can build their headers.
		for (String table : new String[] { "Organization - Classification:ORG_Name,Name", "Accounting Setups - Primary Ledger Options:Ledger,Short Name",
				"Accounting Setups - Accounting Representations:Name,Chart of Accounts,Legal Entity Name",
				"Key Flexfields Segments - STRUCT:Segment Separator,Segment Separator - Custom,Application,Flexfield Title,Structures - Code,Allow Dynamic Inserts",
				"KFF - Segments Summary - SEG:Name,Value Set,Number,Flexfield Title,Structures - Code",
				"Segment Values - VALUE:Value,Segment Values - Independent Segment,Segment Values - Title,Segment Values - Structure" }) {
			String[] parts = table.split(":");
			fields.put(parts[0], parts[1].split(","));
			StringBuilder inventory = new StringBuilder("<inventory xmlns=\"http://inventory0006.configurator.pritetec.com\" name=\"" + parts[0] + "\">");
			for (String field : parts[1].split(",")) {
				inventory.append("<field name=\"" + field + "\"/>");
			}
			entries.put("00-Setup/" + parts[0] + ".xml", inventory + "</inventory>");
		}
		// Header only: this table has a row in scenario 2 but no inventory.
		fields.put("RSC - Responsibilities - Module Mapping", new String[] { "Responsibility", "Module" });
		// The path is read relative to the working directory, so the test has to run from the
		// project root.
		entries.put("control/validation_rules/xx_rsc_validation_pkg.sql",
				new String(Files.readAllBytes(new File("src/test/resources/validate/xx_rsc_validation_pkg.sql").toPath()), StandardCharsets.UTF_8));
		entries.put("control/ebs_target_version.txt", "12.1.3");
		ValidatePackages.write7z(file, entries);
	}

	/**
	 * BR100 organization: an existing business group (named, or found in the database through the
	 * profile option of the GL responsibility) and a new ledger using the chart of accounts.
	 */
	private static Map<String, List<String[]>> organization(String coaName, boolean isBusinessGroupOfResponsibility) {
		// Starts from a copy of the engine tables, so rows stays unchanged and the engine tables
		// come first in the BR100.
		Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>(rows);
		if (isBusinessGroupOfResponsibility) {
			// Scenario 2 names no business group directly; this mapping row ties the GL
			// responsibility to the organization navigation instead.
			tables.put("RSC - Responsibilities - Module Mapping", Arrays.asList(new String[][] { { "General Ledger, Vision Operations (USA)", "GL", ORG } }));
		} else {
			tables.put("Organization - Classification", Arrays.asList(new String[][] { { "Vision Corporation", "Business Group", ORG } }));
		}
		tables.put("Accounting Setups - Primary Ledger Options", Arrays.asList(new String[][] { { "Engine Ledger", "EL", LEDGER_OPTIONS } }));
		tables.put("Accounting Setups - Accounting Representations", Arrays.asList(new String[][] { { "Engine Ledger", coaName, "Engine LE", LEDGER_OPTIONS } }));
		// Separator Dash ( - ), two segments numbered 1 and 2, and one value for each. With these,
		// a valid account reads as two dash-joined tokens such as 01-1110.
		tables.put("Key Flexfields Segments - STRUCT", Arrays.asList(new String[][] { { "Dash ( - )", "", "General Ledger", "Accounting Flexfield", coaName, "Yes", KFF } }));
		tables.put("KFF - Segments Summary - SEG", Arrays.asList(new String[][] { { "Company", "CO", "1", "Accounting Flexfield", coaName, KFF },
				{ "Account", "ACC", "2", "Accounting Flexfield", coaName, KFF } }));
		tables.put("Segment Values - VALUE", Arrays.asList(new String[][] { { "01", "Company", "Accounting Flexfield", coaName, KFF },
				{ "1110", "Account", "Accounting Flexfield", coaName, KFF } }));
		return tables;
	}

	/** Writes the BR100 package and runs the packages step (it unpacks and shows the execution panel). */
	private static void validatePackages(Map<String, List<String[]>> tables) throws Exception {
		// The file name carries the chart name taken from the representations row, so the two
		// scenarios write different files.
		File br100 = new File(folder, "br100-" + tables.get("Accounting Setups - Accounting Representations").get(0)[1] + ".zip");
		writeBR100(br100, tables);
		validateMain.getDataValidationPackagesSelectionPanel().setSelectedBR100Package(br100);
		// validate() is called directly on this thread, and the assertion right after reads the
		// message label it leaves.
		new DataValidationPackagesValidationThread(validateMain.getDataValidationPackagesSelectionPanel()).validate();
		assertEquals("Valid packages.", validateMain.getDataValidationPackagesSelectionPanel().getMessageLabel().getText());
	}

	private static void writeBR100(File br100, Map<String, List<String[]>> tables) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(br100))) {
			for (Map.Entry<String, List<String[]>> table : tables.entrySet()) {
				List<String> header = new ArrayList<String>(Arrays.asList(fields.get(table.getKey())));
				header.addAll(Arrays.asList("RSC Data Label", "Navigation Filter"));
				List<String[]> data = new ArrayList<String[]>();
				for (String[] row : table.getValue()) {
					// The header is the columns plus two. copyOf keeps the values and puts the
					// navigation at index size-2; the navigation then moves to the last slot,
					// size-2 is cleared and the outcome is dropped. For Organization -
					// Classification, {name, type, ORG} becomes {name, type, "", ORG}.
					String[] values = Arrays.copyOf(row, header.size());
					values[header.size() - 2] = "";
					values[header.size() - 1] = row[header.size() - 2];
					data.add(values);
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Every table is written with the same list of all five navigations.
				XmlDataParser.write(bytes, header, Arrays.asList(DEFINE, UPDATE, ORG, LEDGER_OPTIONS, KFF), data);
				out.putNextEntry(new ZipEntry("br100/data/" + table.getKey() + ".xml"));
				out.write(bytes.toByteArray());
			}
		}
	}

	/** Validates the nodes of these tables from the execution panel and keeps their rows. */
	private static void run(String... tables) throws Exception {
		DataValidationExecutionPanel panel = validateMain.getDataValidationExecutionPanel();
		// Selects every path so that all nodes come back as checked, then keeps only those of the
		// named tables; a table with two navigations yields two nodes.
		panel.getDataValidationInvStatusPanel().selectAllPaths();
		List<DataValidationCheckTreeTableNode> nodes = new ArrayList<DataValidationCheckTreeTableNode>();
		for (DataValidationCheckTreeTableNode node : panel.getDataValidationInvStatusPanel().getCheckedNodes()) {
			if (Arrays.asList(tables).contains(node.getInventory().getName())) {
				nodes.add(node);
			}
		}
		// The class setup fails here if execution does not start.
		assertTrue(panel.startExecution(nodes, false));
		// Polls every 100 ms for up to 600 rounds, about 60 seconds, until the start button is
		// enabled again. After that the rows are read even if the run has not ended.
		for (int i = 0; i < 600 && !panel.isStartButtonEnabled(); i++) {
			Thread.sleep(100);
		}
		for (DataValidationCheckTreeTableNode node : nodes) {
			// Keyed as table#navigation, the same key assertRows looks up.
			results.put(node.getInventory().getName() + "#" + node.getNavigationName(),
					node.getValidationDataAction().getValidationDataGridController().getDataGridRows());
		}
	}

	/** Each row of the table and navigation ends as its expected outcome says. */
	private static void assertRows(String table, String navigation) {
		List<String[]> validated = results.get(table + "#" + navigation);
		List<String[]> expected = new ArrayList<String[]>();
		for (String[] row : rows.get(table)) {
			// The navigation is the second-to-last value and the outcome the last.
			if (row[row.length - 2].equals(navigation)) {
				expected.add(row);
			}
		}
		// Rows are compared by position, so the grid must list them in BR100 order for that
		// navigation; Engine Units under the update navigation expects three rows.
		assertEquals(table + " rows", expected.size(), validated.size());
		for (int i = 0; i < expected.size(); i++) {
			String outcome = expected.get(i)[expected.get(i).length - 1];
			String[] row = validated.get(i);
			// In a grid row, index 0 holds the row number, 2 the status and 3 the message.
			String text = table + " row " + row[0] + ": " + row[2] + " " + row[3];
			assertEquals(text, outcome.equals("ok") ? "Valid" : "Invalid", row[2]);
			// An ok outcome needs an empty message. Any other outcome only has to appear inside
			// the message, which may join several failures.
			assertTrue(text, outcome.equals("ok") ? row[3].isEmpty() : row[3].contains(outcome));
		}
	}

	@Test
	public void requiredAndOptionalColumnsAndRequiredDependency() {
		// Each test only reads results filled once by validateTables.
		assertRows("Engine Required", DEFINE);
	}

	@Test
	public void dateAndNumberFormats() {
		assertRows("Engine Formats", DEFINE);
	}

	@Test
	public void primaryKeyDuplicateOrAlreadyInDatabaseForDefineAndMissingForUpdate() {
		assertRows("Engine Units", DEFINE);
		assertRows("Engine Units", UPDATE);
	}

	@Test
	public void parentChild() {
		assertRows("Engine Sites", DEFINE);
	}

	@Test
	public void internalAndExternalLookupsValidIfEmptyAndAccountsOfTheInstance() {
		// The chart-of-accounts id read from the database during scenario 1.
		assertEquals(101, coaIdOfScenario1);
		assertRows("Engine Lookups", DEFINE);
		assertRows("Engine Dependents", DEFINE);
	}

	@Test
	public void accountSegmentsOfANewChartOfAccountsFromTheBR100() {
		// Scenario 2 found this business group through the responsibility mapping, not by name.
		assertEquals("Vision Corporation", validateMain.getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel().getBusinessGroupName());
		DataValidationOrgChartSelectionPanel orgChart = validateMain.getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel();
		// A chart defined only in the BR100 has no id, shown as -1.
		assertEquals(-1, orgChart.getCoaId());
		assertRows("Engine Accounts", DEFINE);
		// a ledger of the instance picked by hand brings its chart of accounts, until no node is selected
		JTree tree = orgChart.getTextTreePanel().getTree();
		for (int row = 0; tree.getSelectionCount() == 0; row++) {
			// Picks the first row whose path has three parts: the root and two levels below it.
			if (tree.getPathForRow(row).getPathCount() == 3) {
				tree.setSelectionRow(row);
			}
		}
		orgChart.refreshManualSelectionOrgStructure();
		// The refresh reads the manual selection; after the selection is cleared, the same refresh
		// returns the id to -1.
		assertEquals(101, orgChart.getCoaId());
		tree.clearSelection();
		orgChart.refreshManualSelectionOrgStructure();
		assertEquals(-1, orgChart.getCoaId());
	}
}
