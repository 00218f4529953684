/*
 * Gives the printer code one shared java.util.logging logger named "PrinterSDK", created on first
 * use and switched off until setLogEnabled(true) is called. Every field is static, so the one
 * instance from getLogManager and any other code share the same logger, handler and enabled flag.
 * Enabling raises both the logger and its console handler to ALL. Disabling sets the logger to
 * OFF.
 */
package honeywell.log;

import java.io.OutputStream;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogManager {
    private static Logger mLogger;

    private static LogManager manager;
    private static boolean mIsLogEnabled = true;
    private static ConsoleHandler mConsoleHandler;


    private LogManager() {
        mLogger = Logger.getLogger("PrinterSDK");
        // The override sends the handler's output to System.out whatever stream is passed in,
        // including the standard error stream that ConsoleHandler picks at construction.
        mConsoleHandler = new ConsoleHandler() {
            @Override
            protected synchronized void setOutputStream(OutputStream out) throws SecurityException {
                super.setOutputStream(System.out);
            }
        };
        mLogger.addHandler(mConsoleHandler);
        // Logging starts disabled, so info and fine calls print nothing until it is enabled.
        mIsLogEnabled = false;
        mLogger.setLevel(Level.OFF);
    }

    public static LogManager getLogManager() {

        // Created on the first call; later calls return the same instance.
        if (manager == null) {
            manager = new LogManager();
        }
        return manager;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public void setLogEnabled(boolean isEnabled) {
        if (isEnabled) {
            if (!mIsLogEnabled) {
                mIsLogEnabled = true;
                mLogger.setLevel(Level.ALL);
                // The handler level is raised as well because a ConsoleHandler filters below INFO
                // by default, which would drop fine() messages.
                mConsoleHandler.setLevel(Level.ALL);
                mLogger.info("setLogEnabled enable logging system");
            }
        } else {
            if (mIsLogEnabled) {
                mIsLogEnabled = false;
                // Logged before the level drops to OFF so that this last message still appears.
                mLogger.info("setLogEnabled disable logging system");
                mLogger.setLevel(Level.OFF);
            }
        }
    }

    public void info(String msg) {
        mLogger.info(msg);
    }

    public void fine(String msg) {
        mLogger.fine(msg);
    }
}
