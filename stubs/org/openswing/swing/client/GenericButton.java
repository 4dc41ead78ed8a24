// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.client;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/** A toolbar button of a grid: a click runs executeOperation with the grid it is bound to. */
public class GenericButton extends JButton {

	private DataController dataController;

	public GenericButton(ImageIcon imageIcon) {
		super(imageIcon);
		addActionListener(e -> {
			try {
				executeOperation(dataController);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, String.valueOf(ex.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	public void setDataController(DataController dataController) {
		this.dataController = dataController;
	}

	/** What the button does; subclasses override it. */
	protected void executeOperation(DataController controller) throws Exception {
	}
}
