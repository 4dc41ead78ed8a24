package com.pritetec.validate.utils;

import com.pritetec.client.common.util.DatabaseUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.dao.DirectConnectDao;
import com.pritetec.validate.gui.DataValidationOrgChartSelectionPanel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;

/**
 * EBS database reads of the validation: organization structure, business group of a
 * responsibility, chart of accounts flags, operating unit context and external lookup rows.
 */
public class DataValidationDatabaseUtils {

	/**
	 * Shared by the structure load and the dynamic inserts check. It has to end in a where clause,
	 * since isDynamicInsertsAllowedFlag appends an "and" condition; the third column is the flag
	 * that check reads.
	 */
	private static final String COA_STRUCTURES_SQL = "select id_flex_num, id_flex_structure_name, dynamic_inserts_allowed_flag"
			+ " from fnd_id_flex_structures_vl where application_id = ? and id_flex_code = ?";

	/**
	 * Fills the organization maps the panel created: names by id and the links business group to
	 * ledger, ledger to legal entity and chart of accounts, legal entity to operating unit,
	 * operating unit to inventory organization and inventory organization to its master (only when
	 * the master is another organization).
	 */
	public static void initializeOrganizationStructure(DataValidationOrgChartSelectionPanel panel,
			Map<String, String> environmentProperties, JLabel contentLabel, boolean isR12) throws Exception {
		Connection connection = null;
		try {
			// One connection serves every load and is closed in finally, also when a load fails
			// halfway and leaves the maps partly filled.
			connection = DatabaseUtils.getDatabaseConnection(environmentProperties);
			progress(contentLabel, "Loading business groups...");
			for (String[] r : query(connection, "select organization_id, name from hr_all_organization_units"
					+ " where organization_id = business_group_id")) {
				panel.getBusinessGroupIdToNameMap().put(toInt(r[0]), r[1]);
			}
			progress(contentLabel, isR12 ? "Loading ledgers..." : "Loading sets of books...");
			// Both selects return id, name, short name and chart of accounts in the same order, so
			// r[0] to r[3] mean the same thing for either release.
			for (String[] r : query(connection, isR12
					? "select ledger_id, name, short_name, chart_of_accounts_id from gl_ledgers"
					: "select set_of_books_id, name, short_name, chart_of_accounts_id from gl_sets_of_books")) {
				panel.getLedgerIdToNameMap().put(toInt(r[0]), r[1]);
				panel.getLedgerIdToShortNameMap().put(toInt(r[0]), r[2]);
				link(panel.getLedgerIdToChartOfAccountIdMap(), r[0], r[3]);
			}
			progress(contentLabel, "Loading charts of accounts...");
			// The same bind values as the flag check, so both read the same set of structures.
			for (String[] r : query(connection, COA_STRUCTURES_SQL, 101, "GL#")) {
				panel.getChartOfAccountIdToNameMap().put(toInt(r[0]), r[1]);
			}
			progress(contentLabel, "Loading legal entities...");
			for (String[] r : query(connection, isR12
					? "select legal_entity_id, legal_entity_name, ledger_id from gl_ledger_le_v"
					: "select organization_id, name, set_of_books_id from hr_legal_entities")) {
				panel.getLegalEntityIdToNameMap().put(toInt(r[0]), r[1]);
				// The direction is ledger (r[2]) to legal entity (r[0]), the reverse of the
				// select's column order.
				link(panel.getLedgerIdToLegalEntityIdMap(), r[2], r[0]);
			}
			progress(contentLabel, "Loading operating units...");
			for (String[] r : query(connection, "select organization_id, name, business_group_id, set_of_books_id, "
					+ (isR12 ? "default_legal_context_id" : "legal_entity_id") + " from hr_operating_units")) {
				panel.getOperatingUnitIdToNameMap().put(toInt(r[0]), r[1]);
				// The business group to ledger link comes only from operating units; a ledger with
				// no operating unit has no business group.
				link(panel.getBusinessGroupIdToLedgerIdMap(), r[2], r[3]);
				link(panel.getLegalEntityIdToOperatingUnitIdMap(), r[4], r[0]);
			}
			progress(contentLabel, "Loading inventory organizations...");
			for (String[] r : query(connection, "select organization_id, organization_name, operating_unit"
					+ " from org_organization_definitions")) {
				panel.getIoIdToNameMap().put(toInt(r[0]), r[1]);
				link(panel.getOperatingUnitIdToIOIdMap(), r[2], r[0]);
			}
			for (String[] r : query(connection, "select organization_id, master_organization_id from mtl_parameters"
					+ " where master_organization_id <> organization_id")) {
				link(panel.getIoIdToMSTIdMap(), r[0], r[1]);
			}
			progress(contentLabel, "Organization structure loaded.");
		} finally {
			DirectConnectDao.closeQuietly(connection);
		}
	}

