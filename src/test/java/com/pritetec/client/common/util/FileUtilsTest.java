/*
 * Checks three FileUtils helpers in a temporary folder. It writes rows into a named xlsx sheet
 * that Apache POI reads back. It finds a file by name ignoring case and reads the number in its
 * Subversion $Revision$ keyword. It detects an xlsx file inside a zipped folder.
 */
package com.pritetec.client.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesXlsxThatPoiReadsBack() throws Exception {
		// The out folder does not exist yet, so the call must create it.
		File file = new File(tmp.getRoot(), "out/tree.xlsx");
		FileUtils.createAndSaveRowsToXLSXFile("Tree Status grid", file,
				Arrays.asList(new String[] {"Path", "Status"}, new String[] {"-   Ledgers", "Invalid"}));
		try (XSSFWorkbook workbook = new XSSFWorkbook(file)) {
			Sheet sheet = workbook.getSheet("Tree Status grid");
			// getLastRowNum is zero-based: 1 means two rows, the header and one data row.
			assertEquals(1, sheet.getLastRowNum());
			assertEquals("Status", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("-   Ledgers", sheet.getRow(1).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void findsRulesFileIgnoringCaseAndReadsItsRevision() throws Exception {
		File rules = tmp.newFolder("validation_rules");
		Files.write(new File(rules, "LEDGERS.xml").toPath(), "<validationRules><svn>$Revision: 4711 $</svn></validationRules>".getBytes());
		// The file on disk is LEDGERS.xml and the request is Ledgers.xml, yet it is found.
		File found = FileUtils.getFileInstance(rules, "Ledgers.xml");
		assertEquals("LEDGERS.xml", found.getName());
		// $Revision: 4711 $ yields the string 4711.
		assertEquals("4711", FileUtils.getSubversionRevisionNumberFromXMLFile(found));
		// No matching file gives null.
		assertNull(FileUtils.getFileInstance(rules, "Suppliers.xml"));
	}

	@Test
	public void zippedFolderWithExcelDataFileIsDetected() throws Exception {
		File folder = tmp.newFolder("br100");
		new File(folder, "pkg/data").mkdirs();
		Files.write(new File(folder, "pkg/data/Ledgers.xml").toPath(), "<data/>".getBytes());
		File zip = new File(tmp.getRoot(), "br100.zip");
		FileUtils.zipFolder(folder, zip);
		// A zip holding only an XML data file reports false.
		assertFalse(FileUtils.hasExcelDataFile(zip));
		// One byte is not a valid workbook, so the true result below shows the check goes by file
		// name; zipping again replaces the archive.
		Files.write(new File(folder, "pkg/data/Suppliers.xlsx").toPath(), new byte[] {1});
		FileUtils.zipFolder(folder, zip);
		assertTrue(FileUtils.hasExcelDataFile(zip));
	}
}
