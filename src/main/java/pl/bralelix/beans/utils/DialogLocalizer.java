package pl.bralelix.beans.utils;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/**
 * Dialog localization class. Localizes file chooser and option panes dialogs and color chooser.
 *
 *
 */
public class DialogLocalizer {

    /**
     * The enum of dialog types enabling narrowing the range of localized dialogs.
     *
     */
    public enum DialogType {
        /**
         * Constant referring to file choosers.
         */
        FileChooser("FileChooser"),
        /**
         * Constant referring to option pane message dialogs.
         */
        OptionPane("OptionPane"),
        /**
         * Constant referring to all dialogs, including color choosers.
         */
        All("All"),
        /**
         * Constant referring to color choosers.
         */
        ColorChooser("ColorChooser");

        private final String name;

        DialogType(String string) {
            name = string;
        }

        public String getName() {
            return name;
        }

        public String getKey() {
            // The prefix ends with a dot so that a type matches only its own keys and not a longer
            // name that starts the same way.
            return name + ".";
        }
    }

    ;

    /**
     * Localizes dialogs according to the bundle for the desired language.
     *
     * @param dialogType dialog type to be localized.
     * @param locale     Locale corresponding to the desired language.
     */
    public static void localize(DialogType dialogType, Locale locale) {
        // Dialog keys are grouped by prefix, for example "FileChooser." or "OptionPane.", and each
        // key is put into UIManager as it stands.
        ResourceBundle bundle = ResourceBundle.getBundle("pl/bralelix/beans/utils/lang/Bundle", locale);
        for (String key : bundle.keySet()) {
            // All skips the prefix check, so every key in the bundle is installed, including color
            // chooser keys.
            if (dialogType != DialogType.All) {
                if (!key.startsWith(dialogType.getKey())) continue;
            }
            // Only components created after this call pick up the new texts.
            UIManager.put(key, bundle.getString(key));
        }
    }

    /**
     * Localizes dialogs according to the bundle for the desired language.
     *
     * @param dialogType dialog type to be localized.
     */
    public static void localize(DialogType dialogType) {
        localize(dialogType, Locale.getDefault());
    }

    /**
     * Localizes all dialogs according to the bundle for the desired language.
     *
     * @param locale Locale corresponding to the desired language.
     */
    public static void localize(Locale locale) {
        localize(DialogType.All, locale);
    }

    /**
     * Localizes all dialogs according to the bundle for the default language.
     */
    public static void localize() {
        localize(DialogType.All, Locale.getDefault());
    }
}
