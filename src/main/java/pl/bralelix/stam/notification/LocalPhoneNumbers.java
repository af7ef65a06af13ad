/*
 * Lazily loaded singleton holding phone numbers as pretty-printed JSON in phoneNumbers.json in the
 * application data folder, built the same way as the template store. The first getInstance reads
 * the file with Gson and uses an empty store when the file is missing, empty or unreadable. It
 * then sets the id counter to the highest loaded id.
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
 * Przechowuje numery telefonów.
 *
 */
public class LocalPhoneNumbers {

    private ArrayList<PhoneNumber> numbers = new ArrayList<>();
    /**
     * Not serialized; recomputed from the loaded numbers each time the store is read.
     */
    private transient long lastId = 0;

    private static LocalPhoneNumbers instance;

    /**
     *
     * @return singeton
     */
    public static final LocalPhoneNumbers getInstance() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file()), "UTF-8")) {
                instance = new Gson().fromJson(reader, LocalPhoneNumbers.class);
                if (instance == null) {
                    instance = new LocalPhoneNumbers();
                }
                for (PhoneNumber t : instance.getNumbers()) {
                    // With numbers whose ids are 2 and 9, lastId becomes 9 and getNextId then
                    // returns 10.
                    instance.lastId = Math.max(instance.lastId, t.getId());
                }
            } catch (FileNotFoundException ex) {
                instance = new LocalPhoneNumbers();
            } catch (IOException ex) {
                // Read errors other than a missing file are logged, and the store starts empty in
                // memory; a later store call writes that empty state over the file.
                Logger.getLogger(LocalPhoneNumbers.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                instance = new LocalPhoneNumbers();
            }
        }
        return instance;
    }

    private static File file() {
        return new File(AppFolders.getInstance().getAppDataFolder(), "phoneNumbers.json");
    }

    public void store() throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file()), "UTF-8")) {
            // Pretty printing indents the file, unlike the template store's compact output.
            new GsonBuilder().setPrettyPrinting().create().toJson(this, writer);
        }
    }

    /**
     * Advances lastId, so each call gives a new id.
     */
    public long getNextId() {
        return ++lastId;
    }

    /**
     * @return the numbers
     */
    public ArrayList<PhoneNumber> getNumbers() {
        // Restores an empty list when Gson has set the field to null from the JSON.
        if (numbers == null) {
            numbers = new ArrayList<PhoneNumber>();
        }
        return numbers;
    }

    /**
     * @param numbers the numbers to set
     */
    public void setNumbers(ArrayList<PhoneNumber> numbers) {
        this.numbers = numbers;
    }

}
