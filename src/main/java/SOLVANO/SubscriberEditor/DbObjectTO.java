/*
 * Table row wrapping an original database object, keyed by its getUnique value, or by 0 when the
 * object is null; cell edits are ignored.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObject;

import Util.Table.TableObject;

public abstract class DbObjectTO<K extends DBObject> extends TableObject {

    protected K object;

    /**
     *
     * @param object original object
     */
    public DbObjectTO(K object) {
        super(object == null ? 0 : object.getUnique());
        this.object = object;
    }

    @Override
    public void updateField(int column, Object value) {
    }

}
