/*
 * Places a given tool bar above and a grid in the centre of the JFrame's BorderLayout, with an
 * exposed status label below.
 */
package com.pritetec.client.common.gui.datagrid.inventory;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/** Window of a data grid: tool bar, grid and status label. */
public class InventoryDataGridFrame extends JFrame {

	/**
	 * The single space gives the label its text height while no status is shown.
	 */
	private final JLabel statusLabel = new JLabel(" ");

	public InventoryDataGridFrame(String title, JComponent toolBar, JComponent grid) {
		super(title);
		add(toolBar, BorderLayout.NORTH);
		add(grid, BorderLayout.CENTER);
		add(statusLabel, BorderLayout.SOUTH);
	}

	public JLabel getStatusLabel() {
		return statusLabel;
	}

}
