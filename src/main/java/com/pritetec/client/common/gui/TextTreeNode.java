package com.pritetec.client.common.gui;

/**
 * Node of a text tree: a node known by its name.
 */
public interface TextTreeNode {

	/**
	 * Name shown for the node; the finder matches against it ignoring case.
	 */
	String getName();
}
