/*
 * Holds one palette of named colors for the event log list, keyed by the string constants below.
 * The palette starts empty, so getColor returns white for every key until setDefault fills it with
 * one of two fixed schemes or setColor/setColors add entries. Event kinds from Zdarzenie reach the
 * same map through typeEventToKey, which turns a kind code into one of the event keys. getDefault
 * hands out one shared instance, so a change made through it is seen by every renderer that reads
 * it.
 */
package STAM;

import STAM.BaseObject.Zdarzenie;

import java.awt.Color;
import java.util.Map;
import java.util.TreeMap;

/**
 * Represent colors used by Log
 */
public class LogEventsColors {

    /**
     * Each key's value is its constant's own name, spelling included, so a map passed to setColors
     * must use these exact strings or getColor will fall back to white.
     */
    public static final String BACKGROUND = "BACKGROUND";
    public static final String FOREGROUNG = "FOREGROUNG";
    /**
     * backgound and foregroung color for alarm state/occurence
     */
    public static final String BACKGROUND_ALARM = "BACKGROUND_ALARM";
    public static final String FOREGROUNG_ALARM = "FOREGROUNG_ALARM";
    /**
     * backgound and foregroung color for failure state/occurence
     */
    public static final String BACKGROUND_FAILURE = "BACKGROUND_FAILURE";
    public static final String FOREGROUNG_FAILURE = "FOREGROUNG_FAILURE";
    /**
     * This pair colors the highlighted rows of bad arm and bad disarm events in
     * MyCellRenderer.paintServe.
     */
    public static final String BACKGROUND_TIME = "BACKGROUND_TIME";
    public static final String FOREGROUNG_TIME = "FOREGROUNG_TIME";
    /**
     * foreground color for events occurence
     */

    public static final String ALARM = "ALARM";
    public static final String ARM = "ARM";
    public static final String DISARM = "DISARM";
    public static final String FAILURE = "FAILURE";
    public static final String RESTORE = "RESTORE";
    public static final String TEST = "TEST";
    public static final String WARNING = "WARNING";
    public static final String INFO = "INFO";
    public static final String LOGIN = "LOGIN";
    public static final String LOGOUT = "LOGOUT";
    public static final String COMMENT = "COMMENT";
    /**
     * TIME is used for the zero-time event kind; BAD_TIME is used for bad arm and bad disarm
     * events.
     */
    public static final String TIME = "TIME";
    public static final String BAD_TIME = "BAD_TIME";
    public static final String VAV = "VAV";
    public static final String CLIP = "CLIP";
    public static final String SMS = "SMS";
    /**
     * border of selected entry
     */
    public static final String BORDER = "BORDER";
    /**
     * Created eagerly with an empty map; nothing in this class fills it, so callers of getDefault
     * see white everywhere until setDefault, setColor or setColors is called.
     */
    private static LogEventsColors instance = new LogEventsColors();
    /**
     * A TreeMap keeps keys sorted and rejects a null key, so getColor(null) or setColor(null, c)
     * throws NullPointerException.
     */
    private Map<String, Color> colors;

    /**
     * Being public, the constructor allows separate palettes that do not affect the shared default
     * instance.
     */
    public LogEventsColors() {
        colors = new TreeMap<String, Color>();
    }

