package com.pritetec.build.gui.apigrid;

import com.pritetec.build.utils.InjectorsPackageUtils;
import com.pritetec.build.utils.InjectorsPackageUtils.Injector;
import com.pritetec.client.common.XmlDataParser;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridConstants;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridUtils;
import com.pritetec.client.common.util.GUIUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Data files of the API injectors of a package, written as data grid rows per table and navigation.
 */
public class APIDataGridUtils {

	/**
	 * Replaces the stored grid rows by those of the API scripts' data files (table = data file name
	 * without ".xml"), showing the progress on the label (from the event thread).
	 */
	public static void unpackAPIDataFiles(File injectorsPackageFile, List<Injector> injectors, JLabel progressLabel) throws Exception {
		// Rows written for a previously unpacked package are removed first, so only this package's
		// tables remain.
		org.apache.commons.io.FileUtils.deleteDirectory(InventoryDataGridConstants.DATA_TEMP_FOLDER);
		// Only API scripts that name a data file are unpacked; all other scripts are skipped.
		List<Injector> apiInjectors = injectors.stream().filter(i -> i.isAPI() && i.dataFile != null).toList();
		int counter = 0;
		for (Injector injector : apiInjectors) {
			// The text is built outside the lambda because counter changes on each pass; for
			// example, "3 / 5" on the third of five.
			String progress = "Unpacking API data files, in progress: " + (++counter) + " / " + apiInjectors.size() + " ...";
			SwingUtilities.invokeLater(() -> GUIUtils.showInProgressMessage(progressLabel, progress));
			XmlDataParser xmlDataParser;
			try (InputStream is = InjectorsPackageUtils.getInputStreamFromEncryptedZIPFile(injectorsPackageFile, injector.dataFile)) {
				xmlDataParser = InventoryDataGridUtils.getXMLParserAfterParsingInventoryDataRows(is);
			}
			// This keeps only the part after the last '/'. For example, "data/GL_LEDGERS.xml"
			// becomes "GL_LEDGERS.xml", and a name with no '/' is kept whole.
			String fileName = injector.dataFile.substring(injector.dataFile.lastIndexOf('/') + 1);
			// Each grid row has 4 columns more than the data file has header columns.
			List<String[]> dataGridRows = InventoryDataGridUtils.convertDataRowsToDataGridRows(xmlDataParser.getRowList(), 4 + xmlDataParser.getHeaderList().size());
			// Only a trailing lower-case ".xml" is removed, so "GL_LEDGERS.xml" gives table
			// "GL_LEDGERS" and a name ending in ".XML" keeps its suffix.
			InventoryDataGridUtils.writeDataGridRows(fileName.replaceAll("\\.xml$", ""), InventoryDataGridUtils.getNavigationToDataGridRowsMap(dataGridRows, null), false, false);
		}
		SwingUtilities.invokeLater(() -> GUIUtils.resetLabel(progressLabel));
	}
}
