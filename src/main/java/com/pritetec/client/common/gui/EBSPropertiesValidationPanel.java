/*
 * Builds the environment card around an EnvironmentValidationPanel, handing it an
 * EBSValidationAction and a NextButtonWrapper that toggles this card's Next button. Validation
 * runs in three steps. beforeExecuteAction clears the cached release and rejects an empty property
 * map. executeAction connects and stores the release or an error message. afterExecuteAction
 * reports the result and enables Next only on success. The release lives in supportedEBSDBVersion,
 * which the validation thread writes and getSupportedEBSDBVersion reads.
 */
package com.pritetec.client.common.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.pritetec.client.common.util.DatabaseUtils;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;

/**
 * Environment card: the environment panel, a message label and Next. Validating connects to the
 * EBS database of the environment and reads its release; Next (to the following card) is enabled
 * only after a successful validation.
 */
public class EBSPropertiesValidationPanel extends JPanel {

    /**
     * Result is trimmed by readEBSVersion, and a null or blank value is rejected there.
     */
    private static final String EBS_VERSION_QUERY = "select release_name from fnd_product_groups";

    private SwiftGUIMain swiftGUIMain;
    private EnvironmentValidationPanel environmentValidationPanel;
    private JLabel messageLabel;
    private JButton nextButton;
    /**
     * Null until a validation succeeds and cleared when each one starts. It is volatile because a
     * Validate click writes it on a separate thread.
     */
    private volatile String supportedEBSDBVersion;

    public EBSPropertiesValidationPanel(SwiftGUIMain swiftGUIMain) {
        this.swiftGUIMain = swiftGUIMain;
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Oracle EBS environment"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        nextButton = new JButton("Next");
        // Starts disabled; only the wrapper below turns it on, after a successful validation.
        nextButton.setEnabled(false);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Moves SwiftGUIMain's card layout to the card after this one.
                EBSPropertiesValidationPanel.this.swiftGUIMain.cardLayout.next(EBSPropertiesValidationPanel.this.swiftGUIMain.cardComponent);
            }
        });
        // The wrapper lets the panel and the action switch Next without holding the button itself.
        environmentValidationPanel = new EnvironmentValidationPanel(new EBSValidationAction(), new EnvironmentValidationButtonAbstractAction.NextButtonWrapper() {
            public void setNextButtonIsEnabled(boolean nextButtonIsEnabled) {
                nextButton.setEnabled(nextButtonIsEnabled);
            }
        });
        add(environmentValidationPanel, BorderLayout.CENTER);
        messageLabel = new JLabel(" ");
        JPanel southPanel = new JPanel();
        // The message row sits above the Next row; each sits in its own FlowLayout panel, so both
        // are centred.
        southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
        JPanel tempPanel = new JPanel();
        tempPanel.add(messageLabel);
        southPanel.add(tempPanel);
        tempPanel = new JPanel();
        tempPanel.add(nextButton);
        southPanel.add(tempPanel);
        add(southPanel, BorderLayout.SOUTH);
    }

    public EnvironmentValidationPanel getEnvironmentValidationPanel() {
        return environmentValidationPanel;
    }

    /**
     * Loads the environment file given at start-up and validates it (in the calling thread). No
     * file set: the user picks one. Errors are shown on the panel.
     */
    public void validateDefaultEnvironment(File file) {
        if (file == null) {
            GUIUtils.showStandardMessage(messageLabel, "Select the environment file, then click Validate.");
            return;
        }
        try {
            // Loading disables Next and replaces the property map. On failure the method returns
            // here, so no validation runs on a half-read file.
            environmentValidationPanel.loadEnvironmentFile(file);
        } catch (Exception e) {
            FileUtils.printStackTrace(e);
            GUIUtils.showErrorMessage(messageLabel, "Cannot read the environment file '" + file.getAbsolutePath() + "': " + e.getMessage());
            return;
        }
        // True runs the before, execute and after steps in this thread, so the message and the
        // Next state are set when this returns.
        environmentValidationPanel.validateEnvironment(true);
    }

    /**
     * The EBS release of the validated environment; when it is not validated yet, read now from
     * its database.
     */
    public String getSupportedEBSDBVersion() throws Exception {
        // The field is read once into a local, so the null check and the returned value cannot
        // disagree if a validation clears it in between.
        String version = supportedEBSDBVersion;
        // The fallback opens a new connection on every call and does not cache the result. It
        // throws if the database cannot be reached or gives a blank release.
        return version != null ? version : readEBSVersion(environmentValidationPanel.getEnvironmentPropertiesMap());
    }

    private static String readEBSVersion(Map<String, String> environmentPropertiesMap) throws Exception {
        // Try-with-resources closes the connection even when the query or the blank check throws.
        try (Connection connection = DatabaseUtils.getDatabaseConnection(environmentPropertiesMap)) {
            String version = DatabaseUtils.getSingleStringValue(connection, EBS_VERSION_QUERY);
            // Example: "  12.2.9 " returns "12.2.9", while "   " throws.
            if (version == null || version.trim().isEmpty()) {
                throw new Exception("The database gives no Oracle EBS release (FND_PRODUCT_GROUPS).");
            }
            return version.trim();
        }
    }

    /**
     * Validates the environment against its database: connects and reads the EBS release.
     */
    private class EBSValidationAction extends EnvironmentValidationButtonAbstractAction {

        /**
         * Set by executeAction and read by afterExecuteAction; null there counts as success.
         */
        private String errorMessage;

        @Override
        public boolean beforeExecuteAction(EnvironmentValidationPanel environmentValidationPanel) {
            // Cleared first, so a rejected or failed run does not leave an earlier release for
            // getSupportedEBSDBVersion.
            supportedEBSDBVersion = null;
            // The map is empty when no file was loaded or reading failed, since
            // loadEnvironmentFile replaces it before reading. Returning false skips execute and
            // after, so Next stays disabled.
            if (environmentValidationPanel.getEnvironmentPropertiesMap().isEmpty()) {
                GUIUtils.showErrorMessage(messageLabel, "No environment properties: select a readable environment file.");
                return false;
            }
            GUIUtils.showInProgressMessage(messageLabel, "Please wait, validating the environment...");
            return true;
        }

        @Override
        public void executeAction(EnvironmentValidationPanel environmentValidationPanel) {
            // Reset so an earlier failure does not carry into this run.
            errorMessage = null;
            try {
                supportedEBSDBVersion = readEBSVersion(environmentValidationPanel.getEnvironmentPropertiesMap());
                FileUtils.println("Valid environment, Oracle EBS version: " + supportedEBSDBVersion);
            } catch (Exception e) {
                FileUtils.printStackTrace(e);
                errorMessage = e.getMessage();
            }
        }

        @Override
        public void afterExecuteAction(EnvironmentValidationPanel environmentValidationPanel, NextButtonWrapper nextButtonWrapper) {
            if (errorMessage == null) {
                GUIUtils.showSuccessMessage(messageLabel, "Valid environment (Oracle EBS " + supportedEBSDBVersion + "), please click Next.");
            } else {
                GUIUtils.showErrorMessage(messageLabel, "Bad database connection: " + errorMessage);
            }
            // Enabled only when the read succeeded.
            nextButtonWrapper.setNextButtonIsEnabled(errorMessage == null);
        }
    }
}
