/*
 * Swing form that edits one Ethm record: labelled fields for the ident key, record number, card
 * address, test period, missed-test count and IP address, with values copied between those fields
 * and the edited object. AbstractEditor drives it through the overridden hooks. initForm builds
 * the components, verifiers, mask and card list, and initValidation attaches change listeners.
 * loadToForm fills the fields from editorObject, loadFromForm writes them back, and
 * crateDefaultValidator leaves the checking to the object itself. initForm must run before the
 * other hooks, because they use the components it creates.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.Ethm;
import STAM.ObjectComboBox;

import SyriNia.CardModel;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.IntegerVerifier;
import Util.MaskFormatter;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Edits the inherited editorObject, which is the Ethm passed to the constructor.
 */
public class PanelEthmEditor extends AbstractEditor<Ethm> {

    private JTextField ipField;
    private JComboBox jComboBoxCard;
    private JLabel jLabelAddressCard;
    private JLabel jLabelAddressIp;
    private JLabel jLabelIdent;
    private JLabel jLabelNTest;
    private JLabel jLabelRecord;
    private JLabel jLabelTest;
    /**
     * Formatted field whose text is shaped by the mask that initMask installs.
     */
    private JFormattedTextField jTextIdent;
    private JFormattedTextField jTextNTest;
    /**
     * Shows the record number but is disabled in initComponents, so it cannot be typed into.
     */
    private JTextField jTextRecord;
    private JFormattedTextField jTextTest;

    public PanelEthmEditor(Ethm klucz) {
        super(klucz);
    }

