/*
 * Base for objects that report property changes to PropertyChangeListeners and keep a dirty flag.
 * Subclasses call fire when a property changes; any property other than dirty whose old and new
 * values are different references first sets dirty to true, which sends its own dirty event.
 * Listeners are copied before each dispatch, and the list is rebuilt on demand because it is
 * transient and is null after deserialization.
 */
package Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FiredObject implements Serializable {

    public static final String PROP_DIRTY = "dirty";
    protected boolean dirty;
    private transient List<PropertyChangeListener> listeners = Collections.synchronizedList(new LinkedList<PropertyChangeListener>());

    /**
     * @return wartosc dirty
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * ustala wartosc dirty
     *
     * @param pole
     */
    public void setDirty(boolean pole) {

        // Fires only on a real change, and fire skips the dirty handling for PROP_DIRTY, so this
        // does not recurse.
        boolean old = dirty;
        if (old != pole) {
            dirty = pole;
            fire(PROP_DIRTY, old, pole);
        }
    }

    // PROPERTY CHANGE LISTENER --------------------------------------------------------
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        getListeners().add(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        getListeners().remove(pcl);
    }

    public void fire(
            String propertyName,
            Object oldObject,
            Object newObject) {

        // Compares references, not equals: two distinct but equal objects still mark dirty, the
        // same object twice does not. Listeners get the dirty event before the event for the
        // property itself.
        if (!propertyName.equals(PROP_DIRTY) && oldObject != newObject) {
            setDirty(true);
        }

        PropertyChangeListener pcl;

        // Dispatches over a copy, so a listener may add or remove listeners during the loop; a
        // listener added twice is called twice.
        Iterator<PropertyChangeListener> it = new ArrayList<PropertyChangeListener>(getListeners()).iterator();
        while (it.hasNext()) {
            pcl = it.next();
            pcl.propertyChange(new PropertyChangeEvent(this, propertyName, oldObject, newObject));
        } /* end while */
    }

    private List<PropertyChangeListener> getListeners() {
        if (listeners == null) {
            listeners = Collections.synchronizedList(new LinkedList<PropertyChangeListener>());
        }
        return listeners;
    }

    /**
     * Moves a listener from one object to another; either side may be null.
     */
    public static void repleacePropertyChangeListener(FiredObject oldObject, FiredObject newObject, PropertyChangeListener listener) {
        if (oldObject != null) {
            oldObject.removePropertyChangeListener(listener);
        }
        if (newObject != null) {
            newObject.addPropertyChangeListener(listener);
        }
    }
}
