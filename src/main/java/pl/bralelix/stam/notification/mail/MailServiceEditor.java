/*
 * Provides the Swing panel for editing e-mail notification settings and for sending a test
 * message. The constructor builds the form, fills both combo boxes, loads any stored settings
 * bytes from NotificationDAO into a MailProvider and copies them into the fields through connect.
 * apply reads the fields back into a Settings via createSettings and has the provider serialize it
 * into a byte buffer and rebuild its Service; the bytes are then saved through the DAO. The test
 * button builds a separate provider from the current, unsaved field values, so a test never
 * changes the stored settings.
 */
package pl.bralelix.stam.notification.mail;

import Java.PropertyEditor.CustomPropertyEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

import pl.bralelix.beans.controls.ObjectComboBox;
import pl.bralelix.beans.controls.SecretKeyField;
import pl.bralelix.beans.verifiers.IntegerVerifier;
import pl.bralelix.stam.notification.NotificationDAO;
import pl.bralelix.stam.notification.SmsProviderEditor;
import pl.bralelix.stam.notification.api.EditorNotificationException;
import pl.bralelix.stam.notification.api.InitNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

public class MailServiceEditor extends JPanel implements CustomPropertyEditor, NotificationEditor {

    /**
     * Holds the settings the form was loaded from and is rebuilt on apply; the test button does
     * not use it.
     */
    private final MailProvider provider;
    private final NotificationDAO dao = new NotificationDAO(NotificationProtocol.EMAIL, null);

    private JComboBox<AuthorizationMethod> authorizationMethodCombo;
    private JComboBox<ConnectionSecurity> connectionSecurityCombo;
    private JPanel editorPanel;
    private JTextField hostValue;
    private JButton jButtonSendTest;
    private JLabel jLabel1;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabelInfo;
    /**
     * Holds the password; showKeyButton calls showKey on press and hideKey on release.
     */
    private SecretKeyField passwordValue;
    private JTextField portValue;
    private JTextField senderValue;
    private JButton showKeyButton;
    /**
     * Recipient address for the test message only; it is not written into the settings.
     */
    private JTextField testEmailReceiverField;
    private JPanel testPanel;
    private JTextField usernameValue;

