/*
 * Splits FND_USER into two multi-selection lists around SEEDED_USER_ID_LIMIT, seeded users below
 * it and standard users at or above it, under an include check box. loadOracleUsers refills both
 * lists from one connection. The getters give each list's selected ids and id-to-name map, and
 * restoreOracleUsers applies one saved map to both lists.
 */
package com.pritetec.reverse.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Oracle users whose records are extracted: seeded users (ids below SEEDED_USER_ID_LIMIT) and standard users,
 * listed from FND_USER, and whether the users are included at all.
 */
public class OracleUsersSelectionPanel extends JPanel {

	/**
	 * Example: user id 999 goes to the seeded list and user id 1000 goes to the standard list.
	 */
	public static final int SEEDED_USER_ID_LIMIT = 1000;

	private IdNameList seededUsersList = new IdNameList();
	private IdNameList standardUsersList = new IdNameList();
	/**
	 * Starts unchecked; the two lists stay enabled whatever its state.
	 */
	private JCheckBox includeCheckBox = new JCheckBox("Include Oracle users");

	public OracleUsersSelectionPanel() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("Oracle users"));
		add(includeCheckBox, BorderLayout.NORTH);
		JPanel lists = new JPanel(new GridLayout(1, 2, 5, 0));
		JScrollPane seeded = new JScrollPane(seededUsersList);
		seeded.setBorder(BorderFactory.createTitledBorder("Seeded"));
		lists.add(seeded);
		JScrollPane standard = new JScrollPane(standardUsersList);
		standard.setBorder(BorderFactory.createTitledBorder("Standard"));
		lists.add(standard);
		add(lists, BorderLayout.CENTER);
	}

	public void loadOracleUsers(Connection connection) throws Exception {
		// The limit is bound as the query parameter; the conditions < and >= on the same value
		// split the users without overlap.
		seededUsersList.load(connection, "select user_id, user_name from fnd_user where user_id < ? order by user_name", SEEDED_USER_ID_LIMIT);
		standardUsersList.load(connection, "select user_id, user_name from fnd_user where user_id >= ? order by user_name", SEEDED_USER_ID_LIMIT);
	}

	public List<Integer> getSelectedSeededOracleUserIds() {
		return seededUsersList.getSelectedIds();
	}

	public Map<Integer, String> getSeededOracleUserIdToUserNameMap() {
		return seededUsersList.getIdToNameMap();
	}

	public List<Integer> getSelectedStandardOracleUserIds() {
		return standardUsersList.getSelectedIds();
	}

	public Map<Integer, String> getStandardOracleUserIdToUserNameMap() {
		return standardUsersList.getIdToNameMap();
	}

	public boolean isIncludeOracleUsers() {
		return includeCheckBox.isSelected();
	}

	public void setOracleUsersInclude(boolean isIncludeOracleUsers) {
		includeCheckBox.setSelected(isIncludeOracleUsers);
	}

	/** A session keeps seeded and standard users in one map: each list selects the ids it holds. */
	public void restoreOracleUsers(Map<Integer, String> selectedOracleUserIdToNameMap) {
		seededUsersList.restore(selectedOracleUserIdToNameMap);
		standardUsersList.restore(selectedOracleUserIdToNameMap);
	}
}
