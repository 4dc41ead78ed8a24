/*
 * String keys, worker file names, line markers and one numeric engine type id, shared by the HTML
 * playback package as static final constants.
 */
package com.pritetec.build.core.htmlplayback;

public class HTMLRunnerConstants{
	
	public final static String TEST_IL="TEST_IL";
	public final static String TEST_IL_FILE="TEST_IL_FILE";
	public final static String WORKER_TEMP_FOLDER="WORKER_TEMP_FOLDER";
	public final static String REVERSE_OUTPUT_FOLDER="REVERSE_OUTPUT_FOLDER";
	public final static String ENGINE_XUL="XUL";
	public final static String DUMP_HTML_PAGES="DUMP_HTML_PAGES";
	public final static String DUMP_HTML_PAGES_FOLDER="DUMP_HTML_PAGES_FOLDER";
	
	public final static String workerOutputFile="outputWorker";
	public final static String workerErrorFile="errorWorker";
	public final static String commandsWorkerFileName="commands.il";

	//types ids
	public final static int HTML_ENGINE_XUL = 3;
	
	/**
	 * Every marker below begins with COMMENT_LINE's "#", so a plain prefix test for "#" also
	 * matches them.
	 */
	public final static String WORKER_BREAK_SIGNAL="#BREAK#";
	public final static String COMMENT_LINE="#";
	public final static String START_HEADER="#START_HEADER#";
	public final static String END_HEADER="#END_HEADER#";
	
	/**
	 * These two keys are protected, unlike the rest, so only this package and subclasses can read
	 * them.
	 */
	protected final static String TEST_IL_HOST_NAME="TEST_IL_HOST_NAME";
	protected final static String TEST_IL_PORT_NUMBER="TEST_IL_PORT_NUMBER";
	public final static String MARKER_PORTAL_HOST_NAME="#PORTAL_HOST_NAME#";
	public final static String MARKER_PORTAL_PORT_NUMBER="#PORTAL_HTTP_PORT#";
	
}
