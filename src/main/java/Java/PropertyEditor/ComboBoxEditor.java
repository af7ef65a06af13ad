/*
 * Edits a Property through a combo box. When the table ends editing, the selected item is
 * unwrapped and stored as the property's edited value.
 */
package Java.PropertyEditor;

import Util.ObjectComboBox;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 *
 * <K> - Typ wartosci edytowanej wlasciwosci
 * 
 */
public class ComboBoxEditor<K> extends JComboBox implements InplacePropertyEditor {

    protected Property<K> property;

    /**
     * Typowa implementacja komponentu edycyjnego Comboboxa dla jednej wlasciwosci
     */
    public ComboBoxEditor(Property<K> property) {
        this.property = property;
    }

    public JComponent getComponent() {
        return this;
    }

    public Property getEditorValue() {

        // Items are expected to be ObjectComboBox wrappers, and getObject yields the value the
        // property actually holds.
        ObjectComboBox<K> selected = ((ObjectComboBox<K>) getSelectedItem());

        property.setEditedValue(selected.getObject());


        return property;
    }
}
