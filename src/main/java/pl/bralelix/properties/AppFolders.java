package pl.bralelix.properties;

import java.io.File;

/**
 * Foldery użytkownika aplikacji: dane (ustawienia, konfiguracja), pamięć podręczna i logi.
 * Leżą w katalogu domowym użytkownika, w folderze ".stam2"; tworzone są przy pierwszym użyciu.
 */
public final class AppFolders {
    private static final String APPLICATION_NAME = "STAM-2 Klient";
    private static AppFolders instance;

    private final File appDataFolder;

    private AppFolders() {
        // Only the path is built here; folders appear when a getter is first called.
        appDataFolder = new File(System.getProperty("user.home"), ".stam2");
    }

    public static AppFolders getInstance() {
        if (instance == null) {
            instance = new AppFolders();
        }
        return instance;
    }

    public String getApplicationName() {
        return APPLICATION_NAME;
    }

    public File getAppDataFolder() {
        return folder(appDataFolder);
    }

    public File getCacheFolder() {
        return folder(new File(appDataFolder, "cache"));
    }

    public File getLogFolder() {
        return folder(new File(appDataFolder, "log"));
    }

    private static File folder(File f) {
        // mkdirs returns false both when the folder already exists and when it cannot be made. The
        // result is ignored, so a failure shows only when the folder is used.
        f.mkdirs();
        return f;
    }
}
