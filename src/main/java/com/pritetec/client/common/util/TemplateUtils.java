package com.pritetec.client.common.util;

import com.pritetec.configurator.utility.DomParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Session templates: XML files kept per inventories package, in
 * &lt;package folder&gt;/&lt;session sub-folder&gt;/&lt;package name without extension&gt;/&lt;template&gt;.xml.
 * The checked tree paths of a session are &lt;selected-path&gt; elements (written by
 * CheckTreeUtils.saveCheckedPathsTreeSession), whose text is one path.
 */
public class TemplateUtils {

	public static String SESSION_FOLDER_NAME = "sessions";

	/** Element of one checked tree path in a session file. */
	private static final String SELECTED_PATH_ELEMENT = "selected-path";

	private static File getTemplatesFolder(File inventoriesPackageFile, File sessionFolder) {
		File packageFile = inventoriesPackageFile.getAbsoluteFile();
		String name = packageFile.getName();
		int dot = name.lastIndexOf('.');
		return new File(new File(packageFile.getParentFile(), sessionFolder.getPath()), dot > 0 ? name.substring(0, dot) : name);
	}

	public static File getTemplateFile(File inventoriesPackageFile, String templateName, File sessionFolder) throws Exception {
		if (inventoriesPackageFile == null) {
			throw new Exception("No inventories package is selected.");
		}
		// No template (none configured, or Reset): no file, so the session gets its defaults.
		if (templateName == null || templateName.trim().isEmpty()) {
			return null;
		}
		return new File(getTemplatesFolder(inventoriesPackageFile, sessionFolder), templateName.trim() + ".xml");
	}

	/** The template files of the package, sorted by name; empty when none (or no package). */
	public static List<File> getTemplates(File inventoriesPackageFile, File sessionFolder) {
		List<File> templates = new ArrayList<File>();
		if (inventoriesPackageFile != null) {
			File[] files = getTemplatesFolder(inventoriesPackageFile, sessionFolder).listFiles((dir, name) -> name.toLowerCase().endsWith(".xml"));
			if (files != null) {
				Arrays.sort(files);
				templates.addAll(Arrays.asList(files));
			}
		}
		return templates;
	}

	public static void writeTemplateToFile(File templateFile, StringBuffer content) throws Exception {
		templateFile.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(templateFile.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The parsed template, or null when the file does not exist. */
	public static DomParser getParserXML(File templateFile) throws Exception {
		if (templateFile == null || !templateFile.isFile()) {
			return null;
		}
		return new DomParser(templateFile);
	}

	/** Text of the first element of that name, or null when there is none (or no parser). */
	public static String getValue(DomParser parser, String elementName) throws Exception {
		if (parser == null) {
			return null;
		}
		NodeList nodes = parser.getDocument().getElementsByTagName(elementName);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	/** Integer id attribute to text of every element of that name, in document order. */
	public static Map<Integer, String> getSelectedNodes(DomParser parser, String elementName, String idAttributeName) throws Exception {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		if (parser != null) {
			NodeList nodes = parser.getDocument().getElementsByTagName(elementName);
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				map.put(Integer.valueOf(element.getAttribute(idAttributeName).trim()), element.getTextContent());
			}
		}
		return map;
	}

	public static Map<Integer, String> getSelectedOperatingUnitIdToNameMap(DomParser parser) throws Exception {
		return getSelectedNodes(parser, "operating_unit", "ouId");
	}

	/** The checked tree paths of the session, each mapped to itself, in document order. */
	public static Map<String, String> getSelectedPaths(DomParser parser) throws Exception {
		Map<String, String> paths = new LinkedHashMap<String, String>();
		if (parser != null) {
			NodeList nodes = parser.getDocument().getElementsByTagName(SELECTED_PATH_ELEMENT);
			for (int i = 0; i < nodes.getLength(); i++) {
				String path = nodes.item(i).getTextContent();
				paths.put(path, path);
			}
		}
		return paths;
	}
}
