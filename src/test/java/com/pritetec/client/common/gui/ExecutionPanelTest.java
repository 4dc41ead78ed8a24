/*
 * Checks that ExecutionPanel.lockAll disables the buttons in the panel and that unlockAll enables
 * again only those that lockAll disabled. Stop was already disabled before locking, so it stays
 * disabled.
 */
package com.pritetec.client.common.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class ExecutionPanelTest {

    @Test
    public void unlockAllEnablesOnlyWhatLockAllDisabled() throws Exception {
        ExecutionPanel panel = new ExecutionPanel(new StandInMain("executiontest"));
        JButton startButton = new JButton("Start");
        JButton stopButton = new JButton("Stop");
        stopButton.setEnabled(false);
        JPanel buttons = new JPanel();
        buttons.add(startButton);
        buttons.add(stopButton);
        // The buttons sit in a nested JPanel, so the test also shows lockAll reaching components
        // below the panel's direct children.
        panel.add(buttons);
        panel.lockAll();
        assertFalse(startButton.isEnabled());
        panel.unlockAll();
        assertTrue(startButton.isEnabled());
        assertFalse(stopButton.isEnabled());
    }
}
