/*
 * Panel for picking an environment properties file, showing its properties read-only, and
 * validating them. loadEnvironmentFile replaces the property map and refills the table.
 * validateEnvironment runs the action's before, execute and after steps, then the browser check,
 * either in a new thread or in the caller's. The volatile validationStarted flag is shared by the
 * running validation, the Stop button and isValidationStarted. The after step runs only when
 * before returned true.
 */
package com.pritetec.client.common.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang.StringEscapeUtils;

import com.pritetec.build.utils.AppletJvmCheckerServer;
import com.pritetec.build.utils.UserAgentReader;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;

/**
 * Environment step: loads an environment file (properties: database URL, user, password, ...),
 * shows its properties and runs the validation action on them with the Validate button.
 */
public class EnvironmentValidationPanel extends JPanel {

    /**
     * Supplies the three validation steps; EBSPropertiesValidationPanel passes its
     * EBSValidationAction here.
     */
    private EnvironmentValidationButtonAbstractAction validationAction;
    /**
     * Callback that switches the owning card's Next button; this panel disables it on load and at
     * each validation start.
     */
    private EnvironmentValidationButtonAbstractAction.NextButtonWrapper nextButtonWrapper;
    private FileBrowser environmentFileBrowser;
    private DefaultTableModel propertiesTableModel;
    private JButton validateButton;
    /**
     * A TreeMap keeps keys sorted, so the table rows appear in key order. Each load installs a new
     * map rather than clearing this one.
     */
    private Map<String, String> environmentPropertiesMap = new TreeMap<String, String>();
    /**
     * True only while a validation run is active. The run thread sets it and Stop clears it from
     * the event thread, hence volatile.
     */
    private volatile boolean validationStarted;
    JButton stopButton = new JButton("Stop");
    JLabel browserCheckLabel = new JLabel(" ");