    /**
     * Creates every component, takes the label texts from the resources/Bundle resource bundle and
     * arranges them with a GroupLayout. Labels form the left column and fields the right one, in
     * five rows: ident, card address, test period, missed tests and IP. The record-number label
     * and its 40-pixel field sit to the right of the ident and card fields.
     */
    private void initComponents() {

        jLabelIdent = new JLabel();
        jTextIdent = new JFormattedTextField();
        jTextRecord = new JTextField();
        jLabelRecord = new JLabel();
        jLabelAddressCard = new JLabel();
        jComboBoxCard = new JComboBox();
        jLabelTest = new JLabel();
        jTextTest = new JFormattedTextField();
        jLabelNTest = new JLabel();
        jTextNTest = new JFormattedTextField();
        jLabelAddressIp = new JLabel();
        ipField = new JTextField();

        java.util.ResourceBundle bundle;// Resource Bundle
        bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
        jLabelIdent.setText(bundle.getString("Klucz_ETHM")); // NOI18N

        // loadToForm later overwrites this with the object's ident, or with an empty string when
        // the ident is null.
        jTextIdent.setText("0000 000 "); // NOI18N

        // Disabled, so the record number can be seen but not edited; loadFromForm still parses
        // whatever text it holds.
        jTextRecord.setEnabled(false);

        jLabelRecord.setText(bundle.getString("Lp")); // NOI18N

        jLabelAddressCard.setText(bundle.getString("Adres_karty")); // NOI18N

        // Editable, so the selected item can be a typed String instead of an ObjectComboBox;
        // loadFromForm handles both.
        jComboBoxCard.setEditable(true);
        jLabelTest.setText(bundle.getString("Okres_testu_[s]_[0-255]")); // NOI18N

        jLabelNTest.setText(bundle.getString("Ilosc_brakow_testow_[1-15]")); // NOI18N

        jLabelAddressIp.setText(bundle.getString("ETHM_Adres_IP")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelIdent).addComponent(jLabelNTest).addComponent(jLabelTest).addComponent(jLabelAddressIp).addComponent(jLabelAddressCard)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(ipField).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jTextTest, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE).addComponent(jTextNTest, GroupLayout.Alignment.LEADING)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jComboBoxCard, GroupLayout.Alignment.LEADING, 0, 1, Short.MAX_VALUE).addComponent(jTextIdent, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabelRecord).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jTextRecord, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelIdent).addComponent(jTextIdent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabelRecord).addComponent(jTextRecord, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(8, 8, 8).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelAddressCard).addComponent(jComboBoxCard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelTest).addComponent(jTextTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(5, 5, 5).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelNTest).addComponent(jTextNTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelAddressIp).addComponent(ipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Limits the test period to 0..255 and the missed-test count to 1..15, the same ranges the
     * label keys carry.
     */
    private void setVeryfy() {
        jTextTest.setInputVerifier(new IntegerVerifier(0, 255, 2));
        jTextNTest.setInputVerifier(new IntegerVerifier(1, 15, 2));
    }

    /**
     * Runs after initComponents, because the mask is installed on the jTextIdent instance created
     * there.
     */
    private void initMask() {
        // -- konfiguracja textfield'a
        final MaskFormatter maska = MaskFormatter.create("***** ", ' ');
        maska.install(jTextIdent);
    }

    /**
     * Offers only cards that are enabled and of kind CardModel.SMETH, in the order getAllCards
     * returns them. Each item pairs the numeric address, used as the value, with the card's
     * display address, used as the shown text.
     */
    private void initComboBox() {
        for (CardModel card : CardModel.getAllCards()) {
            if (card.isEnabled()) {
                if (card.getKind() == CardModel.SMETH) {
                    ObjectComboBox oComboBox
                            = new ObjectComboBox(card.getAddress(), card.getDisplayAddress());
                    jComboBoxCard.addItem(oComboBox);
                }
            }
        }

    }

    /**
     * Order matters: the components must exist before verifiers, the mask and combo items are
     * attached to them.
     */
    @Override
    protected void initForm() {
        initComponents();
        setVeryfy();
        initMask();
        initComboBox();
    }

    /**
     * Every editable field and the combo box notify the editor, so edits trigger change handling.
     * ipField notifies the editor too.
     */
    @Override
    protected void initValidation() {
        jComboBoxCard.addItemListener(getItemListener());

        jTextRecord.getDocument().addDocumentListener(getDocumentListener());
        jTextTest.getDocument().addDocumentListener(getDocumentListener());
        jTextNTest.getDocument().addDocumentListener(getDocumentListener());

        jTextIdent.getDocument().addDocumentListener(getDocumentListener());
        ipField.getDocument().addDocumentListener(getDocumentListener());
    }

    @Override
    protected void loadToForm() {

        jTextIdent.setText(editorObject.getIdentEthm() == null ? "" : editorObject.getIdentEthm());

        // Looks up the stored address among the combo values. When it is absent (index -1) and
        // non-negative, an item showing the address in upper-case hex is appended and selected;
        // for example, address 26 becomes an item shown as "1A". A negative address with no match
        // reaches setSelectedIndex(-1), which leaves nothing selected.
        int index = ObjectComboBox.getIndexValue(jComboBoxCard, editorObject.getAddress());
        if (index == -1 && editorObject.getAddress() >= 0) {
            ObjectComboBox obc = new ObjectComboBox(editorObject.getAddress(),
                    Integer.toHexString(editorObject.getAddress()).toUpperCase());
            jComboBoxCard.addItem(obc);
            jComboBoxCard.setSelectedItem(obc);
        } else {
            jComboBoxCard.setSelectedIndex(index);
        }

        // -- lp.
        String record = Integer.toString(editorObject.getRecord_nr());
        // A negative record number is shown as an empty field; for example, -1 gives "".
        // loadFromForm then leaves the record number unchanged because the field is empty.
        if (editorObject.getRecord_nr() < 0) {
            record = "";
        }
        jTextRecord.setText(record);

        // -- okres testu
        jTextTest.setText(Integer.toString(editorObject.getTest()));

        // --ilosc bledow testu
        jTextNTest.setText(Integer.toString(editorObject.getNTest()));

        // -- ETHM IP 
        ipField.setText(editorObject.getIp());

    }

    /**
     * Copies the field values back into editorObject. Text that does not parse as a number falls
     * back to a fixed value: 0 for the address, -1 for the record number, and 0 for the test
     * period and missed-test count.
     */
    @Override
    protected void loadFromForm() {

        // -- key ident
        editorObject.setIdentEthm(new StringBuilder(jTextIdent.getText()).toString());

        // -- adres karty
        Object o = jComboBoxCard.getSelectedItem();
        // A chosen list item supplies its stored value. Text typed into the editable combo arrives
        // as a String and is parsed as a decimal integer, so "12" stores 12 and "abc" stores 0.
        if (o instanceof ObjectComboBox) {
            ObjectComboBox obc = (ObjectComboBox) o;
            editorObject.setAddress(obc.getValue());
        } else {
            String s = (String) o;
            try {
                editorObject.setAddress(Integer.parseInt(s));
            } catch (NumberFormatException ex) {
                editorObject.setAddress(0);
            }
        }

        // -- lp.
        if (jTextRecord.getText().length() > 0) {
            try {
                editorObject.setRecord_nr(Integer.parseInt(jTextRecord.getText()));
            } catch (NumberFormatException ex) {
                editorObject.setRecord_nr(-1);
            }
        }

        // -- okres testu
        try {
            editorObject.setTest(Integer.parseInt(jTextTest.getText()));
        } catch (NumberFormatException ex) {
            editorObject.setTest(0);
        }

        // -- ilosc bledow testu
        try {
            editorObject.setNTest(Integer.parseInt(jTextNTest.getText()));
        } catch (NumberFormatException ex) {
            editorObject.setNTest(0);
        }

        // -- ETHM IP 
        editorObject.setIp(ipField.getText());
    }

    /**
     * The validator checks editorObject's own state, not the fields, so form input is covered only
     * after loadFromForm has copied it in. A DBObjectFieldException becomes a ValidException that
     * keeps its message and cause; otherwise the result is true.
     */
    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {

        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                try {
                    editorObject.checkValidateFields();
                    return true;
                } catch (DBObjectFieldException ex) {
                    throw new ValidException(ex.getMessage(), ex);
                }
            }
        };
        return v;
    }
}
