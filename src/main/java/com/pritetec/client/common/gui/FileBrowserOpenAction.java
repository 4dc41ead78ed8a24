/*
 * Callback with a single no-argument method that runs a file-open action.
 */
package com.pritetec.client.common.gui;

public interface FileBrowserOpenAction {

	public void openFileAction();

}
