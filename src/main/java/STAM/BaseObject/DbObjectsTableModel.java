/*
 * Table model that mirrors a DbObjects collection: registered as its listener, it turns add,
 * update, remove, clear and addAll events into row changes, while subclasses decide through create
 * how an object becomes a row and through find which row belongs to an object.
 */
package STAM.BaseObject;

import Util.Table.ObjectTableModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTable;

public abstract class DbObjectsTableModel<K extends DbTableObject, E extends DBObject> extends ObjectTableModel<K, Collection<E>> implements DbObjects.CollectionListener<E> {

    public abstract K create(E e);

    public abstract K find(E e);

    /**
     * Objects for which create returns null get no row.
     */
    public final void add(E e) {
        K to = create(e);
        if (to != null) {
            add(to);
        }
    }

    /**
     * Unwraps each selected row back to the object it wraps.
     */
    public Collection<E> getSelectedAll(JTable jTable) {
        ArrayList<E> list = new ArrayList<E>();
        for (K to : super.getSelectedObjects(jTable)) {
            list.add((E) to.obj);
        }
        return list;
    }

    public E getSelected(JTable jTable) {
        K to = getSelectedObject(jTable);
        if (to == null) {
            return null;
        }
        return (E) to.obj;
    }

    /**
     * Replaces the row found for o with a new row built from n.
     */
    public final void update(E o, E n) {
        update(find(o), create(n));
    }

    public final void remove(E e) {
        K to = find(e);
        if (to != null) {
            remove(to);
        }
    }

    /**
     * Adds every object without clearing existing rows first.
     */
    @Override
    public final void refresh(Collection<E> model) {
        for (E d : model) {
            add(d);
        }
    }

    @Override
    public void add(DbObjects source, E newObject) {
        add(newObject);
    }

    @Override
    public void update(DbObjects source, E oldObject, E newObject) {
        update(oldObject, newObject);
    }

    @Override
    public void remove(DbObjects source, E oldObject) {
        remove(oldObject);
    }

    @Override
    public void clear(DbObjects source) {
        clear();
    }

    @Override
    public void addAll(DbObjects source, Collection<E> newValues) {
        for (E d : newValues) {
            add(d);
        }
    }

    /**
     * Dirty events leave the table unchanged.
     */
    @Override
    public void dirty(DbObjects source) {
    }

    @Override
    public void setCellEditors(JTable table) {
    }

    @Override
    public void setCellRenderers(JTable table) {
    }

    @Override
    public void setLanguage(JTable table) {
    }
}
