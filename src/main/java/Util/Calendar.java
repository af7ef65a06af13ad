/*
 * Extends GregorianCalendar with constructors that build a moment from milliseconds, fixed-length
 * text, separate fields or a JSpinner's Date, plus formatting helpers. A duration is kept as a
 * Calendar holding a millisecond difference (diff) and is broken into days, hours, minutes and
 * seconds by toDiffString; getAge combines both with the current time. Weekday names come from
 * Lang_2 under the "Calendar" section, and setSystemTime hands the formatted time to an external
 * program.
 */
package Util;

import XML.Lang_2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JSpinner;

@SuppressWarnings("serial")

/**
 * obluga dat i czasu
 */
public class Calendar extends GregorianCalendar {

    /**
     * Milliseconds in one day: 86,400,000.
     */
    public final static long DAYINMILISECOND = 24L * 60L * 60L * 1000L;
    /**
     * Weekday numbers for toTextDay run from Monday = 1 to Sunday = 7; inside this class they hide
     * the inherited constants of the same names, where Sunday is 1.
     */
    public final static int MONDAY = 1;
    public final static int TUESDAY = 2;
    public final static int WEDNESDAY = 3;
    public final static int THURSDAY = 4;
    public final static int FRIDAY = 5;
    public final static int SATURDAY = 6;
    public final static int SUNDAY = 7;

    /**
     * Relies on GregorianCalendar's no-argument start, so the object holds the current time.
     */
    public Calendar() {
    }

    /**
     * A negative count is an offset back from year 2000, month 0, day 1 at 01:00:00 local time
     * rather than from the epoch; zero or more is read as ordinary epoch milliseconds.
     */
    public Calendar(long milis) {
        if (milis < 0) {
            set(2000, 0, 1, 1, 0, 0);
            setTimeInMillis(getTimeInMillis() + milis);
        } else {
            setTimeInMillis(milis);
        }
    }


    /**
     * Picks the layout from the length alone; separators are never checked, only digit positions
     * are parsed. Layouts without a date use year 2000, month 0, day 1, and any other length gives
     * that day at 00:00:00, so "12:30" becomes 12:30:00 on that day. A non-digit in a parsed
     * position throws NumberFormatException.
     */
    public Calendar(String string) {
        int year;
        int month;
        int day;
        int hour;
        int min;
        int sec;
        int d = string.length();
        switch (d) {
            case 5: // 00:00
                year = 2000;
                month = 0;
                day = 1;
                hour = Integer.parseInt(string.substring(0, 2));
                min = Integer.parseInt(string.substring(3, 5));
                sec = 0;
                break;
            case 8: //  00:00:00
                year = 2000;
                month = 0;
                day = 1;
                hour = Integer.parseInt(string.substring(0, 2));
                min = Integer.parseInt(string.substring(3, 5));
                sec = Integer.parseInt(string.substring(6, 8));
                break;
            case 10: //yyyy-mm-dd
                year = Integer.parseInt(string.substring(0, 4));
                // Month fields are zero-based, so the text month 03 is stored as 2.
                month = Integer.parseInt(string.substring(5, 7)) - 1;
                day = Integer.parseInt(string.substring(8, 10));
                hour = 0;
                min = 0;
                sec = 0;
                break;
            case 11: // mm-dd 00:00
                year = 2000;
                month = Integer.parseInt(string.substring(0, 2)) - 1;
                day = Integer.parseInt(string.substring(3, 5));
                hour = Integer.parseInt(string.substring(6, 8));
                min = Integer.parseInt(string.substring(9, 11));
                sec = 0;
                break;
            case 14: //yyyymmddHHmmss
                year = Integer.parseInt(string.substring(0, 4));
                month = Integer.parseInt(string.substring(4, 6)) - 1;
                day = Integer.parseInt(string.substring(6, 8));
                hour = Integer.parseInt(string.substring(8, 10));
                min = Integer.parseInt(string.substring(10, 12));
                sec = Integer.parseInt(string.substring(12, 14));
                break;
            case 19: //yyyy-mm-dd HH:mm:ss
                year = Integer.parseInt(string.substring(0, 4));
                month = Integer.parseInt(string.substring(5, 7)) - 1;
                day = Integer.parseInt(string.substring(8, 10));
                hour = Integer.parseInt(string.substring(11, 13));
                min = Integer.parseInt(string.substring(14, 16));
                sec = Integer.parseInt(string.substring(17, 19));
                break;
            default:
                year = 2000;
                month = 0;
                day = 1;
                hour = 0;
                min = 0;
                sec = 0;
                break;
        }
        set(year, month, day, hour, min, sec);
        set(MILLISECOND, 0);

    }


    public Calendar(int year, int month, int day, int hour, int min, int sec) {
        set(year, month, day, hour, min, sec);
        set(MILLISECOND, 0);
    }

