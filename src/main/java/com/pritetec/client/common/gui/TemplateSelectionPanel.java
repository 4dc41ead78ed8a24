package com.pritetec.client.common.gui;

import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Session template chooser of an execution panel: lists the saved templates of the selected inventories package
 * (editable, so a new name can be typed), saves the current session under the shown name, restores the chosen
 * one, and resets to the defaults (no template). Subclasses say where templates are and how a session is saved
 * and restored.
 */
@SuppressWarnings("serial")
public abstract class TemplateSelectionPanel extends JPanel {

	private static final String TEMPLATE_EXTENSION = ".xml";

	protected ExecutionPanel executionPanel;
	private JComboBox<String> templatesComboBox;

	public TemplateSelectionPanel(ExecutionPanel executionPanel) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.executionPanel = executionPanel;
		templatesComboBox = new JComboBox<String>();
		// The box is editable, so a name typed for a new template is read from the editor.
		templatesComboBox.setEditable(true);
		// The prototype fixes the width at 25 characters whatever the names are.
		templatesComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXXXXXXX");
		add(new JLabel("Template:"));
		add(templatesComboBox);
		add(getButton("Save", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		}));
		add(getButton("Restore", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String templateName = getSelectedTemplateName();
				if (templateName == null) {
					GUIUtils.popupInformationMessage("Please select a template.");
					return;
				}
				load(templateName);
			}
		}));
		add(getButton("Reset", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				load(null);
			}
		}));
	}

	protected abstract List<File> getTemplates();

	protected abstract void saveSession(String templateName) throws Exception;

	protected abstract void restoreSession(String templateName) throws Exception;

	/**
	 * Lists the templates of the selected package again, with none chosen.
	 */
	public void resetSelectedTemplate() throws Exception {
		templatesComboBox.removeAllItems();
		List<File> templates = getTemplates();
		if (templates != null) {
			for (File template : templates) {
				String fileName = template.getName();
				// The extension is stripped for display: "daily.xml" shows as "daily". Names with
				// any other ending are shown whole.
				templatesComboBox.addItem(fileName.endsWith(TEMPLATE_EXTENSION) ? fileName.substring(0, fileName.length() - TEMPLATE_EXTENSION.length()) : fileName);
			}
		}
		// A null selection leaves the editor empty, so Save asks for a name.
		templatesComboBox.setSelectedItem(null);
	}

	/**
	 * Restores the session of the template; with no name or an unknown one the session gets its defaults.
	 */
	public void loadTemplate(String templateName) throws Exception {
		// A blank name is treated as null, which restores the defaults.
		if (templateName != null && templateName.trim().isEmpty()) {
			templateName = null;
		}
		templatesComboBox.setSelectedItem(templateName);
		restoreSession(templateName);
	}

	private void save() {
		String templateName = getSelectedTemplateName();
		if (templateName == null) {
			GUIUtils.popupInformationMessage("Please enter a template name.");
			return;
		}
		try {
			saveSession(templateName);
			// The list is rebuilt so the new template appears. Rebuilding clears the selection, so
			// the name is selected again.
			resetSelectedTemplate();
			templatesComboBox.setSelectedItem(templateName);
			GUIUtils.popupInformationMessage("Template '" + templateName + "' saved.");
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage(e.getMessage());
		}
	}

	private void load(String templateName) {
		try {
			// Reset reloads the list and clears the selection before the defaults are restored.
			if (templateName == null) {
				resetSelectedTemplate();
			}
			loadTemplate(templateName);
		} catch (Exception e) {
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage(e.getMessage());
		}
	}

	private String getSelectedTemplateName() {
		// The editor's text is read, so a typed name counts even before it is committed as the
		// selected item.
		Object item = templatesComboBox.getEditor().getItem();
		String templateName = item == null ? "" : item.toString().trim();
		return templateName.isEmpty() ? null : templateName;
	}

	private static JButton getButton(String text, ActionListener actionListener) {
		JButton button = new JButton(text);
		button.addActionListener(actionListener);
		return button;
	}
}
