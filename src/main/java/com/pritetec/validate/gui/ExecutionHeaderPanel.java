package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.ExecutionStatusTreeTable;
import com.pritetec.client.common.gui.ExecutionStatusTreeTableNode;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Header above an execution status tree table: "All" / "Errors only" toggle, expand / collapse
 * buttons, and a top panel that subclasses extend with their own buttons.
 */
@SuppressWarnings("serial")
public abstract class ExecutionHeaderPanel extends JPanel
{
	private JPanel topPanel;

	public ExecutionHeaderPanel(final CardLayout cardLayout, final JPanel cardComponent, final ExecutionStatusTreeTable treeTable, ExecutionStatusTreeTableNode rootNode)
	{
		setLayout(new BorderLayout());
		// The arguments are a horizontal gap of 5 and a vertical gap of 2 between buttons.
		topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		add(topPanel, BorderLayout.CENTER);
		JRadioButton allRadioButton = new JRadioButton("All", true);
		JRadioButton errorsOnlyRadioButton = new JRadioButton("Errors only");
		ButtonGroup group = new ButtonGroup();
		group.add(allRadioButton);
		group.add(errorsOnlyRadioButton);
		// The filtering is done in place on the tree by the subclass hooks, so the "all" card
		// stays shown in both modes.
		allRadioButton.addActionListener(e -> {
			showAllNodes();
			cardLayout.show(cardComponent, "allStatus");
			// The tree is expanded after the hook runs, so the filtered result is shown fully
			// open.
			treeTable.expandAll();
		});
		errorsOnlyRadioButton.addActionListener(e -> {
			showErrorsOnlyNodes();
			cardLayout.show(cardComponent, "allStatus");
			treeTable.expandAll();
		});
		JButton expandButton = new JButton("Expand all");
		expandButton.addActionListener(e -> treeTable.expandAll());
		JButton collapseButton = new JButton("Collapse all");
		collapseButton.addActionListener(e -> treeTable.collapseAll());
		topPanel.add(allRadioButton);
		topPanel.add(errorsOnlyRadioButton);
		topPanel.add(expandButton);
		topPanel.add(collapseButton);
		// The tree starts fully expanded, matching the initially selected "All" mode.
		treeTable.expandAll();
	}

	/** Keeps the header at its own height when stacked above the tree. */
	@Override
	public Dimension getMaximumSize()
	{
		// Width follows the parent's maximum, while height is capped at the preferred height so a
		// stacking layout cannot stretch the header.
		return new Dimension(super.getMaximumSize().width, getPreferredSize().height);
	}

	public abstract void showErrorsOnlyNodes();

	public abstract void showAllNodes();

	public JPanel getTopPanel()
	{
		return topPanel;
	}

	/**
	 * Only the contents of topPanel are locked. Components that subclasses add there are included;
	 * anything added elsewhere is not.
	 */
	public void lockAll()
	{
		setEnabled(topPanel, false);
	}

	public void unlockAll()
	{
		setEnabled(topPanel, true);
	}

	/**
	 * This recurses because disabling a Swing container does not disable its children.
	 */
	private static void setEnabled(Container container, boolean isEnabled)
	{
		for (Component c : container.getComponents())
		{
			c.setEnabled(isEnabled);
			if (c instanceof Container)
			{
				setEnabled((Container) c, isEnabled);
			}
		}
	}
}
