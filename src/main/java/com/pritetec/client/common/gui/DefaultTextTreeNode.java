package com.pritetec.client.common.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Text tree node: shows its user object and keeps an internal text (the plain name behind the shown title).
 */
@SuppressWarnings("serial")
public class DefaultTextTreeNode extends DefaultMutableTreeNode implements TextTreeNode {

	private String internalTextNode;

	/**
	 * The node is added under parent when parent is a tree node; null leaves it detached.
	 */
	public DefaultTextTreeNode(String text, Object parent) {
		super(text);
		// Any other parent object, or null, leaves the node without a parent.
		if (parent instanceof DefaultMutableTreeNode) {
			((DefaultMutableTreeNode) parent).add(this);
		}
	}

	public String getName() {
		// With no user object the name is "null".
		return String.valueOf(getUserObject());
	}

	public List<TextTreeNode> getChildren() {
		List<TextTreeNode> toReturn = new ArrayList<TextTreeNode>();
		for (int i = 0; i < getChildCount(); i++) {
			// Every child must be a TextTreeNode; any other child makes this cast throw
			// ClassCastException.
			toReturn.add((TextTreeNode) getChildAt(i));
		}
		return toReturn;
	}

	public String getInternalTextNode() {
		return internalTextNode;
	}

	public void setInternalTextNode(String internalTextNode) {
		this.internalTextNode = internalTextNode;
	}
}
