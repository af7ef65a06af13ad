/*
 * Keeps fifteen numbered action labels in memory and saves them as an XML properties file in the
 * application data folder, with one shared instance created on first use. The constructor reads
 * the saved file if it exists. Otherwise it seeds the file from a bundled copy, and if any read
 * fails it builds default labels from a resource bundle word. Labels are keyed "A_" plus a
 * two-digit index, and set changes only memory, so store must follow to persist a change.
 */
package STAM;

import Java.SortedProperties;

import SOLVANO.DialogHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.bralelix.properties.AppFolders;

public final class ActionsModel {
    private static final int SIZE = 15;
    private SortedProperties properties = new SortedProperties();
    private static ActionsModel instance;
    private final File file;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ActionsModel getDefault() {
        if (instance == null) {
            instance = new ActionsModel();
        }
        return instance;
    }

    private ActionsModel() {
        File folder = AppFolders.getInstance().getAppDataFolder();
        String sourceFile = "src/lang/actions.txt";
        file = new File(folder, "actions.txt");

        try {
            // The bundled copy is read by a path relative to the working directory and then saved
            // to the data folder, so later runs read the saved copy.
            if (!file.exists()) {
                properties.loadFromXML(new FileInputStream(sourceFile));
                store();
            } else {
                properties.loadFromXML(new FileInputStream(file));
            }
        } catch (IOException ex) {
            // Malformed XML also lands here, because its exception is an IOException.
            createProperties();
        }
    }

    public int size() {
        return SIZE;
    }

    private void createProperties() {
        String action = ResourceBundle.getBundle("resources/Bundle").getString("Dzialanie");
        for (int i = 0; i < SIZE; i++) {
            // For example, index 3 gives the bundle word followed by " 3".
            String text = String.format("%s %d", action, i);
            set(i, text);
        }
        store();
    }

    public void set(int i, String text) {
        // Index 7 becomes key "A_07"; no range check is made here.
        properties.setProperty(String.format("A_%1$02d", i), text);
    }

    public void store() {
        try {
            properties.storeToXML(new FileOutputStream(file), "");
        } catch (IOException ex) {
            Logger.getLogger(DialogHandle.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String get(int i) {
        // Only the upper bound is checked, so a negative index forms a key such as "A_-1" and
        // returns null unless the file holds that key.
        if (i > SIZE - 1) {
            throw new IllegalStateException("Action number out of order");
        }
        return properties.getProperty(String.format("A_%1$02d", i));
    }
}
