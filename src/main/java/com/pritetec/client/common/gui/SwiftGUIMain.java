package com.pritetec.client.common.gui;

import com.pritetec.client.common.JobManager;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Base main window: a root frame whose content is a card panel (one card per wizard step), the
 * shared execution panel and job manager, and a menu offering the automatic updates.
 * The constructor builds nothing: the subclass calls createComponents() (this one first).
 */
public abstract class SwiftGUIMain {

    protected JFrame rootFrame;
    protected JPanel cardComponent;
    protected CardLayout cardLayout;
    protected ExecutionPanel executionPanel;
    /** Job manager of the current run (null when none has started). */
    protected JobManager executionJobManager;

    /**
     * Nothing is built here; the frame and card fields stay null until createComponents() runs.
     */
    public SwiftGUIMain() throws Exception {
    }

    public void createComponents() throws Exception {
        rootFrame = new JFrame();
        // Closing the window goes through close(), which decides what to save before exiting.
        rootFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        rootFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem exitItem = new JMenuItem("Exit");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exit goes through the same close() as the window's close button.
                close();
            }
        });
        fileMenu.add(exitItem);
        menuBar.add(fileMenu);
        JMenu helpMenu = new JMenu("Help");
        JMenuItem updatesItem = new JMenuItem("Automatic Updates...");
        updatesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showUpdatesFrame();
            }
        });
        helpMenu.add(updatesItem);
        menuBar.add(helpMenu);
        rootFrame.setJMenuBar(menuBar);
        cardLayout = new CardLayout();
        // Subclasses add the cards. next() and previous() follow the order they were added in.
        cardComponent = new JPanel(cardLayout);
        rootFrame.getContentPane().setLayout(new BorderLayout());
        rootFrame.getContentPane().add(cardComponent, BorderLayout.CENTER);
    }

    /**
     * Shows the card added to cardComponent under this name.
     */
    public void switchToPanel(String panelName) {
        // An unknown name leaves the current card shown, as CardLayout.show does nothing for it.
        cardLayout.show(cardComponent, panelName);
    }

    public JFrame getRootFrame() {
        return rootFrame;
    }

    public JobManager getExecutionJobManager() {
        return executionJobManager;
    }

    public ExecutionPanel getExecutionPanel() {
        return executionPanel;
    }

    public abstract void close();

    public abstract Map<String, String> getEnvironmentPropertiesMap();

    public abstract void initEnvironment() throws Exception;

    public abstract void initExecutionPanel() throws Exception;

    public abstract void resetExecutionJobManagerList();

    public abstract void showUpdatesFrame();

    /**
     * Opens the automatic updates of the program (its application patches and the control patches of each EBS
     * version) over the main window.
     */
    public void showUpdatesFrame(String programName, String executableFileName) {
        try {
            // The control patch manager is always the one used. A failure to open the frame is
            // shown as a popup rather than thrown.
            PatchFrame patchFrame = new PatchFrame(this, new ControlPatchManager(this, programName, executableFileName), programName);
            patchFrame.setLocationRelativeTo(rootFrame);
            patchFrame.setVisible(true);
        } catch (Exception e) {
            FileUtils.printStackTrace(e);
            GUIUtils.popupErrorMessage("Error: " + e.getMessage());
        }
    }

    /** Revision of the running program: the number in the class-path resource application-revision.txt (0 without it). */
    public int getApplicationRevision() {
        try (InputStream in = SwiftGUIMain.class.getResourceAsStream("/application-revision.txt")) {
            // The content is trimmed before parsing, so "42\n" gives 42. Text that is not a number
            // gives 0 and prints the stack trace.
            return in == null ? 0 : Integer.parseInt(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            FileUtils.printStackTrace(e);
            return 0;
        }
    }
}
