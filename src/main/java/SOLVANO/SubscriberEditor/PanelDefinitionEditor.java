/*
 * Swing form for editing one Definition that belongs to an identifier; its layout depends on the
 * identifier's type. That type decides which kind values fill the combo (setComboBox), which
 * inputs are shown (setView) and whether they are enabled (loadToForm). A later kind choice then
 * relabels the code row and enables or disables the decode or CCC input through
 * jComboBoxKindItemStateChanged. loadToForm copies the definition into the fields, and
 * loadFromForm writes them back and marks the object dirty. The validator runs the definition's
 * own field checks and then rejects an entry that the identifier already holds.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.Definition;
import STAM.Bundle;
import STAM.ObjectComboBox;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/* Edycja definicji
 */
public class PanelDefinitionEditor extends AbstractEditor<Definition> {

    /**
     * The definition goes to AbstractEditor, and the methods below reach it through the inherited
     * editorObject field.
     */
    public PanelDefinitionEditor(Definition editorObject) {
        super(editorObject);
    }

    /**
     * The widgets must exist before masks, combo items and visibility can be applied to them.
     * setComboBox and setView both read the identifier's type. Without an identifier the combo
     * stays empty and the view falls back to the layout used for type 2.
     */
    @Override
    protected void initForm() {
        initComponents();
        initMask();
        setComboBox();
        setView();
    }

    /**
     * This step only registers change listeners. The actual field and duplicate checks live in the
     * validator built by crateDefaultValidator.
     */
    @Override
    protected void initValidation() {
        initListeners();
    }

