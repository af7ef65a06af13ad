/*
 * Generic table model that shows database objects of type R as row objects K, which the subclass
 * builds in create. Rows are matched to objects through each object's getUnique key, and column 0
 * is reported as the key column. Changes arrive through direct calls to addR, removeR and updateR,
 * or through the nested listener. The listener forwards collection events from a DbObjects source
 * into those same methods. The cell editor, renderer and language hooks do nothing here.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObject;
import STAM.BaseObject.DbObjects;

import Util.Table.ObjectTableModel;

import java.util.Collection;

import javax.swing.JTable;

/**
 *
 * @param <R> the original class type
 * @param <K> the gui object type
 */
public abstract class DbObjectTMO<R extends DBObject, K extends DbObjectTO<R>> extends ObjectTableModel<K, Collection<R>> {

    private DbObjectsListener listener;
    
    @Override
    public void refresh(Collection<R> model) {
        // Adds every element of the given collection through addR. Rows already in the model are
        // kept, not cleared first.
        for (R i : model) {
            addR(i);
        }
    }

    @Override
    public int getColumnIndexPK() {
        return 0;
    }

    @Override
    public void setCellEditors(JTable table) {}

    @Override
    public void setCellRenderers(JTable table) {}

    @Override
    public void setLanguage(JTable table) {}

    public void addR(R newValue) {
        add(create(newValue));
    }
    
    public void removeR(R v) {
        // Finds the row by key rather than by instance, so a different object with the same unique
        // value removes the matching row.
        remove(getEntity(v.getUnique()));
    }
    
    public void updateR(R oldValue, R newValue) {
        // Finds the row by the old object's key and replaces it with a new row built from
        // newValue, so a change of key is handled.
        update(getEntity(oldValue.getUnique()), create(newValue));
    }

    /**
     * Returns the original object of the selected row, or null when nothing is selected.
     */
    public R getSelected(JTable table){
        K to = super.getSelectedObject(table);
        if(to == null)
            return null;
        return to.object;
    }

    public DbObjectsListener getListener() {
        // Created on first request; every caller gets the same listener instance.
        if(listener == null)
            listener = new DbObjectsListener();
        return listener;
    }

    
    protected abstract K create(R object);
    
    public class DbObjectsListener implements DbObjects.CollectionListener<R> {

        @Override
        public void add(DbObjects source, R newObject) {
            addR(newObject);
        }

        @Override
        public void update(DbObjects source, R oldObject, R newObject) {
            updateR(oldObject, newObject);
        }

        @Override
        public void remove(DbObjects source, R oldObject) {
            removeR(oldObject);
        }

        @Override
        public void clear(DbObjects source) {
            // Qualified call to the outer model's inherited clear(); an unqualified clear() would
            // resolve to this listener's own clear method and fail to compile for lack of an
            // argument.
            DbObjectTMO.super.clear();
        }

        @Override
        public void addAll(DbObjects source, Collection<R> newValues) {
            for (R d : newValues) {
                addR(d);
            }
        }

        /**
         * Dirty notifications are ignored; the rows are left as they are.
         */
        @Override
        public void dirty(DbObjects source) {
            
        }
        
    }
    
}
