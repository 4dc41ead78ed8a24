/*
 * Colours the background of the status column (index 2) of a tree table by the prefix of the
 * status text. The foreground of every cell is reset to black. The cast assumes every row's node
 * is an ExecutionStatusTreeTableNode.
 */
package com.pritetec.client.common.gui;

import com.pritetec.client.common.util.UtilsConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

public class ExecutionStatusTreeTable extends JXTreeTable {

	public ExecutionStatusTreeTable(TreeTableModel treeTableModel) {
		super(treeTableModel);
	}
	
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
	    Component c = super.prepareRenderer(renderer, row, column);
	    c.setForeground( Color.BLACK );
		ExecutionStatusTreeTableNode node = (ExecutionStatusTreeTableNode)getPathForRow(row).getLastPathComponent();
	    if (column==2) {
	    	String status = (String)getTreeTableModel().getValueAt(node, 2);
	    	// A null status keeps the renderer's default background.
	    	if (status == null) {
	    		return c;
	    	}
			if (status.startsWith("SUCCESS")) {
		    	c.setBackground(UtilsConstants.SUCCESS_COLOR);
			}else if (status.startsWith("ERROR")) {
		    	c.setBackground(UtilsConstants.INVALID_OR_ERROR_COLOR);
			} else if (status.startsWith("WARNING")) {
		    	c.setBackground(UtilsConstants.WARNING_COLOR);
			} else if (status.startsWith("PROCESSING")) {
		    	c.setBackground(UtilsConstants.PROCESSING_COLOR);
			} else if (status.startsWith("RETRY")) {
		    	// RETRY uses the same colour as ERROR.
		    	c.setBackground(UtilsConstants.INVALID_OR_ERROR_COLOR);
			} else if (status.startsWith("UNPROCESSED")) {
		    	c.setBackground(UtilsConstants.UNPROCESSED_COLOR);
			} else if (status.startsWith("DONE")) {
				// For DONE, it searches for "error" anywhere, ignoring case. "DONE with Errors"
				// gets the error colour, while plain "DONE" gets the success colour.
				if (status.toLowerCase().indexOf("ERROR".toLowerCase())!=-1) {
			    	c.setBackground(UtilsConstants.INVALID_OR_ERROR_COLOR);
				} else {
			    	c.setBackground(UtilsConstants.SUCCESS_COLOR);
				}
			}else {
			    // Any other prefix, including lower-case forms such as "success", falls through to
			    // white, because startsWith is case-sensitive.
			    c.setBackground(Color.white);
			}
	    }
	    return c;
	  }

}
