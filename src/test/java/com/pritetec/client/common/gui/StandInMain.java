/*
 * A SwiftGUIMain for tests whose environment map points at a named H2 in-memory database in Oracle
 * mode, built from stubs/ebs/ebs.sql; every other override does nothing.
 */
package com.pritetec.client.common.gui;

import java.util.HashMap;
import java.util.Map;

/** A main window whose environment is the H2 stand-in database of the given name (tests). */
class StandInMain extends SwiftGUIMain {

    /**
     * getEnvironmentPropertiesMap returns this map itself, so changes a caller makes show up in
     * this instance.
     */
    private final Map<String, String> environment = new HashMap<String, String>();

    StandInMain(String databaseName) throws Exception {
        environment.put("DB_URL", url(databaseName));
        environment.put("DB_USER", "sa");
        environment.put("DB_PASSWORD", "secret");
    }

    static String url(String databaseName) {
        // DB_CLOSE_DELAY=-1 keeps the database alive for the JVM, so tests using the same name
        // share its data. H2 runs the INIT script on each connection, resolving the relative path
        // from the working directory.
        return "jdbc:h2:mem:" + databaseName + ";MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/ebs/ebs.sql'";
    }

    public Map<String, String> getEnvironmentPropertiesMap() {
        return environment;
    }

    public void close() {
    }

    public void initEnvironment() {
    }

    public void initExecutionPanel() {
    }

    public void resetExecutionJobManagerList() {
    }

    public void showUpdatesFrame() {
    }
}
