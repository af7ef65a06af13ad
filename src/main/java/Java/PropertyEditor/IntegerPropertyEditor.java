/*
 * Inline text-field editor for Integer properties: it shows the edited value as text and parses it
 * back when the table ends editing.
 */
package Java.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Prosty edytor in-situ dla wlasciwosci typu Integer.
 * 
 */
public class IntegerPropertyEditor extends JTextField implements InplacePropertyEditor {

    private Property<Integer> property;

    public IntegerPropertyEditor(Property<Integer> property) {

        setBorder(null);
        setText(Integer.toString(property.getEditedValue()));
        this.property = property;
    }

    public JComponent getComponent() {
        return this;
    }

    public Property getEditorValue() {
        // Surrounding spaces are trimmed, so " 42 " becomes 42; text that is not a whole number
        // makes parseInt throw NumberFormatException.
        property.setEditedValue(Integer.parseInt(getText().trim()));
        return property;
    }
}
