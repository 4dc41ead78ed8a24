/*
 * Gives the hierarchical column of the validation status tree table check boxes. The constructor
 * builds a CheckTreeSelectionModel over the tree's model, installs a renderer that reads that
 * model for every row, and adds a mouse listener on the tree table that toggles the clicked path
 * and repaints. The renderer and the listener share two pieces of state: the check model and the
 * status panel's enabled flag. While the panel is disabled, clicks are ignored and the check boxes
 * are drawn disabled. Other classes read the checks through getCheckTreeSelectionModel.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.CheckTreeSelectionModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Check boxes on the hierarchical column of the validation status tree table: a check-tree
 * selection model, a renderer drawing the check box and the node name (child tables indented under
 * their parent table), and a click on a row's name toggles its check state unless the status panel
 * is locked.
 */
public class DataValidationCheckTreeTableManager
{
	/**
	 * Pixels of left border per indentation level; a node with indentation count 2 gets a 30-pixel
	 * empty border before its check box.
	 */
	private static final int INDENTATION_WIDTH = 15;
	private DataValidationInvStatusPanel dataValidationInvStatusPanel;
	private DataValidationStatusTreeTable treeTable;
	private JTree tree;
	private CheckTreeSelectionModel checkTreeSelectionModel;

	public DataValidationCheckTreeTableManager(DataValidationInvStatusPanel dataValidationInvStatusPanel, final DataValidationStatusTreeTable treeTable, final JTree tree)
	{
		this.dataValidationInvStatusPanel = dataValidationInvStatusPanel;
		this.treeTable = treeTable;
		this.tree = tree;
		// The model is kept here and never installed on the tree, so check state is separate from
		// the tree's row selection.
		checkTreeSelectionModel = new CheckTreeSelectionModel(tree.getModel());
		tree.setCellRenderer(new CheckRenderer());
		treeTable.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int row = treeTable.rowAtPoint(e.getPoint());
				// Only column index 1 reacts. A negative row means the click fell below the last
				// row. A disabled status panel means it is locked during a run.
				if (row < 0 || treeTable.columnAtPoint(e.getPoint()) != 1 || !DataValidationCheckTreeTableManager.this.dataValidationInvStatusPanel.isEnabled())
				{
					return;
				}
				TreePath path = tree.getPathForRow(row);
				// Row bounds are in tree coordinates, while the tree is drawn inside column 1. The
				// click's x is therefore shifted by the cell's left edge before it is compared
				// with the node's start.
				Rectangle bounds = tree.getRowBounds(row);
				// Clicks left of the node (the expand handle) only expand or collapse.
				if (path == null || bounds == null || e.getX() - treeTable.getCellRect(row, 1, false).x < bounds.x)
				{
					return;
				}
				toggle(path);
			}
		});
	}

	private void toggle(TreePath path)
	{
		if (checkTreeSelectionModel.isPathSelected(path, true))
		{
			checkTreeSelectionModel.removeSelectionPath(path);
		} else
		{
			checkTreeSelectionModel.addSelectionPath(path);
		}
		// The renderer reads check state only when painting, so the table must be repainted for a
		// toggle to show.
		treeTable.repaint();
	}

	public DataValidationStatusTreeTable getTreeTable()
	{
		return treeTable;
	}

	public JTree getTree()
	{
		return tree;
	}

	public TreeSelectionModel getCheckTreeSelectionModel()
	{
		return checkTreeSelectionModel;
	}

	private class CheckRenderer extends JPanel implements TreeCellRenderer
	{
		private static final long serialVersionUID = 1L;
		private JCheckBox checkBox = new JCheckBox();
		private JLabel label = new JLabel();

		CheckRenderer()
		{
			super(new BorderLayout());
			setOpaque(false);
			checkBox.setOpaque(false);
			add(checkBox, BorderLayout.WEST);
			add(label, BorderLayout.CENTER);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			DataValidationCheckTreeTableNode node = (DataValidationCheckTreeTableNode) value;
			TreePath path = tree.getPathForRow(row);
			// The check mark comes from the check model, not from the tree's selected flag.
			checkBox.setSelected(path != null && checkTreeSelectionModel.isPathSelected(path, true));
			checkBox.setEnabled(dataValidationInvStatusPanel.isEnabled());
			label.setText(node.getName());
			label.setForeground(Color.BLACK);
			// Child tables are indented through the border rather than through the tree's own
			// indent.
			setBorder(BorderFactory.createEmptyBorder(0, node.getIndentationCount() * INDENTATION_WIDTH, 0, 0));
			setToolTipText(node.getToolTipText());
			return this;
		}
	}
}
