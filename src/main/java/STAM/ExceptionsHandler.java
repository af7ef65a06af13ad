/*
 * Logs every uncaught exception at SEVERE level with its stack trace, through one lazily created
 * shared instance.
 */
package STAM;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ExceptionsHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger logger = Logger.getLogger(ExceptionsHandler.class.getName());
    private static ExceptionsHandler instance;

    private ExceptionsHandler() {

    }

    public static final ExceptionsHandler getInstance() {
        if (instance == null) {
            instance = new ExceptionsHandler();
        }
        return instance;
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The throwable's message, which can be null, becomes the log text; the thread argument is
        // not used.
        logger.log(Level.SEVERE, e.getMessage(), e);      
    }
    
}
