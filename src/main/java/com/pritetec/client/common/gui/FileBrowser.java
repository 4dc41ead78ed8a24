package com.pritetec.client.common.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import com.pritetec.client.common.util.FileUtils;

/**
 * A label, a path field and a Browse button to pick a file (or a folder). The field may also be
 * typed in; the browser remembers whether the chosen file changed since the flag was last reset.
 */
public class FileBrowser {

    private JPanel panel;
    private JTextField pathField;
    private JButton button;
    private JFileChooser fileChooser;
    private File selectedFile;
    /**
     * Set whenever the selected file becomes a different file; only setHasFileChanged clears it.
     */
    private boolean fileChanged;

    /**
     * @param isDirectorySelection true to pick a folder instead of a file
     * @param openAction run after a file was picked with the Browse button (may be null)
     */
    public FileBrowser(String labelText, boolean isDirectorySelection, FileFilter fileFilter, final FileBrowserOpenAction openAction) {
        pathField = new JTextField();
        fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(isDirectorySelection ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        if (fileFilter != null) {
            fileChooser.setFileFilter(fileFilter);
        }
        button = new JButton("Browse");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The field is read first, so a path typed there is preselected in the dialog.
                File current = getSelectedFile();
                if (current != null) {
                    fileChooser.setSelectedFile(current);
                }
                // Cancelling the dialog leaves the selection and the flag unchanged.
                if (fileChooser.showDialog(panel, "Open") == JFileChooser.APPROVE_OPTION) {
                    setSelectedFile(fileChooser.getSelectedFile());
                    if (openAction != null) {
                        try {
                            // Errors from the open action are only logged, so the dialog handling
                            // is not interrupted.
                            openAction.openFileAction();
                        } catch (Exception ex) {
                            FileUtils.printStackTrace(ex);
                        }
                    }
                }
            }
        });
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JLabel(labelText));
        panel.add(Box.createRigidArea(new Dimension(10, 5)));
        panel.add(pathField);
        panel.add(Box.createRigidArea(new Dimension(10, 5)));
        panel.add(button);
    }

    public JPanel getPanel() {
        return panel;
    }

    public JButton getButton() {
        return button;
    }

    /**
     * The file named in the path field (a typed path counts as a new choice), or null when empty.
     */
    public File getSelectedFile() {
        String path = pathField.getText().trim();
        // The path is made absolute, so a typed relative path compares equal to the same file
        // picked in the dialog.
        File file = path.isEmpty() ? null : new File(path).getAbsoluteFile();
        // Any difference from the last known file sets the flag, including clearing the field
        // after a file was chosen.
        if (file == null ? selectedFile != null : !file.equals(selectedFile)) {
            selectedFile = file;
            fileChanged = true;
        }
        return selectedFile;
    }

    public void setSelectedFile(File file) {
        file = file == null ? null : file.getAbsoluteFile();
        // Setting the same file again does not set the flag.
        if (file == null ? selectedFile != null : !file.equals(selectedFile)) {
            fileChanged = true;
        }
        selectedFile = file;
        pathField.setText(file == null ? "" : file.getAbsolutePath());
    }

    public boolean hasFileChanged() {
        // The field is read first, so a path typed since the last read counts as a change.
        getSelectedFile();
        return fileChanged;
    }

    public void setHasFileChanged(boolean fileChanged) {
        this.fileChanged = fileChanged;
    }
}
