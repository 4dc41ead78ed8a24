package com.pritetec.reverse;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;

import com.pritetec.client.common.gui.InventoriesPackageSelectionPanel;
import com.pritetec.client.common.gui.PLSQLPackageValidationPanel;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.autoinjectors.general.GeneralConstants;
import com.pritetec.configurator.utility.SCUtil;

/**
 * Control part of the inventories package check: unpacking control/ and installing the PL/SQL
 * packages it carries.
 */
public class DataExtractionInventoriesPackageValidationThread {

    /**
     * Unpacks the control/ entries of the panel's inventories package into its control folder
     * (emptied first), gathers the SQL package files under control/&lt;type folder&gt;/ (name without
     * extension to file) and installs them synchronously through the panel's PL/SQL package panel,
     * with the replacements file of the settings applied. The caller reads the result from
     * getPlsqlPackageValidationPanel().isPLSQLPackageValid().
     */
    public static void unpackControlGatherAndInstallPackages(InventoriesPackageSelectionPanel panel, SCUtil.ControlDataType controlDataType) throws Exception {
        GUIUtils.showInProgressMessage(panel.getMessageLabel(), "Please wait, unpacking the control files...");
        File controlFolder = panel.getControlFolder();
        // Emptied first so files of a previously checked package cannot mix with this one's.
        org.apache.commons.io.FileUtils.deleteDirectory(controlFolder);
        controlFolder.mkdirs();
        // The trailing slash makes "validation_rules/x.sql" match but not
        // "validation_rules_old/x.sql".
        String typePrefix = controlDataType.getControlDataDirectoryNameAsAllLowercase() + "/";
        // Keeps archive order for the install. A second file with the same base name, such as
        // pkg.pks then pkg.pkb, replaces the first file but keeps its position.
        Map<String, File> packageNameToFileMap = new LinkedHashMap<String, File>();
        try (SevenZFile sevenZFile = SevenZFile.builder().setFile(panel.getInventoriesPackageFile()).get()) {
            SevenZArchiveEntry entry;
            while ((entry = sevenZFile.getNextEntry()) != null) {
                // Normalised so names with backslashes still match "control/".
                String path = SCUtil.normalizePathSeparators(entry.getName());
                if (entry.isDirectory() || !path.startsWith("control/")) {
                    continue;
                }
                String relativePath = path.substring("control/".length());
                File file = new File(controlFolder, relativePath);
                // An entry whose path leaves the control folder (such as "..") is never written.
                if (!file.getCanonicalPath().startsWith(controlFolder.getCanonicalPath() + File.separator)) {
                    continue;
                }
                // The whole entry is read into memory; missing parent folders are created on
                // write.
                org.apache.commons.io.FileUtils.writeByteArrayToFile(file, IOUtils.toByteArray(sevenZFile.getInputStream(entry)));
                // Every control entry is written, but only SQL package files under the type's
                // folder are installed.
                if (relativePath.toLowerCase().startsWith(typePrefix) && GeneralConstants.isSqlPackageFileName(file.getName())) {
                    packageNameToFileMap.put(SCUtil.getFileNameWithoutExtension(file), file);
                }
            }
        }
        // Reached only after the archive is closed, so every file is on disk before installing.
        GUIUtils.showInProgressMessage(panel.getMessageLabel(), "Please wait, installing the PL/SQL packages...");
        PLSQLPackageValidationPanel plsqlPackageValidationPanel = panel.getPlsqlPackageValidationPanel();
        plsqlPackageValidationPanel.setVisible(true);
        plsqlPackageValidationPanel.installPLSQLPackage(panel.getSwiftGUIMain().getEnvironmentPropertiesMap(), packageNameToFileMap,
                Config.getReplacementsProperties(), true);
    }
}
