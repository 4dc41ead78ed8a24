/*
 * Extends the execution header panel with four buttons, Import Overrides, Export Overrides, Export
 * Errors and Export Tree, placed in one horizontal row added to the inherited top panel. Each
 * button, and the error-only and show-all hooks, delegate to the DataValidationInvStatusPanel
 * given at construction. The error and tree exports catch any exception, print its stack trace and
 * show its message in an error popup.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.ExecutionStatusTreeTable;
import com.pritetec.client.common.gui.ExecutionStatusTreeTableNode;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DataValidationExecutionHeaderPanel extends ExecutionHeaderPanel
{
	private DataValidationInvStatusPanel dataValidationInvStatusPanel;
	
	public DataValidationExecutionHeaderPanel(DataValidationInvStatusPanel dataValidationInvStatusPanel,CardLayout cardLayout,JPanel cardComponent,ExecutionStatusTreeTable executionAllStatusTreeTable,ExecutionStatusTreeTableNode executionAllStatusTreeTableNode)
	{
		super(cardLayout, cardComponent,executionAllStatusTreeTable,executionAllStatusTreeTableNode);
		this.dataValidationInvStatusPanel=dataValidationInvStatusPanel;
		
		JButton exportOverridesButton = new JButton("Export Overrides");
		exportOverridesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportAllOverrides();
			}
		});
		JButton importOverridesButton = new JButton("Import Overrides");
		importOverridesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importAllOverrides();
			}
		});
		JButton exportErrorGridStatusesButton = new JButton("Export Errors");
		exportErrorGridStatusesButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				exportErrorGridStatuses();
			}
		});		
		JButton exportTreeButton = new JButton("Export Tree");
		exportTreeButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				exportTreeButton();
			}
		});
		JPanel tempPanel=new JPanel();
		// X_AXIS places the buttons side by side in the order they are added below.
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));
		super.getTopPanel().add(tempPanel);
		tempPanel.add(importOverridesButton);
		tempPanel.add(exportOverridesButton);
		tempPanel.add(exportErrorGridStatusesButton);
		tempPanel.add(exportTreeButton);
	}

	public void showErrorsOnlyNodes()
	{
		// The error-only view is produced by the status panel's removeSuccessNodes.
		dataValidationInvStatusPanel.removeSuccessNodes();
	}
	
	public void showAllNodes()
	{
		dataValidationInvStatusPanel.restoreAllNodes();
	}
	
	public void exportAllOverrides()
	{
		// The main window is reached through the execution panel and cast to ValidateMain; the
		// cast throws if it is of another type.
		ValidationDataGridUtils.exportOverrides((ValidateMain)dataValidationInvStatusPanel.getDataValidationExecutionPanel().getSwiftGUIMain());
	}	
	
	public void importAllOverrides()
	{
		ValidationDataGridUtils.importOverrides((ValidateMain)dataValidationInvStatusPanel.getDataValidationExecutionPanel().getSwiftGUIMain());
		// After an import, every node's status is reset through the status panel.
		dataValidationInvStatusPanel.resetStatusAllNodes();
	}	
	
	public void exportErrorGridStatuses()
	{
		// Exceptions are shown to the user rather than passed on, so the button handler does not
		// propagate them.
		try {
			dataValidationInvStatusPanel.exportErrorGridStatuses();
		} catch (Exception e)
		{
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage(e.getMessage());
		}
	}
	
	public void exportTreeButton()
	{
		try 
		{
			dataValidationInvStatusPanel.exportTree();
		} catch (Exception e)
		{
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage(e.getMessage());
		}
	}
	
}
