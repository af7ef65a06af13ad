/*
 * Swing panel that edits the SMS sender configuration: which GSM card sends, the phone number, and
 * whether alarms are forwarded by SMS. The constructor lists the enabled GSM cards, connect loads
 * the provider's stored Config.SmsSenderConfig through refresh, and apply passes the chosen values
 * to the provider's saveSettings. User edits fire a "valid" property change with true and
 * reloading fires false, so listeners of that property see true only after an edit. A test button
 * sends an SMS through a new BralelixSmsProvider and shows the outcome in jLabelInfo.
 */
package pl.bralelix.stam.notification.satelsms;

import STAM.BaseObject.Config;
import STAM.ObjectComboBox;
import STAM.StamHelp;

import SyriNia.CardModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

public class BralelixSmsEditor extends javax.swing.JPanel implements NotificationEditor {

    /**
     * Source of the stored config in refresh and target of apply; the test button uses its own
     * provider.
     */
    private BralelixSmsProvider provider;

    public BralelixSmsEditor(BralelixSmsProvider provider) {
        this.provider = provider;
        initComponents();
        
        //pomoc kontekstowa
        StamHelp.install(this, "config.server.settings.sms");

        // Only enabled GSM cards are offered; each item pairs the card address, which is the saved
        // value, with its display address.
        for (CardModel c : CardModel.getAllCards()) {
            if (c.isEnabled() && c.getKind() == CardModel.GSM) {
                ObjectComboBox oComboBox = new ObjectComboBox(c.getAddress(), c.getDisplayAddress());
                jComboBoxAddressCard.addItem(oComboBox);
            }
        }
    }
    
    @Override
    public Component getCustomEditor() {
        return this;
    }

    @Override
    public void connect() {
        // Loading stored values must not count as an edit, hence the reset after refresh.
        refresh();
        setValid(false);
    }

    @Override
    public void apply(OutputStream out) {

        // The cast holds because the constructor and refresh add only ObjectComboBox items.
        ObjectComboBox ob = (ObjectComboBox)this.jComboBoxAddressCard.getSelectedItem();

        //ob moze byc null, gdy nie dodalismy zadnej karty typu MT i sa puste opcje
        if (ob == null) return;

        // The selected card's address, the typed number and the forwarding flag form a new config
        // for the provider.
        Config.SmsSenderConfig sender = new Config.SmsSenderConfig();

        sender.setAddress(ob.getValue());
        sender.setPhoneNumber(jTextFieldGSM.getText());
        sender.setAlarmForwarderEnabled(jCheckBoxSenderSMS.isSelected());

        this.provider.saveSettings(sender);

    }

    /**
     * Nothing reaches the provider before apply, so there is nothing to undo.
     */
    @Override
    public void cancel() {

    }

    /**
     * With a null old value PropertyChangeSupport fires every time, even when the same value is
     * sent twice in a row.
     */
    private void setValid(boolean valid) {       
        firePropertyChange("valid", null, valid);
    }

