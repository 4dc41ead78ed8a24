/*
 * Reads through DatabaseUtils from an H2 in-memory database in Oracle mode built from
 * stubs/ebs/ebs.sql, given by the DB_URL and DB_USER keys. It checks a single value, a row count
 * and an empty result, and it expects an environment without a URL to be rejected.
 */
package com.pritetec.client.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DatabaseUtilsTest {

	@Test
	public void readsCountAndValueFromTheStandInEbs() throws Exception {
		Map<String, String> env = new HashMap<String, String>();
		// An absolute path with forward slashes keeps RUNSCRIPT independent of the working
		// directory and of Windows separators. The URL has no DB_CLOSE_DELAY, so the database goes
		// away when the connection closes.
		env.put("DB_URL", "jdbc:h2:mem:dbutils;MODE=Oracle;INIT=RUNSCRIPT FROM '" + new File("stubs/ebs/ebs.sql").getAbsolutePath().replace('\\', '/') + "'");
		env.put("DB_USER", "sa");
		try (Connection connection = DatabaseUtils.getDatabaseConnection(env)) {
			assertEquals("12.1.3", DatabaseUtils.getSingleStringValue(connection, "select release_name from fnd_product_groups"));
			assertEquals(1, DatabaseUtils.getRowsCount(connection, "select * from fnd_product_groups"));
			// An empty result gives null rather than an exception.
			assertNull(DatabaseUtils.getSingleStringValue(connection, "select release_name from fnd_product_groups where 1=0"));
		}
	}

	@Test(expected = Exception.class)
	public void environmentWithoutUrlIsRejected() throws Exception {
		DatabaseUtils.getDatabaseConnection(new HashMap<String, String>());
	}
}
