/*
 * Swing panel for editing the settings of the SMS notification provider, and for sending a test
 * message with them. connect copies the provider's stored Settings into four text fields and the
 * cert byte array. After every edit or certificate pick, setValid builds a Settings object from
 * the current values and fires a "valid" property change telling whether that build succeeded.
 * apply builds the same object, has the provider write it to the given stream, then reinitialises
 * the provider's service with it. The test button sends one SMS through a separate provider, so
 * the values being edited are tried without being saved.
 */
package pl.bralelix.stam.notification.superinfo;

import Graphics.FileChooser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.EditorNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;
import pl.valsaro.supera.Settings;

/**
 * Serves as its own custom editor component and keeps unsaved edits in its text fields and cert.
 */
public class SuperInfoEditor extends JPanel implements NotificationEditor {
    /**
     * Owning provider: connect reads its stored settings, and apply saves through it and restarts
     * its service.
     */
    private SuperInfoProvider provider;
    /**
     * Raw client key-store bytes; they are never shown in a field. Only connect and the file
     * button replace them. They start empty rather than null, so the null check in createSettings
     * applies only if connect copies a null in.
     */
    private byte[] cert = new byte[0];

    public SuperInfoEditor(SuperInfoProvider provider) {
        this.provider = provider;
        initComponents();
        // One listener shared by all four fields, so any insert, removal or attribute change
        // triggers a full revalidation.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setValid(true);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setValid(true);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setValid(true);
            }
        };
        jTextFieldAccount.getDocument().addDocumentListener(documentListener);
        jTextFieldClient.getDocument().addDocumentListener(documentListener);
        jTextFieldClientPass.getDocument().addDocumentListener(documentListener);
        jTextFieldSender.getDocument().addDocumentListener(documentListener);
    }

    /**
     * The argument is only a starting value: any failure while building Settings forces false.
     * With an old value of null, firePropertyChange always delivers the event, even when validity
     * has not changed.
     */
    private void setValid(boolean valid) {
        try {
            createSettings();
        } catch (GeneralSecurityException | IOException ex) {
            valid = false;
        }
        firePropertyChange("valid", null, valid);
    }

    @Override
    public Component getCustomEditor() {
        return this;
    }

    @Override
    public void connect() {
        // Reads through getSettings, which creates an empty Settings when none is loaded, so this
        // works before init has succeeded.
        Settings settings = provider.getSettings();
        // Loaded first so that the document events fired by the setText calls below validate
        // against the stored certificate rather than the previous one.
        cert = settings.getClientKeyStoreData();
        jTextFieldSender.setText(settings.getSenderDisplayName());
        jTextFieldAccount.setText(settings.getAccountNumber());
        jTextFieldClient.setText(settings.getClientNumber());
        jTextFieldClientPass.setText(settings.getClientKeyStorePass());
    }

    /**
     * Same validation path for setValid, apply and the test send: either a fully built Settings
     * comes back, or an exception explains why not.
     */
    private Settings createSettings() throws GeneralSecurityException, IOException {
        if (cert == null) {
            throw new IOException("No cert");
        }
        Settings settings = new Settings()
                .setSenderDisplayName(jTextFieldSender.getText())
                .setAccountNumber(jTextFieldAccount.getText())
                .setClientNumber(jTextFieldClient.getText())
                .setClientKeyStoreData(cert)
                .setClientKeyStorePass(jTextFieldClientPass.getText());
        // The returned key store is discarded; only the exception matters here, since a wrong
        // password or bad bytes make it throw.
        settings.getClientKeyStore(); // check if all settings are correct
        return settings;
    }

    @Override
    public void apply(OutputStream out) throws EditorNotificationException {
        try {
            // Building first means invalid values throw before anything is written to out.
            Settings settings = createSettings();
            // Saving comes before initService, so settings that save but fail to start a service
            // are still written, and the exception goes to the caller.
            provider.saveSettings(out, settings);
            provider.initService(settings);
        } catch (GeneralSecurityException | IOException ex) {
            throw new EditorNotificationException(ex);
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelAccount = new JLabel();
        jTextFieldAccount = new JTextField();
        jLabelClient = new JLabel();
        jTextFieldClient = new JTextField();
        jLabelClientPass = new JLabel();
        jLabelClientCert = new JLabel();
        jButtonClient = new JButton();
        jTextFieldClientPass = new JTextField();
        jLabelInfo = new JLabel();
        jButtonSendTest = new JButton();
        jSeparator1 = new JSeparator();
        jLabelTest = new JLabel();
        jTextField1 = new JTextField();
        jLabelSender = new JLabel();
        jTextFieldSender = new JTextField();

        // Label texts come from the package's Bundle; a missing key throws
        // MissingResourceException while the panel is built.
        ResourceBundle bundle = ResourceBundle.getBundle("pl/bralelix/stam/notification/superinfo/Bundle"); // NOI18N
        jLabelAccount.setText(bundle.getString("SuperInfoEditor.jLabelAccount.text")); // NOI18N

        jLabelClient.setText(bundle.getString("SuperInfoEditor.jLabelClient.text")); // NOI18N

        jLabelClientPass.setText(bundle.getString("SuperInfoEditor.jLabelClientPass.text")); // NOI18N

        jLabelClientCert.setText(bundle.getString("SuperInfoEditor.jLabelClientCert.text")); // NOI18N

        jButtonClient.setText("..."); // NOI18N
        jButtonClient.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonClientActionPerformed(evt);
            }
        });

        // Blank HTML lines give the result label some initial height before any test result is
        // shown in it.
        jLabelInfo.setText("<html>\n<br>\n<br>\n<br>\n<br>\n<br>\n</html>"); // NOI18N

        jButtonSendTest.setText(bundle.getString("SuperInfoEditor.jButtonSendTest.text")); // NOI18N
        jButtonSendTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendTestActionPerformed(evt);
            }
        });

        jLabelTest.setText(bundle.getString("SuperInfoEditor.jLabelTest.text")); // NOI18N

        jLabelSender.setText(bundle.getString("SuperInfoEditor.jLabelSender.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, one column of labels sits beside one column of 160-pixel fields. The
        // separator and test label span the full width, with the test number field at 193 pixels
        // under them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addComponent(jLabelTest, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelClient)
                    .addComponent(jLabelAccount)
                    .addComponent(jLabelSender)
                    .addComponent(jLabelClientPass)
                    .addComponent(jLabelClientCert))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldSender, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldClientPass, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClient)
                    .addComponent(jTextFieldClient, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldAccount, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelInfo))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonSendTest)
                            .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, each label shares a baseline with its control in the order account, client,
        // certificate, password, sender. The separator, test label, number field, send button and
        // result label follow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAccount)
                    .addComponent(jTextFieldAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelClient)
                    .addComponent(jTextFieldClient, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelClientCert)
                    .addComponent(jButtonClient))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelClientPass)
                    .addComponent(jTextFieldClientPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSender)
                    .addComponent(jTextFieldSender, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelTest)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSendTest)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty path, so its absolute path is the working directory, which is where the first file
     * dialog opens.
     */
    private File lastFolder = new File("");

    private void jButtonClientActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonClientActionPerformed
        // The chooser starts in the folder of the last chosen certificate.
        FileChooser fc = new FileChooser("pl.valsaro.superinfo", lastFolder.getAbsolutePath());
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Directories must pass the filter, or the user could not browse into them.
                if (file.isDirectory()) {
                    return true;
                }
                // The extension check ignores case, so "KEY.P12" is listed as well.
                return file.getName().toLowerCase().endsWith(".p12");
            }

            @Override
            public String getDescription() {
                return "Plik certyfikatu (*.p12)";
            }
        });
        int result = fc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Remembered even if the read below fails, so the next dialog reopens in the same
            // folder.
            lastFolder = fc.getSelectedFile().getParentFile();
            try {
                // On a read failure cert keeps its previous bytes; the error is only logged.
                cert = Files.readAllBytes(fc.getSelectedFile().toPath());
            } catch (IOException ex) {
                Logger.getLogger(SuperInfoEditor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
        // Runs whether or not a file was approved, so the "valid" event is fired again after every
        // dialog.
        setValid(true);
    }//GEN-LAST:event_jButtonClientActionPerformed

    @SuppressWarnings("ThrowableResultIgnored")
    private void jButtonSendTestActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSendTestActionPerformed
        // Taken as typed; SuperInfoProvider.sendNotification normalises it before sending.
        String phoneNumber = jTextField1.getText();
        try {
            // A fresh provider, not the owning one, so the test uses the current unsaved fields
            // and leaves the provider's service and stored settings as they were.
            SuperInfoProvider provider = new SuperInfoProvider();
            provider.initService(createSettings());
            // The current date is filled into the bundle text, so each test SMS differs from the
            // last.
            Message message = Message.createSms(phoneNumber, NbBundle.getMessage(SuperInfoEditor.class, "SuperInfoEditor.sms_testowy",
                new Date().toString()));
            // Any failure from getService, such as the Error for a missing service, is not caught
            // here and leaves the dialog.
            SendNotificationSucceed succeed = provider.sendNotification(message);
            jLabelInfo.setText(succeed.getMessage());
        } catch (GeneralSecurityException | IOException ex) {
            Logger.getLogger(SuperInfoEditor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.print("<html>");
            pw.println(NbBundle.getMessage(SuperInfoEditor.class,
                "SuperInfoProvider.nieudana_proca_wyslania", phoneNumber));
            // For setup failures the whole stack trace is shown in the label, one frame per line.
            ex.printStackTrace(pw);
            pw.print("</html>");
            // A JLabel ignores plain newlines inside HTML, so each one becomes a <br>; for example
            // "failed\nat X" is shown on two lines.
            jLabelInfo.setText(sw.toString().replace("\n", "<br>"));
        } catch (SendNotificationException ex) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.print("<html>");
            pw.println(NbBundle.getMessage(SuperInfoEditor.class,
                "SuperInfoProvider.nieudana_proca_wyslania", phoneNumber));
            // The details are converted here, and the replace below then handles the newlines
            // added by println.
            pw.println(ex.getMultiLineMessage().replace("\n", "<br>"));
            pw.print("</html>");
            jLabelInfo.setText(sw.toString().replace("\n", "<br>"));
        }
    }//GEN-LAST:event_jButtonSendTestActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonClient;
    private JButton jButtonSendTest;
    private JLabel jLabelAccount;
    private JLabel jLabelClient;
    private JLabel jLabelClientCert;
    private JLabel jLabelClientPass;
    private JLabel jLabelInfo;
    private JLabel jLabelSender;
    private JLabel jLabelTest;
    private JSeparator jSeparator1;
    /**
     * Number to send the test SMS to.
     */
    private JTextField jTextField1;
    private JTextField jTextFieldAccount;
    private JTextField jTextFieldClient;
    private JTextField jTextFieldClientPass;
    private JTextField jTextFieldSender;
    // End of variables declaration//GEN-END:variables
}
