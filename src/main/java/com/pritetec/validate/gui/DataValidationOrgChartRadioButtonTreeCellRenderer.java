/*
 * Renders an organization tree with a radio button for each flagged node and a plain label for the
 * rest. One panel and one radio button are reused for every cell, so each call resets their
 * colour, text, selection and enabled state. A button is marked when its row is selected or lies
 * on the path to a selected node.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.TextCheckTreeCellRenderer;
import com.pritetec.client.common.gui.TextTreeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class DataValidationOrgChartRadioButtonTreeCellRenderer extends TextCheckTreeCellRenderer {

	private JPanel panel;
	private DataValidationOrgChartSelectionPanel dataValidationOrgChartSelectionPanel;
	private JRadioButton radioButton;
	
	public DataValidationOrgChartRadioButtonTreeCellRenderer(DataValidationOrgChartSelectionPanel  dataValidationOrgChartSelectionPanel) {
		this.dataValidationOrgChartSelectionPanel = dataValidationOrgChartSelectionPanel;
		panel = new JPanel();
		radioButton = new JRadioButton();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		panel.add(radioButton);
	}
    /**
     * Assumes the tree's UI is a TextTreeUI and every node is a DataValidationOrgChartNode; the
     * radio button is disabled whenever that UI reports itself disabled.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    	TreePath path = tree.getPathForRow(row);
    	radioButton.setBackground(Color.white);
    	panel.setBackground(Color.white);
    	//Set the text of the radio button to the value of the cell
    	radioButton.setText(value.toString());
    	boolean isPathSelected = this.isPathSelected(tree, path);
    	if (selected){
    		radioButton.setSelected(true);   		
    	}else {
    		radioButton.setSelected(isPathSelected);
    	}
    	TextTreeUI textTreeUI =  (TextTreeUI)tree.getUI();
        radioButton.setEnabled(textTreeUI.isEnabled());

    	DataValidationOrgChartNode dataValidationOrgChartNode = (DataValidationOrgChartNode)value;
    	if (!dataValidationOrgChartNode.isShowRadioButton()){
    		return new JLabel(value.toString());
    	}
        //Return the panel holding the radio button
        return panel;
    }
    
	/**
	 * Returns true if the rendered path is a prefix of at least one selected path, and false when
	 * nothing is selected.
	 */
	private boolean isPathSelected(JTree tree, TreePath path) {
		boolean isDescendant = false;
		TreePath[] paths = tree.getSelectionPaths() ;
		if (paths==null){
			return false;
		}
		for (TreePath selectedPath : paths){
	     	isDescendant = isDescendant(selectedPath, path);
	     	if (isDescendant){
	     		return true;
	     	}
		}
		return false;
 	}
	
	/**
	 * True when path2's nodes match, by identity, the leading nodes of path1. With path1 = [root,
	 * A, B] and path2 = [root, A], both steps match and the result is true, while path2 = [root,
	 * A, B, C] fails at the fourth step because path1 is shorter.
	 */
	private boolean isDescendant(TreePath path1, TreePath path2){
		if (path1==null || path2 == null){
			return false;
		}
	    Object [] obj1 = path1.getPath();
	    Object [] obj2 = path2.getPath();
	    for(int i=0;i<obj2.length;i++){
	       if(i+1>obj1.length)return false;
	       else if(obj1[i] != obj2[i])return false;
	    }
	    return true;
	}

    public JRadioButton getButton() {
    	return radioButton;
    }

}
