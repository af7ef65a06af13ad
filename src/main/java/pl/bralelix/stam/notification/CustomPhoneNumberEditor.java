/*
 * Swing panel that edits one PhoneNumber through a single text field under a label. The base
 * editor's hooks copy the number into the field and copy the typed text back into the edited
 * object. They also register a listener on the field so that typing reaches the base class.
 * Validation goes through an inner validator that rejects text PhoneNumber does not accept. get
 * builds a separate PhoneNumber from the current text without touching the edited object.
 */
package pl.bralelix.stam.notification;

import Java.ComponentStateWriter;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import org.openide.util.NbBundle;

public final class CustomPhoneNumberEditor extends AbstractEditor<PhoneNumber> {

    public CustomPhoneNumberEditor(PhoneNumber value) {
        super(value);
    }

    @Override
    protected void initValidation() {
        // Every insert or removal in the field is reported to the base class listener, so
        // validation state can follow each keystroke.
        jTextFieldPhoneNumber.getDocument().addDocumentListener(getDocumentListener());
    }

    @Override
    protected void loadToForm() {
        // The field only exists after initComponents, so initForm must have run before this hook.
        jTextFieldPhoneNumber.setText(editorObject.getPhoneNumber());
    }

    @Override
    protected void loadFromForm() {
        // The raw text is stored untrimmed, the same text the validator checks.
        editorObject.setPhoneNumber(jTextFieldPhoneNumber.getText());
    }

    @Override
    protected void initForm() {
        initComponents();
        setName("PhoneNumberEditor");
        // The name is set first, so the panel already carries it when ComponentStateWriter
        // receives it.
        ComponentStateWriter.getInstance().install(this);
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        return new PhoneValidator();
    }

    public PhoneNumber get() {
        // Only the phone text is set; other data held by editorObject, such as its id, is not
        // copied.
        PhoneNumber n = new PhoneNumber();
        n.setPhoneNumber(jTextFieldPhoneNumber.getText());
        return n;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldPhoneNumber;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        jTextFieldPhoneNumber = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        jLabel1.setText(org.openide.util.NbBundle.getMessage(CustomPhoneNumberEditor.class, "Inny_numer_telefonu")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the field stretches between container gaps, while the label row ends in a
        // gap that may shrink to zero, prefers 247 and can grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTextFieldPhoneNumber)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 247, Short.MAX_VALUE)))));
        // Vertically the label sits above the field, the field keeps its preferred height, and the
        // trailing gap absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldPhoneNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    class PhoneValidator implements DefaultEditor.Validator {

        @Override
        public boolean valid() throws ValidException {
            // Failure is reported only by the exception, whose message comes from the bundle;
            // valid never returns false.
            if (!PhoneNumber.isValidPhoneNumber(jTextFieldPhoneNumber.getText())) {
                throw new ValidException(NbBundle.getMessage(CustomPhoneNumberEditor.class, "Niepoprawny_numer_telefonu"));
            }
            return true;
        }
    }

}
