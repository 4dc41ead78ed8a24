package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.TextTreeUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Manual selection on the org chart tree: a click makes the clicked node the only selected one
 * (radio behaviour), then the panel reads the selection back.
 */
public class DataValidationOrgChartTreeMouseListener extends MouseAdapter
{
	private JTree tree;
	private DataValidationOrgChartSelectionPanel dataValidationOrgChartSelectionPanel;

	public DataValidationOrgChartTreeMouseListener(JTree tree, DataValidationOrgChartSelectionPanel dataValidationOrgChartSelectionPanel)
	{
		this.tree = tree;
		this.dataValidationOrgChartSelectionPanel = dataValidationOrgChartSelectionPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// Only a TextTreeUI carries an enabled flag; with any other UI the click is always
		// handled.
		if (tree.getUI() instanceof TextTreeUI && !((TextTreeUI) tree.getUI()).isEnabled())
		{
			return;
		}
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		// A click on empty space keeps the current selection.
		if (path == null)
		{
			return;
		}
		// setSelectionPath replaces any previous selection, so at most one node stays selected
		// before the panel reads it.
		tree.setSelectionPath(path);
		dataValidationOrgChartSelectionPanel.refreshManualSelectionOrgStructure();
		tree.repaint();
	}
}
