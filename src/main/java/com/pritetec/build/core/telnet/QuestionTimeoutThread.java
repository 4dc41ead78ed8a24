package com.pritetec.build.core.telnet;

import com.pritetec.client.common.util.FileUtils;

/**
 * Thread that sets BLOCKED to true, then sleeps for the given timeout before ending.
 */
public class QuestionTimeoutThread extends Thread{

	private long timeout;
	public boolean BLOCKED;
	
	public QuestionTimeoutThread(ScriptThread st,long timeout) {
		this.timeout=timeout;
	}
	
	@Override
	public void run() {
		try{
			BLOCKED=true;
			try {
				// A timeout of -1 skips the sleep, so the thread ends right after setting BLOCKED.
				if (timeout!=-1) {
					Thread.sleep(timeout);
				}
			}catch (InterruptedException e) {
				FileUtils.printStackTrace(e);
			}
			
		}catch (Exception e) {
			FileUtils.printStackTrace(e);
		}
		
    }	

}
