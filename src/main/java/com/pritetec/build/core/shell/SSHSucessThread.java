package com.pritetec.build.core.shell;

 /**
  * Thread holding an SSHShellRobot; run returns immediately and does nothing.
  */
 public class SSHSucessThread extends Thread {

	private SSHShellRobot robot;
	
	public SSHSucessThread(SSHShellRobot robot) {
		this.robot = robot;
	 }

	 @Override
	 public void run() {
	 }
}
