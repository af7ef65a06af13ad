/*
 * Inline text-field editor for String properties. It shows the edited value without a border and,
 * when editing ends, stores the field's text unchanged as the new edited value.
 */
package Java.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Prosty edytor in-situ dla wlasciwosci tekstowej.
 * 
 */
public class TextPropertyEditor extends JTextField implements InplacePropertyEditor {

    private Property<String> property;

    public TextPropertyEditor(Property<String> property) {
        this.property = property;
        setBorder(null);
        setText(property.getEditedValue());
    }

    public JComponent getComponent() {
        return this;
    }

    public Property getEditorValue() {
        property.setEditedValue(getText());
        return property;
    }
}
