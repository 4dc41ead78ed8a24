/*
 * Builds a wizard step where the user picks a .7z inventories package. On Next it reads every item
 * path into an Inventory, keyed by file name, and moves the main window's card layout forward. The
 * browser, the labels and the buttons exist only after createComponents() has run, so the other
 * methods need that call first. parseInventories() also needs itemPaths, which next() sets from
 * the archive just before calling it. The PL/SQL panel is created hidden and handed out only
 * through its getter.
 */
package com.pritetec.client.common.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;

import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.client.common.util.SevenZipUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.configurator.utility.SCUtil;

/**
 * Packages step: the inventories package (.7z) browser, a message label, the PL/SQL package panel
 * and Back/Next. The inventories are parsed from the package's item paths (every .xml outside
 * control/), keyed by file name without ".xml". The constructor builds nothing: the subclass calls
 * createComponents().
 */
public class InventoriesPackageSelectionPanel extends JPanel {

    protected SwiftGUIMain swiftGUIMain;
    protected JPanel centerPanel;
    protected JLabel messageLabel;
    protected JButton nextButton;
    protected JButton backButton;
    protected FileBrowser inventoriesPackageFileBrowser;
    /**
     * Paths of the archive that must each yield an inventory; null until setItemPaths().
     * parseInventories() copies this list into a HashSet, so it must be set first.
     */
    protected List<String> itemPaths;

    private PLSQLPackageValidationPanel plsqlPackageValidationPanel;
    /**
     * Null until a parse finds every path; a failed parse keeps the previous map.
     */
    private Map<String, Inventory> inventoriesMap;

    public InventoriesPackageSelectionPanel(SwiftGUIMain swiftGUIMain) throws Exception {
        this.swiftGUIMain = swiftGUIMain;
    }

