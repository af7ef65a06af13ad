/*
 * Base class for one editable setting shown in the properties table. It keeps a committed value
 * and a separate edited value, and reports itself dirty while the two differ. setEditedValue fires
 * a dirty event to listeners such as PropertiesModel, and apply copies the edited value into the
 * committed one. Subclasses supply the inline editor through getEditor and may name a
 * CustomPropertyEditor class for a dialog instead. BoolStamServer loads and stores its Boolean
 * through PropertiesDAO.
 */
package Java.PropertyEditor;

import DAO.PropertiesDAO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * <K> -> Klasa operacyjnej wlasciwosci edytowanej w polu tabelki
 * 
 *
 */
public abstract class Property<K> implements Cloneable {

    public static final String PROP_DIRTY = "dirty";
    /**
     * A null key marks the row as a section header, which the table shows grey and does not let
     * the user edit.
     */
    protected String key;
    protected String label; // atrybut opisowy
    protected int optionsType = -1;
    private K value; // aktualna wartosc wlasciwosci
    private K editedValue; // wartosc w trakcie edycji
    protected Class<? extends CustomPropertyEditor> customPropertyEditor;
    private PropertyChangeSupport changeSupport;

    public Property(String key, String label, K value) {
        this(key, label, value, -1);
    }

    public Property(String key, String label, K value, int optionsType) {
        this.key = key;
        this.label = label;
        this.value = value;
        // Both values start equal, so a new property is not dirty.
        editedValue = value;
        this.optionsType = optionsType;
        // Called at the end of the constructor, so overrides run before subclass fields are
        // assigned; BoolStamServer therefore skips this call and runs init from its own constructor.
        init();
    }

    protected void init() {
    }

    public abstract InplacePropertyEditor getEditor();

    public void apply() {
        // Commits in memory only; BoolStamServer calls this before saving.
        value = editedValue;
    }

    public K getter() {
        return value;
    }

    @Override
    protected Property clone() {
        try {
            return (Property) super.clone();
        } catch (CloneNotSupportedException ex) {
            // Cannot occur, since the class implements Cloneable.
            throw new InternalError();
        }
    }

    /**
     * Wartosc edytowana ale jeszcze niezapisywana
     */
    public boolean isDirty() {
        return !value.equals(editedValue);
    }

    public K getValue() {
        return value;
    }

    public void setValue(K value) {
        this.value = value;
    }

    public K getEditedValue() {
        return editedValue;
    }

    public void setEditedValue(K editedValue) {
        this.editedValue = editedValue;
        // Fires on every call, even when dirtiness did not change, because the old value sent is
        // null.
        firePropertyChange(PROP_DIRTY, isDirty());
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public int getOptionsType() {
        return optionsType;
    }

    public Class<? extends CustomPropertyEditor> getCustomPropertyEditor() {
        return customPropertyEditor;
    }

    public void setCustomPropertyEditor(Class<? extends CustomPropertyEditor> customPropertyEditor) {
        this.customPropertyEditor = customPropertyEditor;
    }

    public void removePropertyChangeListener() {
        // Drops all listeners at once; a later add starts a new support object.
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
            changeSupport.firePropertyChange(propertyName, null, newValue);
        }
    }

    /**
     * Boolean setting stored through PropertiesDAO under its key, with a default passed along for
     * when nothing is stored.
     */
    public static class BoolStamServer extends Property<Boolean> {

        private boolean defaultValue;
        private boolean ready;

        public BoolStamServer(String key, String label, boolean defaultValue) {
            super(key, label, null);

            this.defaultValue = defaultValue;
            ready = true;
            init();
        }

        @Override
        protected void init() {
            if (!ready) {
                return;
            }
            // The default is passed in string form, for example false as "false". The result goes
            // through Boolean.parseBoolean, so only "true", in any letter case, yields true.
            Boolean value = Boolean.parseBoolean(new PropertiesDAO().get_(key, Boolean.toString(defaultValue)).getValue());
            // Committed and edited values get the same loaded value, so the property starts clean;
            // the second call fires a dirty event with false.
            setValue(value);
            setEditedValue(value);
        }

        @Override
        public void apply() {
            super.apply();
            // After the in-memory commit, the edited value is written back as "true" or "false".
            new PropertiesDAO().set(key, getEditedValue().toString());
        }

        @Override
        public InplacePropertyEditor getEditor() {
            CheckBoxEditor editor = new CheckBoxEditor(this) {

                @Override
                public Property getEditorValue() {
                    property.setEditedValue(isSelected());
                    return property;
                }
            };
            return editor;
        }
    }
}
