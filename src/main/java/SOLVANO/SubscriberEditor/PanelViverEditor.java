/*
 * Edits a ViverDevice's identifier and password in a two-field form. initForm builds the widgets,
 * and initValidation attaches the editor's document listeners and the input limits. loadToForm and
 * loadFromForm copy the VAV identifier and the password key between the device and the fields. A
 * reveal button shows the key only while it is held down. The validator runs the device's field
 * checks and then asks VavIndexDAO whether the device is unique.
 */
package SOLVANO.SubscriberEditor;

import DAO.VavIndexDAO;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.ViverDevice;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.SizeFilter;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.AbstractDocument;

import pl.bralelix.beans.controls.SecretKeyField;

public class PanelViverEditor extends AbstractEditor<ViverDevice> {

    public PanelViverEditor(ViverDevice viverDevice) {
        super(viverDevice);
    }

    /**
     * Creates the widgets and stacks them vertically: identifier label, identifier field, password
     * label, then the 150 px password field beside a 30 px reveal button.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">

        jLabelIdent = new JLabel();
        jTextIdent = new JTextField();
        jLabelPassword = new JLabel();
        jButtonShowPassword = new JButton();
        jPasswordField = new SecretKeyField();

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jLabelIdent.setText(bundle.getString("Identyfikator_urzadzenia"));

        jLabelPassword.setText(bundle.getString("Haslo"));

        // The icon is loaded from the classpath. If /Icony/password_16.png is absent, getResource
        // returns null and the ImageIcon constructor throws NullPointerException.
        jButtonShowPassword.setIcon(new ImageIcon(getClass().getResource("/Icony/password_16.png")));
        jButtonShowPassword.setMargin(new Insets(2, 2, 2, 2));
        // Press and release are handled separately, so the key stays visible only while the mouse
        // button is held down on the button. A click does not toggle it.
        jButtonShowPassword.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jButtonShowPasswordMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                jButtonShowPasswordMouseReleased(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jPasswordField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jButtonShowPassword, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jLabelPassword, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jTextIdent)
                                                .addComponent(jLabelIdent, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(jLabelIdent, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextIdent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelPassword, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonShowPassword))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // </editor-fold>
    }

    private void jButtonShowPasswordMousePressed(MouseEvent evt) {
        jPasswordField.showKey();
    }

    private void jButtonShowPasswordMouseReleased(MouseEvent evt) {
        jPasswordField.hideKey();
    }

    @Override
    protected void initForm() {
        initComponents();
    }

    @Override
    protected void initValidation() {
        // Registers AbstractEditor's document listener on both fields, so an edit in either one
        // notifies it. Input is then limited: the identifier document gets a SizeFilter built with
        // 8, and the password field a maximum length of 16.
        jTextIdent.getDocument().addDocumentListener(getDocumentListener());
        jPasswordField.getDocument().addDocumentListener(getDocumentListener());

        ((AbstractDocument)jTextIdent.getDocument()).setDocumentFilter(new SizeFilter(8));

        jPasswordField.setMaximumLength(16);
    }

    /**
     * Fills the identifier from getVAVId and the password through setKey. loadFromForm reads them
     * back with getText and getKey, so the two methods mirror each other.
     */
    @Override
    protected void loadToForm() {
        jTextIdent.setText(editorObject.getVAVId());
        jPasswordField.setKey(editorObject.getPassword());
    }

    @Override
    protected void loadFromForm() {
        editorObject.setVAVId(jTextIdent.getText());
        editorObject.setPassword(jPasswordField.getKey());
    }

    /**
     * Field checks run first, so a malformed device is reported with its own message and never
     * reaches the uniqueness query. A field-valid device for which VavIndexDAO.isUnique returns
     * false is rejected as having a duplicated identifier.
     */
    @Override
    protected DefaultEditor.Validator crateDefaultValidator(){
        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {

                try {
                    editorObject.checkValidateFields();
                } catch (DBObjectFieldException ex) {
                    throw new ValidException(ex.getMessage());
                }

                // A new VavIndexDAO is created on every validation call, and isUnique receives the
                // whole device rather than only the identifier text.
                if(!(new VavIndexDAO()).isUnique(editorObject)){
                    throw new ValidException("Zdublowany identyfikator");
                }
                return true;

            }
        };
        return v;
    }


    // <editor-fold defaultstate="collapsed" desc="Tutaj deklaracja zmiennych">
    private JButton jButtonShowPassword;
    private JLabel jLabelIdent;
    private JLabel jLabelPassword;
    /**
     * Holds the password key: setKey and getKey carry it to and from the device, and showKey and
     * hideKey switch its visibility.
     */
    private SecretKeyField jPasswordField;
    /**
     * Identifier input, limited by the SizeFilter installed in initValidation.
     */
    private JTextField jTextIdent;
    // End of variables declaration
    // </editor-fold>
}
