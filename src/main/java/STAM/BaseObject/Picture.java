/*
 * Holds one picture of a subscriber: its id, description, image bytes kept in a temporary file in
 * the cache folder, and the PictureObject markers placed on it. Database rows and deserialized
 * objects both hand their bytes to setBytes, which writes the file that getImageIcon reads. Events
 * reach matching markers through setEvent, and getAlarms counts the markers not in the normal
 * state.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.Bundle;
import STAM.DbRowResult;

import SyriNia.myImageIcon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.bralelix.properties.AppFolders;

public class Picture extends DBObject implements Serializable, Copyable, Comparable<Picture> {

    public final static String PROP_SCALE = "scale";
    public final static String PROP_ADD_DEFINITION = "addDefinition";
    public final static String PROP_REMOVE_DEFINITION = "removeDefinition";
    public final static String PROP_CHANGE = "PROP_CHANGE";

    private int id;
    private Subscriber subscriber;
    private String description;
    private File fileTemporary;
    private File fileToSave;
    private Collection<PictureObject> definitions = new ArrayList<>();

    public Picture() {
        super();
    }

    /**
     * Column order is picture id, subscriber id, description, then an optional image blob; the
     * subscriber is a stub carrying only its id.
     */
    public Picture(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        subscriber = new Subscriber();
        subscriber.setId(r.parseInteger());
        description = r.getString();

        if (r.hasNext()) {
            setBytes(r.getBytes());
        }
    }

    /**
     * getFileName needs subscriber and id set first; the file is deleted when the JVM exits.
     * fileTemporary is assigned before writing, and a write failure is only logged.
     */
    public final void setBytes(byte[] bytes) {
        File f = new File(getFileName());
        f.deleteOnExit();
        fileTemporary = f;

        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        } catch (IOException ex) {
            Logger.getLogger(Picture.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public File getFileTemporary() {
        return fileTemporary;
    }

    public void setFileTemporary(File fileTemporary) {
        this.fileTemporary = fileTemporary;
    }

    public File getFileToSave() {
        return fileToSave;
    }

    public void setFileToSave(File fileToSave) {
        this.fileToSave = fileToSave;
    }

    /**
     * Zero-pads both ids to eight digits: subscriber 12 and picture 345 give 0000001200000345.tmp,
     * so writing bytes again overwrites the same file.
     */
    public final String getFileName() {
        File folder = AppFolders.getInstance().getCacheFolder();
        return new File(folder, String.format("%1$08d%2$08d.tmp", subscriber.getId(), id)).getAbsolutePath();
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        super.checkValidateFields();
        if (getDescription().length() == 0) {
            throw new DBObjectFieldException(this, Bundle.getString("Opis_nie_moze_byc_pusty"));
        }
    }

    public myImageIcon getImageIcon() {

        if (fileTemporary == null) {
            return null;
        }

        return new myImageIcon(fileTemporary.getPath());
    }

    /**
     * Sets the marker's back-reference and fires PROP_ADD_DEFINITION with the marker as new value;
     * remove mirrors this with a null back-reference.
     */
    public void add(PictureObject d) {
        definitions.add(d);
        d.setPicture(this);
        fire(PROP_ADD_DEFINITION, null, d);
    }

    public void remove(PictureObject d) {
        definitions.remove(d);
        d.setPicture(null);
        fire(PROP_REMOVE_DEFINITION, null, d);
    }

    /**
     * Any state other than STATE_NORMAL counts; with no markers the result is 0.
     */
    public int getAlarms() {
        int c = 0;
        for (PictureObject d : definitions) {
            if (d.getActualState() != PictureObject.STATE_NORMAL) {
                c++;
            }
        }
        return c;
    }

    public Collection<PictureObject> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(Collection<PictureObject> definitions) {
        this.definitions = definitions;
    }

    /**
     * Matches on definition id and keeps scanning, so the last match wins; null means no marker
     * uses that definition.
     */
    public PictureObject isAllreadyMapObject(Definition definition) {
        PictureObject oldInputDefinition = null;
        for (PictureObject d : definitions) {
            if (d.getDefinition().getId() == definition.getId()) {
                oldInputDefinition = d;
            }
        }
        return oldInputDefinition;
    }

    /**
     * A marker matches when its definition's identifier equals the event's ident and the CCC
     * values are equal; each match gets the event, and true means at least one did.
     */
    public boolean setEvent(Zdarzenie e) {
        boolean res = false;
        for (PictureObject o : definitions) {
            if (o.getDefinition().getIdentifier().getIdentifier() == e.getIdent()
                && o.getDefinition().getCCC().equals(e.getCCC())) {
                o.setEvent(e);
                res = true;
            }
        }
        return res;
    }

    @Override
    public int compareTo(Picture o) {
        int c = 0;

        // An unsaved picture returns 0 only for an equal picture and 1 otherwise; saved pictures
        // compare by id.
        if (isNewObject()) {
            if (o.equals(this)) {
                c = 0;
            } else {
                c = 1;
            }
        } else {
            c = Integer.valueOf(id).compareTo(o.id);
        }
        return c;
    }

    @Override
    public Picture copy() {
        // Unlike clone, the result has generateUnique called on it.
        Picture copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public Picture clone() {
        try {
            return (Picture) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.getMessage());
        }
    }

    // Serializable
    private void writeObject(ObjectOutputStream out) throws IOException {
        // After the default fields the stream carries either null or the image bytes read from the
        // temporary file, in the order readObject reads them.
        out.defaultWriteObject();
        if (fileTemporary == null) {
            out.writeObject(null);
            return;
        }
        int fileSize = (int) fileTemporary.length();
        byte[] imageBytes = new byte[fileSize];

        try (FileInputStream in = new FileInputStream(fileTemporary)) {
            in.read(imageBytes);
        }
        out.writeObject(imageBytes);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // setBytes writes a fresh cache file using the id and subscriber already restored;
        // fileToSave then points at it, or stays null when no image was sent.
        byte[] imageBytes = (byte[]) stream.readObject();
        if (imageBytes != null) {
            setBytes(imageBytes);
        }
        setFileToSave(fileTemporary);
    }
}