    public void setDefault(int schema) {
        // Both branches write the same set of keys, so clearing first only drops extra keys added
        // earlier through setColor or setColors; afterwards the map holds exactly the keys written
        // below.
        colors.clear();
        // Only schema 1 selects the dark scheme; any other value, including 0 or a negative
        // number, selects the light scheme in the else branch.
        if (schema == 1) {
            // Sixteen colors indexed from 0; only indexes 1, 2, 3, 4, 7, 8, 9, 12, 13 and 14 are
            // read below.
            Color[] palette = new Color[]{new Color(0, 0, 0),
                new Color(0, 0, 255),
                new Color(1, 223, 28),
                new Color(14, 124, 1),
                new Color(189, 75, 75),
                new Color(128, 0, 128),
                new Color(128, 128, 0),
                new Color(192, 192, 192),
                new Color(128, 128, 128),
                new Color(0, 151, 255),
                new Color(0, 255, 0),
                new Color(0, 255, 255),
                new Color(255, 0, 0),
                new Color(255, 0, 255),
                new Color(255, 255, 0),
                new Color(255, 255, 255)};
            colors.put(BACKGROUND, new Color(0, 0, 0));
            // palette[7] is (192, 192, 192), so ordinary columns are drawn light grey on the black
            // background.
            colors.put(FOREGROUNG, palette[7]);

            // The alarm, failure and time highlight pairs get the same values in both schemes.
            colors.put(BACKGROUND_ALARM, new Color(255, 0, 0));
            colors.put(FOREGROUNG_ALARM, new Color(255, 255, 255));
            colors.put(BACKGROUND_FAILURE, new Color(255, 153, 0));
            colors.put(FOREGROUNG_FAILURE, new Color(0, 0, 0));
            colors.put(BACKGROUND_TIME, new Color(153, 153, 0));
            colors.put(FOREGROUNG_TIME, new Color(0, 0, 0));

            // Alarm and VAV share palette[12] = (255, 0, 0); arm and disarm share palette[3] =
            // (14, 124, 1).
            colors.put(ALARM, palette[12]);
            colors.put(VAV, palette[12]);
            colors.put(ARM, palette[3]);
            colors.put(DISARM, palette[3]);
            colors.put(FAILURE, palette[14]);
            colors.put(RESTORE, palette[2]);
            colors.put(TEST, palette[9]);
            colors.put(CLIP, palette[7]);
            colors.put(SMS, palette[7]);
            colors.put(WARNING, palette[4]);
            colors.put(LOGIN, palette[8]);
            colors.put(LOGOUT, palette[8]);
            colors.put(INFO, palette[7]);
            colors.put(COMMENT, palette[1]);
            colors.put(TIME, palette[13]);
            colors.put(BAD_TIME, palette[13]);

            // The selection border is white here and black in the light scheme, so it contrasts
            // with each background.
            colors.put(BORDER, new Color(255, 255, 255));
        } else {
            // The light scheme uses direct RGB values instead of the palette array.
            colors.put(BACKGROUND, new Color(236, 233, 216));
            colors.put(FOREGROUNG, Color.BLACK);

            colors.put(BACKGROUND_ALARM, new Color(255, 0, 0));
            colors.put(FOREGROUNG_ALARM, new Color(255, 255, 255));
            colors.put(BACKGROUND_FAILURE, new Color(255, 153, 0));
            colors.put(FOREGROUNG_FAILURE, new Color(0, 0, 0));
            colors.put(BACKGROUND_TIME, new Color(153, 153, 0));
            colors.put(FOREGROUNG_TIME, new Color(0, 0, 0));

            colors.put(ALARM, new Color(220, 0, 0));
            colors.put(VAV, new Color(220, 0, 0));
            colors.put(ARM, new Color(0, 153, 51));
            colors.put(DISARM, new Color(0, 102, 51));
            colors.put(FAILURE, new Color(231, 121, 25));
            colors.put(RESTORE, new Color(92, 28, 0));
            colors.put(TEST, new Color(153, 0, 102));
            colors.put(CLIP, new Color(0, 0, 153));
            colors.put(SMS, new Color(0, 0, 153));
            colors.put(WARNING, new Color(0, 0, 153));
            colors.put(LOGIN, new Color(0, 153, 255));
            colors.put(LOGOUT, new Color(0, 153, 255));
            colors.put(INFO, new Color(0, 153, 255));
            colors.put(COMMENT, new Color(221, 19, 123));
            colors.put(TIME, new Color(0, 0, 255));
            // BAD_TIME here equals BACKGROUND_TIME (153, 153, 0).
            colors.put(BAD_TIME, new Color(153, 153, 0));

            colors.put(BORDER, new Color(0, 0, 0));
        }

    }

    /**
     * get default instance
     *
     * @return default instance of {@link LogEventsColors}
     */
    public static LogEventsColors getDefault() {
        // Always the same object, created when the class loads.
        return instance;
    }

