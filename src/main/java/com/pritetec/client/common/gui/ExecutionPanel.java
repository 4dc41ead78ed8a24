package com.pritetec.client.common.gui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Execution card of a main window: owns the status label; lockAll() disables the panel's controls
 * while a run is in progress and unlockAll() enables again the ones it disabled.
 */
public class ExecutionPanel extends JPanel {

    private SwiftGUIMain swiftGUIMain;
    private JLabel statusLabel;
    /**
     * Only components that lockAll disabled are kept here, so unlockAll never enables a control
     * that was already disabled.
     */
    private List<Component> lockedComponents = new ArrayList<Component>();

    public ExecutionPanel(SwiftGUIMain swiftGUIMain) {
        this.swiftGUIMain = swiftGUIMain;
        statusLabel = new JLabel(" ");
    }

    public SwiftGUIMain getSwiftGUIMain() {
        return swiftGUIMain;
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }

    public void lockAll() {
        lock(this);
    }

    public void unlockAll() {
        for (Component component : lockedComponents) {
            component.setEnabled(true);
        }
        // Clearing the list makes a second unlockAll do nothing.
        lockedComponents.clear();
    }

    private void lock(Container container) {
        for (Component component : container.getComponents()) {
            // Containers are entered first, so nested controls are locked even though panels
            // themselves stay enabled.
            if (component instanceof Container) {
                lock((Container) component);
            }
            // Labels only show text; the status label must stay readable during a run.
            if (!(component instanceof JLabel) && !(component instanceof JPanel) && component.isEnabled()) {
                component.setEnabled(false);
                lockedComponents.add(component);
            }
        }
    }
}
