/*
 * Searches a JTree's nodes by name from a text field it owns. Every edit of the field restarts the
 * search from the first node, and Enter continues after the last hit, wrapping around to the
 * start. Each search walks the whole model depth-first into a list of paths, so matches come in
 * preorder. lastFoundPath is the only state kept between searches, and it is reset when the text
 * is empty or nothing matches. The field text turns red when no node matches.
 */
package com.pritetec.client.common.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Finds tree nodes by name: typing in the field shows the first node whose name contains the text (ignoring case),
 * Enter goes to the next one. In a check tree the found node is only scrolled to, since there selecting it would
 * change the checked choice.
 */
public class TextTreeNodeFinder {

	private JTree tree;
	private JTextField autoSuggestField;
	/**
	 * Path of the last match. Enter resumes after it, and null makes the search start again at the
	 * first node.
	 */
	private TreePath lastFoundPath;

	public TextTreeNodeFinder(JTree tree) {
		this.tree = tree;
		autoSuggestField = new JTextField(12);
		autoSuggestField.setToolTipText("Find a node by name (Enter: next match)");
		autoSuggestField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				find(false);
			}
			public void removeUpdate(DocumentEvent e) {
				find(false);
			}
			public void changedUpdate(DocumentEvent e) {
				find(false);
			}
		});
		autoSuggestField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				find(true);
			}
		});
	}

	public JTextField getAutoSuggestField() {
		return autoSuggestField;
	}

	private void find(boolean isNext) {
		// Trimmed and lower-cased so that the contains test below ignores case and surrounding
		// spaces.
		String text = autoSuggestField.getText().trim().toLowerCase();
		autoSuggestField.setForeground(Color.BLACK);
		if (text.isEmpty() || tree.getModel().getRoot() == null) {
			lastFoundPath = null;
			return;
		}
		List<TreePath> paths = new ArrayList<TreePath>();
		addPaths(tree.getModel(), new TreePath(tree.getModel().getRoot()), paths);
		// indexOf gives -1 when the last match is no longer in the model, so start becomes 0. With
		// 5 paths and the last hit at index 4, start is 5, and the modulo below wraps the first
		// candidate back to index 0.
		int start = isNext && lastFoundPath != null ? paths.indexOf(lastFoundPath) + 1 : 0;
		for (int i = 0; i < paths.size(); i++) {
			TreePath path = paths.get((start + i) % paths.size());
			if (getName(path.getLastPathComponent()).toLowerCase().contains(text)) {
				lastFoundPath = path;
				tree.makeVisible(path);
				tree.scrollPathToVisible(path);
				if (!(tree.getCellRenderer() instanceof TextCheckTreeCellRenderer)) {
					tree.setSelectionPath(path);
				}
				return;
			}
		}
		lastFoundPath = null;
		autoSuggestField.setForeground(Color.RED);
	}

	/**
	 * Preorder walk: a node's path is added before its children's paths, recursively, so the root
	 * comes first.
	 */
	private static void addPaths(TreeModel model, TreePath path, List<TreePath> paths) {
		paths.add(path);
		Object node = path.getLastPathComponent();
		for (int i = 0; i < model.getChildCount(node); i++) {
			addPaths(model, path.pathByAddingChild(model.getChild(node, i)), paths);
		}
	}

	private static String getName(Object node) {
		return node instanceof TextTreeNode ? ((TextTreeNode) node).getName() : String.valueOf(node);
	}
}
