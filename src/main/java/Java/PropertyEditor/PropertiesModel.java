/*
 * Holds the ordered list of Property rows shown by the table, grouped under title rows, and
 * reports whether any of them has unsaved edits. Each property added through addSet gets one
 * shared listener. When a property fires its dirty event, the model rescans all rows and re-fires
 * its own dirty event to its listeners.
 */
package Java.PropertyEditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class PropertiesModel {

    public static final String PROP_DIRTY = "dirty";
    private List<Property> properties = new ArrayList<>();
    private PropertyChangeSupport changeSupport;

    private DirtyListener dirtyListener = new DirtyListener();


    /**
     * Drops every registered listener at once by discarding the support object; a later add
     * creates a fresh one.
     */
    public void removePropertyChangeListener() {
        changeSupport = null;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(l);
    }


    public void firePropertyChange(String propertyName, Object newValue) {
        if (changeSupport != null) {
            // The old value is passed as null, so the event is delivered even when the dirty flag
            // has not changed.
            changeSupport.firePropertyChange(propertyName, null, newValue);
        }
    }

    public void addSet(String title, List<Property> properties) {
        // Title row: its null key makes the table show it as a grey, non-editable header, and its
        // value equals its edited value, so it stays clean.
        this.properties.add(new Property<String>(null, title, title) {

            public InplacePropertyEditor getEditor() {
                return new TextPropertyEditor(this);
            }

            public void apply() {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });

        // Only these properties get the dirty listener, not the title row; setProperties attaches
        // none.
        this.properties.addAll(properties);
        for (Property property : properties) {
            property.addPropertyChangeListener(dirtyListener);
        }
        // Notifies listeners once per added set, so a view can refresh its save state.
        firePropertyChange(PROP_DIRTY, isDirty());
    }

    public Boolean isDirty() {
        // Stops at the first dirty row; an empty list is clean.
        for (Property property : properties) {
            if (property.isDirty()) {
                return true;
            }
        }
        return false;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    class DirtyListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(PropertiesModel.PROP_DIRTY)) {
                firePropertyChange(PROP_DIRTY, isDirty());
            }
        }
    }
}
