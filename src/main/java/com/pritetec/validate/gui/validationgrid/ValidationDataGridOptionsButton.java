/*
 * Image button tied to a validation grid controller. Its GenericButton operation hook is a final
 * no-op, so any action must come from listeners attached to the button.
 */
package com.pritetec.validate.gui.validationgrid;

import javax.swing.ImageIcon;

import org.openswing.swing.client.DataController;
import org.openswing.swing.client.GenericButton;

public class ValidationDataGridOptionsButton extends GenericButton  {
	
	private ValidationDataGridController validationDataGridController;
	
	public ValidationDataGridOptionsButton(ValidationDataGridController validationDataGridController, ImageIcon imageIcon) {
		super(imageIcon);
		this.validationDataGridController=validationDataGridController;		
	}
	
	protected final void executeOperation(DataController controller) throws Exception  {
		// Do nothing
	}

}
