package com.pritetec.validate.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Display-only renderer of the org chart tree when no manual selection is allowed: the node text
 * on a white background, never drawn as selected.
 */
@SuppressWarnings("serial")
public class DataValidationOrgChartTreeCellRenderer extends DefaultTreeCellRenderer
{
	public DataValidationOrgChartTreeCellRenderer()
	{
		setBackgroundNonSelectionColor(Color.white);
		// Only the text is drawn, with no leaf or folder icons.
		setLeafIcon(null);
		setOpenIcon(null);
		setClosedIcon(null);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Passing false for selected and hasFocus keeps every node unhighlighted with no focus
		// border. String.valueOf turns a null value into the text "null".
		return super.getTreeCellRendererComponent(tree, String.valueOf(value), false, expanded, leaf, row, false);
	}
}
