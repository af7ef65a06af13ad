package Java.PropertyEditor;

import javax.swing.JComponent;

/**
 * Komponent edycyjny wlasciwosci wyswietlany w komorce PropertiesTable.
 */
public interface InplacePropertyEditor {

    public JComponent getComponent();

    /**
     * Przepisuje stan komponentu do wartosci edytowanej wlasciwosci i zwraca te wlasciwosc.
     */
    public Property getEditorValue();
}
