package Util;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * javax.swing.DefaultCellEditor whose editor component is set after construction by the
 * subclass, which also installs its own delegate.
 */
public class DefaultCellEditor extends javax.swing.DefaultCellEditor {

    public DefaultCellEditor() {
        // The superclass constructor requires a component, so a text field fills the slot until
        // setEditor replaces it.
        super(new JTextField());
    }

    public void setEditor(JComponent editor) {
        // Only the component is replaced; the inherited delegate stays as it was.
        editorComponent = editor;
    }
}
