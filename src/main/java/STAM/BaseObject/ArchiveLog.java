package STAM.BaseObject;

import STAM.DbRowResult;

/**
 * An archive file of the event log kept by the server; events, reactions and pictures are read
 * from it by its id (instruction 1002).
 */
public class ArchiveLog {

    private int id;
    private String fileName;

    public ArchiveLog() {
    }

    /**
     * Columns in the order of the ArchiveLog table: id, fileName.
     */
    public ArchiveLog(DbRowResult result) {
        // Values are taken in column order; swapping these two calls would read the file name as
        // the id.
        setId(result.parseInteger());
        fileName = result.getString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }
}
