/*
 * Wraps one multi-selection list of operating units read from HR_OPERATING_UNITS, giving access to
 * their id-to-name map and selected ids and restoring a saved selection.
 */
package com.pritetec.reverse.gui;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Operating units of the instance, listed from the database, for an operating-unit level extraction.
 */
public class OperatingUnitSelectionPanel extends JPanel {

	private IdNameList operatingUnitsList = new IdNameList();

	public OperatingUnitSelectionPanel() {
		setLayout(new BorderLayout());
		add(new JScrollPane(operatingUnitsList), BorderLayout.CENTER);
	}

	public void loadOperatingUnits(Connection connection) throws Exception {
		// Ids come from organization_id and labels from name, sorted by name; each load replaces
		// the previous rows.
		operatingUnitsList.load(connection, "select organization_id, name from hr_operating_units order by name");
	}

	public Map<Integer, String> getOperatingUnitIdToNameMap() {
		return operatingUnitsList.getIdToNameMap();
	}

	public List<Integer> getSelectedOperatingUnitIds() {
		return operatingUnitsList.getSelectedIds();
	}

	public void restoreOperatingUnits(Map<Integer, String> selectedOperatingUnitIdToNameMap) {
		operatingUnitsList.restore(selectedOperatingUnitIdToNameMap);
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		// The list is enabled as well, because disabling a Swing panel does not disable its
		// children.
		super.setEnabled(isEnabled);
		operatingUnitsList.setEnabled(isEnabled);
	}
}
