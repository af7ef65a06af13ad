/*
 * Contract for dialog-based property editors that the table opens instead of an inline cell
 * editor.
 */
package Java.PropertyEditor;

import java.awt.Component;

public interface CustomPropertyEditor {

    public static final String VALID = "valid";

    public Component getCustomEditor();

    public void connect();

    public void apply();

    public void cancel();


    public Object[] getOptions();
}