    private void refresh() {
        Config.SmsSenderConfig sender = this.provider.getSettings();

        jCheckBoxSenderSMS.setSelected(sender.isAlarmForwarderEnabled());
        // getIndexValue returning -1 is treated as no listed card matching the stored address.
        int addressCard = sender.getAddress();
        
        int index = ObjectComboBox.getIndexValue(jComboBoxAddressCard, addressCard);
        
        // An address other than -1 that matches no enabled GSM card is still shown as an extra
        // item labelled in uppercase hex, e.g. 26 appears as 1A, so apply keeps saving it.
        if (index == -1 && addressCard != -1) {
            ObjectComboBox obc = new ObjectComboBox(addressCard, Integer.toHexString(addressCard).toUpperCase());
            jComboBoxAddressCard.addItem(obc);
            jComboBoxAddressCard.setSelectedItem(obc);
        } else {
            // When both are -1, setSelectedIndex(-1) clears the selection, and apply then saves
            // nothing.
            jComboBoxAddressCard.setSelectedIndex(index);
        }    
        
        // setText fires no keyTyped event, so the number does not mark the panel dirty.
        jTextFieldGSM.setText(sender.getPhoneNumber());

        // Setting the combo and checkbox above fires their item listeners, which mark the panel
        // dirty while it is visible; resetting here keeps a reload from looking like an edit.
        setValid(false);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelSenderAddress = new javax.swing.JLabel();
        jComboBoxAddressCard = new javax.swing.JComboBox<>();
        jCheckBoxSenderSMS = new javax.swing.JCheckBox();
        jLabelSenderNumber = new javax.swing.JLabel();
        jTextFieldGSM = new javax.swing.JTextField();
        jTextFieldText = new javax.swing.JTextField();
        jLabelTest = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabelInfo = new javax.swing.JLabel();
        jButtonSendTest = new javax.swing.JButton();

        // Label texts come from the package bundle through NbBundle.
        jLabelSenderAddress.setText(NbBundle.getBundle(BralelixSmsEditor.class).getString("BralelixSmsEditor.jLabelSenderAddress.text")); // NOI18N

        // Each control marks the panel dirty: the combo and checkbox on item changes, the number
        // field on each typed key.
        jComboBoxAddressCard.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxAddressCardonDirtySender(evt);
            }
        });

        jCheckBoxSenderSMS.setText(NbBundle.getBundle(BralelixSmsEditor.class).getString("BralelixSmsEditor.jCheckBoxSenderSMS.text")); // NOI18N
        // Removes the checkbox's inner border and margin.
        jCheckBoxSenderSMS.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxSenderSMS.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCheckBoxSenderSMS.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxSenderSMSonDirtySender(evt);
            }
        });

        jLabelSenderNumber.setText(NbBundle.getBundle(BralelixSmsEditor.class).getString("BralelixSmsEditor.jLabelSenderNumber.text")); // NOI18N

        jTextFieldGSM.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextFieldGSMonDirtySender(evt);
            }
        });

        jLabelTest.setText(NbBundle.getBundle(BralelixSmsEditor.class).getString("BralelixSmsEditor.jLabelTest.text")); // NOI18N

        jButtonSendTest.setText(NbBundle.getBundle(BralelixSmsEditor.class).getString("BralelixSmsEditor.jButtonSendTest.text")); // NOI18N
        jButtonSendTest.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSendTestActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The number field sits alone under the checkbox, indented 24 pixels, and the card combo
        // keeps a fixed 92-pixel preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addComponent(jLabelTest, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelSenderNumber)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, 201, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxSenderSMS)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabelSenderAddress)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jComboBoxAddressCard, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jButtonSendTest))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(jTextFieldGSM, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The info label comes last and stretches from a preferred 72 pixels to hold multi-line
        // results.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSenderAddress)
                    .addComponent(jComboBoxAddressCard, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxSenderSMS)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldGSM, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelTest)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSenderNumber)
                    .addComponent(jTextFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSendTest)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

  private void jComboBoxAddressCardonDirtySender(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxAddressCardonDirtySender
      // isVisible stops selection changes made while hidden, such as the first card selected
      // during construction, from marking the panel dirty.
      if (isVisible()) {
          setValid(true);
      }
  }//GEN-LAST:event_jComboBoxAddressCardonDirtySender

  private void jCheckBoxSenderSMSonDirtySender(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckBoxSenderSMSonDirtySender
      if (isVisible()) {
          setValid(true);
      }
      
      // The number field is editable only while forwarding is on; this runs on every state change,
      // visible or not.
      boolean e = jCheckBoxSenderSMS.isSelected();
      jTextFieldGSM.setEnabled(e);
  }//GEN-LAST:event_jCheckBoxSenderSMSonDirtySender

  private void jTextFieldGSMonDirtySender(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldGSMonDirtySender
      // No visibility check, since keys reach only a shown field.
      setValid(true);
  }//GEN-LAST:event_jTextFieldGSMonDirtySender

  /**
   * Sends a test SMS to the number in jTextFieldText through a new BralelixSmsProvider, stamped
   * with the current time in yyyy-MM-dd HH:mm:ss form.
   */
  private void jButtonSendTestActionPerformed(ActionEvent evt) {
      String phoneNumber = jTextFieldText.getText();
      try {
          BralelixSmsProvider p = new BralelixSmsProvider();

          String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
          String txt = NbBundle.getMessage(BralelixSmsEditor.class, "BralelixSmsEditor.sms_testowy", time);
          SendNotificationSucceed succeed = p.sendNotification(Message.createSms(phoneNumber, txt));
          jLabelInfo.setText(succeed.getMessage());
      } catch (SendNotificationException ex) {
          // println ends the summary and the detail with line breaks, and replacing each newline
          // with <br> shows them on separate lines in the HTML label.
          StringWriter w = new StringWriter();
          PrintWriter b = new PrintWriter(w);
          b.print("<html>");
          b.println(ex.getMessage());
          b.println(ex.getDetail());
          b.print("</html>");
          jLabelInfo.setText(w.toString().replace("\n", "<br>"));
      }
  }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonSendTest;
    private javax.swing.JCheckBox jCheckBoxSenderSMS;
    private javax.swing.JComboBox jComboBoxAddressCard;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JLabel jLabelSenderAddress;
    private javax.swing.JLabel jLabelSenderNumber;
    private javax.swing.JLabel jLabelTest;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextField jTextFieldGSM;
    private javax.swing.JTextField jTextFieldText;
    // End of variables declaration//GEN-END:variables
}
