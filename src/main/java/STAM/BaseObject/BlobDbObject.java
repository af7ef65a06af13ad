/*
 * Holds the raw bytes read from a database row; the base row constructor gives the object original
 * status.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

public class BlobDbObject extends DBObject {

    private final byte[] bytes;

    public BlobDbObject(DbRowResult row) {
        super(row);
        bytes = row.getBytes();
    }

    public byte[] getBytes() {
        return bytes;
    }
}
