package pl.bralelix.beans.lang;

import java.util.ResourceBundle;

/**
 * Texts of the bean controls and verifiers, from pl/bralelix/beans/lang/Bundle.
 */
public class Localization {

    public static String getString(String key) {
        // The bundle is looked up for the default locale; a missing key throws
        // MissingResourceException.
        return ResourceBundle.getBundle("pl/bralelix/beans/lang/Bundle").getString(key);
    }

    private Localization() {
    }
}
