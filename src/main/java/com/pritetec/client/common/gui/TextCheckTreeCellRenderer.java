package com.pritetec.client.common.gui;

import javax.swing.tree.TreeCellRenderer;

/**
 * Base of the renderers that draw a check (or radio) control on each row of a CheckBoxTreePanel: with such a
 * renderer the tree selection is the checked choice.
 */
public abstract class TextCheckTreeCellRenderer implements TreeCellRenderer {
}
