/*
 * Checks IntegerCellEditor in a one-cell JTable. With an IntegerVerifier for 0 to 100 in AUTO
 * mode, a typed 150 is accepted and stored as 100. With no verifier, a cell that starts as null
 * can still be edited and stores a typed 7.
 */
package Util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import pl.bralelix.beans.verifiers.InputVerifier;

class IntegerCellEditorTest {

    @Test
    void valueOutOfRangeIsStoredCorrectedToTheLimit() {
        JTable table = new JTable(new DefaultTableModel(new Object[][]{{5}}, new Object[]{"n"}));
        IntegerCellEditor editor = new IntegerCellEditor();
        editor.setInputVerifier(new IntegerVerifier(0, 100, InputVerifier.AUTO));
        table.getColumnModel().getColumn(0).setCellEditor(editor);

        // editCellAt returns true only if the editor is installed for the cell.
        assertTrue(table.editCellAt(0, 0));
        ((JTextField) editor.getComponent()).setText("150");
        // True means the editor accepted the text and passed it on rather than keeping the edit
        // open.
        assertTrue(editor.stopCellEditing());
        // assertEquals compares against Integer 100, so the model must hold an Integer and not the
        // text "100".
        assertEquals(100, table.getValueAt(0, 0));
    }

    @Test
    void emptyCellCanBeEditedAndStoresTheTypedValue() {
        JTable table = new JTable(new DefaultTableModel(new Object[][]{{null}}, new Object[]{"n"}));
        IntegerCellEditor editor = new IntegerCellEditor();
        table.getColumnModel().getColumn(0).setCellEditor(editor);

        assertTrue(table.editCellAt(0, 0));
        ((JTextField) editor.getComponent()).setText("7");
        assertTrue(editor.stopCellEditing());
        // As above, the stored value must be Integer 7, not the string.
        assertEquals(7, table.getValueAt(0, 0));
    }
}