    public void createComponents() throws Exception {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centerPanel = new JPanel();
        centerPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Packages selection"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
        add(centerPanel, BorderLayout.CENTER);

        inventoriesPackageFileBrowser = new FileBrowser("Select the inventories package: ", false, new CustomFileFilter("7z"), null);
        GUIUtils.setComponentDimension(inventoriesPackageFileBrowser.getPanel(), 700, 35);
        centerPanel.add(inventoriesPackageFileBrowser.getPanel());
        centerPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        messageLabel = GUIUtils.getLabel(" ", true);
        messageLabel.setFont(GUIUtils.BOLD_SYSTEM_FONT);
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));
        tempPanel.add(messageLabel);
        tempPanel.add(Box.createHorizontalGlue());
        centerPanel.add(tempPanel);
        // Created hidden; this class never shows it and only hands it out through
        // getPlsqlPackageValidationPanel().
        plsqlPackageValidationPanel = new PLSQLPackageValidationPanel(swiftGUIMain);
        plsqlPackageValidationPanel.setVisible(false);
        tempPanel = new JPanel();
        tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));
        tempPanel.add(plsqlPackageValidationPanel);
        tempPanel.add(Box.createHorizontalGlue());
        centerPanel.add(tempPanel);
        centerPanel.add(Box.createVerticalGlue());

        backButton = GUIUtils.getButton(getClass(), "Back", "/images/back16.gif");
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Back moves to the previous card without any check of this step's state.
                swiftGUIMain.cardLayout.previous(swiftGUIMain.cardComponent);
            }
        });
        nextButton = GUIUtils.getButton(getClass(), "Next", "/images/forward16.gif");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any failure of next(), including a missing selection, is logged and shown in the
                // message label. The card stays put because next() throws before
                // cardLayout.next().
                try {
                    next();
                } catch (Exception ex) {
                    FileUtils.printStackTrace(ex);
                    GUIUtils.showErrorMessage(messageLabel, "Error: " + ex.getMessage());
                }
            }
        });
        JPanel southPanel = new JPanel();
        southPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
        southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.X_AXIS));
        southPanel.add(backButton);
        southPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        southPanel.add(nextButton);
        add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * Next of this step (subclasses check their packages instead): parses the inventories of the
     * selected package and shows the following card.
     */
    public void next() throws Exception {
        File file = getInventoriesPackageFile();
        // Null means nothing is chosen; isFile() also rejects directories and files that no longer
        // exist.
        if (file == null || !file.isFile()) {
            throw new Exception("You must select an inventories package.");
        }
        // The paths are listed again on each Next, so choosing another package and pressing Next
        // re-reads everything.
        setItemPaths(SevenZipUtils.getXmlPathsFrom7ZIPFileThatAreNotInControlFolder(file));
        parseInventories();
        swiftGUIMain.cardLayout.next(swiftGUIMain.cardComponent);
    }

    /**
     * Selects the package of the settings, if any; a missing file is shown as an error.
     */
    public void loadDefaultInventoriesPackageFile(String location) {
        // Null means no default is configured; the selection and the label stay unchanged.
        if (location == null) {
            return;
        }
        File file = new File(location);
        if (!file.isFile()) {
            GUIUtils.showErrorMessage(messageLabel, "Cannot find the file specified: " + file.getAbsolutePath());
            return;
        }
        inventoriesPackageFileBrowser.setSelectedFile(file);
    }

    /**
     * Reads the inventory of every item path from the inventories package.
     */
    public void parseInventories() throws Exception {
        // If this method throws, the in-progress text stays; the Next listener then replaces it
        // with the error.
        GUIUtils.showInProgressMessage(messageLabel, "Please wait, reading the inventories...");
        // A LinkedHashMap keeps the inventories in archive entry order.
        Map<String, Inventory> map = new LinkedHashMap<String, Inventory>();
        // A set copy lets each matched path be removed, so the paths left over are the ones
        // missing from the archive. Duplicate item paths collapse into one.
        Set<String> paths = new HashSet<String>(itemPaths);
        // Reopens whatever file is selected now, through the builder API of Commons Compress; the
        // archive is closed by try-with-resources.
        try (SevenZFile sevenZFile = SevenZFile.builder().setFile(getInventoriesPackageFile()).get()) {
            SevenZArchiveEntry entry;
            while ((entry = sevenZFile.getNextEntry()) != null) {
                // The match below and the split on '/' both use this normalized name.
                String path = SCUtil.normalizePathSeparators(entry.getName());
                // remove() is true only at the first match, so a repeated entry is read once;
                // directory entries are skipped.
                if (!entry.isDirectory() && paths.remove(path)) {
                    // Example: "inv/gl/LEDGERS.xml" gives fileName "LEDGERS.xml" and name
                    // "LEDGERS". With no '/', lastIndexOf gives -1 and the whole path is kept. The
                    // last four characters are cut as ".xml". Two paths with the same file name
                    // share one key, and the later entry wins.
                    String fileName = path.substring(path.lastIndexOf('/') + 1);
                    String name = fileName.substring(0, fileName.length() - ".xml".length());
                    try {
                        // The entry is read fully into memory before the Inventory parses it.
                        map.put(name, new Inventory(new ByteArrayInputStream(IOUtils.toByteArray(sevenZFile.getInputStream(entry)))));
                    } catch (Exception e) {
                        // Wraps the error with the entry's path and keeps the cause.
                        throw new Exception("Invalid inventory '" + path + "': " + e.getMessage(), e);
                    }
                }
            }
        }
        // Items listed but absent from the archive fail the parse, and the map is not stored.
        if (!paths.isEmpty()) {
            throw new Exception("Cannot find in the inventories package: " + paths);
        }
        inventoriesMap = map;
        GUIUtils.resetLabel(messageLabel);
    }

    /**
     * Folder the control/ entries of the inventories package are unpacked to.
     */
    public File getControlFolder() {
        // Builds the path only; nothing here creates the folder or unpacks into it.
        return new File(Config.getTempFolder(), "control");
    }

    public File getInventoriesPackageFile() {
        return inventoriesPackageFileBrowser.getSelectedFile();
    }

    public Map<String, Inventory> getInventoriesMap() {
        return inventoriesMap;
    }

    public void setItemPaths(List<String> itemPaths) {
        this.itemPaths = itemPaths;
    }

    public PLSQLPackageValidationPanel getPlsqlPackageValidationPanel() {
        return plsqlPackageValidationPanel;
    }

    public SwiftGUIMain getSwiftGUIMain() {
        return swiftGUIMain;
    }

    public JButton getInventoriesPackageSelectionButton() {
        return inventoriesPackageFileBrowser.getButton();
    }

    public JLabel getMessageLabel() {
        return messageLabel;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public JButton getBackButton() {
        return backButton;
    }
}
