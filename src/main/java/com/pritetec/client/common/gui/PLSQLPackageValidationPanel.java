/*
 * Installs SQL script files into a database over JDBC, then checks whether the installed packages
 * compiled. installPLSQLPackage() stores the environment, a copy of the name-to-file map and the
 * replacement properties. It then calls runAction(), which runs the inner action's three steps on
 * the caller's thread or on a new one. For each file, the action applies the replacements and
 * splits the script with splitStatements(). It runs each statement, keeping errors without
 * stopping, then queries the status of each package name and sets plsqlPackageValid. The Install
 * button repeats this with the stored files and the environment fetched again.
 */
package com.pritetec.client.common.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.pritetec.client.common.util.DatabaseUtils;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;

/**
 * Installs the PL/SQL package files of a package into the EBS database, then reads back from the
 * database whether every package is valid. The Install button runs the last install again.
 */
public class PLSQLPackageValidationPanel extends JPanel {

    /** Status of the installed package (spec and body) of the connected user. */
    private static final String PACKAGE_STATUS_QUERY =
            "select status from all_objects where object_name = ? and object_type in ('PACKAGE', 'PACKAGE BODY') and owner = user";

    /** Statements that SQL*Plus runs as one PL/SQL block, ended only by "/" on its own line. */
    private static final Pattern PLSQL_BLOCK_START = Pattern.compile(
            "^(\\s*(/\\*.*?\\*/|--[^\\n]*))*\\s*(CREATE\\s+(OR\\s+REPLACE\\s+)?((NON)?EDITIONABLE\\s+)?(PACKAGE|PROCEDURE|FUNCTION|TRIGGER|TYPE)\\b|DECLARE\\b|BEGIN\\b)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** SQL*Plus commands, which are not sent to the database. */
    private static final Pattern SQLPLUS_COMMAND = Pattern.compile(
            "^(SET|PROMPT|SHOW|SHO|WHENEVER|EXIT|QUIT|SPOOL|REM|REMARK)(\\s.*)?$", Pattern.CASE_INSENSITIVE);

    private SwiftGUIMain swiftGUIMain;
    private JLabel messageLabel;
    private JButton installButton;
    /**
     * One instance serves every run; executeAction() clears its lists at the start.
     */
    private PLSQLPackageValidationAction validationAction = new PLSQLPackageValidationAction();
    private Map<String, String> environmentPropertiesMap;
    /**
     * Null until the first installPLSQLPackage(); runAction() enables the Install button only once
     * this is set.
     */
    private Map<String, File> packageNameToFileMap;
    private Properties replacementsProperties;
    /**
     * Volatile because a background run writes it while isPLSQLPackageValid() may be read from
     * another thread.
     */
    private volatile boolean plsqlPackageValid;

    public PLSQLPackageValidationPanel(SwiftGUIMain swiftGUIMain) {
        this.swiftGUIMain = swiftGUIMain;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(new JLabel("PL/SQL packages: "));
        messageLabel = new JLabel(" ");
        add(messageLabel);
        add(Box.createRigidArea(new Dimension(15, 5)));
        installButton = new JButton("Install again");
        // Stays disabled until an install has run.
        installButton.setEnabled(false);
        installButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Installs again into the environment as it is now.
                environmentPropertiesMap = PLSQLPackageValidationPanel.this.swiftGUIMain.getEnvironmentPropertiesMap();
                runAction(false);
            }
        });
        add(installButton);
    }

    /**
     * Installs the package files (package name, as the file name without extension, to file)
     * with the replacement properties applied (each key found in the SQL text is replaced by its
     * value), then checks the packages. With synchronously true the caller waits for the result.
     */
    public void installPLSQLPackage(Map<String, String> environmentPropertiesMap, Map<String, File> packageNameToFileMap,
            Properties replacementsProperties, boolean synchronously) {
        this.environmentPropertiesMap = environmentPropertiesMap;
        // The copy keeps later changes to the caller's map out of a rerun. LinkedHashMap keeps the
        // caller's order, which is the install order.
        this.packageNameToFileMap = new LinkedHashMap<String, File>(packageNameToFileMap);
        // Null becomes empty Properties, so install() then replaces nothing.
        this.replacementsProperties = replacementsProperties == null ? new Properties() : replacementsProperties;
        runAction(synchronously);
    }

    public boolean isPLSQLPackageValid() {
        return plsqlPackageValid;
    }

    private void runAction(boolean synchronously) {
        // Reset before the work starts, so a read during a run sees false.
        plsqlPackageValid = false;
        Runnable runnable = new Runnable() {
            public void run() {
                // Disabled for the run. The finally re-enables it whether the action ran, was
                // refused or threw.
                installButton.setEnabled(false);
                try {
                    // executeAction() and afterExecuteAction() run only when beforeExecuteAction()
                    // finds at least one file.
                    if (validationAction.beforeExecuteAction(PLSQLPackageValidationPanel.this)) {
                        validationAction.executeAction(PLSQLPackageValidationPanel.this);
                        validationAction.afterExecuteAction(PLSQLPackageValidationPanel.this);
                    }
                } finally {
                    installButton.setEnabled(packageNameToFileMap != null);
                }
            }
        };
        // When synchronous, the caller sees the final plsqlPackageValid on return; otherwise this
        // returns at once.
        if (synchronously) {
            runnable.run();
        } else {
            new Thread(runnable).start();
        }
    }

    /**
     * Splits a script as SQL*Plus does: "/" on its own line ends the current statement (the only
     * end of a PL/SQL block); otherwise ";" at the end of a line ends a plain statement. Text in
     * quotes, between $$ or in block comments does not end anything; SQL*Plus commands and
     * comment lines between statements are skipped.
     */
    private static List<String> splitStatements(String script) {
        List<String> statements = new ArrayList<String>();
        StringBuilder statement = new StringBuilder();
        // These states carry across lines, so a quote or comment opened on one line blocks
        // splitting until it closes.
        boolean inQuote = false;
        boolean inDollarQuote = false;
        boolean inComment = false;
        for (String line : script.split("\r?\n")) {
            String trimmed = line.trim();
            boolean outside = !inQuote && !inDollarQuote && !inComment;
            // "/" alone ends whatever is buffered, PL/SQL block or not; an empty buffer is dropped
            // by addStatement().
            if (outside && trimmed.equals("/")) {
                addStatement(statements, statement.toString());
                statement.setLength(0);
                continue;
            }
            // Blank lines, "--" lines and SQL*Plus commands are dropped only while nothing is
            // buffered. Example: "SET DEFINE OFF" before a CREATE is skipped, but a "--" line
            // inside a package body is kept.
            if (outside && statement.toString().trim().isEmpty()
                    && (trimmed.isEmpty() || trimmed.startsWith("--") || SQLPLUS_COMMAND.matcher(trimmed).matches())) {
                continue;
            }
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (inComment || inDollarQuote) {
                    if (line.startsWith(inComment ? "*/" : "$$", i)) {
                        inComment = inDollarQuote = false;
                        i++;
                    }
                } else if (inQuote) {
                    // Example: in 'it''s' the second quote closes, the third reopens through the
                    // last branch, and the fourth closes.
                    inQuote = c != '\'';
                } else if (line.startsWith("--", i)) {
                    // The rest of the line is a comment, so quotes in it change nothing.
                    break;
                } else if (line.startsWith("/*", i) || line.startsWith("$$", i)) {
                    inComment = c == '/';
                    inDollarQuote = c == '$';
                    i++;
                } else {
                    inQuote = c == '\'';
                }
            }
            // The whole line is kept, comments included.
            statement.append(line).append('\n');
            String text = statement.toString().trim();
            // Only a non-block statement ends at a ";" that closes the line. Example: "CREATE
            // TABLE t (x NUMBER);" is cut here, but "CREATE OR REPLACE PACKAGE p AS" keeps
            // collecting lines until "/".
            if (!inQuote && !inDollarQuote && !inComment && trimmed.endsWith(";") && !PLSQL_BLOCK_START.matcher(text).find()) {
                // Plain SQL is sent without its final ";", while a block keeps the ";" after its
                // END.
                addStatement(statements, text.substring(0, text.length() - 1));
                statement.setLength(0);
            }
        }
        // Text left without a terminator still becomes the last statement.
        addStatement(statements, statement.toString());
        return statements;
    }

    private static void addStatement(List<String> statements, String statement) {
        if (!statement.trim().isEmpty()) {
            statements.add(statement.trim());
        }
    }

    /**
     * Installs the packages and reads their status back from the database.
     */
    private class PLSQLPackageValidationAction extends PLSQLPackageValidationButtonAbstractAction {

        /**
         * Messages of failed statements and of any abort; only the first is shown.
         */
        private List<String> errors = new ArrayList<String>();
        private List<String> invalidPackageNames = new ArrayList<String>();

        @Override
        public boolean beforeExecuteAction(PLSQLPackageValidationPanel validationPanel) {
            // A null or empty map stops the run before any connection is opened.
            if (packageNameToFileMap == null || packageNameToFileMap.isEmpty()) {
                GUIUtils.showErrorMessage(messageLabel, "No PL/SQL package file to install.");
                return false;
            }
            GUIUtils.showInProgressMessage(messageLabel, "Please wait, installing the PL/SQL packages...");
            return true;
        }

        @Override
        public void executeAction(PLSQLPackageValidationPanel validationPanel) {
            errors.clear();
            invalidPackageNames.clear();
            try (Connection connection = DatabaseUtils.getDatabaseConnection(environmentPropertiesMap)) {
                // Every file is installed before any check, so each check sees all files of this
                // run.
                for (Map.Entry<String, File> entry : packageNameToFileMap.entrySet()) {
                    install(connection, entry.getValue());
                }
                for (String packageName : packageNameToFileMap.keySet()) {
                    if (!isPackageValid(connection, packageName)) {
                        invalidPackageNames.add(packageName);
                    }
                }
                // Statement errors do not decide this flag, only the status query does. A failed
                // GRANT with valid packages still counts as success.
                plsqlPackageValid = invalidPackageNames.isEmpty();
            } catch (Exception e) {
                FileUtils.printStackTrace(e);
                errors.add(e.getMessage());
                plsqlPackageValid = false;
            }
        }

        /**
         * Runs every statement of the file; like SQL*Plus, an error is reported and the next
         * statement still runs.
         */
        private void install(Connection connection, File file) throws Exception {
            String script = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Plain text replacement in the set's unspecified order. A value that contains another
            // key may or may not be replaced again.
            for (String key : replacementsProperties.stringPropertyNames()) {
                script = script.replace(key, replacementsProperties.getProperty(key));
            }
            FileUtils.println("Installing PL/SQL package file: " + file.getAbsolutePath());
            for (String sql : splitStatements(script)) {
                try (Statement statement = connection.createStatement()) {
                    statement.execute(sql);
                } catch (SQLException e) {
                    FileUtils.println("Error in " + file.getName() + ": " + e.getMessage());
                    errors.add(file.getName() + ": " + e.getMessage());
                }
            }
        }

        private boolean isPackageValid(Connection connection, String packageName) throws SQLException {
            boolean found = false;
            try (PreparedStatement statement = connection.prepareStatement(PACKAGE_STATUS_QUERY)) {
                // Oracle stores unquoted object names in upper case, so the key is upper-cased to
                // match.
                statement.setString(1, packageName.toUpperCase());
                try (ResultSet resultSet = statement.executeQuery()) {
                    // Both the PACKAGE and the PACKAGE BODY rows must be VALID. Any other status
                    // gives false, no rows gives false, and a valid spec with no body gives true.
                    while (resultSet.next()) {
                        if (!"VALID".equalsIgnoreCase(resultSet.getString(1))) {
                            return false;
                        }
                        found = true;
                    }
                }
            }
            return found;
        }

        @Override
        public void afterExecuteAction(PLSQLPackageValidationPanel validationPanel) {
            if (plsqlPackageValid) {
                GUIUtils.showSuccessMessage(messageLabel, "Installed and valid: " + String.join(", ", packageNameToFileMap.keySet()));
            } else {
                // No invalid names while failing means the run was aborted, so "Installation
                // failed" is shown with the first error in parentheses.
                String message = invalidPackageNames.isEmpty() ? "Installation failed" : "Invalid: " + String.join(", ", invalidPackageNames);
                GUIUtils.showErrorMessage(messageLabel, errors.isEmpty() ? message : message + " (" + errors.get(0) + ")");
            }
        }
    }
}
