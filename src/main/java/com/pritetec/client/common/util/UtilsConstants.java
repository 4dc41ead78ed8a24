/*
 * Shared status colours, given as RGB values, and the relative folder where installed patches are
 * kept.
 */
package com.pritetec.client.common.util;

import java.awt.Color;
import java.io.File;

/**
 * Status colours and the local folder of installed patches.
 */
public class UtilsConstants {

	public static Color SUCCESS_COLOR = new Color(150, 204, 140);
	public static Color INVALID_OR_ERROR_COLOR = new Color(240, 128, 128);
	public static Color WARNING_COLOR = new Color(255, 200, 100);
	public static Color PROCESSING_COLOR = new Color(255, 255, 150);
	public static Color UNPROCESSED_COLOR = Color.WHITE;

	/**
	 * This is a relative path, so it is resolved against the process working directory each time
	 * it is used.
	 */
	public static File PATCHES_FOLDER = new File("patches");
}
