/*
 * Drives EBSPropertiesValidationPanel against a named H2 in-memory database from StandInMain. A
 * properties-style file holding the URL, user and password is loaded by
 * validateDefaultEnvironment. getSupportedEBSDBVersion then either returns the release read from
 * the database or throws with a message that mentions the password.
 */
package com.pritetec.client.common.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.DriverManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EBSPropertiesValidationPanelTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File environmentFile(String password) throws Exception {
        File file = temp.newFile();
        // Backslashes are doubled so that a properties-style reader, which treats a backslash as
        // an escape, gets the URL back unchanged.
        Files.writeString(file.toPath(), "DB_URL=" + StandInMain.url("envtest").replace("\\", "\\\\")
                + "\nDB_USER=sa\nDB_PASSWORD=" + password + "\n");
        return file;
    }

    @Test
    public void validatesTheStandInAndReportsItsVersion() throws Exception {
        EBSPropertiesValidationPanel panel = new EBSPropertiesValidationPanel(new StandInMain("envtest"));
        panel.validateDefaultEnvironment(environmentFile("secret"));
        assertEquals("12.1.3", panel.getSupportedEBSDBVersion());
        assertEquals("sa", panel.getEnvironmentValidationPanel().getEnvironmentPropertiesMap().get("DB_USER"));
    }

    @Test
    public void wrongPasswordIsABadConnection() throws Exception {
        // This first connection uses the right credentials, so H2 creates the named database with
        // them, and DB_CLOSE_DELAY=-1 keeps it open. The panel's later login with the wrong
        // password therefore fails instead of creating the database itself.
        DriverManager.getConnection(StandInMain.url("envtest"), "sa", "secret").close();
        EBSPropertiesValidationPanel panel = new EBSPropertiesValidationPanel(new StandInMain("envtest"));
        panel.validateDefaultEnvironment(environmentFile("wrong"));
        try {
            panel.getSupportedEBSDBVersion();
            fail("connected with a wrong password");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("password"));
        }
    }
}
