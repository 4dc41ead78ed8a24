/*
 * Tests XmlDataParser on the data XML layout: header columns, mapper navigations and rows of
 * values. The tests cover reading a document, reading back what write produced, and rejecting a
 * row with more values than the header has columns.
 */
package com.pritetec.client.common;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

public class XmlDataParserTest {

	private static XmlDataParser parse(String xml) throws Exception {
		return new XmlDataParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void parsesHeaderMapperAndRowsPaddingShortRows() throws Exception {
		// The second row has one value for two columns and should be padded with ""; &amp; should
		// read back as &.
		XmlDataParser p = parse("<data><header><column>Name</column><column>Short Name</column></header>"
				+ "<mapper><navigation>GL-Define-Ledgers</navigation><navigation>n/a</navigation></mapper>"
				+ "<rows><row><value>Vision &amp; Co</value><value>VIS</value></row><row><value>Other</value></row></rows></data>");
		assertEquals(Arrays.asList("Name", "Short Name"), p.getHeaderList());
		assertEquals(Arrays.asList("GL-Define-Ledgers", "n/a"), p.getMapperList());
		assertArrayEquals(new String[] {"Vision & Co", "VIS"}, p.getRowList().get(0));
		assertArrayEquals(new String[] {"Other", ""}, p.getRowList().get(1));
	}

	@Test
	public void writtenFileReadsBack() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A null value reads back as "", surrounding spaces are kept, and "<y>" survives escaping
		// on write.
		XmlDataParser.write(out, Arrays.asList("A", "B"), Collections.singleton("All"),
				Arrays.asList(new String[] {" x ", null}, new String[] {"<y>", "z"}));
		XmlDataParser p = new XmlDataParser(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(Collections.singletonList("All"), p.getMapperList());
		assertArrayEquals(new String[] {" x ", ""}, p.getRowList().get(0));
		assertArrayEquals(new String[] {"<y>", "z"}, p.getRowList().get(1));
	}

	@Test(expected = Exception.class)
	public void rejectsRowWiderThanHeader() throws Exception {
		// Two values under a one-column header must make the constructor throw.
		parse("<data><header><column>A</column></header><mapper/><rows><row><value>1</value><value>2</value></row></rows></data>");
	}
}
