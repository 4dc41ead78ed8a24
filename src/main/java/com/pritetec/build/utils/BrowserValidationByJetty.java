/*
 * Static helpers start a browser process and background threads that are linked only by thread
 * interrupts, for Jetty handlers that wait for a browser to report something. The browser watcher
 * and the validation-flag tracker interrupt the information tracker, and that tracker interrupts
 * the server thread. This way a timeout, browser exit or validation stop all end the server wait.
 * Callers start the information tracker first because the other two helpers take it as their
 * target.
 */
package com.pritetec.build.utils;

import com.pritetec.client.common.gui.EnvironmentValidationPanel;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.Portability;

import org.eclipse.jetty.server.handler.AbstractHandler;

public abstract class BrowserValidationByJetty extends AbstractHandler
{
    
    /**
     * Sleeps waitingPeriod milliseconds, or less if interrupted, then interrupts the server thread
     * once either way; the interrupt is swallowed because an early wake-up is an expected path.
     */
    protected static Thread getAndStartWantedInformationTrackerThread(final WebServerManager serverThread, final long waitingPeriod)
    {
        Runnable runnable = new Runnable()
        {
            public void run()
            {

                try
                {
                    Thread.sleep(waitingPeriod);
                }
                catch (InterruptedException e)
                {
                }
                serverThread.interrupt();
            }
        };
        Thread output = new Thread(runnable);
        output.start();
        return output;
    }

    protected static Process getAndStartBrowserProcess(String browserLauncherCommand, String initialUrl, final Thread threadToInterruptAtTheEventOfBrowserTermination, final long waitingPeriod)
    {
        Process browserProcess = null;
        try
        {
            browserProcess = Portability.startProcess(browserLauncherCommand + " " + initialUrl);
            class BrowserProcessRunnable implements Runnable
            {

                private final Process process;

                public BrowserProcessRunnable(Process process)
                {
                    this.process = process;
                }

                public void run()
                {
                    try
                    {
                        // A browser that exits before waitingPeriod passes does not interrupt the
                        // target early; after the period this thread blocks until the process
                        // ends, then interrupts the target.
                        Thread.sleep(waitingPeriod);
                        if (process != null && Portability.isAlive(process))
                        {
                            process.waitFor();
                        }

                    }
                    catch (InterruptedException e)
                    {
                        FileUtils.printStackTrace(e);
                    }
                    if (threadToInterruptAtTheEventOfBrowserTermination != null)
                    {
                        threadToInterruptAtTheEventOfBrowserTermination.interrupt();
                    }
                }

            }
            Runnable browserProcessRunnable = new BrowserProcessRunnable(browserProcess);
            new Thread(browserProcessRunnable).start();
            
        }
        catch (Throwable t)
        {
            // If the launch or the watcher thread fails, the target is interrupted at once and the
            // returned process may be null.
            threadToInterruptAtTheEventOfBrowserTermination.interrupt();
        }
        return browserProcess;
    }

    protected static Thread getAndStartIsValidatingFlagTracker(final EnvironmentValidationPanel environmentValidationPanel, final Thread threadToInterruptInTheEventOfValidationStop)
    {
        Runnable isValidatingFlagTrackerRunnable = new Runnable()
        {

            public void run()
            {
                // Polls with no pause until the panel reports that validation stopped or the
                // target thread ends.
                while (environmentValidationPanel.isValidationStarted() && threadToInterruptInTheEventOfValidationStop!=null && threadToInterruptInTheEventOfValidationStop.isAlive())
                {
                    // wait
                }
                if (threadToInterruptInTheEventOfValidationStop!=null)
                {
                    // Interrupting a thread that has already finished has no effect, so this call
                    // also runs when the target ended on its own.
                    threadToInterruptInTheEventOfValidationStop.interrupt();
                }
            }
        };

        Thread isValidatingFlagTrackerThread = new Thread(isValidatingFlagTrackerRunnable);
        isValidatingFlagTrackerThread.start();

        return isValidatingFlagTrackerThread;
    }

}