    public Calendar(JSpinner spinner, boolean calibrate) {
        Date d = (Date) spinner.getValue();
        // With calibrate true only the spinner's time of day is copied onto today's date;
        // otherwise year, month and day are copied too, adding 1900 because Date.getYear counts
        // from 1900.
        if (!calibrate) {
            set(YEAR, d.getYear() + 1900);
            set(MONTH, d.getMonth());
            set(DAY_OF_MONTH, d.getDate());
        }
        set(HOUR_OF_DAY, d.getHours());
        set(MINUTE, d.getMinutes());
        set(SECOND, d.getSeconds());
        set(MILLISECOND, 0);
        // Prints the result to standard output on every construction.
        System.out.println(toString());
    }

    public String toString() {
        return toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Moments before the epoch (negative milliseconds) format as an empty string.
     */
    public String toString(String format) {
        String text;
        if (getTimeInMillis() >= 0) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            text = formatter.format(getTime());
        } else {
            text = "";
        }
        return text;
    }

    /**
     * Returns a Calendar whose millisecond value is this time minus cal, used as a duration by
     * toDiffString; a negative result prints empty through toString.
     */
    public Calendar diff(Calendar cal) {
        Calendar diff = new Calendar();
        diff.setTimeInMillis(getTimeInMillis() - cal.getTimeInMillis());
        return diff;
    }

    public String toDiffString() {
        long diff = getTimeInMillis();
        return toDiffString(diff);
    }

    public static String toTextDay(int day) {
        switch (day) {
            case MONDAY:
                return Lang_2.getText("Calendar", "monday");
            case TUESDAY:
                return Lang_2.getText("Calendar", "tuesday");
            case WEDNESDAY:
                return Lang_2.getText("Calendar", "wednesday");
            case THURSDAY:
                return Lang_2.getText("Calendar", "thursday");
            case FRIDAY:
                return Lang_2.getText("Calendar", "friday");
            case SATURDAY:
                return Lang_2.getText("Calendar", "saturday");
            case SUNDAY:
                return Lang_2.getText("Calendar", "sunday");
            default:
                return "";
        }
    }

    /**
     * Zero or less gives "0 s" and under a second gives "< 1s". Zero parts are left out:
     * 90,061,000 ms gives "1d 1h 1m 1s", while 3,600,000 ms gives "1h " with a trailing space.
     */
    public static String toDiffString(long milisec) {
        if (milisec <= 0) {
            return "0 s";
        }
        if (milisec < 1000) {
            return "< 1s";
        }
        StringBuffer text = new StringBuffer();
        // doba starts as a day in milliseconds and is divided down to an hour, a minute and a
        // second; each step takes the whole units and keeps the remainder.
        long doba = 24 * 60 * 60 * 1000;
        int dzien;
        int godz;
        int min;
        int sek;
        dzien = (int) (milisec / doba);
        milisec = milisec - dzien * doba;
        doba = doba / 24;
        godz = (int) (milisec / doba);
        milisec = milisec - godz * doba;
        doba = doba / 60;
        min = (int) (milisec / doba);
        milisec = milisec - min * doba;
        doba = doba / 60;
        sek = (int) (milisec / doba);
        if (dzien > 0) {
            text.append(dzien);
            text.append("d ");
        }
        if (godz > 0) {
            text.append(godz);
            text.append("h ");
        }
        if (min > 0) {
            text.append(min);
            text.append("m ");
        }
        if (sek > 0) {
            text.append(sek);
            text.append("s");
        }
        return text.toString();
    }

    public Date toDate() {
        return new Date(getTimeInMillis());
    }


    /**
     * Zeroes only hour of day, minute and second; other field numbers are ignored and milliseconds
     * stay as they are.
     */
    public void reset(int... fields) {
        for (int i = 0; i < fields.length; i++) {
            switch (fields[i]) {
                case HOUR_OF_DAY:
                    set(HOUR_OF_DAY, 0);
                    break;
                case MINUTE:
                    set(MINUTE, 0);
                    break;
                case SECOND:
                    set(SECOND, 0);
                    break;
            }
        }
    }

    /**
     * Current time minus this one, so a moment in the future gives "0 s".
     */
    public String getAge() {
        Calendar now = new Calendar();
        return now.diff(this).toDiffString();
    }

    /**
     * Returns true as soon as the program starts; its own result is neither awaited nor checked.
     * The time is passed in the default yyyy-MM-dd HH:mm:ss form.
     */
    public boolean setSystemTime() {
        boolean ret;
        try {
            String argv = String.format("lib\\systemTime.exe \"%s\" ", toString());
            Runtime.getRuntime().exec(argv);
            ret = true;
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
            ret = false;
        }
        return ret;
    }

    /**
     * Positive when this moment is later than cal.
     */
    public long differenceTo(Calendar cal){
        return this.getTimeInMillis() - cal.getTimeInMillis();
    }
}
