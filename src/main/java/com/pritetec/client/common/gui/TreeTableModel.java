package com.pritetec.client.common.gui;

import java.util.List;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Tree-table model over a node tree, with the given column names and the column that shows the tree.
 */
public class TreeTableModel extends DefaultTreeTableModel {

	private int hierarchicalColumn;

	public TreeTableModel(AbstractMutableTreeTableNode rootNode, List<String> columnNames, int hierarchicalColumn) {
		super(rootNode, columnNames);
		this.hierarchicalColumn = hierarchicalColumn;
	}

	/**
	 * The constructor does not check this index against the number of columns.
	 */
	@Override
	public int getHierarchicalColumn() {
		return hierarchicalColumn;
	}
}
