/*
 * Extends Util.Calendar so that instances made with no arguments follow a server clock: setTime
 * records how far the server is from the local clock, and the no-argument constructor adds that
 * shared offset to the current time.
 */
package STAM;

import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSpinner;

public class Calendar extends Util.Calendar {
    /**
     * Shared by all instances and zero until setTime runs.
     */
    private static long offset = 0;

    public static void setTime(int year, int month, int day,
            int hour, int minute, int secunde) {
        GregorianCalendar serverCalendar = new GregorianCalendar(year, month, day, hour, minute, secunde);
        GregorianCalendar localCalendar = new GregorianCalendar();
        // Server 12:00:05 against local 12:00:00 gives 5000, so later no-argument instances read
        // five seconds ahead; month is zero-based as in GregorianCalendar.
        offset = serverCalendar.getTimeInMillis() - localCalendar.getTimeInMillis();
        Logger.getLogger(Calendar.class.getName()).log(Level.INFO, "offset set to {0}", offset);
    }

    public Calendar() {
        super(System.currentTimeMillis() + offset);
    }

    /**
     * This and the other constructors below pass straight to the superclass and do not apply the
     * offset.
     */
    public Calendar(long milis){
        super(milis);
    }

    public Calendar(String string){
        super(string);
    }
    public Calendar(int year, int month, int day, int hour, int min, int sec){
        super(year,month,day,hour,min,sec);
    }

    public Calendar(JSpinner spinner, boolean calibrate){
        super(spinner, calibrate);
    }
}
