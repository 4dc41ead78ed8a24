/*
 * Mutable static settings for the XUL engine: a default reset delay and two property keys.
 */
package com.pritetec.build.core.htmlplayback.engines.xul;

public class XULConstants{
	
	public static int RESET_DOM_LOADING_DEFAULT_TIME=1500;
	
	public static String RESET_DOM_LOADING_TIMER="RESET_DOM_LOADING_TIMER";
	public static String HTML_DEBUG_PROPERTY="HTML_DEBUG";
	
}