	/**
	 * Name of the business group set by the profile option (default "HR:Business Group",
	 * PER_BUSINESS_GROUP_ID) at the level of the responsibility, else at site level; null if none.
	 */
	public static String getBusinessGroupName(Map<String, String> environmentProperties, String profileOptionName,
			String responsibilityName) throws Exception {
		Connection connection = null;
		try {
			connection = DatabaseUtils.getDatabaseConnection(environmentProperties);
			// A null option name falls back to PER_BUSINESS_GROUP_ID.
			String option = profileOptionName == null ? "PER_BUSINESS_GROUP_ID" : profileOptionName;
			String select = "select v.profile_option_value from fnd_profile_option_values v join fnd_profile_options p"
					+ " on p.profile_option_id = v.profile_option_id and p.application_id = v.application_id"
					+ " where p.profile_option_name = ? and ";
			// The value tied to the named responsibility is tried first.
			List<String[]> values = query(connection, select + "v.level_id = 10003 and exists (select 1 from"
					+ " fnd_responsibility_vl r where r.responsibility_id = v.level_value"
					+ " and r.application_id = v.level_value_application_id and r.responsibility_name = ?)",
					option, responsibilityName);
			if (values.isEmpty()) {
				// Only when that finds nothing is the value without a responsibility tried.
				values = query(connection, select + "v.level_id = 10001", option);
			}
			// Only the first row is used, and a null value gives null rather than a lookup.
			if (values.isEmpty() || values.get(0)[0] == null) {
				return null;
			}
			List<String[]> names = query(connection, "select name from hr_all_organization_units where organization_id = ?",
					toInt(values.get(0)[0]));
			return names.isEmpty() ? null : names.get(0)[0];
		} finally {
			DirectConnectDao.closeQuietly(connection);
		}
	}

	public static boolean isDynamicInsertsAllowedFlag(Map<String, String> environmentProperties, String coaName)
			throws Exception {
		Connection connection = null;
		try {
			connection = DatabaseUtils.getDatabaseConnection(environmentProperties);
			List<String[]> rows = query(connection, COA_STRUCTURES_SQL + " and id_flex_structure_name = ?", 101, "GL#",
					coaName);
			// With no matching structure the result is false; only the first row's flag counts,
			// and "y" is accepted too.
			return !rows.isEmpty() && "Y".equalsIgnoreCase(rows.get(0)[2]);
		} finally {
			DirectConnectDao.closeQuietly(connection);
		}
	}

	public static void setConnectionOperatingUnitProperties(Connection connection,
			DataValidationOrgChartSelectionPanel panel) throws Exception {
		setOperatingUnitContext(connection, panel.getOperatingUnitId(), panel.isR12());
	}

