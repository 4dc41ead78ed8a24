/*
 * Reads and writes an XML data file holding column names, navigation names and rows of values. The
 * constructor parses the stream once and fills the three lists, which the getters return directly.
 * write builds the same element layout, so the constructor can read its output back when no row is
 * longer than the header. Parsing looks only at direct children, through child, children and
 * texts.
 */
package com.pritetec.client.common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BR100 data file of one table: the header columns, the navigation names the rows map to, and the
 * rows (values in header order).
 * <pre>
 * &lt;data&gt;
 *   &lt;header&gt;&lt;column&gt;Name&lt;/column&gt;...&lt;/header&gt;
 *   &lt;mapper&gt;&lt;navigation&gt;GL-Define-Ledgers&lt;/navigation&gt;...&lt;/mapper&gt;
 *   &lt;rows&gt;&lt;row&gt;&lt;value&gt;...&lt;/value&gt;...&lt;/row&gt;...&lt;/rows&gt;
 * &lt;/data&gt;
 * </pre>
 * The overrides export writes the same format through {@link #write}.
 */
public class XmlDataParser {

	private final List<String> headerList = new ArrayList<String>();
	private final List<String> mapperList = new ArrayList<String>();
	private final List<String[]> rowList = new ArrayList<String[]>();

	/**
	 * The root must be <data> and must hold exactly one <header>, <mapper> and <rows>; each row is
	 * then checked against the header count.
	 */
	public XmlDataParser(InputStream inputStream) throws Exception {
		Element root = newBuilder().parse(inputStream).getDocumentElement();
		if (!"data".equals(root.getNodeName())) {
			throw new Exception("Not a BR100 data file: root element <" + root.getNodeName() + ">");
		}
		headerList.addAll(texts(child(root, "header"), "column"));
		mapperList.addAll(texts(child(root, "mapper"), "navigation"));
		for (Element row : children(child(root, "rows"), "row")) {
			List<String> values = texts(row, "value");
			// A row with too many values fails with its 1-based number: a second row with 4 values
			// for 3 columns gives "Row 2 has 4 values for 3 columns."
			if (values.size() > headerList.size()) {
				throw new Exception("Row " + (rowList.size() + 1) + " has " + values.size() + " values for " + headerList.size() + " columns.");
			}
			// Short rows are padded with empty strings, so every stored row has exactly the
			// header's length; with 3 columns, a row of 2 values gets an empty third value.
			while (values.size() < headerList.size()) {
				values.add("");
			}
			rowList.add(values.toArray(new String[0]));
		}
	}

	public List<String> getHeaderList() {
		return headerList;
	}

	public List<String> getMapperList() {
		return mapperList;
	}

	public List<String[]> getRowList() {
		return rowList;
	}

	/** Writes a data file that the constructor reads back; null values are written empty. */
	public static void write(OutputStream outputStream, List<String> headerList, Collection<String> mapperList, List<String[]> rowList) throws Exception {
		Document document = newBuilder().newDocument();
		Element root = (Element) document.appendChild(document.createElement("data"));
		append(root, "header", "column", headerList);
		append(root, "mapper", "navigation", mapperList);
		Element rows = (Element) root.appendChild(document.createElement("rows"));
		for (String[] row : rowList) {
			append(rows, "row", "value", java.util.Arrays.asList(row));
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		// Indenting adds whitespace text between elements, and reading back ignores it because
		// children keeps only element nodes.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(outputStream));
	}

	private static void append(Element parent, String name, String itemName, Collection<String> values) {
		Document document = parent.getOwnerDocument();
		Element element = (Element) parent.appendChild(document.createElement(name));
		for (String value : values) {
			element.appendChild(document.createElement(itemName)).setTextContent(value == null ? "" : value);
		}
	}

	private static DocumentBuilder newBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Any DOCTYPE makes parsing fail, and secure processing limits what the parser will do.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		return factory.newDocumentBuilder();
	}

	private static Element child(Element parent, String name) throws Exception {
		List<Element> list = children(parent, name);
		// Zero or several direct children of that name both fail; elements nested deeper are not
		// searched.
		if (list.size() != 1) {
			throw new Exception("BR100 data file: expected one <" + name + "> in <" + parent.getNodeName() + ">");
		}
		return list.get(0);
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && name.equals(node.getNodeName())) {
				list.add((Element) node);
			}
		}
		return list;
	}

	private static List<String> texts(Element parent, String name) {
		List<String> list = new ArrayList<String>();
		for (Element element : children(parent, name)) {
			// getTextContent joins all text inside the element without trimming, so surrounding
			// spaces in a value are kept.
			list.add(element.getTextContent());
		}
		return list;
	}
}
