/*
 * Settings panel for the SMS gateway provider. connect copies the provider's current settings into
 * the fields. apply writes the field values through the provider, which also restarts its service
 * with them. The test button builds a separate provider from the unsaved fields and sends one
 * message, showing the result or the error in the info label. All reads and writes go through
 * createSettings and the provider's getSettings, saveSettings and initService.
 */
package pl.bralelix.stam.notification.smsapi;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.EditorNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;
import pl.fenmevan.Settings;

/**
 * Settings panel of the SMS gateway provider: login, password and sender name, with one test
 * message sent from the values typed so far.
 */
public class SmsApiEditor extends JPanel implements NotificationEditor {

    /**
     * The provider this panel edits; apply and connect both go through it.
     */
    private final SmsApiProvider provider;

    private JButton jButtonSendTest;
    private JLabel jLabelInfo;
    private JLabel jLabelLogin;
    private JLabel jLabelPassword;
    private JLabel jLabelSender;
    private JLabel jLabelTest;
    private JSeparator jSeparator1;
    private JTextField jTextFieldLogin;
    private JPasswordField jPasswordField;
    private JTextField jTextFieldSender;
    private JTextField jTextFieldTestNumber;

    public SmsApiEditor(SmsApiProvider provider) {
        this.provider = provider;
        initComponents();
    }

    /**
     * Builds fresh settings from the fields each time, so apply and the test send use exactly what
     * is typed, even if it was never applied.
     */
    private Settings createSettings() {
        return new Settings()
                .setLogin(jTextFieldLogin.getText())
                .setPassword(new String(jPasswordField.getPassword()))
                .setSenderDisplayName(jTextFieldSender.getText());
    }

    @Override
    public Component getCustomEditor() {
        return this;
    }

    @Override
    public void connect() {
        // If the provider hasn't been initialised, this is an empty Settings object, so the fields
        // show whatever its getters return.
        Settings settings = provider.getSettings();
        jTextFieldLogin.setText(settings.getLogin());
        jPasswordField.setText(settings.getPassword());
        jTextFieldSender.setText(settings.getSenderDisplayName());
    }

    @Override
    public void apply(OutputStream out) throws EditorNotificationException {
        try {
            // Besides writing to the stream, saveSettings reinitialises the provider's service, so
            // sends after apply use the new values.
            provider.saveSettings(out, createSettings());
        } catch (IOException ex) {
            throw new EditorNotificationException(ex);
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Label texts come from the package resource bundle; the login, password and sender rows are a
     * two-column grid, and the test label, number field, button and info label stack below the
     * separator.
     */
    private void initComponents() {
        jLabelLogin = new JLabel();
        jTextFieldLogin = new JTextField();
        jLabelPassword = new JLabel();
        jPasswordField = new JPasswordField();
        jLabelSender = new JLabel();
        jTextFieldSender = new JTextField();
        jSeparator1 = new JSeparator();
        jLabelTest = new JLabel();
        jTextFieldTestNumber = new JTextField();
        jButtonSendTest = new JButton();
        jLabelInfo = new JLabel();

        ResourceBundle bundle = ResourceBundle.getBundle("pl/bralelix/stam/notification/smsapi/Bundle"); // NOI18N
        jLabelLogin.setText(bundle.getString("SmsApiEditor.jLabelLogin.text")); // NOI18N
        jLabelPassword.setText(bundle.getString("SmsApiEditor.jLabelPassword.text")); // NOI18N
        jLabelSender.setText(bundle.getString("SmsApiEditor.jLabelSender.text")); // NOI18N
        jLabelTest.setText(bundle.getString("SmsApiEditor.jLabelTest.text")); // NOI18N
        jButtonSendTest.setText(bundle.getString("SmsApiEditor.jButtonSendTest.text")); // NOI18N
        // The lambda runs on the Swing event thread, so the test send blocks the UI until the
        // gateway answers.
        jButtonSendTest.addActionListener(evt -> jButtonSendTestActionPerformed());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label column and field column sit side by side; the separator, test label and info
        // label span the full width, and the number field keeps a preferred width of 201.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelLogin)
                    .addComponent(jLabelPassword)
                    .addComponent(jLabelSender))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldLogin)
                    .addComponent(jPasswordField)
                    .addComponent(jTextFieldSender)))
            .addComponent(jSeparator1)
            .addComponent(jLabelTest, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonSendTest)
                    .addComponent(jTextFieldTestNumber, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom: the three baseline-aligned label and field pairs, the separator, the test
        // label, number, button, then the info label, which takes the spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLogin)
                    .addComponent(jTextFieldLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPassword)
                    .addComponent(jPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSender)
                    .addComponent(jTextFieldSender, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelTest)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldTestNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSendTest)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE))
        );
    }

    /**
     * Sends through a separate provider, so the configured one keeps its settings until apply.
     */
    private void jButtonSendTestActionPerformed() {
        // The number is passed as typed.
        String phoneNumber = jTextFieldTestNumber.getText();
        try {
            // initService is called before sending, so getService returns a service and doesn't
            // throw.
            SmsApiProvider p = new SmsApiProvider();
            p.initService(createSettings());
            // The current date is put into the test text so that each test message can be told
            // apart.
            String txt = NbBundle.getMessage(SmsApiEditor.class, "SmsApiEditor.sms_testowy", new Date().toString());
            SendNotificationSucceed succeed = p.sendNotification(Message.createSms(phoneNumber, txt));
            // On success the info label shows the provider's message with the number.
            jLabelInfo.setText(succeed.getMessage());
        } catch (SendNotificationException ex) {
            // The message and its detail are joined with a newline; wrapping them in html and
            // turning the newline into br lets the label show both lines.
            jLabelInfo.setText("<html>" + ex.getMultiLineMessage().replace("\n", "<br>") + "</html>");
        }
    }
}