	/**
	 * Sets the multi-org context of the session so that the views return the rows of the
	 * operating unit; nothing to do for -1 (no operating unit in the instance).
	 */
	private static void setOperatingUnitContext(Connection connection, int operatingUnitId, boolean isR12)
			throws SQLException {
		// -1 leaves the session context as it is.
		if (operatingUnitId == -1) {
			return;
		}
		// R12 sets a single operating unit policy, while the other release passes the id as the
		// client info text.
		try (CallableStatement statement = connection.prepareCall(isR12 ? "{call mo_global.set_policy_context(?,?)}"
				: "{call dbms_application_info.set_client_info(?)}")) {
			if (isR12) {
				statement.setString(1, "S");
				statement.setInt(2, operatingUnitId);
			} else {
				statement.setString(1, String.valueOf(operatingUnitId));
			}
			statement.execute();
		}
	}

	/**
	 * Runs a lookup query, with its bind parameters, on the caller's connection (left open) and
	 * returns every row as strings, showing "prefix n / N rows loaded." on the label when one is given.
	 */
	public static List<String[]> getData(Connection connection, int operatingUnitId, String query,
			JLabel progressLabel, String progressPrefixMessage, Object... parameters) throws Exception {
		try {
			// The R12 call is tried first, and a SQLException from it means the instance is 11i,
			// so the client info call is made instead.
			setOperatingUnitContext(connection, operatingUnitId, true);
		} catch (SQLException e) {
			setOperatingUnitContext(connection, operatingUnitId, false); // 11i instance
		}
		// Counting runs the query once more, which is done only when a label will show the total;
		// without a label the -1 is never shown.
		int rowsCount = progressLabel == null ? -1 : DatabaseUtils.getRowsCount(connection, query, parameters);
		try (PreparedStatement statement = connection.prepareStatement(query)) {
			for (int i = 0; i < parameters.length; i++) {
				statement.setObject(i + 1, parameters[i]);
			}
			// With prefix "Suppliers" and 45 rows the label reads "Suppliers 20 / 45 rows
			// loaded.", then 40 / 45, then 45 / 45.
			return read(statement, progressLabel, progressPrefixMessage + " ", " / " + rowsCount + " rows loaded.");
		}
	}

	private static List<String[]> query(Connection connection, String sql, Object... parameters) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++) {
				statement.setObject(i + 1, parameters[i]);
			}
			return read(statement, null, null, null);
		}
	}

	/** Every row as strings; the label shows "prefix n suffix" every 20 rows and at the end. */
	private static List<String[]> read(PreparedStatement statement, JLabel progressLabel, String prefix, String suffix)
			throws SQLException {
		List<String[]> rows = new ArrayList<String[]>();
		try (ResultSet resultSet = statement.executeQuery()) {
			int columns = resultSet.getMetaData().getColumnCount();
			while (resultSet.next()) {
				String[] row = new String[columns];
				for (int i = 0; i < columns; i++) {
					// Every column is read as a string, and SQL NULL stays null.
					row[i] = resultSet.getString(i + 1);
				}
				rows.add(row);
				// The label is updated every 20th row.
				if (progressLabel != null && rows.size() % 20 == 0) {
					GUIUtils.showInProgressMessage(progressLabel, prefix + rows.size() + suffix);
				}
			}
		}
		// This final update shows the exact count, also when there are 0 rows or the count is not
		// a multiple of 20.
		if (progressLabel != null) {
			GUIUtils.showInProgressMessage(progressLabel, prefix + rows.size() + suffix);
		}
		return rows;
	}

	private static void link(Map<Integer, Set<Integer>> map, String from, String to) {
		// A row with either end null adds no link.
		if (from == null || to == null) {
			return;
		}
		// Sets keep a repeated pair from adding a duplicate link.
		map.computeIfAbsent(toInt(from), k -> new HashSet<Integer>()).add(toInt(to));
	}

	private static Integer toInt(String id) {
		// Accepts "204 " or "204.0"; "204.5" or a value outside the int range throws
		// ArithmeticException.
		return Integer.valueOf(new java.math.BigDecimal(id.trim()).intValueExact());
	}

	private static void progress(JLabel label, String message) {
		if (label != null) {
			label.setText(message);
		}
	}
}
