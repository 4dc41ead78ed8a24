/*
 * Modal dialog tied to a PatchManager that will not close while that manager reports an update in
 * progress.
 */
package com.pritetec.client.common.gui;

import com.pritetec.client.common.util.GUIUtils;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class PatchDialog extends JDialog{
	
	protected PatchManager patchManager;

	public PatchDialog(String title, Frame frame, PatchManager patchManager) {
		super(frame,true);
		setTitle(title);
		// Closing is handled by the listener below. While an update is running, a close attempt
		// only shows a message and the dialog stays open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.patchManager = patchManager;
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				if (patchManager.isUpdateInProgress()){
					GUIUtils.popupInformationMessage("Patching in progress...");
				}else{
					dispose();
				}
			}
		});
	}
}
