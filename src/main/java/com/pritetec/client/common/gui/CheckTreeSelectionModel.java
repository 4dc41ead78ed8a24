package com.pritetec.client.common.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Selection model of a check tree: a selected path is a checked node, and a checked node checks its whole subtree.
 * Only the topmost checked paths are stored: checking a node drops its checked descendants, and when every child
 * of a node is checked the node itself is stored instead. Unchecking a node under a checked ancestor keeps its
 * siblings (and the ancestors' other children) checked.
 */
@SuppressWarnings("serial")
public class CheckTreeSelectionModel extends DefaultTreeSelectionModel {

	private TreeModel model;

	public CheckTreeSelectionModel(TreeModel model) {
		this.model = model;
		// Several unrelated subtrees can be checked at the same time.
		setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
	}

	/**
	 * With dig, true when the path or one of its ancestors is checked.
	 */
	public boolean isPathSelected(TreePath path, boolean dig) {
		if (!dig) {
			return super.isPathSelected(path);
		}
		// The loop climbs to the root; it is false only when no path on the way up is stored.
		while (path != null && !super.isPathSelected(path)) {
			path = path.getParentPath();
		}
		return path != null;
	}

	/**
	 * True when the node is not checked but some node of its subtree is.
	 */
	public boolean isPartiallySelected(TreePath path) {
		// A node that is checked, directly or through an ancestor, is never partial.
		if (isPathSelected(path, true)) {
			return false;
		}
		return !getSelectedDescendants(path).isEmpty();
	}

	public void setSelectionPaths(TreePath[] paths) {
		// Going through addSelectionPaths keeps the stored set topmost-only; null paths just clear
		// everything.
		clearSelection();
		addSelectionPaths(paths);
	}

	public void addSelectionPaths(TreePath[] paths) {
		if (paths == null) {
			return;
		}
		for (TreePath path : paths) {
			// A path already covered by a checked ancestor changes nothing.
			if (isPathSelected(path, true)) {
				continue;
			}
			// Checked descendants are dropped because the new path covers them.
			removeSelected(getSelectedDescendants(path));
			// climb while all siblings are checked: the parent then stands for them
			while (path.getParentPath() != null && areSiblingsSelected(path)) {
				// For example, parent P with children A and B, with B stored: checking A removes B
				// and stores P, then the loop climbs on from P.
				TreePath parent = path.getParentPath();
				Object node = parent.getLastPathComponent();
				List<TreePath> siblings = new ArrayList<TreePath>();
				for (int i = 0; i < model.getChildCount(node); i++) {
					siblings.add(parent.pathByAddingChild(model.getChild(node, i)));
				}
				removeSelected(siblings);
				path = parent;
			}
			// Only the final, topmost path is stored, through the base model.
			super.addSelectionPaths(new TreePath[] { path });
		}
	}

	public void removeSelectionPaths(TreePath[] paths) {
		if (paths == null) {
			return;
		}
		for (TreePath path : paths) {
			// Nothing above the path is checked, so only its checked descendants are cleared.
			if (!isPathSelected(path, true)) {
				removeSelected(getSelectedDescendants(path));
				continue;
			}
			TreePath checkedAncestor = path;
			// The loop ends at the stored ancestor, whose existence the check above proves.
			while (!super.isPathSelected(checkedAncestor)) {
				checkedAncestor = checkedAncestor.getParentPath();
			}
			removeSelected(List.of(checkedAncestor));
			// from the checked ancestor down to the path, check the children off the way down
			for (int depth = checkedAncestor.getPathCount(); depth < path.getPathCount(); depth++) {
				TreePath parent = getAncestor(path, depth);
				Object next = path.getPathComponent(depth);
				Object node = parent.getLastPathComponent();
				List<TreePath> others = new ArrayList<TreePath>();
				for (int i = 0; i < model.getChildCount(node); i++) {
					Object child = model.getChild(node, i);
					// Children are compared by identity, not by equals.
					if (child != next) {
						others.add(parent.pathByAddingChild(child));
					}
				}
				// The base add is used because this class's add would merge the siblings upward
				// and check the ancestor again.
				super.addSelectionPaths(others.toArray(new TreePath[0]));
			}
		}
	}

	private boolean areSiblingsSelected(TreePath path) {
		TreePath parent = path.getParentPath();
		Object node = parent.getLastPathComponent();
		for (int i = 0; i < model.getChildCount(node); i++) {
			Object child = model.getChild(node, i);
			if (child != path.getLastPathComponent() && !super.isPathSelected(parent.pathByAddingChild(child))) {
				return false;
			}
		}
		return true;
	}

	private List<TreePath> getSelectedDescendants(TreePath path) {
		List<TreePath> toReturn = new ArrayList<TreePath>();
		TreePath[] selectedPaths = getSelectionPaths();
		if (selectedPaths != null) {
			for (TreePath selectedPath : selectedPaths) {
				// Only paths strictly below the given path are returned.
				if (!selectedPath.equals(path) && path.isDescendant(selectedPath)) {
					toReturn.add(selectedPath);
				}
			}
		}
		return toReturn;
	}

	private void removeSelected(List<TreePath> paths) {
		if (!paths.isEmpty()) {
			super.removeSelectionPaths(paths.toArray(new TreePath[0]));
		}
	}

	private static TreePath getAncestor(TreePath path, int pathCount) {
		// A path count of 1 is the root itself.
		while (path.getPathCount() > pathCount) {
			path = path.getParentPath();
		}
		return path;
	}
}
