/*
 * Exercises InventoryDataGridUtils and InventoryDataGridController on rows stored per table and
 * navigation in InventoryDataGridConstants.DATA_TEMP_FOLDER. A grid row is four leading columns
 * (row number, a true/false flag, status, message) followed by the data columns. Rows come from
 * BR100-style XML parsed by XmlDataParser, are grouped by navigation, written and read back.
 * Override tables are exported back to XML. A controller-built grid saves edits and exports its
 * status to xlsx.
 */
package com.pritetec.client.common.gui.datagrid.inventory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pritetec.client.common.XmlDataParser;
import com.pritetec.client.common.gui.datagrid.DataGridConstants;
import com.pritetec.client.common.gui.datagrid.DataGridLookupController;
import com.pritetec.client.common.gui.datagrid.DataGridRowObjectUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.configurator.inventory0006.Field;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.ValueObject;

public class InventoryDataGridUtilsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The last two headers carry the data label (such as OVERRIDE or NEW) and the navigation. They
	 * are grid columns 6 and 7.
	 */
	private static final List<String> HEADERS = Arrays.asList("Name", "Code", "RSC Data Label", "Navigation Filter");

	@Before
	public void clean() throws Exception {
		// The data folder is shared by all tests, so it is deleted first so that no test reads
		// rows written by another.
		org.apache.commons.io.FileUtils.deleteDirectory(InventoryDataGridConstants.DATA_TEMP_FOLDER);
	}

	/**
	 * Builds an Inventory from XML text with one field element per given name.
	 */
	private static Inventory inventory(String name, String... fields) throws Exception {
		StringBuilder xml = new StringBuilder("<inventory xmlns=\"http://inventory0006.configurator.pritetec.com\" name=\"" + name + "\">");
		for (String field : fields) {
			xml.append("<field name=\"").append(field).append("\"/>");
		}
		return new Inventory(new ByteArrayInputStream(xml.append("</inventory>").toString().getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Writes the rows with HEADERS and two navigation names as the mapper list, then parses the
	 * bytes back through getXMLParserAfterParsingInventoryDataRows.
	 */
	private static XmlDataParser br100(List<String[]> rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlDataParser.write(out, HEADERS, Arrays.asList("GL-Define-Ledgers", "GL-Update-Ledgers"), rows);
		return InventoryDataGridUtils.getXMLParserAfterParsingInventoryDataRows(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	public void br100RowsGroupedByNavigationAreWrittenAndReadBack() throws Exception {
		// Row C has no navigation. Row D's navigation differs from GL-Define-Ledgers only in
		// letter case.
		XmlDataParser parser = br100(Arrays.asList(new String[] { "A", "1", "", "GL-Define-Ledgers" }, new String[] { "B", "2", "", "GL-Update-Ledgers" },
				new String[] { "C", "3", "", "" }, new String[] { "D", "4", "", "gl-define-ledgers" }));
		// Width is 4 leading columns plus the 4 headers, so 8.
		List<String[]> rows = InventoryDataGridUtils.convertDataRowsToDataGridRows(parser.getRowList(), 4 + parser.getHeaderList().size());
		Map<String, List<String[]>> byNavigation = InventoryDataGridUtils.getNavigationToDataGridRowsMap(rows, "OVERRIDE");
		InventoryDataGridUtils.writeDataGridRows("Ledgers", byNavigation, false, false);

		// LEDGERS finds rows written as Ledgers, and row D's lower-case navigation joins
		// GL-Define-Ledgers, which gives 2 rows.
		List<String[]> define = InventoryDataGridUtils.readDataGridRows("LEDGERS", "GL-Define-Ledgers", true);
		assertEquals(2, define.size());
		// A converted row: number 1, flag true, empty status and message, then the four data
		// values.
		assertArrayEquals(new String[] { "1", "true", "", "", "A", "1", "", "GL-Define-Ledgers" }, define.get(0));
		assertArrayEquals(rows.get(3), define.get(1));
		// A null navigation returns the rows of every navigation: 4.
		assertEquals(4, InventoryDataGridUtils.readDataGridRows("Ledgers", null, true).size());
		assertEquals(Collections.singleton("Ledgers"), InventoryDataGridUtils.getTableForNANavigationSet());
		// Row C, which has no navigation, is stored under n/a. Index 4 is its first data column,
		// Name.
		assertEquals("C", InventoryDataGridUtils.readDataGridRows("Ledgers", "n/a", true).get(0)[4]);
		assertTrue(InventoryDataGridUtils.getOverridesTableNames().isEmpty());
		try {
			// An unknown table throws, and the message quotes the name.
			InventoryDataGridUtils.readDataGridRows("Unknown", null, false);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("'Unknown'"));
		}
	}

	@Test
	public void overridesAreListedAndExportedInTheBr100Format() throws Exception {
		InventoryDataGridUtils.writeDataGridRows("Plain", Collections.singletonMap("Nav", Collections.singletonList(new String[] { "1", "true", "", "", "x", "y", "", "Nav" })), false, false);
		// Only Banks is written with the last argument true, and only Banks is listed as an
		// override table, not Plain.
		InventoryDataGridUtils.writeDataGridRows("Banks", Collections.singletonMap("Nav", Collections.singletonList(new String[] { "1", "true", "Valid", "", "Bank", "7", "OVERRIDE", "Nav" })), false, true);
		assertEquals(Collections.singletonList("Banks"), InventoryDataGridUtils.getOverridesTableNames());

		File folder = temp.newFolder();
		// Each listed table is exported using the inventory keyed by its lower-case name; the
		// output goes to data/Banks.xml under the folder.
		InventoryDataGridUtils.exportGridsToInventoryFormat(InventoryDataGridUtils.getOverridesTableNames(), folder,
				Collections.singletonMap("banks", inventory("Banks", "Name", "Code")), null);
		try (FileInputStream in = new FileInputStream(new File(folder, "data/Banks.xml"))) {
			XmlDataParser parser = new XmlDataParser(in);
			assertEquals(HEADERS, parser.getHeaderList());
			assertEquals(Collections.singletonList("Nav"), parser.getMapperList());
			// The exported row keeps only the data columns, and the navigation is listed in the
			// mapper list.
			assertArrayEquals(new String[] { "Bank", "7", "OVERRIDE", "Nav" }, parser.getRowList().get(0));
		}
	}

	@Test
	public void validateColumnsReportsAColumnMissingFromTheInventory() throws Exception {
		Inventory inventory = inventory("Banks", "Name", "Code");
		// Columns that match the inventory fields in order, followed by the label and navigation
		// headers, pass.
		InventoryDataGridUtils.validateColumns(inventory, HEADERS);
		try {
			// Branch is not an inventory field.
			InventoryDataGridUtils.validateColumns(inventory, Arrays.asList("Name", "Branch", "RSC Data Label", "Navigation Filter"));
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("'Branch'"));
		}
		try {
			// Known names in the wrong order are also rejected.
			InventoryDataGridUtils.validateColumns(inventory, Arrays.asList("Code", "Name", "RSC Data Label", "Navigation Filter"));
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("order"));
		}
	}

	/** A grid whose save stores the rows as an override with the label "NEW". */
	private static class Controller extends InventoryDataGridController {
		Controller(InventoryDataGridAction action) {
			super(action, action.getDataGridTitle(), true, true);
		}

		@Override
		public DataGridLookupController getDataGridLookupController(String attributeName, Field field) {
			return null;
		}

		@Override
		public boolean isCellEditable(GridControl grid, int row, String attributeName) {
			// Editability is whatever the grid reports for that field.
			return grid.isFieldEditable(row, attributeName);
		}

		@Override
		public void serializeDataGridRows(List<String[]> rows) throws Exception {
			// Passing true last is what makes Banks appear in getOverridesTableNames at the end of
			// the grid test.
			serializeDataGridRows(rows, "NEW", false, true);
		}

		@Override
		public void close() {
		}

		@Override
		public void createValueObject(ValueObject valueObject) throws Exception {
			// New rows get their Boolean attribute 77776 set to true through the generated row
			// class.
			DataGridRowObjectUtils.invokeDataGridSetter(getGeneratedClass(), valueObject, Boolean.class, "true", "77776");
		}
	}

	@Test
	public void gridSaveMovesRowsByNavigationAndStatusExportWritesXlsx() throws Exception {
		List<String[]> stored = new ArrayList<String[]>();
		// Row 1 is Invalid with message bad; row 2 is Valid with its flag false.
		stored.add(new String[] { "1", "true", "Invalid", "bad", "A", "1", "", "Define" });
		stored.add(new String[] { "2", "false", "Valid", "", "B", "2", "", "Define" });
		InventoryDataGridUtils.writeDataGridRows("Banks", Collections.singletonMap("Define", stored), false, false);
		InventoryDataGridUtils.writeDataGridRows("Banks", Collections.singletonMap("Update", Collections.singletonList(new String[] { "1", "true", "", "", "Z", "9", "", "Update" })), true, false);

		Inventory inventory = inventory("Banks", "Name", "Code");
		Controller controller = new Controller(new InventoryDataGridAction(inventory, "Define / Banks", "Define"));
		controller.initComponents(new HashSet<String>(Arrays.asList("Define", "Update")), new ArrayList<>(), "Define / Banks", inventory, 600, 400, null, () -> { }, false);
		// An empty task run with invokeAndWait returns only after the tasks already queued on the
		// event thread have run, so the grid is inspected after initComponents's queued work.
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		// The test takes component 1 of the frame's content pane to be the grid.
		GridControl grid = (GridControl) controller.getInventoryDataGridFrame().getContentPane().getComponent(1);
		// Only the two Define rows are shown; Update's row Z is not.
		assertEquals(2, grid.getRows().size());

		controller.exportGridStatusToExcel("Define / Banks.xlsx", false);
		// The title's / becomes _ in the exported file name.
		try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(new File(DataGridConstants.EXPORT_GRID_STATUS_TEMP_FOLDER, "Define _ Banks.xlsx")))) {
			// getLastRowNum is zero-based, so 2 means a header plus two rows. Cell 3 of row 1
			// holds the message bad.
			assertEquals(2, workbook.getSheetAt(0).getLastRowNum());
			assertEquals("Row #", workbook.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
			assertEquals("bad", workbook.getSheetAt(0).getRow(1).getCell(3).getStringCellValue());
		}

		// The edits run on the event thread, and checked exceptions are wrapped because the lambda
		// is a Runnable.
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			try {
				grid.setMode(GridControl.EDIT);
				grid.insertRow();
				// Judging by the rows read back after saving, the inserted third row gets name C,
				// and row B's navigation becomes Update.
				grid.setValueAt("C", 2, "77781");
				grid.setValueAt("Update", 1, "77779");
				grid.save();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		List<String[]> define = InventoryDataGridUtils.readDataGridRows("Banks", "Define", false);
		assertEquals(2, define.size());
		// After the save, row A has empty status and message. The new row C has number 3, an empty
		// Code and the label NEW.
		assertArrayEquals(new String[] { "1", "true", "", "", "A", "1", "", "Define" }, define.get(0));
		assertArrayEquals(new String[] { "3", "true", "", "", "C", "", "NEW", "Define" }, define.get(1));
		List<String[]> update = InventoryDataGridUtils.readDataGridRows("Banks", "Update", false);
		// B is appended to Update after Z and keeps its flag false.
		assertEquals(Arrays.asList("Z", "B"), Arrays.asList(update.get(0)[4], update.get(1)[4]));
		assertEquals("false", update.get(1)[1]);
		assertEquals(Collections.singletonList("Banks"), InventoryDataGridUtils.getOverridesTableNames());
	}
}
