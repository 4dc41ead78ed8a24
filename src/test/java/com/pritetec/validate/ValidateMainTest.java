/*
 * Drives the shared ValidateMain from ValidateFixture through its panels and buttons: package
 * checks, the org chart, options and session templates, runs and stops, editing a table's grid,
 * and the exports, imports and close. Tests run in name order, and each one builds on the state
 * the earlier ones leave; for example, the overrides saved in d1 are exported in d4. Actions that
 * open modal dialogs are posted with later, and the test thread then waits for the dialog with
 * showing.
 */
package com.pritetec.validate;

import static com.pritetec.validate.ValidateFixture.*;
import static org.junit.Assert.*;

import com.pritetec.client.common.gui.CheckBoxTreePanel;
import com.pritetec.client.common.gui.TextTreePanel;
import com.pritetec.client.common.gui.datagrid.DataGridConstants;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridConstants;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridUtils;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.DataValidationExecutionHeaderPanel;
import com.pritetec.validate.gui.DataValidationExecutionPanel;
import com.pritetec.validate.gui.DataValidationOrgChartSelectionPanel;
import com.pritetec.validate.gui.DataValidationOrgChartTreeCellRenderer;
import com.pritetec.validate.gui.DataValidationStatusTreeTable;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridController;
import com.pritetec.validate.utils.DataValidationFileUtils;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.openswing.swing.client.GridControl;

