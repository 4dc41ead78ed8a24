/*
 * Tree node with a display string and a fixed flag telling the radio-button renderer whether to
 * draw a radio button or a plain label.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.DefaultTextTreeNode;

public class DataValidationOrgChartNode extends DefaultTextTreeNode {

	private boolean isShowRadioButton;
	
	public DataValidationOrgChartNode(String userObject, boolean isShowRadioButton) {
		super(userObject, null);
		this.isShowRadioButton = isShowRadioButton;
	}
	
	public boolean isShowRadioButton() {
		return isShowRadioButton;
	}

}
