package com.pritetec.validate.gui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Editor of the Action column: an "Open" button on table rows (rows with an inventory), nothing on
 * group rows. The grid itself is opened by the status panel's mouse listener, so pressing the
 * button only ends the edit.
 */
@SuppressWarnings("serial")
public class DataValidationCheckTreeTableActionButtonEditor extends DefaultCellEditor
{
	private DataValidationStatusTreeTable treeTable;
	private JButton button;
	private String label;
	private int column;

	public DataValidationCheckTreeTableActionButtonEditor(DataValidationStatusTreeTable treeTable, JCheckBox checkBox, String label, int column)
	{
		super(checkBox);
		this.treeTable = treeTable;
		this.label = label;
		this.column = column;
		button = new JButton(label);
		button.setOpaque(true);
		// Ending the edit on press stops the button from staying in edit mode after the click.
		button.addActionListener(e -> fireEditingStopped());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// A cell outside the configured column, or a row with no tree path, falls through to the
		// empty label.
		DataValidationCheckTreeTableNode node = column == this.column && treeTable.getPathForRow(row) != null
				? (DataValidationCheckTreeTableNode) treeTable.getPathForRow(row).getLastPathComponent() : null;
		if (node == null || node.getInventory() == null)
		{
			// A new empty label, so group rows offer nothing to press.
			return new JLabel();
		}
		return button;
	}

	@Override
	public Object getCellEditorValue()
	{
		// The value written back is always the button label, so an edit never changes the cell's
		// content.
		return label;
	}
}
