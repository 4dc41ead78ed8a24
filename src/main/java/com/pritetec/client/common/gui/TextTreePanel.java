package com.pritetec.client.common.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * Panel showing a text tree (TextTreeUI, so it can be locked) under a node finder field.
 */
@SuppressWarnings("serial")
public class TextTreePanel extends JPanel {

	private JTree tree;
	private TextTreeNodeFinder textTreeNodeFinder;

	public TextTreePanel() throws Exception {
		super(new BorderLayout());
		// Starts with no root; reloadTree sets it.
		tree = new JTree(new DefaultTreeModel(null)) {
			// Overriding updateUI keeps TextTreeUI after a look-and-feel change, which would
			// otherwise install the default tree UI.
			public void updateUI() {
				setUI(new TextTreeUI());
			}
		};
		textTreeNodeFinder = new TextTreeNodeFinder(tree);
		JPanel findPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		findPanel.add(new JLabel("Find:"));
		findPanel.add(textTreeNodeFinder.getAutoSuggestField());
		add(findPanel, BorderLayout.NORTH);
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	public JTree getTree() {
		return tree;
	}

	public TextTreeNodeFinder getTextTreeNodeFinder() {
		return textTreeNodeFinder;
	}

	/**
	 * Shows the tree of rootNode; with isExpandAll every node is expanded. The frame shows a wait cursor meanwhile.
	 */
	public void reloadTree(JFrame frame, DefaultTextTreeNode rootNode, boolean isExpandAll) throws Exception {
		// frame may be null; then no cursor is changed.
		if (frame != null) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		try {
			// Cleared before the root changes, so no selected path points into the old tree.
			tree.clearSelection();
			((DefaultTreeModel) tree.getModel()).setRoot(rootNode);
			if (isExpandAll) {
				// the row count grows while rows are expanded
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.expandRow(i);
				}
			}
			revalidate();
			repaint();
		} finally {
			// Restores the cursor even when loading throws.
			if (frame != null) {
				frame.setCursor(Cursor.getDefaultCursor());
			}
		}
	}
}
