package com.pritetec.build.core.shell;

/**
 * Robot of an SSH shell session, held by SSHSucessThread.
 */
public class SSHShellRobot {
}
