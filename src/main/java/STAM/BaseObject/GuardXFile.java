/*
 * Writes the contents of a device file into a per-identifier cache folder and reads them back.
 * Files named CONFIG_FILE are Rijndael-encoded before writing with a key derived from the current
 * time, kept only in the key field, and decoded on read when that key is set. Each file's
 * last-modified time is set from timeStamp on creation and to the current time on overwrite. Files
 * come either from raw bytes or from a database row.
 */
package STAM.BaseObject;

import STAM.Calendar;
import STAM.DbRowResult;

import Util.Encrypt.Rijndael;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.bralelix.properties.AppFolders;

public class GuardXFile {

    public static final String CONFIG_FILE = "FTCP.BIN";

    private int id = -1;
    private Identifier identifier;
    private String name;
    private File file;
    private Calendar timeStamp = new Calendar();
    private String key;

    public GuardXFile(Identifier identifier, String name, byte[] fileData) throws IOException {
        this.identifier = identifier;
        this.name = name;

        // The folder is the cache folder plus the identifier in hex, so all files of one
        // identifier share a folder.
        String home = getHome(this.identifier.getIdentifier());
        File homeF = new File(home);
        homeF.mkdir();
        homeF.deleteOnExit();

        // The content is written straight away, so the object always has a file on disk once
        // construction finishes.
        file = new File(home + "/" + name);
        Logger.getLogger(GuardXFile.class.getName()).log(Level.INFO,
                "File : {0}", file.getAbsolutePath());

        FileOutputStream out = new FileOutputStream(file);

        if (name.equals(CONFIG_FILE)) {
            fileData = encode(fileData);
        }
        
        try {
            out.write(fileData);
        } finally {
            out.close();
        }

        file.setLastModified(timeStamp.getTimeInMillis());
    }

    public GuardXFile(DbRowResult result) throws IOException {
        // Columns are consumed in order: id, identifier number, name, timestamp, then the optional
        // file bytes.
        this.id = result.parseInteger();
        this.identifier = new Identifier(result.parseInteger());
        this.name = result.getString();
        this.timeStamp = result.parseCalendar();
        // A row without a content column leaves file null, so getFile returns null and getFileData
        // cannot be used for such an object.
        if (result.hasNext()) {
            String home = getHome(identifier.getIdentifier());
            File homeF = new File(home);
            homeF.mkdir();

            file = new File(home + "/" + name);
            Logger.getLogger(GuardXFile.class.getName()).log(Level.INFO,
                    "File : {0}", file.getAbsolutePath());

            FileOutputStream out = new FileOutputStream(file);
            byte[] fileData = result.getBytes();

            if (name.equals(CONFIG_FILE)) {
                fileData = encode(fileData);
            }

            try {
                out.write(fileData);
            } finally {
                out.close();
            }

            file.setLastModified(timeStamp.getTimeInMillis());
        }
    }

    public static String generateKey() {
        return generateKey(new Date());
    }

    /**
     * Divides the millisecond time by 10000, so the key changes every ten seconds, then pads with
     * spaces to 24 characters. Example: 123456789 ms gives 12345, five digits, followed by
     * nineteen spaces. Digits and spaces are one byte each, so the key is 24 bytes, or 192 bits.
     */
    public static String generateKey(Date d) {
        long now = d.getTime();
        now /= 10000;
        for (String key = Long.toString(now);; key += ' ') {
            if (key.length() >= 24) {
                return key;
            }
        }
    }

    /**
     * Each call makes a new key and stores it in key, replacing the one from any earlier encode.
     */
    private byte[] encode(byte[] fileData) throws UnsupportedEncodingException {
        Rijndael r = new Rijndael(192);
        r.setExtend(true);

        key = generateKey();
        r.initialize(key.getBytes());

        // The array is encoded in place and the same array is returned.
        r.encode(fileData, 0, fileData.length);

        return fileData;
    }

    private byte[] decode(byte[] fileData) throws UnsupportedEncodingException {
        // No key means this object never encoded anything, so the bytes are returned unchanged.
        if (key == null) {
            return fileData;
        }

        Rijndael r = new Rijndael(192);
        r.setExtend(true);
        r.initialize(key.getBytes());
        r.decode(fileData, 0, fileData.length);

        return fileData;
    }

    public String getHome() {
        return getHome(identifier.getIdentifier());
    }

    /**
     * Identifier 0 gives an empty hex string, so its home is the cache folder itself.
     */
    public static String getHome(int ident) {
        File folder = AppFolders.getInstance().getCacheFolder();
        return new File(folder,
                Identifier.getIdentifierAsString(ident)).getAbsolutePath();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Calendar getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Calendar timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getKey() {
        return key;
    }

    public byte[] getFileData() throws IOException {
        FileInputStream in = new FileInputStream(file);
        // The array is sized from available() and filled by one read() call before decoding.
        byte[] data = new byte[in.available()];
        try {
            in.read(data);
        } finally {
            in.close();
        }

        data = decode(data);

        return data;
    }

    /**
     * Encoding makes a fresh key, so after overwriting a CONFIG_FILE, getFileData uses the new
     * key.
     */
    public void overwite(byte[] write) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        if (name.equals(CONFIG_FILE)) {
            write = encode(write);
        }
        try {
            out.write(write);
        } finally {
            out.close();
        }

        file.setLastModified(new Calendar().getTimeInMillis());
    }
}