    EnvironmentValidationPanel(EnvironmentValidationButtonAbstractAction validationAction,
            EnvironmentValidationButtonAbstractAction.NextButtonWrapper nextButtonWrapper) {
        this.validationAction = validationAction;
        this.nextButtonWrapper = nextButtonWrapper;
        setLayout(new BorderLayout(5, 5));
        // A file picked with Browse is loaded at once. A read failure is only printed, leaving the
        // map empty for the next validation to reject.
        environmentFileBrowser = new FileBrowser("Environment file: ", false, new CustomFileFilter("properties"), new FileBrowserOpenAction() {
            public void openFileAction() {
                try {
                    loadEnvironmentFile(environmentFileBrowser.getSelectedFile());
                } catch (Exception e) {
                    FileUtils.printStackTrace(e);
                }
            }
        });
        add(environmentFileBrowser.getPanel(), BorderLayout.NORTH);
        // Cells are not editable; the property map, not the table, holds the values.
        propertiesTableModel = new DefaultTableModel(new Object[] {"Property", "Value"}, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        JScrollPane scrollPane = new JScrollPane(new JTable(propertiesTableModel));
        scrollPane.setBorder(BorderFactory.createTitledBorder("Environment properties"));
        add(scrollPane, BorderLayout.CENTER);
        validateButton = new JButton("Validate");
        validateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // False runs the validation on a new thread, so a slow database connection does
                // not block the event thread.
                validateEnvironment(false);
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(validateButton);
        // Stop ends a running browser check (it watches isValidationStarted()).
        stopButton.setEnabled(false);
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only clears the flag; checkBrowser tests it between its steps, and the readers
                // it calls get this panel.
                validationStarted = false;
            }
        });
        buttonPanel.add(stopButton);
        // The browser check's results get their own row under the buttons.
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(buttonPanel, BorderLayout.NORTH);
        southPanel.add(browserCheckLabel, BorderLayout.SOUTH);
        add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * Reads the environment file into the properties map and the table; passwords are masked.
     */
    void loadEnvironmentFile(File file) throws Exception {
        // Next goes off first, so a newly loaded file must be validated again before moving on.
        nextButtonWrapper.setNextButtonIsEnabled(false);
        // Installed before reading, so if the file cannot be opened or parsed the map is left
        // empty.
        environmentPropertiesMap = new TreeMap<String, String>();
        propertiesTableModel.setRowCount(0);
        environmentFileBrowser.setSelectedFile(file);
        // setSelectedFile marks a new file as changed; resetting the flag stops
        // validateEnvironment from loading the same file again.
        environmentFileBrowser.setHasFileChanged(false);
        Properties properties = new Properties();
        try (InputStream is = new FileInputStream(file)) {
            // Properties.load reads the stream as ISO 8859-1 and resolves escapes and continuation
            // lines.
            properties.load(is);
        }
        for (String key : properties.stringPropertyNames()) {
            // Trailing blanks are removed too: "db.user=apps  " stores "apps".
            environmentPropertiesMap.put(key, properties.getProperty(key).trim());
        }
        for (Map.Entry<String, String> entry : environmentPropertiesMap.entrySet()) {
            // Matching ignores case, so "db.password" and "DB_PASSWORD_FILE" are both masked; the
            // map keeps the real value.
            boolean isSecret = entry.getKey().toUpperCase().contains("PASSWORD");
            propertiesTableModel.addRow(new Object[] {entry.getKey(), isSecret ? "********" : entry.getValue()});
        }
    }

    /**
     * Runs the action (before, execute, after); in a new thread unless synchronously is true. The
     * Next button stays disabled until the action's after step enables it.
     */
    void validateEnvironment(boolean synchronously) {
        Runnable runnable = new Runnable() {
            public void run() {
                // Stays true for the whole run, including the browser check; the finally block
                // clears it.
                validationStarted = true;
                validateButton.setEnabled(false);
                stopButton.setEnabled(true);
                nextButtonWrapper.setNextButtonIsEnabled(false);
                try {
                    // A path typed in the field is loaded first; if it cannot be read the map
                    // stays empty and the action reports it.
                    File file = environmentFileBrowser.getSelectedFile();
                    // hasFileChanged re-reads the path field, so a path typed since the last load
                    // triggers a reload here.
                    if (file != null && environmentFileBrowser.hasFileChanged()) {
                        try {
                            loadEnvironmentFile(file);
                        } catch (Exception e) {
                            FileUtils.printStackTrace(e);
                        }
                    }
                    // If before returns false, neither execute nor after runs.
                    if (validationAction.beforeExecuteAction(EnvironmentValidationPanel.this)) {
                        validationAction.executeAction(EnvironmentValidationPanel.this);
                        validationAction.afterExecuteAction(EnvironmentValidationPanel.this, nextButtonWrapper);
                    }
                    // The browser check runs whether or not the action ran or succeeded.
                    checkBrowser();
                } finally {
                    // The finally block restores Validate and turns Stop off even when the action
                    // throws.
                    validationStarted = false;
                    stopButton.setEnabled(false);
                    validateButton.setEnabled(true);
                }
            }
        };
        if (synchronously) {
            runnable.run();
        } else {
            // Each asynchronous call starts its own thread; Validate is disabled inside the run to
            // stop overlapping runs.
            new Thread(runnable).start();
        }
    }

    /**
     * With a browser launcher command in the settings, opens the browser at a local server and
     * shows the User-Agent it sends and the Java version its applet reports.
     */
    private void checkBrowser() {
        // With no launcher command configured, the check is skipped and the label keeps its old
        // text.
        String command = Config.getFldBrowserLauncherCommand();
        if (command == null) {
            return;
        }
        browserCheckLabel.setText("Checking the browser...");
        // Text shown for any value not obtained; with a 30 s waiting period it reads "none in 30
        // s".
        String none = "none in " + Config.getBrowserSanityCheckWaitingPeriodSeconds() + " s";
        String userAgent = null, javaVersion = null;
        try {
            userAgent = UserAgentReader.retrieveUserAgent(command, this);
            // Skips the Java-version step if Stop was pressed while the User-Agent was being read.
            if (validationStarted) {
                javaVersion = AppletJvmCheckerServer.retrieveJvmInformation(this);
            }
        } catch (Exception e) {
            FileUtils.printStackTrace(e);
        }
        // When the run ends normally the flag is still true here, because the finally block in
        // validateEnvironment has not run yet.
        if (!validationStarted) {
            none = "stopped";
        }
        // The label renders HTML, so the values are escaped; a "<" in a User-Agent would otherwise
        // be taken as markup.
        browserCheckLabel.setText("<html>Browser User-Agent: " + (userAgent == null ? none : StringEscapeUtils.escapeHtml(userAgent))
                + "<br>Browser Java version: " + (javaVersion == null ? none : StringEscapeUtils.escapeHtml(javaVersion)) + "</html>");
    }

    public Map<String, String> getEnvironmentPropertiesMap() {
        // Returns the current map object. A later load installs a new one, so callers must fetch
        // it again after loading.
        return environmentPropertiesMap;
    }

    public boolean isValidationStarted() {
        // Read by UserAgentReader and AppletJvmCheckerServer, which receive this panel, to notice
        // Stop.
        return validationStarted;
    }
}
