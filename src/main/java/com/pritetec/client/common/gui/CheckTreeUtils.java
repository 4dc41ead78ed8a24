package com.pritetec.client.common.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Check-tree helpers. A node is checked when its path or the path of one of its ancestors is in the check
 * selection model (see CheckTreeSelectionModel). In a session template a path is saved as the names of its nodes
 * joined with PATH_SEPARATOR.
 */
public class CheckTreeUtils {

	/**
	 * Separator between node names in a saved path key; for example a root "Tests" with a child
	 * "GL" gives "Tests###GL".
	 */
	private static final String PATH_SEPARATOR = "###";

	/**
	 * Every checked path of the tree (a checked node brings its whole subtree), in tree order.
	 */
	public static List<TreePath> getAllCheckedPaths(TreeSelectionModel checkTreeSelectionModel, JTree tree) {
		List<TreePath> toReturn = new ArrayList<TreePath>();
		Object root = tree.getModel().getRoot();
		if (root != null) {
			// The root starts without an inherited check, so only selected paths and their
			// subtrees are collected.
			addCheckedPaths(checkTreeSelectionModel, tree.getModel(), new TreePath(root), false, toReturn);
		}
		return toReturn;
	}

	private static void addCheckedPaths(TreeSelectionModel checkTreeSelectionModel, TreeModel model, TreePath path,
			boolean isAncestorChecked, List<TreePath> checkedPaths) {
		// A checked ancestor checks the node too, so a selected folder brings every descendant
		// without each one being in the selection model.
		boolean isChecked = isAncestorChecked || checkTreeSelectionModel.isPathSelected(path);
		if (isChecked) {
			checkedPaths.add(path);
		}
		Object node = path.getLastPathComponent();
		// Children are visited in model order after their parent, so a parent always precedes its
		// descendants in the result.
		for (int i = 0; i < model.getChildCount(node); i++) {
			addCheckedPaths(checkTreeSelectionModel, model, path.pathByAddingChild(model.getChild(node, i)), isChecked,
					checkedPaths);
		}
	}

	/**
	 * Checks (the root, so every node) or unchecks all nodes.
	 */
	public static void setAllPathsSelection(JTree tree, TreeSelectionModel checkTreeSelectionModel, boolean isSelected) {
		Object root = tree.getModel().getRoot();
		// A null root leaves nothing to check, so the selection is cleared even when isSelected is
		// true.
		if (isSelected && root != null) {
			// Selecting the root alone is enough: every other node counts as checked through it.
			checkTreeSelectionModel.setSelectionPath(new TreePath(root));
		} else {
			checkTreeSelectionModel.clearSelection();
		}
	}

	/**
	 * Checks every node of the tree whose path (as saved by saveCheckedPathsTreeSession) is a key of selectedPaths;
	 * saved paths that are no longer in the tree are ignored.
	 */
	public static void restoreSelectedPaths(JTree tree, TreeSelectionModel checkTreeSelectionModel,
			Map<String, String> selectedPaths) {
		List<TreePath> allPaths = new ArrayList<TreePath>();
		Object root = tree.getModel().getRoot();
		if (root != null) {
			// with the ancestor flag set every path of the tree is listed
			addCheckedPaths(checkTreeSelectionModel, tree.getModel(), new TreePath(root), true, allPaths);
		}
		List<TreePath> toCheck = new ArrayList<TreePath>();
		for (TreePath path : allPaths) {
			// Matching is by name key rather than by TreePath, so saved paths still apply after
			// the tree is rebuilt; sibling nodes with the same name both match.
			if (selectedPaths.containsKey(getPathKey(path))) {
				toCheck.add(path);
			}
		}
		// The matching paths are added to the current selection; nodes already checked stay
		// checked.
		checkTreeSelectionModel.addSelectionPaths(toCheck.toArray(new TreePath[0]));
	}

	/**
	 * Appends one &lt;selected-path&gt; element per checked path (read back by TemplateUtils.getSelectedPaths).
	 */
	public static void saveCheckedPathsTreeSession(List<TreePath> checkedPaths, StringBuffer content) throws Exception {
		for (TreePath path : checkedPaths) {
			content.append("<selected-path><![CDATA[").append(getPathKey(path)).append("]]></selected-path>\n");
		}
	}

	private static String getPathKey(TreePath path) {
		StringBuilder key = new StringBuilder();
		for (Object node : path.getPath()) {
			if (key.length() > 0) {
				key.append(PATH_SEPARATOR);
			}
			key.append(getNodeName(node));
		}
		return key.toString();
	}

	private static String getNodeName(Object node) {
		if (node instanceof ExecutionStatusTreeTableNode) {
			return ((ExecutionStatusTreeTableNode) node).getName();
		}
		if (node instanceof TextTreeNode) {
			return ((TextTreeNode) node).getName();
		}
		// Other nodes fall back to their string form; a null node gives "null".
		return String.valueOf(node);
	}

	/**
	 * Navigation name of a node: only navigation (folder) nodes have one.
	 */
	public static String getNavigationName(String nodeName, boolean isNavigationNode) {
		if (!isNavigationNode) {
			return null;
		}
		return getNavigationNameForNavNode(nodeName);
	}

	/**
	 * Navigation name of a navigation folder: its name without the ordering number, e.g. "10-GL-Define-Ledgers"
	 * gives "GL-Define-Ledgers"; a name without such a number is returned as it is.
	 */
	public static String getNavigationNameForNavNode(String navigationNodeName) {
		if (navigationNodeName == null) {
			return null;
		}
		int indexOf = navigationNodeName.indexOf('-');
		// The prefix before the first '-' must be non-empty and only digits after trimming. "10 -
		// GL" gives "GL"; "GL-Define" and "-5-x" are only trimmed.
		if (indexOf > 0 && navigationNodeName.substring(0, indexOf).trim().matches("\\d+")) {
			return navigationNodeName.substring(indexOf + 1).trim();
		}
		return navigationNodeName.trim();
	}

	/**
	 * Node shown at a row of the tree table, or null when the row shows none.
	 */
	public static ExecutionStatusTreeTableNode getExecutionStatusTreeTableNode(ExecutionStatusTreeTable treeTable, int row) {
		// The row is checked against the row count before the path is looked up.
		if (row < 0 || row >= treeTable.getRowCount()) {
			return null;
		}
		TreePath path = treeTable.getPathForRow(row);
		if (path == null) {
			return null;
		}
		Object node = path.getLastPathComponent();
		return node instanceof ExecutionStatusTreeTableNode ? (ExecutionStatusTreeTableNode) node : null;
	}
}
