// Stand-in for com.sun.java.swing.plaf.windows.WindowsTreeUI, the tree UI of the Windows look and feel that only
// Windows JDKs ship. Here it is the plain BasicTreeUI, so the validate status tree runs on any platform.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTreeUI;

public class WindowsTreeUI extends BasicTreeUI {

	public WindowsTreeUI() {
		super();
	}
}