    /**
     * Creates new form MailServiceEditor
     */
    public MailServiceEditor() {
        initComponents();
        // Every enum constant is added in declaration order; this must happen before connect,
        // whose setSelectedItem picks among these items.
        for (ConnectionSecurity item : ConnectionSecurity.values()) {
            connectionSecurityCombo.addItem(item);
        }
        for (AuthorizationMethod item : AuthorizationMethod.values()) {
            authorizationMethodCombo.addItem(item);
        }
        // An IntegerVerifier bounded by 0 and 65535, the TCP port range, is attached to the port
        // field.
        portValue.setInputVerifier(new IntegerVerifier(0, 65535));
        provider = new MailProvider();
        // When nothing is stored, the provider stays uninitialized and connect shows the defaults
        // of an empty Settings: blank text, port 0, no security and no authentication.
        byte[] data = dao.getSettings(provider);
        if (data != null) {
            try (ByteArrayInputStream in = new ByteArrayInputStream(data)) {
                provider.init(in);
            } catch (IOException | InitNotificationException ex) {
                // A load failure is only logged, so the editor still opens and shows whatever
                // connect reads from the provider.
                Logger.getLogger(SmsProviderEditor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
        connect();
    }

    /**
     * Reads every field into a new Settings. Port text that is empty or not an integer makes
     * Integer.parseInt throw NumberFormatException, which propagates out of this method unchecked.
     * The combo selections are cast back to their enums; for example, picking START_TLS stores
     * starttls.enable=true and ssl.enable=false.
     */
    private Settings createSettings() {
        Settings settings = new Settings();
        settings.setUsername(usernameValue.getText())
                .setPassword(passwordValue.getKey())
                .setHost(hostValue.getText())
                .setPort(Integer.parseInt(portValue.getText()))
                .setSender(senderValue.getText())
                .setAuthorizationMethod((AuthorizationMethod) authorizationMethodCombo.getSelectedItem())
                .setConnectionSecurity((ConnectionSecurity) connectionSecurityCombo.getSelectedItem());
        return settings;
    }

    /**
     * Builds two stacked sections inside a vertical BoxLayout: editorPanel holds the settings form
     * and testPanel holds the test sender. Each section uses a GroupLayout, which needs every
     * component placed in both its horizontal and its vertical group.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        editorPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        usernameValue = new JTextField();
        passwordValue = new SecretKeyField();
        showKeyButton = new JButton();
        jLabel18 = new JLabel();
        hostValue = new JTextField();
        jLabel20 = new JLabel();
        portValue = new JTextField();
        jLabel3 = new JLabel();
        senderValue = new JTextField();
        jLabel4 = new JLabel();
        // The combos are created empty; the constructor fills them after this method returns.
        connectionSecurityCombo = new ObjectComboBox<>();
        jLabel5 = new JLabel();
        authorizationMethodCombo = new ObjectComboBox<>();
        testPanel = new JPanel();
        jButtonSendTest = new JButton();
        testEmailReceiverField = new JTextField();
        jLabelInfo = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        jLabel1.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Uzytkownik")); // NOI18N

        jLabel2.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Haslo")); // NOI18N

        showKeyButton.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Pokaz")); // NOI18N
        // Press and release are handled separately, so showKey runs on press and hideKey on
        // release rather than toggling on a click.
        showKeyButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                showKeyButtonMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                showKeyButtonMouseReleased(evt);
            }
        });

        jLabel18.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Adres_serwera_smtp")); // NOI18N

        jLabel20.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Port")); // NOI18N

        jLabel3.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Wysylaj_wiadomosci_jako")); // NOI18N

        jLabel4.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Bezpieczenstwo_polaczenia")); // NOI18N

        jLabel5.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Metoda_uwierzytelniania")); // NOI18N

        GroupLayout editorPanelLayout = new GroupLayout(editorPanel);
        editorPanel.setLayout(editorPanelLayout);
        // Horizontally, all labels share the left column and all inputs the right. The port field
        // keeps a fixed 58-pixel width with a stretchable gap after it, and the 120-pixel password
        // field has showKeyButton pushed to the far edge.
        editorPanelLayout.setHorizontalGroup(
            editorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(editorPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4)
                    .addComponent(jLabel3)
                    .addComponent(jLabel20)
                    .addComponent(jLabel18))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(editorPanelLayout.createSequentialGroup()
                        .addComponent(portValue, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(usernameValue)
                    .addComponent(hostValue, GroupLayout.Alignment.TRAILING)
                    .addComponent(authorizationMethodCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(connectionSecurityCombo, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(senderValue)
                    .addGroup(editorPanelLayout.createSequentialGroup()
                            .addComponent(passwordValue, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                            .addComponent(showKeyButton)))
                .addContainerGap())
        );
        // Vertically, the rows run host, port, sender, connection security, authentication method,
        // user name, then password, each label centred or baseline-aligned with its input. The
        // final gap of at least 33 pixels can grow to absorb extra height.
        editorPanelLayout.setVerticalGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(editorPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel18)
                        .addComponent(hostValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel20)
                        .addComponent(portValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(9, 9, 9)
                    .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(senderValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel4)
                        .addComponent(connectionSecurityCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(authorizationMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(usernameValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(editorPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel2)
                        .addComponent(passwordValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(showKeyButton))
                    .addContainerGap(33, Short.MAX_VALUE)));

        // editorPanel is added before testPanel, so BoxLayout places the form above the test
        // section.
        add(editorPanel);

        testPanel.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Wyslij_testowy_email"))); // NOI18N

        jButtonSendTest.setText(NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.Wyslij")); // NOI18N
        jButtonSendTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendTestActionPerformed(evt);
            }
        });

        // The recipient field and the send button share one row, with the field taking the spare
        // width; jLabelInfo spans the row below at a preferred height of 26 pixels to show the
        // send result.
        GroupLayout testPanelLayout = new GroupLayout(testPanel);
        testPanel.setLayout(testPanelLayout);
        testPanelLayout.setHorizontalGroup(
            testPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(testPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(testPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(testPanelLayout.createSequentialGroup()
                        .addComponent(testEmailReceiverField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonSendTest))
                    .addComponent(jLabelInfo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        testPanelLayout.setVerticalGroup(
            testPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(testPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(testPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(testEmailReceiverField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonSendTest))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(testPanel);
    }

    /**
     * Sends a test message with the current form values through a throwaway MailProvider, then
     * writes the outcome into jLabelInfo. It runs on the Swing event thread, so the panel does not
     * repaint until the send finishes or fails.
     */
    private void jButtonSendTestActionPerformed(ActionEvent evt) {
        String email = testEmailReceiverField.getText();
        try {
            MailProvider p = new MailProvider();
            // initService is used instead of init, so no stored stream is needed. A
            // NumberFormatException from createSettings is not a SendNotificationException and
            // passes through the catch below.
            p.initService(createSettings());
            // The body embeds the current date text through the bundle message's argument.
            String txt = NbBundle.getMessage(MailServiceEditor.class, "MailServiceEditor.testowy_email", new Date().toString());
            // The subject is the fixed text STAM-2.
            SendNotificationSucceed succeed = p.sendNotification(Message.createEmail(email, "STAM-2", txt));
            jLabelInfo.setText(succeed.getMessage());
        } catch (SendNotificationException ex) {
            // JLabel renders HTML, so wrapping the message in html tags and turning each newline
            // into <br> keeps a multi-line error readable. For the two lines a and b, the label
            // gets <html>a<br>b, then a line separator from println, then </html>.
            StringWriter w = new StringWriter();
            PrintWriter b = new PrintWriter(w);
            b.print("<html>");
            b.println(ex.getMultiLineMessage().replace("\n", "<br>"));
            b.print("</html>");
            jLabelInfo.setText(w.toString());
        }
    }


    private void showKeyButtonMousePressed(MouseEvent evt) {
        passwordValue.showKey();
    }

    private void showKeyButtonMouseReleased(MouseEvent evt) {
        passwordValue.hideKey();
    }

    /**
     * The whole panel serves as its own custom editor.
     */
    @Override
    public Component getCustomEditor() {
        return this;
    }

    /**
     * Copies the provider's settings into the fields and overwrites any unsaved edits. The combos
     * select the enum values derived from the stored flags; for example, ssl.enable=true selects
     * SSL_TLS.
     */
    @Override
    public void connect() {
        Settings settings = provider.getSettings();
        usernameValue.setText(settings.getUsername());
        passwordValue.setKey(settings.getPassword());
        hostValue.setText(settings.getHost());
        portValue.setText(String.valueOf(settings.getPort()));
        senderValue.setText(settings.getSender());
        authorizationMethodCombo.setSelectedItem(settings.getAuthorizationMethod());
        connectionSecurityCombo.setSelectedItem(settings.getConnectionSecurity());
    }

    @Override
    public void apply() {
        // The settings are serialized into memory first, so the DAO only receives bytes after the
        // whole buffer was written. Failures are shown in a message dialog instead of being
        // thrown.
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            apply(out);
            dao.save(provider, out.toByteArray());
        } catch (IOException | EditorNotificationException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object[] getOptions() {
        return null;
    }

    /**
     * Writes the form's settings to out in properties format and makes the provider rebuild its
     * Service from them, so later sends through this provider use the new values. An IOException
     * is wrapped in EditorNotificationException.
     */
    @Override
    public void apply(OutputStream out) throws EditorNotificationException {
        try {
            provider.saveSettings(out, createSettings());
        } catch (IOException ex) {
            throw new EditorNotificationException(ex);
        }
    }

}