    @Override
    protected void loadToForm() {
        // Inputs are enabled only when the identifier has type 0, 1 or 3. Any other type, or no
        // identifier, leaves them disabled. Decode is not in the list below: only the kind handler
        // enables it.
        boolean enabled = false;
        if (editorObject.getIdentifier() != null) {
            switch (editorObject.getIdentifier().getType()) {
                case 0:
                case 1:
                case 3:
                    enabled = true;
                    break;
                default:
                    enabled = false;
            }
        }
        jComboBoxKind.setEnabled(enabled);
        jTextSS.setEnabled(enabled);
        jTextDesc.setEnabled(enabled);
        jTextCCC.setEnabled(enabled);
        jTextCode.setEnabled(enabled);

        // When there is no definition, placeholders are written whose widths match the installed
        // masks: two characters for decode, zone and code, three for CCC, with no kind selected.
        if (editorObject != null) {
            jTextDecode.setText(editorObject.getDecode());
            jTextSS.setText(editorObject.getSS());
            jTextCCC.setText(editorObject.getCCC());
            jTextCode.setText(editorObject.getCode());
            jTextDesc.setText(editorObject.getName());
            // getIndexValue finds the combo position of the stored type value, so selection
            // follows the value and not a fixed index. For example, with identifier type 1 the
            // items hold values 1, 2 and 3 at indexes 0 to 2, so stored type 2 selects index 1.
            jComboBoxKind.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxKind, editorObject.getType()));
        } else {
            jTextDecode.setText("00");
            jTextSS.setText("00");
            jComboBoxKind.setSelectedIndex(-1);
            jTextCCC.setText("000");
            jTextCode.setText("00");
            jTextDesc.setText("");
        }
    }

    @Override
    protected void loadFromForm() {
        // Every field is copied back, and the object is marked dirty even when nothing was edited.
        editorObject.setCode(jTextCode.getText());
        editorObject.setDecode(jTextDecode.getText());
        ObjectComboBox objectCombo = (ObjectComboBox) jComboBoxKind.getSelectedItem();

        // If no kind is selected, for instance because the identifier's type added no combo items,
        // the type is stored as 0.
        if (objectCombo != null) {
            editorObject.setType(objectCombo.getValue());
        } else {
            editorObject.setType(0);
        }

        editorObject.setSS(jTextSS.getText());
        editorObject.setCCC(jTextCCC.getText());
        editorObject.setName(jTextDesc.getText());
        editorObject.setDirty(true);
    }

    /**
     * A DBObjectFieldException from the definition's own field checks is rethrown as a
     * ValidException with the same message and cause. If those checks pass, a non-null result from
     * contains on the identifier's definitions counts as a duplicate and raises the bundle message
     * for an identical entry. valid returns true only when both checks pass.
     */
    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        return new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                try {
                    editorObject.checkValidateFields();
                    if (editorObject.getIdentifier().getDefinitions().contains(editorObject) != null) {
                        throw new ValidException(Bundle.getString("Identyfikator_posiada_juz_identyczny_wpis"));
                    }

                } catch (DBObjectFieldException ex) {
                    throw new ValidException(ex.getMessage(), ex);
                }
                return true;
            }
        };
    }

    /**
     * The listeners supplied by getItemListener and getDocumentListener are attached to the kind
     * combo and to all five text fields, so every input change goes through them. The combo
     * therefore carries two item listeners: this one and the kind handler registered in
     * initComponents.
     */
    private void initListeners() {
        jComboBoxKind.addItemListener(getItemListener());
        jTextCCC.getDocument().addDocumentListener(getDocumentListener());
        jTextCode.getDocument().addDocumentListener(getDocumentListener());
        jTextDecode.getDocument().addDocumentListener(getDocumentListener());
        jTextDesc.getDocument().addDocumentListener(getDocumentListener());
        jTextSS.getDocument().addDocumentListener(getDocumentListener());
    }

    /**
     * Each mask is created with '0' as its second argument. The two-character "HH" masks go on
     * code and decode, "##" on the zone field and "###" on CCC. These widths match the
     * placeholders loadToForm writes when there is no definition.
     */
    private void initMask() {
        MaskFormatter mask;
        mask = MaskFormatter.create("HH", '0');
        mask.install(jTextCode);

        mask = MaskFormatter.create("##", '0');
        mask.install(jTextSS);

        mask = MaskFormatter.create("HH", '0');
        mask.install(jTextDecode);

        mask = MaskFormatter.create("###", '0');
        mask.install(jTextCCC);
    }

    /**
     * Items are cleared first so that repeated calls do not pile up duplicates. Identifier type 0
     * offers values 1 to 8. Types 1 and 3 offer the same values 1 to 3, and both use
     * getTypeAsString with 1 as the first argument for the labels. No identifier, or any other
     * type, returns early and leaves the combo empty with nothing selected.
     */
    private void setComboBox() {
        jComboBoxKind.removeAllItems();
        if (editorObject.getIdentifier() == null) return;

        switch (editorObject.getIdentifier().getType()) {
            case 0:
                ObjectComboBox oComboBox = new ObjectComboBox(1, Definition.getTypeAsString(0, 1));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(2, Definition.getTypeAsString(0, 2));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(3, Definition.getTypeAsString(0, 3));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(4, Definition.getTypeAsString(0, 4));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(5, Definition.getTypeAsString(0, 5));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(6, Definition.getTypeAsString(0, 6));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(7, Definition.getTypeAsString(0, 7));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(8, Definition.getTypeAsString(0, 8));
                jComboBoxKind.addItem(oComboBox);

                break;
            case 1:
                oComboBox = new ObjectComboBox(1, Definition.getTypeAsString(1, 1));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(2, Definition.getTypeAsString(1, 2));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(3, Definition.getTypeAsString(1, 3));
                jComboBoxKind.addItem(oComboBox);
                break;
            case 3:
                oComboBox = new ObjectComboBox(1, Definition.getTypeAsString(1, 1));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(2, Definition.getTypeAsString(1, 2));
                jComboBoxKind.addItem(oComboBox);
                oComboBox = new ObjectComboBox(3, Definition.getTypeAsString(1, 3));
                jComboBoxKind.addItem(oComboBox);
                break;
            default:
                return;
        }

        // This line is reached only after items were added, so index 0 exists and the first kind,
        // value 1, ends up selected.
        jComboBoxKind.setSelectedIndex(0);
    }

    /**
     * A missing identifier is treated as type 2, which falls into the default branch.
     */
    private void setView() {
        int kind;
        if (editorObject.getIdentifier() != null) {
            kind = editorObject.getIdentifier().getType();
        } else {
            kind = 2;
        }
        
        // Type 0 shows decode, zone and code and hides CCC. Types 1 and 3 show only CCC together
        // with the code label. Every other type shows only the code field. The kind combo, the
        // description field and the kind and description labels are never hidden here.
        switch (kind) {
            case 0:
                jLabelSS.setVisible(true);
                jLabelDecode.setVisible(true);
                jTextDecode.setVisible(true);
                jTextCode.setVisible(true);
                jTextCCC.setVisible(false);
                jTextSS.setVisible(true);
                break;
            case 1:
                jLabelSS.setVisible(false);
                jLabelDecode.setVisible(false);
                jTextDecode.setVisible(false);
                jTextCode.setVisible(false);
                jTextCCC.setVisible(true);
                jTextSS.setVisible(false);
                break;
            case 3:
                jLabelSS.setVisible(false);
                jLabelDecode.setVisible(false);
                jTextDecode.setVisible(false);
                jTextCode.setVisible(false);
                jTextCCC.setVisible(true);
                jTextSS.setVisible(false);
                break;
            default:
                jLabelSS.setVisible(false);
                jLabelDecode.setVisible(false);
                jTextDecode.setVisible(false);
                jTextCode.setVisible(true);
                jTextCCC.setVisible(false);
                jTextSS.setVisible(false);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelDecode = new JLabel();
        jLabelSS = new JLabel();
        jLabelKindDesc = new JLabel();
        jLabelKind = new JLabel();
        jLabeDesc = new JLabel();
        jTextDecode = new JFormattedTextField();
        jTextSS = new JFormattedTextField();
        jComboBoxKind = new JComboBox<>();
        jTextDesc = new JFormattedTextField();
        jTextCCC = new JFormattedTextField();
        jTextCode = new JFormattedTextField();

        jLabelDecode.setHorizontalAlignment(SwingConstants.LEFT);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jLabelDecode.setText(bundle.getString("Dekod")); // NOI18N

        jLabelSS.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelSS.setText(bundle.getString("Strefa")); // NOI18N

        jLabelKindDesc.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelKindDesc.setText(bundle.getString("Kod")); // NOI18N

        jLabelKind.setText(bundle.getString("Typ")); // NOI18N

        jLabeDesc.setText(bundle.getString("Opis")); // NOI18N

        jTextDecode.setHorizontalAlignment(SwingConstants.CENTER);
        // Decode, zone, the kind combo and the description start disabled, while CCC and code
        // start enabled. loadToForm later sets all of these except decode according to the
        // identifier type.
        jTextDecode.setEnabled(false);

        jTextSS.setHorizontalAlignment(SwingConstants.CENTER);
        jTextSS.setEnabled(false);

        jComboBoxKind.setEnabled(false);
        // This handler does the relabelling and field toggling on a kind change. It runs alongside
        // the listener that initListeners adds to the same combo.
        jComboBoxKind.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBoxKindItemStateChanged(evt);
            }
        });

        jTextDesc.setEnabled(false);

        jTextCCC.setHorizontalAlignment(SwingConstants.CENTER);

        jTextCode.setHorizontalAlignment(SwingConstants.CENTER);
        jTextCode.setDragEnabled(false);

        // The layout has two columns: labels on the left and inputs on the right. CCC and code
        // share one row side by side, each 40 pixels wide, so when setView hides one of them the
        // other stays in that row. The kind combo has a fixed width of 154 pixels.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabeDesc)
                                .addComponent(jLabelSS)
                                .addComponent(jLabelDecode)
                                .addComponent(jLabelKindDesc)
                                .addComponent(jLabelKind))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jTextDesc)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jTextDecode, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jTextSS, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jTextCCC, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jTextCode, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(jComboBoxKind, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 51, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Rows run top to bottom as kind, decode, zone, the code row holding CCC and code, then
        // description, with an 11-pixel gap above the first row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBoxKind, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabelKind))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabelDecode)
                                .addComponent(jTextDecode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabelSS)
                                .addComponent(jTextSS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabelKindDesc)
                                .addComponent(jTextCCC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTextCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabeDesc)
                                .addComponent(jTextDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The handler reads the combo's current item rather than evt. Swing sends both a DESELECTED
     * and a SELECTED event for one change, and both runs reach the same state. The kind is -1 when
     * nothing is selected.
     */
    private void jComboBoxKindItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBoxKindItemStateChanged
        ObjectComboBox object = (ObjectComboBox) jComboBoxKind.getSelectedItem();
        int typ;
        if (object != null) {
            typ = ((ObjectComboBox) jComboBoxKind.getSelectedItem()).getValue();
        } else {
            typ = -1;
        }
        int identType = editorObject.getIdentifier().getType();

        // For identifier type 0, the code label is reset to "Kod" and decode is enabled only for
        // kind 5; with kind 3, for example, decode stays disabled. For types 1 and 3, the label
        // names the kind (kind 2 gives the "Uzytkownik" text) and CCC is enabled. An unknown kind
        // or -1 shows "-" and disables CCC. Any other identifier type changes nothing.
        switch (identType) {
            case 0:
                jTextDecode.setEnabled(false);
                jLabelKindDesc.setText(Bundle.getString("Kod"));
                if (typ == 5) {
                    jTextDecode.setEnabled(true);
                }
                break;
            case 1:
            case 3:
                boolean visible = true;
                switch (typ) {
                    case 1:
                        jLabelKindDesc.setText(Bundle.getString("Wejscie"));
                        break;
                    case 2:
                        jLabelKindDesc.setText(Bundle.getString("Uzytkownik"));
                        break;
                    case 3:
                        jLabelKindDesc.setText(Bundle.getString("Ekspander"));
                        break;
                    default:
                        visible = false;
                        jLabelKindDesc.setText("-");
                }
                jTextCCC.setEnabled(visible);
                break;
        }

    }//GEN-LAST:event_jComboBoxKindItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<ObjectComboBox> jComboBoxKind;
    private JLabel jLabeDesc;
    private JLabel jLabelDecode;
    private JLabel jLabelKind;
    /**
     * This is the label of the code row. setComboBox's selection and later kind changes rewrite
     * its text through the kind handler.
     */
    private JLabel jLabelKindDesc;
    private JLabel jLabelSS;
    /**
     * The three-character input is visible only for identifier types 1 and 3. For those types the
     * kind handler enables it only for kinds 1 to 3.
     */
    private JFormattedTextField jTextCCC;
    private JFormattedTextField jTextCode;
    /**
     * The two-character decode input is shown only for identifier type 0 and is enabled only while
     * kind 5 is selected.
     */
    private JFormattedTextField jTextDecode;
    private JFormattedTextField jTextDesc;
    private JFormattedTextField jTextSS;
    // End of variables declaration//GEN-END:variables

}
