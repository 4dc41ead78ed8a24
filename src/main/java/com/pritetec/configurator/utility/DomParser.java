/*
 * Parses an XML file into a DOM document once, in the constructor, and hands the same document to
 * every caller of getDocument.
 */
package com.pritetec.configurator.utility;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * A parsed XML file (DOM), e.g. a session template.
 */
public class DomParser {

	private final Document document;

	public DomParser(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		// With DOCTYPE declarations refused, a file that has one fails to parse and surfaces as
		// the wrapped exception below.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		try {
			document = factory.newDocumentBuilder().parse(file);
		} catch (Exception e) {
			// Any parse error becomes a plain Exception whose message names the absolute path and
			// the parser's message.
			throw new Exception("Unable to parse the XML file: '" + file.getAbsolutePath() + "'. Error: " + e.getMessage());
		}
	}

	public Document getDocument() {
		return document;
	}
}
