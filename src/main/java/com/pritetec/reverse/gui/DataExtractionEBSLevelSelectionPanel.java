/*
 * Lets the user pick instance level or operating unit level with two grouped radio buttons, with
 * instance level as the default. The operating unit list below is enabled only while the operating
 * unit button is selected.
 */
package com.pritetec.reverse.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Extraction level: the whole instance, or the operating units chosen in the operating unit list.
 */
public class DataExtractionEBSLevelSelectionPanel extends JPanel {

	private JRadioButton instanceLevelButton = new JRadioButton("Instance level", true);
	private JRadioButton operatingUnitLevelButton = new JRadioButton("Operating unit level");
	private OperatingUnitSelectionPanel operatingUnitSelectionPanel = new OperatingUnitSelectionPanel();

	public DataExtractionEBSLevelSelectionPanel() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("EBS level"));
		// The button group keeps a single level selected, so exactly one of the two level getters
		// returns true.
		ButtonGroup group = new ButtonGroup();
		group.add(instanceLevelButton);
		group.add(operatingUnitLevelButton);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(instanceLevelButton);
		buttons.add(operatingUnitLevelButton);
		add(buttons, BorderLayout.NORTH);
		add(operatingUnitSelectionPanel, BorderLayout.CENTER);
		// the operating units only count at operating unit level
		operatingUnitLevelButton.addItemListener(e -> operatingUnitSelectionPanel.setEnabled(operatingUnitLevelButton.isSelected()));
		// The item listener fires only on changes, so the disabled state that matches the default
		// instance level has to be set here by hand.
		operatingUnitSelectionPanel.setEnabled(false);
	}

	public OperatingUnitSelectionPanel getOperatingUnitSelectionPanel() {
		return operatingUnitSelectionPanel;
	}

	public boolean isInstanceLevelSelected() {
		return instanceLevelButton.isSelected();
	}

	public boolean isOperatingUnitLevelSelected() {
		return operatingUnitLevelButton.isSelected();
	}

	/** Neither flag set (an older session) keeps the instance level. */
	public void restoreTypes(boolean isInstanceLevelSelected, boolean isOperatingUnitLevelSelected) {
		// Only the operating unit flag on its own selects that level; both flags true, for example
		// (true, true), also falls back to instance level.
		if (isOperatingUnitLevelSelected && !isInstanceLevelSelected) {
			operatingUnitLevelButton.setSelected(true);
		} else {
			instanceLevelButton.setSelected(true);
		}
	}
}
