/*
 * Table row that wraps one database object next to its row key; values passed to updateField are
 * ignored.
 */
package STAM.BaseObject;

import Util.Table.TableObject;

public abstract class DbTableObject<K extends DBObject> extends TableObject {

    protected final K obj;

    public DbTableObject(long primaryKey, K dbObject) {
        super(primaryKey);
        this.obj = dbObject;
    }

    @Override
    public void updateField(int column, Object value) {
    }
}
