/*
 * Builds the validation execution card: three tabs (organization structure, tables, options with
 * templates), plus a south row holding the status label and Back, Start and Stop. Start passes the
 * status panel's checked nodes to startExecution. That method checks its preconditions, locks the
 * UI, shows the Tables tab and hands the nodes to ValidateMain. The Start button's enabled state
 * doubles as the "run in progress" flag. setLocked disables Start and enables Stop, startExecution
 * refuses to run while Start is disabled, and only unlockAll makes another run possible.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.ExecutionPanel;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.validate.ValidateMain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Execution card of the validation window: organization structure, tables tree, options and
 * session templates, a status label and the Back / Start / Stop buttons.
 */
@SuppressWarnings("serial")
public class DataValidationExecutionPanel extends ExecutionPanel
{
	private DataValidationOrgChartSelectionPanel dataValidationOrgChartSelectionPanel;
	private DataValidationInvStatusPanel dataValidationInvStatusPanel;
	private DataValidationOptionsPanel optionsPanel;
	private DataValidationTemplateSelectionPanel templateSelectionPanel;
	private JTabbedPane tabbedPane;
	private JButton backButton;
	private JButton startButton;
	private JButton stopButton;

	public DataValidationExecutionPanel(ValidateMain validateMain) throws Exception
	{
		super(validateMain);
		// The sub-panels receive this panel, so they are created before the layout that adds them.
		dataValidationOrgChartSelectionPanel = new DataValidationOrgChartSelectionPanel(this);
		dataValidationInvStatusPanel = new DataValidationInvStatusPanel(this);
		optionsPanel = new DataValidationOptionsPanel();
		templateSelectionPanel = new DataValidationTemplateSelectionPanel(this);
		setLayout(new BorderLayout());
		tabbedPane = new JTabbedPane();
		// Tab order matters: index 1 is the Tables tab, which startExecution selects.
		tabbedPane.addTab("Organization structure", new JScrollPane(dataValidationOrgChartSelectionPanel));
		tabbedPane.addTab("Tables", dataValidationInvStatusPanel);
		JPanel optionsTab = new JPanel(new BorderLayout());
		optionsTab.add(optionsPanel, BorderLayout.CENTER);
		optionsTab.add(templateSelectionPanel, BorderLayout.SOUTH);
		tabbedPane.addTab("Options", optionsTab);
		add(tabbedPane, BorderLayout.CENTER);

		backButton = new JButton("Back");
		startButton = new JButton("Start");
		stopButton = new JButton("Stop");
		// Stop has nothing to stop until setLocked(true) enables it.
		stopButton.setEnabled(false);
		backButton.addActionListener(e -> {
			try
			{
				getSwiftGUIMain().switchToPanel("packagesSelectionPanel");
			} catch (Exception ex)
			{
				FileUtils.printStackTrace(ex);
				GUIUtils.popupErrorMessage(ex.getMessage());
			}
		});
		startButton.addActionListener(e -> {
			try
			{
				startExecution(dataValidationInvStatusPanel.getCheckedNodes(), false);
			} catch (Exception ex)
			{
				FileUtils.printStackTrace(ex);
				// startExecution may already have locked everything before the hand-off threw, so
				// the lock is undone before the error is shown.
				unlockAll();
				GUIUtils.popupErrorMessage(ex.getMessage());
			}
		});
		stopButton.addActionListener(e -> stopExecution());
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.add(backButton);
		buttonsPanel.add(startButton);
		buttonsPanel.add(stopButton);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(getStatusLabel(), BorderLayout.CENTER);
		southPanel.add(buttonsPanel, BorderLayout.EAST);
		add(southPanel, BorderLayout.SOUTH);
	}

	public DataValidationInvStatusPanel getDataValidationInvStatusPanel()
	{
		return dataValidationInvStatusPanel;
	}

	public DataValidationOrgChartSelectionPanel getDataValidationOrgChartSelectionPanel()
	{
		return dataValidationOrgChartSelectionPanel;
	}

	public DataValidationOptionsPanel getOptionsPanel()
	{
		return optionsPanel;
	}

	public DataValidationTemplateSelectionPanel getTemplateSelectionPanel()
	{
		return templateSelectionPanel;
	}

	/**
	 * (Re)builds the tables tree from the selected packages.
	 */
	public void initStatusPanel() throws Exception
	{
		// Rebuilds the tree from the current package selection; revalidate and repaint make the
		// replaced content show.
		dataValidationInvStatusPanel.showStatusPanel();
		dataValidationInvStatusPanel.revalidate();
		dataValidationInvStatusPanel.repaint();
	}

	public boolean isStartButtonEnabled()
	{
		return startButton.isEnabled();
	}

	/**
	 * Refuses a second run, an empty selection and an org chart without a business group;
	 * otherwise locks the panels and hands the nodes to the main window.
	 */
	public boolean startExecution(List<DataValidationCheckTreeTableNode> nodes, boolean isSingleGridExecution) throws Exception
	{
		// A disabled Start button means a run is in progress.
		if (!isStartButtonEnabled())
		{
			GUIUtils.popupInformationMessage("Please wait for the validation in progress to complete.");
			return false;
		}
		if (nodes == null || nodes.isEmpty())
		{
			GUIUtils.popupInformationMessage("Please select at least one table to validate.");
			return false;
		}
		// A null business group name means no organization structure has been chosen.
		if (dataValidationOrgChartSelectionPanel.getBusinessGroupName() == null)
		{
			GUIUtils.popupInformationMessage("Please select the organization structure (no business group).");
			return false;
		}
		lockAll();
		// Switches to the Tables tab so the run's progress on the tree is visible.
		tabbedPane.setSelectedIndex(1);
		((ValidateMain) getSwiftGUIMain()).startDataValidation(nodes, isSingleGridExecution);
		return true;
	}

	public void stopExecution()
	{
		ValidateMain validateMain = (ValidateMain) getSwiftGUIMain();
		// The job manager can be absent when no run has started, so Stop does nothing then.
		if (validateMain.getExecutionJobManager() != null)
		{
			validateMain.getExecutionJobManager().stopExecution();
		}
	}

	public void lockAll()
	{
		setLocked(true);
	}

	public void unlockAll()
	{
		setLocked(false);
	}

	/**
	 * Start and Back are always the opposite of Stop: exactly one side is usable at a time.
	 */
	private void setLocked(boolean isLocked)
	{
		startButton.setEnabled(!isLocked);
		backButton.setEnabled(!isLocked);
		stopButton.setEnabled(isLocked);
		if (isLocked)
		{
			optionsPanel.lockAll();
			dataValidationOrgChartSelectionPanel.lockAll();
			dataValidationInvStatusPanel.lockAll();
		} else
		{
			optionsPanel.unlockAll();
			dataValidationOrgChartSelectionPanel.unlockAll();
			dataValidationInvStatusPanel.unlockAll();
		}
		// The template panel is toggled through its direct child components only.
		GUIUtils.setEnabledOnComponents(Arrays.asList(templateSelectionPanel.getComponents()), !isLocked);
	}
}
