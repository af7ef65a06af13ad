/*
 * Wraps one java.util.logging Logger named "ErrorLogger", shared through a static field.
 * getDefault returns the instance created at class load, and log forwards to that logger. Each
 * constructor call sets the level to OFF, so messages are dropped while it stays there.
 */
package SOLVANO.debug;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class DebugLogger {
    private final static Logger logger = Logger.getLogger("ErrorLogger");
    private static DebugLogger  defaultLogger = new DebugLogger();
    
     /**
     * Konstruktor
     */
    public DebugLogger(){
        logger.setLevel(Level.OFF);
    }

    public static DebugLogger getDefault() 
    {
        return defaultLogger;
    }
    
    /**
     * Metoda wyswietla kominiat ex
     @param level
     @param message
     */
    public void log(Level level, String message) 
    {
        logger.log(level, message);
    }   

     /**
      * Prints the record time with milliseconds, the level's int value and the thread ID padded to
      * four digits, and ends in CRLF; INFO on thread 7 gives "LEVEL:800 ID:0007".
      */
     class CustomFormatter extends Formatter {
             @Override
             public String format(LogRecord rec)
             {
             //%3$d zostlo dodane do wyrysowania Levelu     
                        return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS:%1$tL LEVEL:%3$d ID:%4$04d %5$s\r\n",
                                Long.valueOf(rec.getMillis()),
                                rec.getSourceClassName(),
                                rec.getLevel().intValue(),
                                rec.getThreadID(),
                                rec.getMessage());
                }
     };
}
