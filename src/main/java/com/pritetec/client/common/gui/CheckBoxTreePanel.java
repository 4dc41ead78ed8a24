package com.pritetec.client.common.gui;

import javax.swing.tree.TreeSelectionModel;

/**
 * Text tree whose rows are drawn by a check renderer: one node can be chosen (the tree selection), and the
 * choice can be locked through the TextTreeUI.
 */
@SuppressWarnings("serial")
public class CheckBoxTreePanel extends TextTreePanel {

	public CheckBoxTreePanel(TextCheckTreeCellRenderer textCheckTreeCellRenderer) throws Exception {
		super();
		getTree().setCellRenderer(textCheckTreeCellRenderer);
		// rows take the height of the check control the renderer draws
		getTree().setRowHeight(0);
		// Only one node can be chosen at a time; a new choice replaces the old one.
		getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}
}
