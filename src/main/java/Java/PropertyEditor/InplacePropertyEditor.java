package Java.PropertyEditor;

import javax.swing.JComponent;

/**
 * An editor drawn in place inside the PropertiesTable value cell. Its component state reaches the
 * property only through getEditorValue.
 */
public interface InplacePropertyEditor {

    /**
     * Component shown inside the value cell of PropertiesTable.
     */
    public JComponent getComponent();

    /**
     * Copies the component state into the property's edited value and returns the property.
     */
    public Property getEditorValue();
}