/**
 * The jobs of ValidateMain on the stand-in database, through its own panels and buttons (Xvfb).
 * The tests share one running program; the order keeps the runs apart.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ValidateMainTest {

	/**
	 * ready() makes sure the packages are validated before any test reads the execution panel.
	 */
	private static DataValidationExecutionPanel panel() throws Exception {
		return ready().getDataValidationExecutionPanel();
	}

	/** Starts a run with the Start button and waits for its end; returns the status label text. */
	private static String run() throws Exception {
		DataValidationExecutionPanel panel = panel();
		// Start is clicked on the event thread, and the run is over once the Start button is
		// enabled again.
		edt(() -> button(panel, JButton.class, "Start").doClick());
		waitFor("the run's end", () -> panel.isStartButtonEnabled());
		return panel.getStatusLabel().getText();
	}

	private static DataValidationStatusTreeTable treeTable() throws Exception {
		// Takes the first tree table under the status panel; get(0) throws if there is none.
		return find(panel().getDataValidationInvStatusPanel(), DataValidationStatusTreeTable.class, t -> true).get(0);
	}

	private static DataValidationExecutionHeaderPanel header() throws Exception {
		return find(panel().getDataValidationInvStatusPanel(), DataValidationExecutionHeaderPanel.class, t -> true).get(0);
	}

	/** A click on the node's row, in the Path (1) or Action (4) column. */
	private static void click(DataValidationCheckTreeTableNode node, int column) throws Exception {
		DataValidationStatusTreeTable treeTable = treeTable();
		// The column 1 renderer is a JTree, used only to find the indentation of the row's label.
		JTree tree = (JTree) treeTable.getCellRenderer(0, 1);
		edt(() -> {
			// All nodes are expanded first so that the node's row is visible to the loop.
			treeTable.expandAll();
			for (int row = 0; row < treeTable.getRowCount(); row++) {
				if (treeTable.getPathForRow(row).getLastPathComponent() == node) {
					Rectangle cell = treeTable.getCellRect(row, column, true);
					// In the Path column the click lands 3 pixels past the tree row's indentation;
					// in other columns it lands 3 pixels inside the cell. For a cell at x 100 and
					// a row indented 40 pixels, the click is at x 143.
					int x = cell.x + (column == 1 ? tree.getRowBounds(row).x : 0) + 3;
					// A synthetic MOUSE_CLICKED with a click count of 1 goes straight to the
					// table's listeners, without a press and release before it.
					treeTable.dispatchEvent(new MouseEvent(treeTable, MouseEvent.MOUSE_CLICKED, 0, 0, x, cell.y + 3, 1, false));
				}
			}
		});
	}

	@Test
	public void a1_environmentIsValidatedAtStart() throws Exception {
		assertEquals("12.1.3", app().getDataValidationEBSPropertiesValidationPanel().getSupportedEBSDBVersion());
		// Only the part before the first ';' is compared, which drops the H2 options.
		assertEquals("jdbc:h2:mem:vgui", app().getEnvironmentPropertiesMap().get("DB_URL").split(";")[0]);
	}

	@Test
	public void a2_packageErrorsAreReported() throws Exception {
		// app() sets dir, inventories and br100 before they are used below.
		app();
		assertEquals("You must select a BR100 package.", validatePackages(inventories, null));
		// A missing data file, a spreadsheet package and an inventories package for another
		// version each fail with their own message.
		assertTrue(validatePackages(inventories, new File(dir, "none.zip")).startsWith("Cannot find the file specified"));
		File excel = new File(dir, "excel.zip");
		ValidatePackages.writeBR100(excel, true);
		assertTrue(validatePackages(inventories, excel).contains("Excel not supported"));
		File other = new File(dir, "other.7z");
		ValidatePackages.writeInventories(other, "11.5.10");
		assertTrue(validatePackages(other, br100).contains("incompatible"));
	}

	@Test
	public void a3_packagesAreValidatedAndTheTablesListed() throws Exception {
		ready();
		assertTrue(app().getDataValidationPackagesSelectionPanel().getPlsqlPackageValidationPanel().isPLSQLPackageValid());
		assertEquals(5, panel().getDataValidationInvStatusPanel().getCheckedNodes().size());
		assertTrue(panel().isShowing());
	}

	@Test
	public void a4_foldersWithTheSameNumberAreAllInTheTree() throws Exception {
		// Static call on four paths. Folders sort by their number, both folders numbered 10 stay
		// in input order, and the folder with no number comes last.
		DataValidationCheckTreeTableNode root = DataValidationFileUtils.getDataValidationCheckTreeTableNode(null, null,
				java.util.Arrays.asList("20-C/c.xml", "10-B/b.xml", "10-A/a.xml", "D/d.xml"));
		assertEquals("[10-B, 10-A, 20-C, D]", root.getChildrenList().stream().map(n -> n.getName()).collect(java.util.stream.Collectors.toList()).toString());
	}

	@Test
	public void b1_orgChartFromTheDatabaseAndTheBR100() throws Exception {
		DataValidationOrgChartSelectionPanel orgChart = panel().getDataValidationOrgChartSelectionPanel();
		assertEquals("Vision Corporation", orgChart.getBusinessGroupName());
		assertEquals(101, orgChart.getBusinessGroupId());
		assertEquals(101, orgChart.getCoaId());
		// the new operating unit of the BR100 is not in the database
		assertEquals("Vision Services", orgChart.getOperatingUnitName());
		// -1 is the id the panel reports for the data package's operating unit, which has no match
		// in the database.
		assertEquals(-1, orgChart.getOperatingUnitId());
		TextTreePanel tree = orgChart.getTextTreePanel();
		assertTrue(tree.getTree().getCellRenderer() instanceof DataValidationOrgChartTreeCellRenderer);
		// The first child of the root is the business group node, whose label starts with its name
		// and its ledger.
		assertTrue(tree.getTree().getModel().getChild(tree.getTree().getModel().getRoot(), 0).toString().startsWith("Vision Corporation ( Ledger: 1"));
	}

	@Test
	public void b2_orgChartChosenByHandWhenTheBR100NamesNoOperatingUnit() throws Exception {
		File noOperatingUnit = new File(dir, "no-ou.zip");
		// Validating with this package switches the org chart to a check box tree for picking by
		// hand.
		ValidatePackages.writeBR100(noOperatingUnit, false, false);
		assertNull(validatePackages(inventories, noOperatingUnit));
		DataValidationOrgChartSelectionPanel orgChart = panel().getDataValidationOrgChartSelectionPanel();
		JTree tree = orgChart.getTextTreePanel().getTree();
		assertTrue(orgChart.getTextTreePanel() instanceof CheckBoxTreePanel);
		assertEquals(-1, orgChart.getOperatingUnitId());
		// A path count of 5 includes the root, so this clicks the first visible node four levels
		// down; the next assert shows it is the operating unit with id 204.
		clickNodeAtDepth(tree, 5);
		assertEquals("Vision Operations", orgChart.getOperatingUnitName());
		assertEquals(204, orgChart.getOperatingUnitId());
		// a business group picked after the operating unit: the BR100 still names no operating unit
		clickNodeAtDepth(tree, 2);
		assertEquals(-1, orgChart.getOperatingUnitId());
		// no node selected: no label shows the earlier picks
		clickNodeAtDepth(tree, 5);
		edt(() -> {
			tree.clearSelection();
			orgChart.refreshManualSelectionOrgStructure();
		});
		assertEquals(-1, orgChart.getOperatingUnitId());
		assertTrue(find(orgChart, javax.swing.JLabel.class, l -> l.getText().equals("'Vision Operations'")).isEmpty());
		// Validating the first data package again restores the state the later tests rely on.
		assertNull(validatePackages(inventories, br100));
	}

	/**
	 * Clicks 5 pixels inside the first visible row whose path has that many nodes. Rows under
	 * collapsed nodes are not reached.
	 */
	private static void clickNodeAtDepth(JTree tree, int pathCount) throws Exception {
		edt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++) {
				if (tree.getPathForRow(row).getPathCount() == pathCount) {
					Rectangle bounds = tree.getRowBounds(row);
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, bounds.x + 5, bounds.y + 3, 1, false));
					break;
				}
			}
		});
	}

	@Test
	public void b3_optionsAndSessionTemplate() throws Exception {
		DataValidationExecutionPanel panel = panel();
		panel.getOptionsPanel().setWorkersCount(2);
		// The label holds & and <, and the reload below must return it unchanged from the session
		// file.
		panel.getOptionsPanel().setOverridesLabel("R&D <MINE>");
		// only Suppliers checked, by a click on its name
		DataValidationCheckTreeTableNode suppliers = node("Suppliers");
		// The empty map leaves no table checked, so the click on the Path column makes Suppliers
		// the only checked table.
		panel.getDataValidationInvStatusPanel().restoreSelectedPaths(Collections.<String, String>emptyMap());
		click(suppliers, 1);
		panel.getTemplateSelectionPanel().saveSession("two");
		panel.getOptionsPanel().setWorkersCount(5);
		// Loading with a null name brings back five checked tables and the label OVERRIDE. The
		// workers count is not asserted.
		panel.getTemplateSelectionPanel().loadTemplate(null);
		assertEquals(5, panel.getDataValidationInvStatusPanel().getCheckedNodes().size());
		assertEquals("OVERRIDE", panel.getOptionsPanel().getOverridesLabel());
		panel.getTemplateSelectionPanel().loadTemplate("two");
		assertEquals(2, panel.getOptionsPanel().getWorkersCount());
		assertEquals("R&D <MINE>", panel.getOptionsPanel().getOverridesLabel());
		assertEquals(1, panel.getDataValidationInvStatusPanel().getCheckedNodes().size());
		// All tables are checked again for the tests that follow.
		panel.getDataValidationInvStatusPanel().selectAllPaths();
	}

	@Test
	public void c1_tablesValidatedOnTwoWorkers() throws Exception {
		DataValidationExecutionPanel panel = panel();
		panel.getDataValidationInvStatusPanel().selectAllPaths();
		panel.getOptionsPanel().setWorkersCount(2);
		// An empty node list is refused before the real run.
		assertFalse(panel.startExecution(Collections.<DataValidationCheckTreeTableNode>emptyList(), false));
		assertTrue(run().startsWith("Validation completed with errors."));
		// The status is passed as the assertion message, so a failure shows the actual text.
		assertTrue(node("Suppliers").getStatus(), node("Suppliers").getStatus().startsWith("ERROR: 2 invalid row(s) out of 3"));
		assertEquals("WARNING: no validation rules defined.", node("Supplier Sites").getStatus());
		assertTrue(node("Suppliers").hasError());
	}

	@Test
	public void c2_stopEndsTheRun() throws Exception {
		DataValidationExecutionPanel panel = panel();
		// With one worker and Stop clicked in the same event-thread task as Start, some tables
		// stay unprocessed when the run ends.
		panel.getOptionsPanel().setWorkersCount(1);
		edt(() -> {
			button(panel, JButton.class, "Start").doClick();
			// Start is already disabled when its click returns, before Stop is clicked.
			assertFalse(button(panel, JButton.class, "Start").isEnabled());
			button(panel, JButton.class, "Stop").doClick();
		});
		waitFor("the stop", () -> panel.isStartButtonEnabled());
		assertTrue(app().getExecutionJobManager().isManualStopped());
		int unprocessed = 0;
		for (DataValidationCheckTreeTableNode node : panel.getDataValidationInvStatusPanel().getCheckedNodes()) {
			unprocessed += node.getStatus().equals("UNPROCESSED") ? 1 : 0;
		}
		assertTrue(unprocessed > 0);
		// A complete run afterwards leaves processed statuses for the d tests, which expect
		// Suppliers in error.
		panel.getOptionsPanel().setWorkersCount(2);
		run();
	}

	@Test
	public void d1_gridOpenedFromTheTreeEditedSavedExportedAndProcessed() throws Exception {
		DataValidationCheckTreeTableNode node = node("Suppliers");
		// Column 4 is the Action column, and a click there opens the table's grid.
		click(node, 4);
		ValidationDataGridController controller = node.getValidationDataAction().getValidationDataGridController();
		waitFor("the grid", () -> controller.getInventoryDataGridFrame().isShowing());
		Map<String, Integer> position = controller.getDataGridColumnAttributeDescriptionToDataPositionMap();
		List<String[]> rows = controller.getDataGridRows();
		// Index 2 of a row holds its status and index 3 its messages.
		assertEquals("Valid", rows.get(0)[2]);
		assertEquals("Invalid", rows.get(1)[2]);
		assertTrue(rows.get(1)[3].contains("Supplier Name"));
		assertTrue(rows.get(2)[3].contains("Invalid value 'Nowhere' for the column 'Operating Unit'"));

		// the operating unit of row 3 is chosen in its lookup
		GridControl grid = find(controller.getInventoryDataGridFrame(), GridControl.class, g -> true).get(0);
		JTable table = grid.getTable();
		// Column positions come from the controller's map, keyed by attribute description. The
		// same indexes are used in the table and in the saved rows.
		int ouColumn = position.get("Operating Unit");
		edt(() -> {
			button(controller.getInventoryDataGridFrame(), JButton.class, "Edit").doClick();
			table.editCellAt(2, ouColumn);
		});
		// The "..." button inside the cell editor opens a modal lookup, so it is clicked with
		// later while this thread waits for the dialog.
		later(() -> button((java.awt.Container) table.getEditorComponent(), JButton.class, "...").doClick());
		JDialog lookup = showing(JDialog.class);
		JTable lookupTable = find(lookup, JTable.class, t -> true).get(0);
		// The lookup fills its rows after it shows, so the first row is selected only once there
		// is one.
		waitFor("the lookup rows", () -> lookupTable.getRowCount() > 0);
		edt(() -> {
			lookupTable.setRowSelectionInterval(0, 0);
			button(lookup, JButton.class, "OK").doClick();
		});
		// an override row is added, then all is saved
		edt(() -> {
			// Insert adds a row at the end, which is then filled from description and value pairs.
			// i steps by 2, so values[i] names the column and values[i + 1] holds its value.
			button(controller.getInventoryDataGridFrame(), JButton.class, "Insert").doClick();
			int row = table.getRowCount() - 1;
			String[] values = { "Supplier Number", "3001", "Supplier Name", "Gamma", "Operating Unit", "Vision Operations", "Account", "01-000-1110-0000-000", "Start Date", "02-Feb-2024", "Navigation Filter", node.getNavigationName() };
			for (int i = 0; i < values.length; i += 2) {
				table.setValueAt(values[i + 1], row, position.get(values[i]));
			}
			button(controller.getInventoryDataGridFrame(), JButton.class, "Save").doClick();
		});
		assertEquals("UNPROCESSED: data was updated.", node.getStatus());
		assertFalse(java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog));
		// The saved rows are the three original rows plus the inserted one. Row 3 holds the lookup
		// choice, and the new row's RSC Data Label holds the label set in b3.
		rows = InventoryDataGridUtils.readDataGridRows("Suppliers", node.getNavigationName(), true);
		assertEquals(4, rows.size());
		assertEquals("Vision Operations", rows.get(2)[ouColumn]);
		assertEquals("R&D <MINE>", rows.get(3)[position.get("RSC Data Label")]);
		assertTrue(InventoryDataGridUtils.getOverridesTableNames().contains("Suppliers"));

		// the grid's status to Excel, then the grid validated again by its Process button
		controller.exportGridStatusToExcel("suppliers.xlsx", false);
		assertTrue(new File(DataGridConstants.EXPORT_GRID_STATUS_TEMP_FOLDER, "suppliers.xlsx").length() > 0);
		edt(() -> button(controller.getInventoryDataGridFrame(), JButton.class, "Process").doClick());
		// The wait needs both the run's end and an error status, because Process starts a run that
		// this thread does not wait for.
		waitFor("the grid's run", () -> panel().isStartButtonEnabled() && node.getStatus().startsWith("ERROR"));
		// There are four rows now, two of them still invalid; the inserted row is Valid.
		assertTrue(node.getStatus(), node.getStatus().startsWith("ERROR: 2 invalid row(s) out of 4"));
		assertEquals("Valid", controller.getDataGridRows().get(3)[2]);
	}

	@Test
	public void d2_errorsOnlyThenAll() throws Exception {
		DataValidationExecutionHeaderPanel header = header();
		DataValidationStatusTreeTable treeTable = treeTable();
		edt(() -> button(header, JRadioButton.class, "Errors only").doClick());
		int errorRows = treeTable.getRowCount();
		edt(() -> button(header, JRadioButton.class, "All").doClick());
		// Errors only shows two rows and All shows nine. The count is read before switching back,
		// so it reflects the filter.
		assertEquals(2, errorRows);
		assertEquals(9, treeTable.getRowCount());
	}

	@Test
	public void d3_exportErrorsAndTree() throws Exception {
		DataValidationExecutionHeaderPanel header = header();
		File errors = new File(dir, "errors.zip");
		// Export Errors opens a modal file chooser, so it is clicked with later and answered with
		// chooseFile.
		later(() -> button(header, JButton.class, "Export Errors").doClick());
		chooseFile(errors);
		waitFor("the errors export", () -> errors.length() > 0);
		try (ZipFile zip = new ZipFile(errors)) {
			// Entries are named by folder, " # " and table name, and the Suppliers entry must be
			// present.
			assertNotNull(zip.stream().filter(e -> e.getName().endsWith("30-AP-Define-Suppliers # Suppliers.xlsx")).findFirst().orElse(null));
		}
		edt(() -> button(header, JButton.class, "Export Tree").doClick());
		// Export Tree writes to the grid status export folder without a chooser, and exactly one
		// file with that prefix must be there.
		File[] trees = DataGridConstants.EXPORT_GRID_STATUS_TEMP_FOLDER.listFiles((d, n) -> n.startsWith("Validation_tree_export-"));
		assertEquals(1, trees.length);
	}

	@Test
	public void d4_overridesExportedImportedAndExportedOnClose() throws Exception {
		DataValidationExecutionHeaderPanel header = header();
		File overrides = new File(dir, "overrides.zip");
		// a file left by an earlier export is not exported again
		InventoryDataGridConstants.EXPORT_OVERRIDES_BR100_TEMP_FOLDER.mkdirs();
		new File(InventoryDataGridConstants.EXPORT_OVERRIDES_BR100_TEMP_FOLDER, "Banks.xml").createNewFile();
		later(() -> button(header, JButton.class, "Export Overrides").doClick());
		chooseFile(overrides);
		// The export is finished once the zip has content and no dialog is showing.
		waitFor("the overrides export", () -> overrides.length() > 0 && java.util.Arrays.stream(java.awt.Window.getWindows()).noneMatch(w -> w.isShowing() && w instanceof JDialog));
		try (ZipFile zip = new ZipFile(overrides)) {
			assertTrue(zip.stream().noneMatch(e -> e.getName().endsWith("Banks.xml")));
		}
		later(() -> button(header, JButton.class, "Import Overrides").doClick());
		chooseFile(overrides);
		// Importing resets the statuses, and Suppliers again has the four saved rows.
		waitFor("the statuses reset", () -> node("Suppliers").getStatus().equals("UNPROCESSED"));
		assertEquals(4, InventoryDataGridUtils.readDataGridRows("Suppliers", node("Suppliers").getNavigationName(), true).size());

		File onClose = new File(dir, "closing.zip");
		// close() is expected to call System.exit(0). This manager records the exit code and
		// throws, which keeps the JVM alive; checkPermission allows everything else.
		SecurityManager securityManager = System.getSecurityManager();
		// A one-element array lets the anonymous class write the exit code; -1 means no exit was
		// seen.
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			// close runs on its own thread because it shows a file chooser that this thread
			// answers. The SecurityException from exit is swallowed here.
			Thread closing = new Thread(() -> {
				try {
					app().close();
				} catch (Exception e) {
				}
			});
			closing.start();
			chooseFile(onClose);
			closing.join(60000);
		} finally {
			// The previous manager is restored even if close fails or the wait times out.
			System.setSecurityManager(securityManager);
		}
		assertEquals(0, status[0]);
		assertTrue(onClose.length() > 0);
	}
}
