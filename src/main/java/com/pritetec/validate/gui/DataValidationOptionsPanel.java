/*
 * Holds the validation options a user edits before a run: whether to cache external lookups, how
 * many workers run in parallel, and an override label for new rows. The widgets themselves hold
 * the state, so each getter reads the current widget value and each setter writes straight into
 * it. lockAll and unlockAll toggle only the three inputs returned by getAllComponents and leave
 * the labels untouched.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DataValidationOptionsPanel extends JPanel {
	
	private JCheckBox cacheExternalLookupsCheckBox;
    
	private JLabel workersCountJLabel; 
	private JTextField workersCountJTextField; 

	private JLabel overridesJLabel; 
	private JTextField overridesJTextField; 

    public DataValidationOptionsPanel() {
        createComponents();
    }
    
    /**
     * Called once by the constructor. It builds the widgets, then stacks three horizontal rows in
     * a vertical box pinned to the NORTH of a BorderLayout, so the rows keep their preferred
     * height at the top.
     */
    public void createComponents() {
        this.cacheExternalLookupsCheckBox = new JCheckBox("Cache external lookups in edit mode (faster but may result in stale data)");
        
		this.workersCountJLabel = new JLabel("Workers number (parallel execution):");
		this.workersCountJTextField = new JTextField();
    	this.workersCountJTextField.setEditable(true);
    	this.workersCountJTextField.setBackground(Color.WHITE);
    	// The initial worker count comes from Config; if reading it throws, the error is logged
    	// and the field falls back to 1.
    	try {
			int workersCountProp= Config.getValidateWorkersCount();
	    	this.workersCountJTextField.setText(new Integer(workersCountProp).toString());
    	}catch (Exception e){
    		FileUtils.printStackTrace(e);
    		this.workersCountJTextField.setText("1");
    	}
    	
		this.overridesJLabel = new JLabel("OVERRIDE label for new rows:");
		this.overridesJTextField= new JTextField();

        setLayout(new BorderLayout());
        JPanel flowPanel = new JPanel();
        flowPanel.setBorder(BorderFactory.createEmptyBorder(50, 15, 5, 5));
        flowPanel.setLayout(new BoxLayout(flowPanel, BoxLayout.Y_AXIS)); 
        add(flowPanel, BorderLayout.NORTH);    
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		flowPanel.add(panel);
		panel.add(cacheExternalLookupsCheckBox);
		// Glue fills the rest of the row so the checkbox stays left-aligned.
		panel.add(Box.createGlue());

		panel = new JPanel();
		flowPanel.add(panel);
		panel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS)); 
		panel.add(workersCountJLabel);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		panel.add(workersCountJTextField);
		// The 600-pixel strut reserves space to the right of the field, which would otherwise
		// stretch across the whole row.
		panel.add(Box.createHorizontalStrut(600));

		panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		flowPanel.add(panel);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS)); 
		panel.add(overridesJLabel);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		panel.add(overridesJTextField);
		panel.add(Box.createHorizontalStrut(600));
		
   	 	
    }

    /**
     * Only the inputs are listed, so a new input control must be added here to be locked and
     * unlocked with the others.
     */
    public List<Component> getAllComponents() {
    	List<Component> list =new  ArrayList<Component>();
    	list.add(cacheExternalLookupsCheckBox);
    	list.add(workersCountJTextField);
    	list.add(overridesJTextField);
        return list;
    }
    
    public void lockAll() {
        GUIUtils.setEnabledOnComponents(getAllComponents() ,false);
    }
    
    public void unlockAll() {
        GUIUtils.setEnabledOnComponents(getAllComponents() ,true);

    }

	public boolean isCacheExternalLookups() {
		return this.cacheExternalLookupsCheckBox.isSelected();
	}
	
	public void setCacheExternalLookups(boolean isSelected) {
		this.cacheExternalLookupsCheckBox.setSelected(isSelected);
	}


    /**
     * Parses the field text. Null yields -1, and text that Integer.valueOf rejects yields 1, for
     * example an empty field, "abc" or " 4" with a leading space. Anything else is returned
     * unchecked, so "0" or "-2" come back as 0 and -2.
     */
    public int getWorkersCount() {
    	String text=this.workersCountJTextField.getText();
    	if (text==null){
    		return -1;
    	}
    	try {
    		return Integer.valueOf(text);
    	}catch (Exception e){
    		return 1;
    	}
    }

    public String getOverridesLabel() {
    	return this.overridesJTextField.getText();
    }


	public void setOverridesLabel(String text) {
		this.overridesJTextField.setText(text);
	} 

    public void setWorkersCount(int count) {
		this.workersCountJTextField.setText(String.valueOf(count));
	}


}
