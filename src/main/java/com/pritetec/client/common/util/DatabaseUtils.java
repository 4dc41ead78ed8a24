package com.pritetec.client.common.util;

import com.pritetec.configurator.dao.DirectConnectDao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

/**
 * JDBC helpers. The environment properties map (read from the environment file) gives the
 * connection: DB_URL (JDBC URL), DB_USER, DB_PASSWORD.
 */
public class DatabaseUtils {

	public static Connection getDatabaseConnection(Map<String, String> environmentProperties) throws Exception {
		String url = environmentProperties == null ? null : environmentProperties.get("DB_URL");
		if (url == null || url.trim().isEmpty()) {
			throw new Exception("The environment has no database URL (DB_URL).");
		}
		String user = environmentProperties.get("DB_USER");
		String password = environmentProperties.get("DB_PASSWORD");
		// A missing user or password becomes "". The user is trimmed but the password is not, so
		// its spaces are kept.
		return DriverManager.getConnection(url.trim(), user == null ? "" : user.trim(), password == null ? "" : password);
	}

	/** Number of rows the query returns. */
	public static int getRowsCount(Connection connection, String query, Object... parameters) throws Exception {
		// The query becomes a subquery aliased q, so it must be usable as a derived table (for
		// example, no trailing semicolon).
		String value = getSingleStringValue(connection, "select count(*) from (" + query + ") q", parameters);
		return value == null ? 0 : Integer.parseInt(value);
	}

	/** First column of the first row, or null when there is no row. */
	public static String getSingleStringValue(Connection connection, String query, Object... parameters) throws Exception {
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			statement = connection.prepareStatement(query);
			for (int i = 0; i < parameters.length; i++) {
				// JDBC parameter indexes start at 1.
				statement.setObject(i + 1, parameters[i]);
			}
			resultSet = statement.executeQuery();
			return resultSet.next() ? resultSet.getString(1) : null;
		} finally {
			// Only the result set and statement are closed here; the connection stays open for the
			// caller.
			DirectConnectDao.closeQuietly(resultSet);
			DirectConnectDao.closeQuietly(statement);
		}
	}
}
