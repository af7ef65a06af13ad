/*
 * Lazily loaded singleton holding message templates, stored as JSON in messages.json in the
 * application data folder. The first getInstance reads the file with Gson. It falls back to an
 * empty store when the file is missing, empty or unreadable, and rebuilds the id counter from the
 * loaded templates. Callers take ids from getNextId, edit the list and call store to write
 * everything back.
 */
package pl.bralelix.stam.notification;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.bralelix.properties.AppFolders;

/**
 * Przechowuje szablony wiadomości.
 *
 */
public class LocalNotificationTemplates {

    private ArrayList<NotificationTemplate> messages = new ArrayList<>();
    /**
     * Transient, so Gson neither writes nor reads it; it is rebuilt from template ids on each
     * load.
     */
    private transient long lastId = 0;
    private static LocalNotificationTemplates instance;

    /**
     *
     * @return singeton
     */
    public static final LocalNotificationTemplates getInstance() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file()), "UTF-8")) {
                instance = new Gson().fromJson(reader, LocalNotificationTemplates.class);
                // Gson returns null for an empty file, so an empty store takes its place.
                if (instance == null) {
                    instance = new LocalNotificationTemplates();
                }
                for (NotificationTemplate t : instance.getMessages()) {
                    // Example: templates with ids 3, 7 and 5 leave lastId at 7, so the next id
                    // handed out is 8.
                    instance.lastId = Math.max(instance.lastId, t.getId());
                }
            } catch (FileNotFoundException ex) {
                // A missing file is the normal first-run case and is not logged.
                instance = new LocalNotificationTemplates();
            } catch (IOException ex) {
                Logger.getLogger(LocalNotificationTemplates.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                instance = new LocalNotificationTemplates();
            }
        }
        return instance;
    }

    /**
     * Advances lastId, so each call gives a new id.
     */
    public long getNextId() {
        // Pre-increment changes the counter before returning it; the new value lives only in
        // memory until a template carrying it is stored.
        return ++lastId;
    }

    private static File file() {
        return new File(AppFolders.getInstance().getAppDataFolder(), "messages.json");
    }

    /**
     * @return the messages
     */
    public ArrayList<NotificationTemplate> getMessages() {
        // Gson can set the field to null when the JSON holds null for it, so the getter restores
        // an empty list.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    /**
     * @param messages the messages to set
     */
    public void setMessages(ArrayList<NotificationTemplate> messages) {
        this.messages = messages;
    }

    public void store() throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file()), "UTF-8")) {
            // Writes compact JSON over the whole file; the transient counter is left out.
            new GsonBuilder().create().toJson(this, writer);
        }
    }

}
