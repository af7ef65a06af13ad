/*
 * Table cell editor that edits a cell by choosing one of a fixed array of ObjectComboBox items in
 * a JComboBox. An EditorDelegate ties the combo to the editor: its value is the selected item,
 * setting a value selects it, and it is registered as the combo's action listener. Editing starts
 * on a double click.
 */
package Util;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;

@SuppressWarnings("serial")

public class ComboBoxCellEditor extends DefaultCellEditor {

    JComboBox comboEditor;

    public ComboBoxCellEditor(ObjectComboBox[] items) {
        comboEditor = new JComboBox(items);
        setEditor(comboEditor);
        comboEditor.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

        this.clickCountToStart = 2;

        this.delegate = new EditorDelegate() {

            @Override
            public Object getCellEditorValue() {
                return comboEditor.getSelectedItem();
            }

            @Override
            public void setValue(Object value) {
                comboEditor.setSelectedItem(value);
            }
        };
        comboEditor.addActionListener(delegate);
    }

    @Override
    public Component getComponent() {
        return comboEditor;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        // Values that are not ObjectComboBox, such as plain strings, are matched against the items
        // by toString text; the first match is selected, and null or no match leaves the previous
        // selection unchanged.
        if (!(value instanceof ObjectComboBox)) {
            for (int i = 0; i < comboEditor.getModel().getSize(); i++) {
                ObjectComboBox c = (ObjectComboBox) comboEditor.getModel().getElementAt(i);
                if (value != null && c.toString().equals(value.toString())) {
                    delegate.setValue(c);
                    break;
                }
            }
        } else {
            delegate.setValue(value);
        }

        return comboEditor;
    }
}
