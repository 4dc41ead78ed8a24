/*
 * Tree table for data validation status. It swaps in an Open button for inventory rows in the
 * action column, paints the status column by keyword, and asks the node under the mouse for its
 * tooltip. It assumes every row's last path component is a DataValidationCheckTreeTableNode.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.CheckTreeUtils;
import com.pritetec.client.common.gui.ExecutionStatusTreeTable;
import com.pritetec.client.common.gui.TreeTableModel;
import com.pritetec.client.common.util.UtilsConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.table.TableCellRenderer;

/**
 * Status tree table: the Action column shows an Open button for inventory nodes, and column 2 is
 * colored by status text.
 */
public class DataValidationStatusTreeTable extends ExecutionStatusTreeTable {

	public DataValidationStatusTreeTable(TreeTableModel treeTableModel) {
		super(treeTableModel);
	}
	
    public Component prepareRenderer(TableCellRenderer renderer, int row,int column) {
    	if (column==DataValidationInvStatusPanel.ACTION_COLUMN_INDEX){
    		 
       		DataValidationCheckTreeTableNode node = (DataValidationCheckTreeTableNode)getPathForRow(row).getLastPathComponent();
    		if (node != null && node.getInventory()!=null){
    			return new JButton("Open");
    		}
    	}
    	
        Component c = super.prepareRenderer(renderer, row, column);
        // Cells outside column 2 are always painted white, overriding whatever colour the
        // inherited renderer set.
        if (column!=2){
            c.setBackground(Color.white);
        }else {
            DataValidationCheckTreeTableNode node = (DataValidationCheckTreeTableNode)getPathForRow(row).getLastPathComponent();
            String status = (String)getTreeTableModel().getValueAt(node, 2);

            // A null status keeps the inherited background.
            if (status==null){
                return c;
            }
            // Matching ignores case and is checked in order, so "Success with errors" gets the
            // success colour. Only warning must be a prefix, so "Done with warning" falls through
            // to the unprocessed colour.
            status = status.toLowerCase();
            if (status.indexOf("SUCCESS".toLowerCase())!=-1){
                c.setBackground(UtilsConstants.SUCCESS_COLOR);
            }else if (status.indexOf("ERROR".toLowerCase())!=-1){
                c.setBackground(UtilsConstants.INVALID_OR_ERROR_COLOR);
            }else if (status.startsWith("WARNING".toLowerCase())){
                c.setBackground(UtilsConstants.WARNING_COLOR);
            }else if (status.indexOf("PROCESSING".toLowerCase())!=-1){
                c.setBackground(UtilsConstants.PROCESSING_COLOR);
            }else {
            	c.setBackground(UtilsConstants.UNPROCESSED_COLOR);
            }
        }
        return c;
    }

    //Tool tip of the node under the mouse.
    public String getToolTipText(MouseEvent event)
    {
        // rowAtPoint returns -1 for a point below the last row, and a null node from the lookup
        // gives a null tooltip.
        int row = rowAtPoint(event.getPoint());
        DataValidationCheckTreeTableNode node = (DataValidationCheckTreeTableNode)CheckTreeUtils.getExecutionStatusTreeTableNode(this,row);
        if (node==null){
        	return null;
        }
        return node.getToolTipText();
    }
    
}
