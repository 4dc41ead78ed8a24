/*
 * Builds Swing labels, fields, buttons and icons with their common settings in one call, and shows
 * status messages. The four show*Message methods all go through showMessage, which sets the
 * colour, optional busy icon and text of a label and makes it visible. The three popup*Message
 * methods all go through popup, which always writes the message to the log via FileUtils.println
 * and only then, outside automated runs and with a display, posts a dialog to the event thread.
 */
package com.pritetec.client.common.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Swing helpers: labels, fields, buttons, icons, coloured status messages and popups.
 */
public class GUIUtils {

	public static Font BOLD_SYSTEM_FONT = new Font(Font.DIALOG, Font.BOLD, 12);

	private static final Color ERROR_COLOR = new Color(200, 0, 0);
	private static final Color SUCCESS_COLOR = new Color(0, 128, 0);
	private static final Color WARNING_COLOR = new Color(204, 102, 0);
	private static final Color IN_PROGRESS_COLOR = new Color(0, 0, 160);

	public static JLabel getLabel(String text, boolean isVisible) {
		JLabel label = new JLabel(text);
		label.setVisible(isVisible);
		return label;
	}

	public static JTextField getInputField(boolean isEnabled, boolean isEditable) {
		JTextField field = new JTextField();
		field.setEnabled(isEnabled);
		field.setEditable(isEditable);
		return field;
	}

	/** A button with the text and, when iconPath is given, the icon of that class-path resource. */
	public static JButton getButton(Class<?> clazz, String text, String iconPath) {
		JButton button = new JButton(text);
		if (iconPath != null) {
			button.setIcon(getImageIcon(clazz, iconPath));
		}
		return button;
	}

	/** The class-path image, or a blank 16x16 icon when the image is missing. */
	public static ImageIcon getImageIcon(Class<?> clazz, String path) {
		// A null class gives no URL and so the blank icon; a path starting with "/" is looked up
		// from the class-path root, otherwise relative to the class's package.
		URL url = clazz == null ? null : clazz.getResource(path);
		if (url != null) {
			return new ImageIcon(url);
		}
		// A new ARGB image starts with all pixels zero, so this icon is fully transparent yet
		// still takes 16x16 of space.
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}

	/** A label that looks like a link (blue, underlined, hand cursor); callers add the mouse listener. */
	public static JLabel getHyperlinkComponent(String text) {
		// The text goes into the HTML unchanged, so any markup in it takes effect.
		JLabel label = new JLabel("<html><u>" + text + "</u></html>");
		label.setForeground(Color.BLUE);
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		return label;
	}

	public static void setComponentDimension(JComponent component, int width, int height) {
		Dimension dimension = new Dimension(width, height);
		// Setting preferred, minimum and maximum alike pins the size in layouts that honour all
		// three.
		component.setPreferredSize(dimension);
		component.setMinimumSize(dimension);
		component.setMaximumSize(dimension);
	}

	public static void setGridBagConstraints(GridBagConstraints gbc, int row, int column, int width, int height, int fill) {
		// Note the order: row goes to gridy and column to gridx; insets, weights and anchor stay
		// as the reused constraints already hold them.
		gbc.gridy = row;
		gbc.gridx = column;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.fill = fill;
	}

	public static void setEnabledOnComponents(List<Component> components, boolean isEnabled) {
		for (Component component : components) {
			component.setEnabled(isEnabled);
		}
	}

	/** Value-to-key map of a key-to-value map. */
	public static Map<String, Integer> getInvertedMap(Map<Integer, String> map) {
		// Duplicate values collapse to one key; with {1:"A", 2:"A"} the result maps "A" to
		// whichever key the unordered HashMap iteration reaches last.
		Map<String, Integer> inverted = new HashMap<String, Integer>();
		for (Map.Entry<Integer, String> entry : map.entrySet()) {
			inverted.put(entry.getValue(), entry.getKey());
		}
		return inverted;
	}

	private static void showMessage(JLabel label, String message, Color color, boolean inProgress) {
		label.setForeground(color);
		// Only the in-progress kind shows the busy image (a blank icon if the resource is
		// missing); the others clear any icon left by an earlier in-progress message.
		label.setIcon(inProgress ? getImageIcon(GUIUtils.class, "/images/indicator.gif") : null);
		label.setText(message);
		// Needed because labels made with getLabel(text, false) start hidden.
		label.setVisible(true);
	}

	/**
	 * Colour and visibility stay as they were; the next show*Message sets them again.
	 */
	public static void resetLabel(JLabel label) {
		label.setIcon(null);
		label.setText("");
	}

	public static void showErrorMessage(JLabel label, String message) {
		showMessage(label, message, ERROR_COLOR, false);
	}

	public static void showSuccessMessage(JLabel label, String message) {
		showMessage(label, message, SUCCESS_COLOR, false);
	}

	public static void showWarningMessage(JLabel label, String message) {
		showMessage(label, message, WARNING_COLOR, false);
	}

	public static void showInProgressMessage(JLabel label, String message) {
		showMessage(label, message, IN_PROGRESS_COLOR, true);
	}

	/** Black text; the message may hold HTML markup. */
	public static void showStandardMessage(JLabel label, String message) {
		// Wrapping lets JLabel render markup, so "Done<br>ok" becomes "<html>Done<br>ok</html>";
		// the prefix check is case-sensitive.
		showMessage(label, message.startsWith("<html>") ? message : "<html>" + message + "</html>", Color.BLACK, false);
	}

	/**
	 * Logs the message and shows it in a dialog on the event thread (the caller does not wait); no
	 * dialog in an automated run or without a display.
	 */
	private static void popup(final String message, final String title, final int type) {
		FileUtils.println(title + ": " + message);
		if (Config.isAutomatedRun() || GraphicsEnvironment.isHeadless()) {
			return;
		}
		// invokeLater returns at once; the modal dialog then runs on the event thread, centred on
		// screen because the parent is null.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(null, message, title, type);
			}
		});
	}

	public static void popupErrorMessage(String message) {
		popup(message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void popupWarningMessage(String message) {
		popup(message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void popupInformationMessage(String message) {
		popup(message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}
}
