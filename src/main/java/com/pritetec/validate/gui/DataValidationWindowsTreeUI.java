/*
 * Windows tree UI that ignores mouse selection while the status panel is disabled.
 */
package com.pritetec.validate.gui;

import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

public class DataValidationWindowsTreeUI extends WindowsTreeUI {
	
	private DataValidationInvStatusPanel dataValidationInvStatusPanel;
	
	public DataValidationWindowsTreeUI(DataValidationInvStatusPanel dataValidationInvStatusPanel) {
		this.dataValidationInvStatusPanel =  dataValidationInvStatusPanel;
	}
	
    protected void selectPathForEvent(TreePath path, MouseEvent event){
        // When the panel is disabled, the event is consumed and the selection stays as it was.
        if (dataValidationInvStatusPanel.isEnabled()) {
            super.selectPathForEvent(path, event);
        }else {
        	event.consume();
        }
    }
    


}
