/*
 * File-chooser filter that accepts every directory and any file whose lower-cased name ends with a
 * dot and one of the map's keys, also lower-cased. The description lists each entry as "value
 * (*.key)", in the order the map was built. The single-extension constructor uses the extension as
 * its own description, so "properties" gives "properties (*.properties)".
 */
package com.pritetec.client.common.gui;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter that shows folders and the files with one of the given extensions
 * (compared ignoring case).
 */
public class CustomFileFilter extends FileFilter {

    /**
     * Keys are matched against file names; values are only shown in the description. The linked
     * map keeps insertion order for that description.
     */
    private Map<String, String> extensionToDescriptionMap;

    public CustomFileFilter(String extension) {
        extensionToDescriptionMap = new LinkedHashMap<String, String>();
        extensionToDescriptionMap.put(extension, extension);
    }

    /**
     * @param extensionToDescriptionMap allowed extensions (without the dot) and their descriptions
     */
    public CustomFileFilter(Map<String, String> extensionToDescriptionMap) {
        // Copied, so later changes to the caller's map do not change this filter.
        this.extensionToDescriptionMap = new LinkedHashMap<String, String>(extensionToDescriptionMap);
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String extension : extensionToDescriptionMap.keySet()) {
            // Example: "Env.PROPERTIES" becomes "env.properties" and matches ".properties"; the
            // added dot keeps "myproperties" from matching.
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        StringBuilder description = new StringBuilder();
        for (Map.Entry<String, String> entry : extensionToDescriptionMap.entrySet()) {
            // Separator only between entries: {"xml"→"XML", "txt"→"Text"} gives "XML (*.xml), Text
            // (*.txt)".
            description.append(description.length() == 0 ? "" : ", ").append(entry.getValue()).append(" (*.").append(entry.getKey()).append(")");
        }
        return description.toString();
    }
}
