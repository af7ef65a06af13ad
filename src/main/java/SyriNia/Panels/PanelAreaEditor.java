/*
 * Edits an area's name in a single input line. loadToForm and loadFromForm copy the name between
 * the area and the text field, and the validator rejects an empty name by throwing ValidException
 * with the bundle message.
 */
package SyriNia.Panels;

import STAM.BaseObject.Area;
import STAM.Bundle;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

public class PanelAreaEditor extends AbstractEditor.InputLine<Area> {

    public PanelAreaEditor(Area editorObject) {
        super(editorObject, Bundle.getString("Nazwa"));
    }

    @Override
    protected void loadToForm() {
        jTextField.setText(editorObject.getName());
    }

    @Override
    protected void loadFromForm() {
        editorObject.setName(jTextField.getText());
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                if (editorObject.getName().isEmpty()) {
                    throw new ValidException(Bundle.getString("Nazwa_rejonu_nie_moze_byc_pusta"));
                }
                return true;
            }
        };
        return v;
    }
}
