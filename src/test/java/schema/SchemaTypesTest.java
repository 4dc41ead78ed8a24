/*
 * Parses hand-written XML with the XMLBeans types for validation rules, patch lists, a log format
 * and data-grid, mapping and inventory documents, and checks the getters the program reads. Parsed
 * documents are checked with validate(). Built documents are written with xmlText() and parsed
 * back, to show that their values survive the round trip.
 */
package schema;

import static org.junit.Assert.*;

import org.apache.xmlbeans.XmlObject;
import org.junit.Test;

import com.pritetec.configurator.inventory0006.InventoryDocument;
import com.pritetec.validate.gui.validationgrid.ValidationRulesXMLManager;
import com.teldalix.swiftreverse.inventorySQLmapping0000.MappingsDocument;
import com.teldalix.swiftreverse.patches0000.Patch;
import com.teldalix.swiftreverse.patches0000.PatchesDocument;
import com.teldalix.swiftvalidate.validationrules0000.External;
import com.teldalix.swiftvalidate.validationrules0000.Internal;
import com.teldalix.swiftvalidate.validationrules0000.LookupColumn;
import com.teldalix.swiftvalidate.validationrules0000.ReferenceColumn;
import com.teldalix.swiftvalidate.validationrules0000.ValidationRulesDocument;
import com.zenrilin.build.datagrid0000.DataGrid;
import com.zenrilin.build.datagrid0000.DataGridLookupColumnsDocument;

import noNamespace.LogDocument;
import noNamespace.Logentry;

/** The schema types generated at build time, used as the code uses them. */
public class SchemaTypesTest {

	@Test
	public void rulesFileLookupColumnWithInternalAndExternalParts() throws Exception {
		// One lookup with both parts: an internal one filtered by a condition column, and an
		// external one whose query uses a dependent column's replacement keyword.
		String xml = "<validationRules xmlns='http://validationrules0000.swiftvalidate.teldalix.com'>"
				+ "<svn/><lookupColumn columnName='Currency'>"
				+ "<internal referenceInventory='Currencies'><referenceColumn name='Code' isVisible='true'/>"
				+ "<conditionColumns><conditionColumn name='Enabled'><value>Y</value></conditionColumn></conditionColumns></internal>"
				+ "<external><dependentColumn name='Ledger' replacementKeyword='#LEDGER#'/>"
				+ "<query>select code from currencies\nwhere ledger = '#LEDGER#'</query><COASegmentsValidation>N</COASegmentsValidation></external>"
				+ "</lookupColumn></validationRules>";
		ValidationRulesDocument doc = ValidationRulesDocument.Factory.parse(xml);
		LookupColumn lookup = doc.getValidationRules().getLookupColumnArray(0);
		assertEquals("Currency", lookup.getColumnName());
		Internal internal = lookup.getInternalArray(0);
		assertEquals("Currencies", internal.getReferenceInventory());
		assertEquals("Code", internal.getReferenceColumnArray(0).getName());
		assertTrue(internal.getReferenceColumnArray(0).getIsVisible());
		// A condition column can hold several values, so they come back as an array.
		assertArrayEquals(new String[] {"Y"}, internal.getConditionColumns().getConditionColumnArray(0).getValueArray());
		External external = lookup.getExternalArray(0);
		assertEquals("#LEDGER#", external.getDependentColumnArray(0).getReplacementKeyword());
		// normalizedString: the line break reads as a space
		assertEquals("select code from currencies where ledger = '#LEDGER#'", external.getQuery());
		// validate() checks the parsed document against its schema.
		assertTrue(doc.validate());
		// The generic factory returns the typed document because XMLBeans matches the root's
		// namespace and name to the generated type.
		assertTrue(XmlObject.Factory.parse(xml) instanceof ValidationRulesDocument);

		ReferenceColumn code = ReferenceColumn.Factory.newInstance();
		code.setName("Code");
		// Built through the program's helper rather than parsed; the reference column array goes
		// into the internal part.
		LookupColumn built = ValidationRulesXMLManager.createInternalLookupColumn("Currency", "Currencies", new ReferenceColumn[] { code });
		assertEquals("Code", built.getInternalArray(0).getReferenceColumnArray(0).getName());
		assertEquals("Currencies", built.getInternalArray(0).getReferenceInventory());
	}

	@Test
	public void patchesListGivesRevisionAndReleaseNotes() throws Exception {
		// Patch lists use a different namespace from the rules files.
		PatchesDocument doc = PatchesDocument.Factory.parse(
				"<patches xmlns='http://patches0000.swiftreverse.rsc.com'><patch revision='42' name='p42' type='application'>"
				+ "<releaseNotesDownloadURL>http://localhost/notes/p42.txt</releaseNotesDownloadURL>"
				+ "<patchDownloadURL>http://localhost/p42.zip</patchDownloadURL></patch></patches>");
		Patch patch = doc.getPatches().getPatchArray(0);
		// The revision attribute parses to a numeric type, read here with intValue().
		assertEquals(42, patch.getRevision().intValue());
		assertEquals("p42", patch.getName());
		assertEquals("http://localhost/notes/p42.txt", patch.getReleaseNotesDownloadURL());
		assertTrue(doc.validate());
	}

	@Test
	public void svnLogWithPaths() throws Exception {
		// The log type has no namespace.
		LogDocument doc = LogDocument.Factory.parse("<log><logentry revision='7'><author>a</author><paths>"
				+ "<path action='M' kind='file'>/control/rules/GL.xml</path></paths><msg>m</msg></logentry></log>");
		Logentry entry = doc.getLog().getLogentryArray(0);
		// Unlike the patch revision, this revision comes back as a string.
		assertEquals("7", entry.getRevision());
		assertEquals("M", entry.getPaths().getPathArray(0).getAction());
		// The path's text is read through a cursor; action and kind are its attributes.
		assertEquals("/control/rules/GL.xml", entry.getPaths().getPathArray(0).newCursor().getTextValue());
	}

	@Test
	public void dataGridMappingsAndInventoryRoundTrip() throws Exception {
		DataGridLookupColumnsDocument grid = DataGridLookupColumnsDocument.Factory.newInstance();
		DataGrid dataGrid = grid.addNewDataGridLookupColumns().addNewDataGrid();
		dataGrid.setName("Ledgers");
		dataGrid.addNewDataGridColumn().setName("Currency");
		// Written with xmlText() and parsed back, so the names must survive the round trip.
		DataGridLookupColumnsDocument gridBack = DataGridLookupColumnsDocument.Factory.parse(grid.xmlText());
		assertEquals("Currency", gridBack.getDataGridLookupColumns().getDataGridArray(0).getDataGridColumnArray(0).getName());

		MappingsDocument mappings = MappingsDocument.Factory.newInstance();
		mappings.addNewMappings().addNewMapping();
		// An empty mapping element still counts in sizeOfMappingArray.
		assertEquals(1, MappingsDocument.Factory.parse(mappings.xmlText()).getMappings().sizeOfMappingArray());

		InventoryDocument inventory = InventoryDocument.Factory.newInstance();
		inventory.addNewInventory().setName("Ledgers");
		inventory.getInventory().setParentName("GL");
		inventory.getInventory().addNewField().setName("Name");
		InventoryDocument inventoryBack = InventoryDocument.Factory.parse(inventory.xmlText());
		assertEquals("GL", inventoryBack.getInventory().getParentName());
		assertEquals("Name", inventoryBack.getInventory().getFieldArray(0).getName());
		// UsedForDataEntry was never set, so the true here comes from the schema's default.
		assertTrue(inventoryBack.getInventory().getFieldArray(0).getUsedForDataEntry());
	}
}
