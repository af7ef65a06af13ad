/*
 * Edits one user Contact ID code entry in a form with four inputs: a type combo box, a masked code
 * field, a free-text description and a combo box for the SS and CCC data type. The base editor's
 * hooks drive it. initForm builds and fills the widgets, loadToForm copies the entry's code into
 * them, and loadFromForm writes the widget values back. The validator from crateDefaultValidator
 * fails when the identifier's code list reports a match for this entry. Both combo boxes hold
 * inner ObjectComboBox subclasses that carry an int value and a display text looked up from
 * ContactId, and only that value is read and written.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.UserCidCode;
import STAM.Bundle;
import STAM.ObjectComboBox;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;

import XML.Lang_2;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PanelUserCodeCidEditor extends AbstractEditor<UserCidCode> {

    /**
     * The entry goes to the base editor, which exposes it as editorObject for the load and
     * validate methods. No widget is built here; initForm builds them.
     */
    public PanelUserCodeCidEditor(UserCidCode editorObject) {
        super(editorObject);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox jComboBoxCccType;
    private JComboBox jComboBoxType;
    private JFormattedTextField jFormattedTextCode;
    private JLabel jLabelCccType;
    private JLabel jLabelCode;
    private JLabel jLabelText;
    private JLabel jLabelType;
    private JTextField jText;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        jLabelType = new JLabel();
        jLabelText = new JLabel();
        jLabelCccType = new JLabel();
        jComboBoxCccType = new JComboBox<>();
        jText = new JTextField();
        jLabelCode = new JLabel();
        jComboBoxType = new JComboBox<>();
        jFormattedTextCode = new JFormattedTextField();
        // These fixed label texts do not last: setLanguage runs right after initComponents in
        // initForm and replaces all four with localized texts.
        jLabelType.setText("Typ");

        jLabelText.setText("Tekst");

        jLabelCccType.setText("Znaczenie SS i CCC");


        jLabelCode.setText("Kod");

        // GroupLayout arranges three rows, each starting with a 170-pixel label and a 10-pixel
        // gap. The first row holds the type combo (90), then the code label and code field (60
        // each); the second holds the 230-wide text field; the third holds the 230-wide SS and CCC
        // combo.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelType, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabelCode, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jFormattedTextCode, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelText, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jText, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelCccType, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jComboBoxCccType, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(39, Short.MAX_VALUE))
        );
        // Vertically the rows stack with 10-pixel gaps. Labels are held at 20 pixels high, inputs
        // keep their preferred height, and the trailing gap takes any extra space.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelType, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelCode, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextCode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelText, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelCccType, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxCccType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    protected void initForm() {
        // initComponents must come first because every later step uses the widgets it creates. The
        // combo boxes stay empty until initComboBox runs, so selecting by value in loadToForm can
        // only find a match after that.
        initComponents();
        setLanguage();
        initComboBox();
        initMask();
    }

    @Override
    protected void initValidation() {
        // Reports every selection change in both combos and every document edit in both text
        // fields to the listeners supplied by the base editor.
        jComboBoxCccType.addItemListener(this.getItemListener());
        jComboBoxType.addItemListener(this.getItemListener());
        jFormattedTextCode.getDocument().addDocumentListener(getDocumentListener());
        jText.getDocument().addDocumentListener(this.getDocumentListener());
    }

    @Override
    protected void loadToForm() {
        // Each combo is set by finding the index of the item whose value equals the stored number,
        // not by position. This matters because the CCC list is not in numeric order.
        jComboBoxType.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxType, editorObject.getCode().getTypeEvent()));
        jFormattedTextCode.setText(editorObject.getCode().getFormetter().format("{0}{4}{1}", "-"));
        jText.setText(editorObject.getCode().getDescription());
        jComboBoxCccType.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxCccType, editorObject.getCode().getDataType()));
    }

    @Override
    protected void loadFromForm() {
        // The text is padded to at least five characters so the fixed substrings below cannot go
        // out of range. Examples: empty becomes 0, then 0-, then 0-000, giving Q 0 and XYZ 000; 7
        // becomes 7- and then 7-000; 7-12 is padded to 7-120.
        String stringCode = jFormattedTextCode.getText();
        if (stringCode.length() == 0) {
            stringCode = "0";
        }
        // A single character gets the separator appended, so the padding zeros land after position
        // 1 and not in it.
        if (stringCode.length() == 1) {
            stringCode = stringCode + "-";
        }
        for (int i = stringCode.length(); i < 5; i++) {
            stringCode = stringCode + "0";
        }
        // Position 0 becomes Q and positions 2 to 4 become XYZ, with position 1 skipped as the
        // separator. Longer text is cut to these five characters. Text such as 12 with no
        // separator pads to 12000, so XYZ becomes 000.
        editorObject.getCode().setQ(stringCode.substring(0, 1));
        editorObject.getCode().setXYZ(stringCode.substring(2, 5));
        // When either combo has no selection, -1 is stored instead of leaving the old value in
        // place.
        ObjectComboBoxTypeCodeCid ocbt = (ObjectComboBoxTypeCodeCid) jComboBoxType.getSelectedItem();
        if (ocbt != null) {
            editorObject.getCode().setTypeEvent(ocbt.getValue());
        } else {
            editorObject.getCode().setTypeEvent(-1);
        }
        ObjectComboBoxCccTypeCodeCid ocbtc = (ObjectComboBoxCccTypeCodeCid) jComboBoxCccType.getSelectedItem();
        if (ocbtc != null) {
            editorObject.getCode().setDataType(ocbtc.getValue());
        } else {
            editorObject.getCode().setDataType(-1);
        }
        editorObject.getCode().setDescription(jText.getText());
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        // The check asks the identifier's code collection about this entry. It throws with a
        // localized message when contains returns anything non-null, and passes otherwise.
        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                if (editorObject.getIdentifier().getUserCidCodes().contains(editorObject) != null) {
                    throw new ValidException(Bundle.getString("Identyfikator_posiada_juz_identyczny_wpis"));
                }
                return true;
            }
        };
        return v;
    }

    private void setLanguage() {
        // All four labels come from the panel_codeCid section of the language texts, replacing the
        // hardcoded ones from initComponents.
        jLabelType.setText(Lang_2.getText("panel_codeCid", "type"));
        jLabelCccType.setText(Lang_2.getText("panel_codeCid", "cccType"));
        jLabelText.setText(Lang_2.getText("panel_codeCid", "text"));
        jLabelCode.setText(Lang_2.getText("panel_codeCid", "code"));
    }

    private void initComboBox() {
        // Type values 1 to 8 are offered in ascending order, each labelled by
        // ContactId.getStringTypeEvent.
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(1));
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(2));
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(3));
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(4));
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(5));
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(6));
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(7));
        jComboBoxType.addItem(new ObjectComboBoxTypeCodeCid(8));
        // The data type list shows the values 0, 1, 3, 2, 4, 5 in that order. Loading and saving
        // match by value, so reordering these items only changes what the user sees.
        jComboBoxCccType.addItem(new ObjectComboBoxCccTypeCodeCid(0));
        jComboBoxCccType.addItem(new ObjectComboBoxCccTypeCodeCid(1));
        jComboBoxCccType.addItem(new ObjectComboBoxCccTypeCodeCid(3));
        jComboBoxCccType.addItem(new ObjectComboBoxCccTypeCodeCid(2));
        jComboBoxCccType.addItem(new ObjectComboBoxCccTypeCodeCid(4));
        jComboBoxCccType.addItem(new ObjectComboBoxCccTypeCodeCid(5));
    }

    private void initMask() {
        // Installs the #-### mask on the code field. This shape matches loadFromForm, which reads
        // Q from position 0 and XYZ from positions 2 to 4.
        MaskFormatter mask = MaskFormatter.create("#-###", '0');
        mask.install(jFormattedTextCode);
    }

    /**
     * Combo item for an event type. It keeps the number passed in as its value and shows the
     * ContactId text for it.
     */
    class ObjectComboBoxTypeCodeCid extends ObjectComboBox {

        public ObjectComboBoxTypeCodeCid(int val) {
            setValue(val);
            setText(STAM.BaseObject.Code.ContactId.getStringTypeEvent(val));
        }
    }

    /**
     * Combo item for the SS and CCC data type, built the same way but with its text from
     * ContactId.getDataTypeAsString.
     */
    class ObjectComboBoxCccTypeCodeCid extends ObjectComboBox {

        public ObjectComboBoxCccTypeCodeCid(int val) {
            setValue(val);
            setText(STAM.BaseObject.Code.ContactId.getDataTypeAsString(val));
        }
    }
}
