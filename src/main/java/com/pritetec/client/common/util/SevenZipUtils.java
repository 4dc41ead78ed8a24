/*
 * Lists the .xml entries of a 7-Zip archive outside control/, reading only entry names without
 * extracting any data.
 */
package com.pritetec.client.common.util;

import com.pritetec.configurator.utility.SCUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class SevenZipUtils {

	/** Paths ("/" separated) of the .xml files of a 7-ZIP archive that are not under control/. */
	public static List<String> getXmlPathsFrom7ZIPFileThatAreNotInControlFolder(File file) throws Exception {
		List<String> paths = new ArrayList<String>();
		try (SevenZFile sevenZFile = SevenZFile.builder().setFile(file).get()) {
			for (SevenZArchiveEntry entry : sevenZFile.getEntries()) {
				String path = SCUtil.normalizePathSeparators(entry.getName());
				// Both name tests ignore case, so "CONTROL/a.XML" is skipped; directory entries
				// are skipped even when named .xml.
				if (!entry.isDirectory() && path.toLowerCase().endsWith(".xml") && !path.toLowerCase().startsWith("control/")) {
					paths.add(path);
				}
			}
		}
		return paths;
	}
}
