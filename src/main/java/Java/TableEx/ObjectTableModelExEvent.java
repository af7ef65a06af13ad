package Java.TableEx;

import java.util.EventObject;

/**
 * One row entity of an ObjectTableModelEx was added (type 1), changed (type 2) or removed
 * (type 3). Old and new value are set only for a change.
 */
public class ObjectTableModelExEvent extends EventObject {
    /**
     * 1 added, 2 changed, 3 removed.
     */
    private final int type;
    private final TableObjectEx entity;
    private final Object oldValue;
    private final Object newValue;

    public ObjectTableModelExEvent(ObjectTableModelEx<?,?> source, int type, TableObjectEx entity) {
        // For adds and removes, the old and new values stay null.
        this(source, type, entity, null, null);
    }

    public ObjectTableModelExEvent(ObjectTableModelEx<?,?> source, int type, TableObjectEx entity, Object oldValue, Object newValue) {
        // The source is the model that fired the event. EventObject rejects a null source with
        // IllegalArgumentException.
        super(source);
        this.type = type;
        this.entity = entity;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public int getType() {
        return type;
    }

    public TableObjectEx getEntity() {
        return entity;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
