package ebs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stands in for EBS database PL/SQL (MO_GLOBAL.SET_POLICY_CONTEXT and the validation package
 * XX_RSC_VALIDATION_PKG) in the H2 stand-in database, where they are declared as Java function
 * aliases (stubs/ebs/ebs.sql, xx_rsc_validation_pkg.sql of the inventories package).
 */
public class EbsStandInFunctions {

	/** Keeps the operating unit of the session (multi-org access mode 'S' = single). */
	public static void setPolicyContext(Connection connection, String accessMode, Integer orgId) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("call set(@mo_org_id, ?)")) {
			// Other modes just clear the org; EBS mode 'M' grants the security profile's operating
			// units instead.
			statement.setObject(1, "S".equalsIgnoreCase(accessMode) ? orgId : null);
			statement.execute();
		}
	}

	/**
	 * The account combination must be an enabled combination of the chart of accounts in
	 * GL_CODE_COMBINATIONS_KFV; returns "VALID" or a text starting with "ERROR".
	 */
	public static String validateSegments(Connection connection, Integer coaId, String segments) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("select enabled_flag from gl_code_combinations_kfv"
				+ " where chart_of_accounts_id = ? and concatenated_segments = ?")) {
			statement.setObject(1, coaId);
			statement.setString(2, segments);
			try (ResultSet resultSet = statement.executeQuery()) {
				if (!resultSet.next()) {
					return "ERROR: the combination '" + segments + "' does not exist in the chart of accounts " + coaId;
				}
				return "Y".equals(resultSet.getString(1)) ? "VALID" : "ERROR: the combination '" + segments + "' is disabled";
			}
		}
	}
}
