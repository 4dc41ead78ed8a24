/*
 * Installs a validation package script into an H2 database in Oracle mode through
 * PLSQLPackageValidationPanel and reads back whether it is valid. In the script, a schema plays
 * the package and a Java function alias plays its function. &&VERSION is replaced from properties
 * before the script runs. A function body that fails to compile must read back as invalid.
 */
package com.pritetec.client.common.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pritetec.client.common.util.DatabaseUtils;

public class PLSQLPackageValidationPanelTest {

    /** The package for the H2 stand-in: a schema of Java function aliases; "/" ends the multi-line one. */
    static final String PACKAGE_SQL = "-- validation package\nSET DEFINE OFF\n/* the stand-in's version;\n no PL/SQL in H2 */\n"
            + "DROP SCHEMA IF EXISTS XX_RSC_VALIDATION_PKG CASCADE;\nCREATE SCHEMA XX_RSC_VALIDATION_PKG;\n"
            + "CREATE ALIAS XX_RSC_VALIDATION_PKG.GET_VERSION AS $$\nString getVersion() { return \"&&VERSION;\"; }\n$$\n/\n";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private PLSQLPackageValidationPanel install(StandInMain main, String sql) throws Exception {
        File file = temp.newFile("xx_rsc_validation_pkg.sql");
        Files.writeString(file.toPath(), sql);
        java.util.Properties replacements = new java.util.Properties();
        // The key has no trailing semicolon while the script has &&VERSION;, so the replacement
        // leaves the ; behind and the function returns "1.0;".
        replacements.setProperty("&&VERSION", "1.0");
        PLSQLPackageValidationPanel panel = new PLSQLPackageValidationPanel(main);
        panel.installPLSQLPackage(main.getEnvironmentPropertiesMap(), Collections.singletonMap("xx_rsc_validation_pkg", file), replacements, true);
        return panel;
    }

    @Test
    public void installsThePackageAndReadsItBackValid() throws Exception {
        StandInMain main = new StandInMain("plsqltest");
        assertTrue(install(main, PACKAGE_SQL).isPLSQLPackageValid());
        try (Connection connection = DatabaseUtils.getDatabaseConnection(main.getEnvironmentPropertiesMap());
                ResultSet resultSet = connection.createStatement().executeQuery("select xx_rsc_validation_pkg.get_version() from dual")) {
            resultSet.next();
            assertEquals("1.0;", resultSet.getString(1));
        }
    }

    @Test
    public void packageWhoseFunctionDoesNotCompileReadsBackInvalid() throws Exception {
        // Prepending an undefined name to the returned expression stops the alias's Java source
        // from compiling.
        assertFalse(install(new StandInMain("plsqltest"), PACKAGE_SQL.replace("return", "return undefinedName +")).isPLSQLPackageValid());
    }
}
