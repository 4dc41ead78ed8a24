package com.pritetec.client.common.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.io.IOUtils;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The run's log and file helpers. The log is &lt;log.folder&gt;/&lt;name&gt;.log (setting log.folder,
 * default "logs"), opened by init; before init, log lines go to the console only.
 */
public class FileUtils {

	/** Entry of an inventories package (.7z) whose text is the Oracle EBS version it targets. */
	private static final String EBS_TARGET_VERSION_ENTRY = "control/ebs_target_version.txt";
	/**
	 * Matches the keyword "$Revision: 123 $", with or without spaces around the number; group 1 is
	 * the digits, "123".
	 */
	private static final Pattern REVISION_PATTERN = Pattern.compile("\\$Revision:\\s*(\\d+)\\s*\\$");

	/**
	 * Null until init. Every method that uses it is synchronized on the class, so lines from
	 * different threads never interleave.
	 */
	private static PrintWriter logWriter;

	/**
	 * Can be called again. It closes the current log and switches to the new name. Later lines
	 * append to that file rather than replacing it.
	 */
	public static synchronized void init(String name) throws Exception {
		File folder = new File(Config.get("log.folder", "logs"));
		// The result is not checked: if the folder cannot be made, opening the file below throws.
		folder.mkdirs();
		if (logWriter != null) {
			logWriter.close();
		}
		// Opens the file in append mode. The PrintWriter flushes on every println, so logged lines
		// reach disk even when the program ends with System.exit.
		logWriter = new PrintWriter(new FileWriter(new File(folder, name + ".log"), StandardCharsets.UTF_8, true), true);
		println("Started " + name + " (settings: " + new File(Config.getFileName()).getAbsolutePath() + ")");
	}

	private static String timestamp() {
		// Builds a new formatter on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static synchronized void println(String message) {
		String line = timestamp() + " " + message;
		System.out.println(line);
		if (logWriter != null) {
			logWriter.println(line);
		}
	}

	/**
	 * The console gets only a one-line summary. The full stack trace goes to the log file, or to
	 * stderr before init.
	 */
	public static synchronized void printStackTrace(Exception e) {
		System.err.println(timestamp() + " " + e);
		if (logWriter != null) {
			logWriter.println(timestamp() + " ERROR");
			e.printStackTrace(logWriter);
		} else {
			e.printStackTrace();
		}
	}

	/** The temp folder of the settings (created). */
	public static File getTemporaryFolder() throws Exception {
		return Config.getTempFolder();
	}

	/**
	 * The file of that name in the folder, matching the name ignoring case when no exact match
	 * exists; null when there is none.
	 */
	public static File getFileInstance(File folder, String fileName) throws Exception {
		// An exact match is tried first, so on a case-sensitive file system it wins over case
		// variants. Among several variants, the listing order decides.
		File file = new File(folder, fileName);
		if (file.isFile()) {
			return file;
		}
		// listFiles gives null when the folder is missing or unreadable; the result is then null.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File candidate : files) {
				if (candidate.isFile() && candidate.getName().equalsIgnoreCase(fileName)) {
					return candidate;
				}
			}
		}
		return null;
	}

	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static InputStream getInputStreamFromXMLFile(File file) throws Exception {
		if (!file.isFile()) {
			throw new Exception("Cannot find the file: '" + file.getAbsolutePath() + "'");
		}
		return new BufferedInputStream(new FileInputStream(file));
	}

	/** Number of the "$Revision: n $" keyword in the file, or "unknown" when it has none. */
	public static String getSubversionRevisionNumberFromXMLFile(File file) throws Exception {
		// Reads the whole file into memory as UTF-8. Only the first keyword counts.
		Matcher matcher = REVISION_PATTERN.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		return matcher.find() ? matcher.group(1) : "unknown";
	}

	/** Writes the rows (the first one in bold, as header) to one sheet of a new .xlsx file. */
	public static void createAndSaveRowsToXLSXFile(String sheetName, File file, List<String[]> rows) throws Exception {
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet(sheetName);
			CellStyle headerStyle = workbook.createCellStyle();
			Font font = workbook.createFont();
			font.setBold(true);
			headerStyle.setFont(font);
			for (int i = 0; i < rows.size(); i++) {
				Row row = sheet.createRow(i);
				String[] values = rows.get(i);
				for (int j = 0; j < values.length; j++) {
					row.createCell(j).setCellValue(values[j]);
					// Only row 0 gets the bold style, and all its cells share one style object. An
					// empty row list still writes a file with an empty sheet.
					if (i == 0) {
						row.getCell(j).setCellStyle(headerStyle);
					}
				}
			}
			// The parent of an absolute file is null only for a file-system root.
			if (file.getAbsoluteFile().getParentFile() != null) {
				file.getAbsoluteFile().getParentFile().mkdirs();
			}
			try (OutputStream os = new FileOutputStream(file)) {
				workbook.write(os);
			}
		}
	}

	/** Zips the files under the folder, with paths relative to it. */
	public static void zipFolder(File folder, File zipFile) throws Exception {
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
			addToZip(zos, folder, "");
		}
	}

	/**
	 * prefix is "" at the top and ends with "/" below it. Entry names always use "/", e.g.
	 * folder/a/b.txt becomes "a/b.txt". Only files get entries, so empty sub-folders are not in
	 * the zip.
	 */
	private static void addToZip(ZipOutputStream zos, File folder, String prefix) throws Exception {
		File[] files = folder.listFiles();
		if (files == null) {
			throw new Exception("Cannot read the folder: '" + folder.getAbsolutePath() + "'");
		}
		for (File file : files) {
			if (file.isDirectory()) {
				addToZip(zos, file, prefix + file.getName() + "/");
			} else {
				zos.putNextEntry(new ZipEntry(prefix + file.getName()));
				Files.copy(file.toPath(), zos);
				zos.closeEntry();
			}
		}
	}

	/** True when the BR100 package (.zip) has an Excel file under a data/ folder. */
	public static boolean hasExcelDataFile(File zipFile) throws Exception {
		try (ZipFile zip = new ZipFile(zipFile)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Backslashes are turned into "/" and case is ignored, so "Data\Sheet.XLSX"
				// matches. The data/ folder may be at any depth.
				String path = entry.getName().replace('\\', '/').toLowerCase();
				if (!entry.isDirectory() && path.contains("data/") && (path.endsWith(".xls") || path.endsWith(".xlsx"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** The Oracle EBS version an inventories package (.7z) targets: the text of control/ebs_target_version.txt. */
	public static String getEBSTargetVersionFromInventoriesPackage(File inventoriesPackageFile) throws Exception {
		// Entries are read in order. getInputStream gives the content of the current entry.
		try (SevenZFile sevenZFile = SevenZFile.builder().setFile(inventoriesPackageFile).get()) {
			SevenZArchiveEntry entry;
			while ((entry = sevenZFile.getNextEntry()) != null) {
				// The name comparison ignores case and accepts backslash separators.
				if (entry.getName().replace('\\', '/').equalsIgnoreCase(EBS_TARGET_VERSION_ENTRY)) {
					// Trimmed, so a trailing newline in the file is dropped.
					return new String(IOUtils.toByteArray(sevenZFile.getInputStream(entry)), StandardCharsets.UTF_8).trim();
				}
			}
		}
		throw new Exception("The inventories package has no " + EBS_TARGET_VERSION_ENTRY + ": '" + inventoriesPackageFile.getAbsolutePath() + "'");
	}
}
