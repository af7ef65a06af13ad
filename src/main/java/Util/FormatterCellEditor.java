/*
 * Table cell editor built on a JFormattedTextField with an input mask that MaskFormatter makes
 * from the given pattern and placeholder character. The editor's value is the field's raw text,
 * and editing starts on a double click.
 */
package Util;

import java.awt.Component;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

@SuppressWarnings("serial")

public class FormatterCellEditor extends DefaultCellEditor {

    protected JFormattedTextField formattedEditor = new JFormattedTextField();

    public FormatterCellEditor(String format, char placeHolder) {
        setEditor(formattedEditor);

        MaskFormatter mask = MaskFormatter.create(format, placeHolder);
        mask.install(formattedEditor);
        // No border, so the field sits flush in the cell.
        formattedEditor.setBorder(null);
        clickCountToStart = 2;

        delegate = new EditorDelegate() {

            @Override
            public Object getCellEditorValue() {
                return formattedEditor.getText();
            }

            @Override
            public void setValue(Object value) {
                formattedEditor.setText(value != null ? value.toString() : "");
            }

        };
        formattedEditor.addActionListener(delegate);
    }

    @Override
    public Component getComponent() {
        return formattedEditor;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Strings go into the field unchanged; other values are shown by toString, and null shows
        // empty text.
        if (value instanceof String) {
            formattedEditor.setText((String) value);
        } else {
            delegate.setValue(value);
            formattedEditor.setText(value != null ? value.toString() : "");
        }
        // Makes the caret visible at position 0 each time editing begins.
        formattedEditor.getCaret().setVisible(true);
        formattedEditor.setCaretPosition(0);

        return formattedEditor;
    }

}
