/*
 * Edits whole numbers in a table cell through one borderless, right-aligned text field. The field
 * filters keystrokes. An anonymous delegate converts between the cell value and the field text. An
 * optional verifier runs when editing starts and again before an edit is committed, and a failed
 * check keeps the editor open.
 */
package Util;

import pl.bralelix.beans.verifiers.InputVerifier;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class IntegerCellEditor extends DefaultCellEditor {

    /**
     * The single text field reused for every cell; the delegate, the key filter and the verifier
     * all read and write its text.
     */
    private IntegerEditor integerEditor = new IntegerEditor();

    public IntegerCellEditor() {
        this.setEditor(integerEditor);
        integerEditor.setBorder(null);
          clickCountToStart=2;
        integerEditor.setHorizontalAlignment(JTextField.RIGHT);
      
        // The delegate maps null to empty text and back, so a cell whose text is cleared stores
        // null rather than zero.
        delegate = new EditorDelegate() {
            @Override
            public Object getCellEditorValue() {
                String text = integerEditor.getText();
                // Non-empty text that is not an integer makes the Integer constructor throw
                // NumberFormatException; the key filter below keeps most such text out of the
                // field.
                return text.isEmpty() ? null : new Integer(text);
            }

            @Override
            public void setValue(Object value) {
                integerEditor.setText((value != null) ? value.toString() : "");
            }
        };
        
        integerEditor.addActionListener(delegate);
    }
    
    public void setInputVerifier(InputVerifier verifier) {
        integerEditor.setInputVerifier(verifier);
    }

    // Shows the value with the whole text selected.
    @Override
    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column) {
        integerEditor.setText((value != null) ? value.toString() : "");
        if (integerEditor.getInputVerifier() != null) {
            // Running the verifier on the starting text lets it record or correct that value;
            // IntegerVerifier, for example, stores a valid value as the last good value it
            // restores after bad input.
            integerEditor.getInputVerifier().verify(integerEditor);
        }
         integerEditor.getCaret().setVisible(true);
        // Putting the caret at 0 and then the selection end at the text length selects the whole
        // text, so the first digit typed replaces the old value.
        integerEditor.setCaretPosition(0);
         integerEditor.setSelectionEnd(integerEditor.getText().length());
        return integerEditor;
    }

    // Override to check whether the edit is valid, setting the value
    // if it is and complaining if it isn't. 
    public boolean stopCellEditing() {
        javax.swing.InputVerifier iv = integerEditor.getInputVerifier();
        if (iv != null) {
            // verify runs first and may rewrite the text; when it returns false the parent's stop
            // is skipped and the cell stays in editing.
            return iv.verify(integerEditor) && super.stopCellEditing();

        } else {
            return super.stopCellEditing();
        }
    }

    class IntegerEditor extends JTextField {

        protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
                int condition, boolean pressed) {
            System.out.println("processKey integerEditor");
            boolean ret;
            // Escape cancels on both the press and the release event, while Enter commits only on
            // press, so one Enter stroke commits once.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                ret = true;
                cancelCellEditing();
            } else if (e.getKeyCode() == KeyEvent.VK_ENTER && pressed) {
                ret = true;
                stopCellEditing();
            } else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && ((e.getKeyChar() < '0') || (e.getKeyChar() > '9'))) {
                // Key-typed events carry VK_UNDEFINED as their key code; any such character
                // outside '0' to '9' is reported as handled and never inserted, so "-" or "1.5"
                // cannot be typed.
                ret = true;
              
            } else {
                ret = super.processKeyBinding(ks, e, condition, pressed);
            }
            return ret;
        }

        
        @Override
        public void requestFocus() {
            // Selection end is moved to the end of the text before focus is taken.
            this.setSelectionEnd(this.getText().length());
             super.requestFocus();
        }
        
    }

}
