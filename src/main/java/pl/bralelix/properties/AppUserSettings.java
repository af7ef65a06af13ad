/*
 * Keeps user settings in memory as Properties, loaded once when getSettings first creates the
 * single instance. Setters change only memory, and save writes all settings back, replacing the
 * file.
 */
package pl.bralelix.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Ustawienia użytkownika (język, przełączniki) zapisywane w pliku settings.properties w folderze
 * danych aplikacji.
 */
public final class AppUserSettings {

    private static AppUserSettings settings;
    private final Properties properties = new Properties();

    private AppUserSettings() {
        try (InputStream in = new FileInputStream(file())) {
            properties.load(in);
        } catch (FileNotFoundException ex) {
            // Brak pliku przy pierwszym uruchomieniu: ustawienia puste.
        } catch (IOException ex) {
            // A read error other than a missing file is logged, and the settings keep whatever was
            // loaded before it.
            Logger.getLogger(AppUserSettings.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public static AppUserSettings getSettings() {
        if (settings == null) {
            settings = new AppUserSettings();
        }
        return settings;
    }

    private static File file() {
        return new File(AppFolders.getInstance().getAppDataFolder(), "settings.properties");
    }

    public void save() throws IOException {
        try (OutputStream out = new FileOutputStream(file())) {
            // The application name is written as the file's header comment.
            properties.store(out, AppFolders.getInstance().getApplicationName());
        }
    }

    /**
     * @return język zapisany jako znacznik BCP 47 (np. "pl-PL") albo null, gdy klucza nie ma
     */
    public Locale getLocale(String key) {
        String tag = properties.getProperty(key);
        // Reverses setLocale, e.g. the stored "pl-PL" gives Polish in Poland.
        return tag == null ? null : Locale.forLanguageTag(tag);
    }

    public void setLocale(String key, Locale value) {
        properties.setProperty(key, value.toLanguageTag());
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        String value = properties.getProperty(key);
        // The default applies only to a missing key; any stored text except "true", in any case,
        // reads as false.
        return value == null ? defaultValue : Boolean.valueOf(value);
    }

    public void setBoolean(String key, Boolean value) {
        // A null value is stored as the text "null", which reads back as false, not the default.
        properties.setProperty(key, String.valueOf(value));
    }
}
