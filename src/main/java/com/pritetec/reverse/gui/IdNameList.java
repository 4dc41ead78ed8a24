package com.pritetec.reverse.gui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Multi-selection list of named database rows (operating units, Oracle users), keyed by their ids.
 */
class IdNameList extends JList<String> {

	private Map<Integer, String> idToNameMap = new LinkedHashMap<Integer, String>();
	private List<Integer> ids = new ArrayList<Integer>();

	IdNameList() {
		super(new DefaultListModel<String>());
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setVisibleRowCount(6);
	}

	/** Replaces the rows by those of the query (id, name), run with the given parameters. */
	void load(Connection connection, String query, Object... parameters) throws Exception {
		// All three are cleared together so ids, map and rows stay index-aligned.
		idToNameMap.clear();
		ids.clear();
		DefaultListModel<String> model = (DefaultListModel<String>) getModel();
		model.clear();
		try (PreparedStatement statement = connection.prepareStatement(query)) {
			for (int i = 0; i < parameters.length; i++) {
				// JDBC parameters are numbered from 1.
				statement.setObject(i + 1, parameters[i]);
			}
			try (ResultSet resultSet = statement.executeQuery()) {
				while (resultSet.next()) {
					// Row i of the model has id ids.get(i). A duplicate id gives two rows but one
					// map entry.
					idToNameMap.put(resultSet.getInt(1), resultSet.getString(2));
					ids.add(resultSet.getInt(1));
					model.addElement(resultSet.getString(2));
				}
			}
		}
	}

	Map<Integer, String> getIdToNameMap() {
		return idToNameMap;
	}

	List<Integer> getSelectedIds() {
		List<Integer> selectedIds = new ArrayList<Integer>();
		for (int index : getSelectedIndices()) {
			// Selection indices map to ids through the aligned ids list.
			selectedIds.add(ids.get(index));
		}
		return selectedIds;
	}

	/** Selects the rows whose ids are keys of the map; ids no longer in the database are skipped. */
	void restore(Map<Integer, String> selectedIdToNameMap) {
		clearSelection();
		for (Integer id : selectedIdToNameMap.keySet()) {
			// indexOf finds the first row with the id.
			int index = ids.indexOf(id);
			if (index >= 0) {
				addSelectionInterval(index, index);
			}
		}
	}
}
