/*
 * Runs a Jetty server on the configured localhost port in its own thread and serves every request
 * through the given handler. start blocks until the server has started or failed, using a
 * one-count latch released in run. The server stays in server.join until this thread is
 * interrupted, which stops and destroys it. A shared lock keeps an interrupt from landing while
 * startup or shutdown is in progress.
 */
package com.pritetec.build.utils;

import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.FileUtils;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.springframework.util.Assert;

public class WebServerManager extends Thread {

	private final AbstractHandler abstractHandler;

	public WebServerManager(
			final AbstractHandler abstractHandler) {
		this.abstractHandler = abstractHandler;
	}

	private Server server = null;
	@Override
	public void run() {
		// Locking on the class lets only one instance build and run a server at a time. A second
		// instance waits here until the first server has ended.
		synchronized (WebServerManager.class) {
			server = new Server(Config.getLocalhostHttpPort());
			server.setHandler(abstractHandler);
			try {
				// Holding the lock during server.start makes interrupt, which takes the same lock,
				// wait until startup is over.
				synchronized (uninterruptibleLock) {
					// Counting down in finally releases the caller of start even when startup
					// throws, so it never waits forever.
					try { server.start(); } finally { listening.countDown(); }
				}
			} catch (final Exception e) {
				// The exception ends this thread. The caller of start has already been released by
				// the latch.
				throw new RuntimeException(e);
			}
			try {
				try {
					server.join();
				} catch(final InterruptedException e) {
					terminateServer();
				}
			} catch (final Throwable  e) {
				throw e;
			}
		}
	}

	private final Boolean uninterruptibleLock = Boolean.TRUE;

	private final java.util.concurrent.CountDownLatch listening = new java.util.concurrent.CountDownLatch(1);

	/** Returns once Jetty listens (or failed to start), so a browser started next finds the server. */
	@Override
	public void start() {
		super.start();
		// If the calling thread is itself interrupted, it restores the flag and returns without
		// waiting for the server.
		try { listening.await(); } catch (final InterruptedException e) { Thread.currentThread().interrupt(); }
	}

	private synchronized void terminateServer() {
		synchronized (uninterruptibleLock) {
			//Stop the web server
			Assert.notNull(server);
			if (server.isRunning()) {
				try {
					server.stop();
				} catch (final Exception e) {
					System.err.println(e);
					FileUtils.printStackTrace(e);
				} finally {
					// Destroys the server only once it reports fully stopped. If it stays only
					// partly stopped, it is left as is.
					if (server.isStopped()) {
						server.destroy();
					}
				}
			}
		}
	}

	@Override
	public void interrupt() {
		// Taking the lock delays the interrupt until any server.start or terminateServer in
		// progress has finished.
		synchronized (uninterruptibleLock) {
			super.interrupt();
		}
	}

}
