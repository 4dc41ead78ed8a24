package com.pritetec.client.common.gui;

import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Tree UI that can be locked: while disabled, clicks no longer change the selection (the tree still scrolls and
 * expands).
 */
public class TextTreeUI extends BasicTreeUI {

	private boolean isEnabled = true;

	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Repaints so the tree can show the lock; tree is null until the UI is installed.
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
		if (tree != null) {
			tree.repaint();
		}
	}

	protected void selectPathForEvent(TreePath path, MouseEvent event) {
		// While locked, the click is consumed instead of changing the selection.
		if (isEnabled) {
			super.selectPathForEvent(path, event);
		} else {
			event.consume();
		}
	}
}
