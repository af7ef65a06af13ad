/*
 * Edits a Boolean Property in a table cell with a check box. Each toggle is pushed straight into
 * the property's edited value, so its dirty state updates while the user clicks and not only when
 * editing ends.
 */
package Java.PropertyEditor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxEditor extends JCheckBox implements InplacePropertyEditor {

    /**
     * Typowa implementacja komponentu edycyjnego dla wlasciwosci boolean in-situ
     */
    protected Property<Boolean> property;

    public CheckBoxEditor(Property<Boolean> property) {
        this.property = property;
        // The initial state is set before the listener is attached, so loading it neither writes
        // back nor fires a dirty event.
        setSelected(property.getEditedValue());
        // Opaque so that background colours set by the table renderers are actually painted.
        setOpaque(true);

        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                CheckBoxEditor.this.property.setEditedValue(isSelected());
            }
        });
    }

    public JComponent getComponent() {
        return this;
    }

    public Property getEditorValue() {
        property.setEditedValue(isSelected());
        return property;
    }
}
