/*
 * Writes one validation session for a package and reads it back through TemplateUtils: template
 * lookup by package, single values, the operating unit map and the selected paths. It also checks
 * the null results for a template that was never written.
 */
package com.pritetec.client.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritetec.configurator.utility.DomParser;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemplateUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedSessionReadsBackPerPackage() throws Exception {
		File pkg = tmp.newFile("inventories.7z");
		File folder = new File(TemplateUtils.SESSION_FOLDER_NAME, "validation");
		File file = TemplateUtils.getTemplateFile(pkg, "monthly", folder);
		TemplateUtils.writeTemplateToFile(file, new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<data-validation-session>"
				+ "<wc>3</wc><overridesLabel>OVR</overridesLabel><operating_unit ouId='204' ><![CDATA[Vision & Co]]></operating_unit>"
				+ "<selected-path><![CDATA[GL###Ledgers###]]></selected-path><selected-path><![CDATA[AP###]]></selected-path>"
				+ "</data-validation-session>"));
		assertEquals(Arrays.asList(file), TemplateUtils.getTemplates(pkg, folder));
		// A second package under the same folder finds no templates, so templates belong to the
		// package they were saved for.
		assertEquals(Collections.emptyList(), TemplateUtils.getTemplates(tmp.newFile("other.7z"), folder));
		DomParser parser = TemplateUtils.getParserXML(file);
		assertEquals("3", TemplateUtils.getValue(parser, "wc"));
		assertEquals("OVR", TemplateUtils.getValue(parser, "overridesLabel"));
		assertNull(TemplateUtils.getValue(parser, "zip-folder"));
		assertEquals(Collections.singletonMap(204, "Vision & Co"), TemplateUtils.getSelectedOperatingUnitIdToNameMap(parser));
		// The key order of the selected paths follows the order of the selected-path elements in
		// the file.
		assertEquals(Arrays.asList("GL###Ledgers###", "AP###"), Arrays.asList(TemplateUtils.getSelectedPaths(parser).keySet().toArray()));
		// A template name with no file gives a null parser, and getValue on that null parser
		// returns null instead of throwing.
		DomParser missing = TemplateUtils.getParserXML(TemplateUtils.getTemplateFile(pkg, "none", folder));
		assertNull(missing);
		assertNull(TemplateUtils.getValue(missing, "wc"));
	}
}
