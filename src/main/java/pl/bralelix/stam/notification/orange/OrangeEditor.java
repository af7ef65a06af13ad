/*
 * Swing panel that edits the API key and sender display name OrangeProvider uses for SMS, and lets
 * the user send a test message. connect copies the provider's current Settings into the two text
 * fields. apply turns the fields back into a Settings object and hands it to the provider, which
 * stores it and rebuilds its service. The test button builds a throwaway provider from the unsaved
 * field values. The provider and the panel hold references to each other.
 */
package pl.bralelix.stam.notification.orange;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.EditorNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

public class OrangeEditor extends javax.swing.JPanel implements NotificationEditor {

    /**
     * Supplies stored settings in connect and receives new ones in apply; the test button does not
     * use it, so a test never changes the stored service.
     */
    private final OrangeProvider provider;

    /**
     * initComponents must run before connect, because connect writes into the fields it creates;
     * OrangeProvider.getEditor calls connect right after construction.
     */
    public OrangeEditor(OrangeProvider provider) {
        this.provider = provider;
        initComponents();
    }

    /**
     * Reads the live field values; jTextFieldPassword holds the API key. getText returns an empty
     * string for an empty field, never null, which saveSettings relies on because Properties
     * rejects null values.
     */
    private Settings createSettings() {
        Settings settings = new Settings()
                .setSenderDisplayName(jTextFieldSender.getText())
                .setApiKey(jTextFieldPassword.getText());
        return settings;
    }
    
    @Override
    public Component getCustomEditor() {
        return this;
    }

    @Override
    public void connect() {
        // Before init, getSettings returns an empty Settings whose null fields leave both text
        // fields blank.
        Settings settings = this.provider.getSettings();
        jTextFieldSender.setText(settings.getSenderDisplayName());
        jTextFieldPassword.setText(settings.getApiKey());
    }

    /**
     * Writes the field values to out and rebuilds the provider's service with them; an IOException
     * from the stream reaches callers wrapped in EditorNotificationException.
     */
    @Override
    public void apply(OutputStream out) throws EditorNotificationException {
        try {
            this.provider.saveSettings(out, createSettings());
        } catch (IOException ex) {
            throw new EditorNotificationException(ex);
        }
    }

    /**
     * Nothing reaches the provider unless apply runs, so there is nothing to undo.
     */
    @Override
    public void cancel() {

    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelPassword = new javax.swing.JLabel();
        jTextFieldPassword = new javax.swing.JTextField();
        jLabelSender = new javax.swing.JLabel();
        jTextFieldSender = new javax.swing.JTextField();
        jButtonSendTest = new javax.swing.JButton();
        jTextFieldText = new javax.swing.JTextField();
        jLabelTest = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabelInfo = new javax.swing.JLabel();

        // Label texts come from the package resource bundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pl/bralelix/stam/notification/orange/Bundle"); // NOI18N
        jLabelPassword.setText(bundle.getString("OrangeEditor.jLabelPassword.text")); // NOI18N

        jLabelSender.setText(bundle.getString("OrangeEditor.jLabelSender.text")); // NOI18N

        jButtonSendTest.setText(bundle.getString("OrangeEditor.jButtonSendTest.text")); // NOI18N
        jButtonSendTest.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSendTestActionPerformed(evt);
            }
        });

        jLabelTest.setText(bundle.getString("OrangeEditor.jLabelTest.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The two labels share a column beside a column holding both text fields, so the key and
        // sender fields line up; the test phone field keeps a fixed 201-pixel preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelPassword)
                    .addComponent(jLabelSender))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldSender)
                    .addComponent(jTextFieldPassword)))
            .addComponent(jLabelTest, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonSendTest)
                    .addComponent(jTextFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, 201, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(jLabelInfo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The info label is last and stretches from a preferred 127 pixels, leaving room for
        // multi-line results.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPassword)
                    .addComponent(jTextFieldPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSender)
                    .addComponent(jTextFieldSender, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelTest)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSendTest)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

  /**
   * Sends a test SMS to the number in jTextFieldText with a fresh provider built from the unsaved
   * fields, so a key can be tried before apply.
   */
  private void jButtonSendTestActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSendTestActionPerformed
      String phoneNumber = jTextFieldText.getText();
      try {
          OrangeProvider p = new OrangeProvider();
          // Needed because the fresh provider has no service, and getService would throw an Error
          // otherwise.
          p.initService(createSettings());
          String txt = NbBundle.getMessage(OrangeEditor.class, "OrangeEditor.sms_testowy", new Date().toString());
          SendNotificationSucceed succeed = p.sendNotification(Message.createSms(phoneNumber, txt));
          jLabelInfo.setText(succeed.getMessage());
      } catch (SendNotificationException ex) {
          StringWriter w = new StringWriter();
          PrintWriter b = new PrintWriter(w);
          b.print("<html>");
          b.println(ex.getMultiLineMessage().replace("\n", "<br>"));
          b.print("</html>");
          jLabelInfo.setText(w.toString());
      }
  }//GEN-LAST:event_jButtonSendTestActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonSendTest;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JLabel jLabelPassword;
    private javax.swing.JLabel jLabelSender;
    private javax.swing.JLabel jLabelTest;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextField jTextFieldPassword;
    private javax.swing.JTextField jTextFieldSender;
    private javax.swing.JTextField jTextFieldText;
    // End of variables declaration//GEN-END:variables
}