    /**
     * get color of given element (see LogEventsColor.* public constans)
     *
     * @param key for example LogEventsColor.BACKGROUND_ALARM LogEventsColor.ALARM ...
     * @return Color, white when element doesn't exist
     */
    public java.awt.Color getColor(String key) {
        java.awt.Color c = colors.get(key);
        if (c == null) {
            // White covers both a missing key and a key that was stored with a null color, so this
            // method never returns null.
            c = java.awt.Color.WHITE;
        }
        return c;
    }

    /**
     * add new clor to class
     *
     * @param key for example LogEventsColor.BACKGROUND_ALARM LogEventsColor.ALARM ...
     * @param c Color to set new color
     */
    public void setColor(String key, Color c) {
        // A null color can be stored here; getColor will then report white for that key.
        colors.put(key, c);
    }

    /**
     * set foreground {@code color c} for {@link Zdarzenie}
     *
     * @param kind event code see {@link Zdarzenie}
     * @param c new Color for event
     */
    public void setEventColor(int kind, Color c) {
        // A kind with no mapped key is ignored without error.
        String key = typeEventToKey(kind);
        if (key == null) {
            return;
        }
        setColor(key, c);
    }

    /**
     * get foreground color for {@link Zdarzenie}
     *
     * @param kind event code see {@link Zdarzenie}
     * @return new Color for event
     */
    public Color getEventColor(int kind) {
        String key = typeEventToKey(kind);
        if (key == null) {
            // Kinds with no key are drawn white, the same fallback getColor uses.
            return Color.WHITE;
        }
        Color c = getColor(key);
        if (c == null) {
            c = new Color(255, 255, 255);
        }
        return c;
    }

    /**
     * Maps a Zdarzenie kind code to a color key, or returns null when no case matches. The cases
     * require the Zdarzenie constants to be compile-time constants.
     */
    private String typeEventToKey(int kind) {
        String c = null;
        switch (kind) {
            case Zdarzenie.TYPE_ARM:
                c = ARM;
                break;
            case Zdarzenie.TYPE_DISARM:
                c = DISARM;
                break;
            case Zdarzenie.TYPE_ALARM:
                c = ALARM;
                break;
            case Zdarzenie.TYPE_TROUBLE:
                c = FAILURE;
                break;
            case Zdarzenie.TYPE_RESTORE:
                c = RESTORE;
                break;
            case Zdarzenie.TYPE_TEST:
                c = TEST;
                break;
            // Void and warning events share the WARNING color.
            case Zdarzenie.TYPE_VOID:
            case Zdarzenie.TYPE_WARNING:
                c = WARNING;
                break;
            case Zdarzenie.TYPE_OTHER:
                c = INFO;
                break;
            case Zdarzenie.TYPE_COMMENT:
                c = COMMENT;
                break;
            // Bad arm and bad disarm share BAD_TIME.
            case Zdarzenie.TYPE_BAD_ARM:
            case Zdarzenie.TYPE_BAD_DISARM:
                c = BAD_TIME;
                break;
            case Zdarzenie.TYPE_LOGIN:
                c = LOGIN;
                break;
            case Zdarzenie.TYPE_LOGOUT:
                c = LOGOUT;
                break;
            case Zdarzenie.TYPE_VAV:
                c = VAV;
                break;
            case Zdarzenie.TYPE_SMS:
                c = SMS;
                break;
            // The TEL kind uses the CLIP color.
            case Zdarzenie.TYPE_TEL:
                c = CLIP;
                break;
            case Zdarzenie.TYPE_0_TIME:
                c = TIME;
                break;
        }
        return c;
    }

    /**
     * Map of colors mapped by Strings, see definitoin opublic string constasn
     *
     * @return instance of colors used in system
     */
    public Map<String, Color> getColors() {
        // Returns the map itself, so writes through it change what every getColor caller sees.
        return colors;
    }

    /**
     * merge given colors into current colors, skipping {@code null} values
     *
     * @param colors new list of colors
     */
    public void setColors(Map<String, Color> colors) {
        // Merges rather than replaces: keys absent from the argument keep their current colors. A
        // null argument throws NullPointerException at keySet.
        for (String key : colors.keySet()) {
            Color c = colors.get(key);
            // Skipping nulls means a merge can never blank out an existing color.
            if (c != null) {
                this.colors.put(key, c);
            }
        }
    }
}
