/*
 * Closes a connection, statement or result set through one shared helper that skips null and
 * swallows any exception thrown by close.
 */
package com.pritetec.configurator.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Closes JDBC resources, ignoring null and close errors.
 */
public class DirectConnectDao {

	public static void closeQuietly(Connection connection) {
		close(connection);
	}

	public static void closeQuietly(PreparedStatement statement) {
		close(statement);
	}

	public static void closeQuietly(ResultSet resultSet) {
		close(resultSet);
	}

	/**
	 * Taking AutoCloseable lets the three overloads share one body; a failed close is not reported
	 * to the caller.
	 */
	private static void close(AutoCloseable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception ignore) {
		}
	}
}
