/*
 * Shows the selected package's inventories as a check tree. reloadTree turns each item path into
 * folder nodes and a leaf, installs a new tree model and builds a new CheckTreeSelectionModel for
 * it, so checks never carry over a reload. A mouse press toggles the clicked row, and the renderer
 * draws every row as a check box that reflects that selection model. Checked paths are read and
 * restored through CheckTreeUtils against the current model.
 */
package com.pritetec.reverse.gui;

import com.pritetec.client.common.gui.CheckTreeSelectionModel;
import com.pritetec.client.common.gui.CheckTreeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Check tree of the inventories to extract: one folder node per navigation folder of the package's item paths,
 * one leaf per inventory file. A click on a row checks or unchecks it with its subtree.
 */
public class InventoriesTreePanel extends JPanel {

	private JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Inventories")));
	/**
	 * Replaced on every reload; the mouse listener and the renderer read this field, so they
	 * always use the current model.
	 */
	private CheckTreeSelectionModel checkTreeSelectionModel;

	public InventoriesTreePanel() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("Inventories"));
		add(new JScrollPane(tree), BorderLayout.CENTER);
		// Builds the empty root and its selection model before the listener or the renderer can
		// need them.
		reloadTree(List.of());
		tree.setCellRenderer(new CheckRenderer());
		// A toggle click count of 0 stops clicks from expanding or collapsing rows, so a click
		// only changes checks.
		tree.setToggleClickCount(0);
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path == null || !tree.isEnabled()) {
					return;
				}
				// A row that reads as checked is unchecked; any other row is checked.
				if (checkTreeSelectionModel.isPathSelected(path, true)) {
					checkTreeSelectionModel.removeSelectionPath(path);
				} else {
					checkTreeSelectionModel.addSelectionPath(path);
				}
				tree.repaint();
			}
		});
	}

	/** Rebuilds the tree from the item paths (e.g. "10-GL-Define-Ledgers/Ledgers.xml"), nothing checked. */
	public void reloadTree(List<String> itemPaths) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Inventories");
		for (String itemPath : itemPaths) {
			DefaultMutableTreeNode parent = root;
			String[] names = itemPath.split("/");
			for (int i = 0; i < names.length; i++) {
				// Only the last segment loses a trailing ".xml":
				// "10-GL-Define-Ledgers/Ledgers.xml" gives the folder "10-GL-Define-Ledgers" and
				// the leaf "Ledgers".
				String name = i == names.length - 1 ? names[i].replaceFirst("\\.xml$", "") : names[i];
				DefaultMutableTreeNode child = null;
				// Looks for an existing child with this name, so paths that share a folder reuse
				// one node; the first match wins.
				for (int c = 0; c < parent.getChildCount() && child == null; c++) {
					if (((DefaultMutableTreeNode) parent.getChildAt(c)).getUserObject().equals(name)) {
						child = (DefaultMutableTreeNode) parent.getChildAt(c);
					}
				}
				if (child == null) {
					child = new DefaultMutableTreeNode(name);
					parent.add(child);
				}
				parent = child;
			}
		}
		DefaultTreeModel model = new DefaultTreeModel(root);
		checkTreeSelectionModel = new CheckTreeSelectionModel(model);
		tree.setModel(model);
		// getRowCount grows as rows expand, so the loop also expands nested folders revealed by
		// earlier expansions.
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	public List<TreePath> getAllCheckedPaths() {
		return CheckTreeUtils.getAllCheckedPaths(checkTreeSelectionModel, tree);
	}

	public void restoreSelectedPaths(Map<String, String> selectedPaths) {
		// Unchecks everything before restoring, so only the saved paths end up checked.
		CheckTreeUtils.setAllPathsSelection(tree, checkTreeSelectionModel, false);
		CheckTreeUtils.restoreSelectedPaths(tree, checkTreeSelectionModel, selectedPaths);
		tree.repaint();
	}

	public void selectAllPaths() {
		CheckTreeUtils.setAllPathsSelection(tree, checkTreeSelectionModel, true);
		tree.repaint();
	}

	public JTree getTree() {
		return tree;
	}

	private class CheckRenderer implements TreeCellRenderer {
		private JCheckBox checkBox = new JCheckBox();

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			TreePath path = tree.getPathForRow(row);
			checkBox.setText(String.valueOf(value));
			checkBox.setOpaque(false);
			checkBox.setEnabled(tree.isEnabled());
			checkBox.setSelected(path != null && checkTreeSelectionModel.isPathSelected(path, true));
			return checkBox;
		}
	}
}
