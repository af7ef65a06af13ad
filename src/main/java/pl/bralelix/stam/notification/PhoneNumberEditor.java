/*
 * A Swing form for editing one phone number entry, whose fields are a name, a number and a "local"
 * flag. loadToForm copies the edited object into the form, and loadFromForm writes the fields
 * back. initForm builds the components and registers the panel with ComponentStateWriter.
 * initValidation hooks both text fields to the base editor's document listener. PhoneValidator
 * rejects an invalid number or an empty name. get() offers a separate snapshot of the text fields
 * as a PhoneNumber.
 */
package pl.bralelix.stam.notification;

import Java.ComponentStateWriter;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

/**
 * Edytor numeru telefonu.
 */
public final class PhoneNumberEditor extends AbstractEditor<PhoneNumbersEditor.PhoneNumberUni> {

    /**
     * When ticked, the entry goes to the local store instead of the global list; loadFromForm
     * copies it into PhoneNumberUni.local.
     */
    private JCheckBox jCheckBoxLocal;
    private JLabel jLabelName;
    private JLabel jLabelPhoneNumber;
    private JTextField jTextFieldName;
    private JTextField jTextFieldPhoneNumber;

    public PhoneNumberEditor(PhoneNumbersEditor.PhoneNumberUni value) {
        super(value);
    }

    @Override
    protected void initValidation() {
        // Both text fields report edits through the base editor's listener. This needs the fields
        // that initComponents creates, so it only works once initForm has run; before that they
        // are null.
        jTextFieldName.getDocument().addDocumentListener(getDocumentListener());
        jTextFieldPhoneNumber.getDocument().addDocumentListener(getDocumentListener());
    }

    @Override
    protected void loadToForm() {
        // This mirrors loadFromForm: name, number and the local flag move between editorObject and
        // the form, so a field added to one method must be added to the other.
        jTextFieldName.setText(editorObject.getName());
        jTextFieldPhoneNumber.setText(editorObject.getPhoneNumber());
        jCheckBoxLocal.setSelected(editorObject.isLocal());
    }

    @Override
    protected void loadFromForm() {
        editorObject.setName(jTextFieldName.getText());
        editorObject.setPhoneNumber(jTextFieldPhoneNumber.getText());
        editorObject.setLocal(jCheckBoxLocal.isSelected());
    }

    @Override
    protected void initForm() {
        initComponents();
        setName("PhoneNumberEditor");
        ComponentStateWriter.getInstance().install(this);
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        return new PhoneValidator();
    }

    /**
     * Reads the text fields directly, not editorObject, into a new PhoneNumber. The id and the
     * local checkbox are not copied, so they keep whatever values a new PhoneNumber starts with.
     */
    public PhoneNumber get() {
        PhoneNumber n = new PhoneNumber();
        n.setName(jTextFieldName.getText());
        n.setPhoneNumber(jTextFieldPhoneNumber.getText());
        return n;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void initComponents() {

        jLabelName = new JLabel();
        jTextFieldName = new JTextField();
        jLabelPhoneNumber = new JLabel();
        jTextFieldPhoneNumber = new JTextField();
        jCheckBoxLocal = new JCheckBox();

        jLabelName.setText(NbBundle.getBundle(PhoneNumberEditor.class).getString("Nazwa")); // NOI18N
        jLabelPhoneNumber.setText(NbBundle.getBundle(PhoneNumberEditor.class).getString("Numer_telefonu")); // NOI18N
        jCheckBoxLocal.setText(NbBundle.getBundle(PhoneNumberEditor.class).getString("Wiadomosc_tylko_dla_mnie")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share one column at their preferred width. Both text fields share the next
        // column, with a preferred width of 319 that can grow up to Short.MAX_VALUE. The checkbox
        // takes its own row, followed by a gap that absorbs extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabelPhoneNumber)
                        .addComponent(jLabelName))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTextFieldName, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                        .addComponent(jTextFieldPhoneNumber, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)))
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jCheckBoxLocal)
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabelName)
                        .addComponent(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabelPhoneNumber)
                        .addComponent(jTextFieldPhoneNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jCheckBoxLocal)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Checks the number before the name and throws on the first failure, so when both are wrong
     * only the phone number message appears. A name made only of spaces has a length above zero
     * and passes.
     */
    class PhoneValidator implements DefaultEditor.Validator {
        @Override
        public boolean valid() throws ValidException {
            if (!PhoneNumber.isValidPhoneNumber(jTextFieldPhoneNumber.getText())) {
                throw new ValidException(NbBundle.getMessage(PhoneNumberEditor.class, "Niepoprawny_numer_telefonu"));
            }
            if (jTextFieldName.getText().length() == 0) {
                throw new ValidException(NbBundle.getMessage(PhoneNumberEditor.class, "Pole_Nazwa_jest_puste")); //NON-NLS
            }
            return true;
        }
    }

}
