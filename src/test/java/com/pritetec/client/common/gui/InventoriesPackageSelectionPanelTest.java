/*
 * Builds a 7z inventories package with Apache Commons Compress and loads it into
 * InventoriesPackageSelectionPanel. One test parses the inventory XML files outside the control
 * folder into the panel's inventories map. The other unpacks the control folder, expects an entry
 * that climbs out with .. not to land beside it, and expects the validation package inside to
 * install as valid.
 */
package com.pritetec.client.common.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pritetec.client.common.util.SevenZipUtils;
import com.pritetec.configurator.utility.SCUtil;
import com.pritetec.reverse.DataExtractionInventoriesPackageValidationThread;

public class InventoriesPackageSelectionPanelTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Inventory XML in the inventory0006 namespace with Name and Id fields, where Id is marked as
     * not used for data entry. The parentName attribute is written only when one is given.
     */
    private static String inventory(String name, String parentName) {
        return "<inventory xmlns=\"http://inventory0006.configurator.pritetec.com\" name=\"" + name + "\""
                + (parentName == null ? "" : " parentName=\"" + parentName + "\"") + ">"
                + "<field name=\"Name\"/><field name=\"Id\" usedForDataEntry=\"false\"/></inventory>";
    }

    private InventoriesPackageSelectionPanel panelWithPackage() throws Exception {
        File file = temp.newFile("inventories.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            // The two inventories nest as parent and child folders. The control folder holds the
            // validation rules, the package SQL, an entry whose path leaves control through ..,
            // and the target EBS version.
            String[][] entries = {
                {"10-GL-Define-Ledgers/Ledgers.xml", inventory("Ledgers", null)},
                {"10-GL-Define-Ledgers/20-GL-Define-Books/Ledger Books.xml", inventory("Ledger Books", "Ledgers")},
                {"control/validation_rules/Ledgers.xml", "<validationRules/>"},
                {"control/validation_rules/xx_rsc_validation_pkg.sql", PLSQLPackageValidationPanelTest.PACKAGE_SQL},
                {"control/../outside.sql", "select 1 from dual;"},
                {"control/ebs_target_version.txt", "12.1.3"}};
            for (String[] entry : entries) {
                out.putArchiveEntry(out.createArchiveEntry(temp.getRoot(), entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                out.closeArchiveEntry();
            }
        }
        InventoriesPackageSelectionPanel panel = new InventoriesPackageSelectionPanel(new StandInMain("packagetest"));
        panel.createComponents();
        panel.loadDefaultInventoriesPackageFile(file.getPath());
        return panel;
    }

    @After
    public void clearTempFolder() {
        System.clearProperty("temp.folder");
    }

    @Test
    public void parsesTheInventoriesOfTheItemPaths() throws Exception {
        InventoriesPackageSelectionPanel panel = panelWithPackage();
        // The item paths are the XML entries outside the control folder, that is, the two
        // inventory files.
        panel.setItemPaths(SevenZipUtils.getXmlPathsFrom7ZIPFileThatAreNotInControlFolder(panel.getInventoriesPackageFile()));
        panel.parseInventories();
        // The assertion relies on the map's key order being Ledgers, then Ledger Books.
        assertEquals(Arrays.asList("Ledgers", "Ledger Books"), Arrays.asList(panel.getInventoriesMap().keySet().toArray()));
        assertEquals("Ledgers", panel.getInventoriesMap().get("Ledger Books").getParentName());
        // Id is absent because it is marked usedForDataEntry="false".
        assertEquals(Arrays.asList("Name"), panel.getInventoriesMap().get("Ledgers").getFieldNamesUsedForDataEntry());
    }

    @Test
    public void unpacksTheControlFolderAndInstallsItsPackages() throws Exception {
        // Set before the panel is built, so any code reading temp.folder during unpacking sees
        // this per-test folder.
        System.setProperty("temp.folder", temp.newFolder("tmp").getPath());
        InventoriesPackageSelectionPanel panel = panelWithPackage();
        DataExtractionInventoriesPackageValidationThread.unpackControlGatherAndInstallPackages(panel, SCUtil.ControlDataType.VALIDATE_RULES);
        assertTrue(new File(panel.getControlFolder(), "validation_rules/Ledgers.xml").isFile());
        // control/../outside.sql would resolve to the control folder's parent; the test expects no
        // such file there.
        assertFalse(new File(panel.getControlFolder().getParentFile(), "outside.sql").exists());
        // The package SQL from PLSQLPackageValidationPanelTest is installed into the packagetest
        // database.
        assertTrue(panel.getPlsqlPackageValidationPanel().isPLSQLPackageValid());
    }
}
