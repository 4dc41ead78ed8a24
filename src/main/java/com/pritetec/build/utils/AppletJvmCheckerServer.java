/*
 * Launches a browser at a small local web page and returns the Java version that the page reports
 * back through a /java-version/ request, or null if none arrives in time. retrieveJvmInformation
 * starts the server thread with a fresh instance as its handler. It then uses the base-class
 * helpers to start the timeout tracker, the browser process and the panel-flag tracker. A version
 * callback stores the value and interrupts the tracker, which interrupts the server thread and
 * ends the join early. The static tracker field is the only state shared between the static entry
 * point and the handler instance.
 */
package com.pritetec.build.utils;

import com.pritetec.client.common.gui.EnvironmentValidationPanel;
import com.pritetec.client.common.util.Config;
import com.pritetec.client.common.util.Portability;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Request;
import org.springframework.util.Assert;

public class AppletJvmCheckerServer extends BrowserValidationByJetty {

    private AppletJvmCheckerServer()
    {
    }

    /**
     * Read by setClientAppletJavaVersion so a received version can end the wait; cleared after
     * each run so a late callback interrupts nothing.
     */
    private static Thread javaVersionReceivedTrackerThread = null;
    
    public static synchronized String retrieveJvmInformation(EnvironmentValidationPanel environmentValidationPanel) throws Exception
    {
        AppletJvmCheckerServer appletJvmCheckerServer = new AppletJvmCheckerServer();
        WebServerManager serverThread = new WebServerManager(appletJvmCheckerServer);
        serverThread.start();
        // Seconds from config converted to milliseconds, e.g. 30 gives 30000; the same period
        // bounds the tracker sleep, the browser watcher's first sleep and the join below.
        long waitingPeriod = 1000 * Config.getBrowserSanityCheckWaitingPeriodSeconds().intValue(); 
        javaVersionReceivedTrackerThread = BrowserValidationByJetty.getAndStartWantedInformationTrackerThread(serverThread, waitingPeriod);
        Process browserProcess = BrowserValidationByJetty.getAndStartBrowserProcess(Config.getFldBrowserLauncherCommand(), "http://localhost:"+Config.getLocalhostHttpPort()+"/index.html", javaVersionReceivedTrackerThread, waitingPeriod);
        Thread isValidatingFlagTrackerThread = BrowserValidationByJetty.getAndStartIsValidatingFlagTracker(environmentValidationPanel, javaVersionReceivedTrackerThread);
        // Waits at most waitingPeriod; the tracker interrupts the server thread on timeout, on a
        // received version, on browser exit or when validation stops.
        serverThread.join(waitingPeriod);
        // Repeats the kill until the process is gone, pausing one second between checks.
        while (Portability.isAlive(browserProcess))
        {
            Portability.killProcessAndDescendants(browserProcess);
            if (Portability.isAlive(browserProcess))
            {
                Thread.sleep(1000);
            }
        }
        javaVersionReceivedTrackerThread = null;
        if (isValidatingFlagTrackerThread != null)
        {
            isValidatingFlagTrackerThread.interrupt();
        }
        // Null when no version callback arrived before the wait ended.
        return appletJvmCheckerServer.getClientAppletJavaVersion();
    }
    
    private String clientAppletJavaVersion = null;
    
    /**
     * Every request gets a response and is marked handled; anything other than the loopback index
     * page or jar gets the close page, and that includes every non-loopback request.
     */
    public void handle(String target,  Request baseRequest,  HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        if (isFromLocalhost(request) && request.getRequestURI().matches("^/index.html$"))
        {
            handleIndexPageRequest(baseRequest, response);
        }
        else if (isFromLocalhost(request) && request.getRequestURI().matches("^/rapidclient.jar$"))
        {
            handleJarRequest(baseRequest, response);
        }
        else
        {
            if (isFromLocalhost(request) && request.getRequestURI().startsWith("/java-version/"))
            {
                // Strips the prefix and URL-decodes the rest, e.g. "/java-version/1.7.0_80" gives
                // "1.7.0_80" and "%20" becomes a space.
                String param = request.getRequestURI().replaceAll("^/java-version/", "");
                String decodedParam = URLDecoder.decode(param, "UTF-8");
                setClientAppletJavaVersion(decodedParam);
            }
            handleClosePageRequest(baseRequest, response);
        }
    }
    
    private boolean isFromLocalhost(HttpServletRequest request)
    {
        // [0:0:0:0:0:0:0:1] for ipv6 (Jetty adds the brackets)
        // 127.0.0.1 for ipv4
        // ::1 short form for ipv6
        if ((!request.getRemoteAddr().equals("127.0.0.1")) && (!request.getRemoteAddr().equals("::1")) && (!request.getRemoteAddr().equals("[0:0:0:0:0:0:0:1]")))
        {
            return false;
        }
        return true;
    }
    
    private void handleJarRequest(Request baseRequest, HttpServletResponse response) throws IOException
    {
        // The path is relative to the working directory; the whole file is read into memory and
        // sent in one write.
        File file = new File("rapidclient.jar");
        byte[] fileData = new byte[(int) file.length()];
        DataInputStream dis = new DataInputStream(new FileInputStream(file));
        dis.readFully(fileData);
        dis.close();
        response.setContentType("application/java-archive");
        response.setStatus(HttpServletResponse.SC_OK);
        baseRequest.setHandled(true);
        response.getOutputStream().write(fileData);
    }

    
    private void handleIndexPageRequest(Request baseRequest, HttpServletResponse response) throws IOException
    {
        String fileContent=null;
        try 
        {
            // A read failure is logged and rethrown as an Error, so it leaves the handler instead
            // of producing an error page.
            fileContent = FileUtils.readFileToString(new File("misc/index.html"));
        }
        catch(Exception e)
        {
            com.pritetec.client.common.util.FileUtils.printStackTrace(e);
            throw new Error(e);
        }
        Assert.notNull(fileContent);
        // The placeholder becomes the class file name, e.g.
        // "com.pritetec.build.utils.JavaVersionRetriever.class".
        fileContent = fileContent.replaceAll("##JavaVersionRetriever##", JavaVersionRetriever.class.getCanonicalName()+".class");
        response.setContentType("text/html;charset=utf-8");
        response.setStatus(HttpServletResponse.SC_OK);
        baseRequest.setHandled(true);
        response.getWriter().println(fileContent);
    }
    
    private void handleClosePageRequest(Request baseRequest, HttpServletResponse response) throws IOException
    {
        String fileContent=null;
        try 
        {
            fileContent = FileUtils.readFileToString(new File("misc/close.html"));
        }
        catch(Exception e)
        {
            com.pritetec.client.common.util.FileUtils.printStackTrace(e);
            throw new Error(e);
        }
        Assert.notNull(fileContent);
        response.setContentType("text/html;charset=utf-8");
        response.setStatus(HttpServletResponse.SC_OK);
        baseRequest.setHandled(true);
        response.getWriter().println(fileContent);
    }

    public synchronized String getClientAppletJavaVersion()
    {
        return clientAppletJavaVersion;
    }

    /**
     * A non-null value interrupts the tracker thread, which then interrupts the server thread so
     * retrieveJvmInformation stops waiting.
     */
    public synchronized void setClientAppletJavaVersion(String clientAppletJavaVersion)
    {
        this.clientAppletJavaVersion = clientAppletJavaVersion;
        if (this.clientAppletJavaVersion != null && javaVersionReceivedTrackerThread != null)
        {
            javaVersionReceivedTrackerThread.interrupt();
        }
    }
    
}
