/*
 * Base class for table row entities. It holds a DIRTY/ERROR bitmask state (VOID means no bits), a
 * tooltip, a working DB object with a baseline clone for dirty detection, and property-change
 * listeners. The model calls updateDbObjectTmp to push row values into the DB object and validate
 * it. setFlag and unsetFlag report whether the bit changed, so callers rewrite the status cell
 * only on a real change.
 */
package Java.TableEx;

import STAM.BaseObject.DBObject;
import STAM.BaseObject.DBObjectFieldException;

import Util.Table.TableObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class TableObjectEx<K extends DBObject> extends TableObject implements Serializable {
    public static final int VOID = 0;
    public static final int DIRTY = 1;
    public static final int ERROR = 2;

    protected int state;
    protected String tooltip;
    /**
     * Baseline that checkDirty compares dbObject1 against.
     */
    protected K dbObjectClone;
    protected K dbObject1;
    /**
     * Transient with an initializer; readObject recreates it after deserialization.
     */
    private transient List<PropertyChangeListener> listeners = Collections.synchronizedList(new LinkedList<PropertyChangeListener>());

    public TableObjectEx(long primaryKey) {
        super(primaryKey);
    }

    /**
     * Restores the transient listener list, which deserialization would otherwise leave null
     * because field initializers do not run for it.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        listeners = Collections.synchronizedList(new LinkedList<PropertyChangeListener>());
    }

    /**
     * Applies each value through updateField by column index, then validates the whole object. An
     * exception from either step propagates, and the model marks the row as an error.
     */
    public void updateDbObjectTmp(Object[] o)throws DBObjectFieldException{
        for(int i = 0; i < o.length; i++){
            updateField(i, o[i]);
        }
        dbObject1.checkValidateFields();
    }

    public K getDbObject() {
        return dbObject1;
    }

    /**
     * Returns true only when the bit changes: state 0 with setFlag(DIRTY) becomes 1 and returns
     * true, and a second call returns false. unsetFlag(ERROR) on 3 gives 1 and returns true.
     */
    public boolean setFlag(int flag){
        int old = state;
        state |= flag;
        return state != old;
    }

    public boolean unsetFlag(int flag){
        int old = state;
        state &= ~flag;
        return state != old;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isError(){
        return (state & ERROR) == ERROR;
    }

    public boolean isDirty(){
        return (state & DIRTY) == DIRTY;
    }

    /**
     * Dirty means the working object no longer equals its clone under DBObject.equals.
     */
    public boolean checkDirty(){
        return !dbObject1.equals(dbObjectClone);
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        listeners.add(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        listeners.remove(pcl);
    }

    /**
     * Builds a separate event for each listener while walking the synchronized list without
     * holding its lock.
     */
    public void fire(String propertyName, Object oldObject, Object newObject) {
        Iterator<PropertyChangeListener> it = listeners.iterator();
        while(it.hasNext()) {
            it.next().propertyChange(new PropertyChangeEvent(this, propertyName, oldObject, newObject));
        }
    }

}
