/*
 * Looks up texts in the "resources/Bundle" resource bundle and fills up to three MessageFormat
 * placeholders, returning the key itself when no text is found so callers still get a displayable
 * string.
 */
package STAM;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Bundle {

    public static String getString(String key) {
        try {
            // The bundle is fetched on every call; a missing bundle also raises
            // MissingResourceException and so also yields the key.
            return ResourceBundle.getBundle("resources/Bundle").getString(key);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    public static String getString(String key, Object param) {
        try {
            // For example, text "Saved {0}" with param 5 gives "Saved 5".
            return MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString(key), param);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    public static String getString(String key, Object param1, Object param2) {
        try {
            return MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString(key), param1, param2);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    public static String getString(String key, Object param1, Object param2, Object param3) {
        try {
            return MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString(key), param1, param2, param3);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    /**
     * Private so the class serves only as static helpers.
     */
    private Bundle() {
    }
}
