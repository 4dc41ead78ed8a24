/*
 * Specializes the shared EBS properties validation panel for data validation and keeps the
 * ValidateMain it was built with, for later lookup.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.EBSPropertiesValidationPanel;
import com.pritetec.validate.ValidateMain;

public class DataValidationEBSPropertiesValidationPanel extends EBSPropertiesValidationPanel 
{
	
	private ValidateMain validateMain;
	
	public DataValidationEBSPropertiesValidationPanel(ValidateMain validateMain)
	{
		super(validateMain);
		this.validateMain=validateMain;
	}

	public ValidateMain getValidateMain() {
		return validateMain;
	}

}
