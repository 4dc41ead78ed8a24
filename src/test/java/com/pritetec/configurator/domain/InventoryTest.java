/*
 * Parses an inventory XML from a stream and checks its name and parent name, and all field names
 * in document order. A field marked usedForDataEntry='false' must be left out of the data entry
 * lists, while the other fields stay in them.
 */
package com.pritetec.configurator.domain;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class InventoryTest {

	@Test
	public void parsesInventoryWithDataEntryFields() throws Exception {
		String xml = "<inventory xmlns='http://inventory0006.configurator.pritetec.com' name='Ledgers' parentName='Accounting Setups'>"
				+ "<field name='Ledger' parentName='LEDGER_NAME'/><field name='Row Id' usedForDataEntry='false'/><field name='Currency'/></inventory>";
		Inventory inventory = new Inventory(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("Ledgers", inventory.getName());
		assertEquals("Accounting Setups", inventory.getParentName());
		assertEquals(Arrays.asList("Ledger", "Row Id", "Currency"), inventory.getFieldNames());
		assertEquals(Arrays.asList("Ledger", "Currency"), inventory.getFieldNamesUsedForDataEntry());
		// The field's own parentName attribute is kept on the field object.
		assertEquals("LEDGER_NAME", inventory.getFieldsUsedForDataEntry().get(0).getParentName());
	}
}
