/*
 * Modal dialog that shows a given options panel at a fixed size, placed relative to the validation
 * grid's frame when shown.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.validate.gui.DataValidationOptionsPanel;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ValidationDataGridOptionsFrame extends JDialog {
	
	private ValidationDataGridController validationDataGridController;
	private DataValidationOptionsPanel dataValidationOptionsPanel;
	
	public ValidationDataGridOptionsFrame(ValidationDataGridController validationDataGridController, DataValidationOptionsPanel dataValidationOptionsPanel) {		
		// The owner is a new JFrame that is never shown, and modality makes setVisible(true) in
		// showFrame block until the dialog closes.
		super(new JFrame(), true);
		this.validationDataGridController=validationDataGridController;
		this.dataValidationOptionsPanel=dataValidationOptionsPanel;		
		createComponents();
	}
	
	public void createComponents() {
		add(dataValidationOptionsPanel);
		// Size comes from the shared grid constants, not from the panel's preferred size.
		setSize(ValidationDataGridConstants.FRAME_OTIONS_WIDTH,ValidationDataGridConstants.FRAME_OTIONS_HEIGHT);
		setTitle("Options");
	}
	
	public void showFrame() {
		Point p=validationDataGridController.getInventoryDataGridFrame().getLocation();
		// The dialog is placed 440 pixels right of and 310 pixels below the grid frame's top-left
		// corner.
		setLocation(p.x+490-50, p.y+310);
		setVisible(true);
	}

	public DataValidationOptionsPanel getDataValidationOptionsPanel() {
		return dataValidationOptionsPanel;
	}
		
}
