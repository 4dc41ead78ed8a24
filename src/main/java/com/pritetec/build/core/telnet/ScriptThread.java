package com.pritetec.build.core.telnet;

/**
 * Thread of a telnet script, handed to QuestionTimeoutThread.
 */
public class ScriptThread extends Thread {
}
