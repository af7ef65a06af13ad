/*
 * Swing panel that edits three stored settings (port, key and a UDP flag) inside a property-editor
 * dialog. connect loads the stored values into the fields through initTask, then reports the panel
 * as not valid. Every edit of the port or key text, and every protocol toggle, reruns valid, which
 * fires a "valid" property change saying whether the input is acceptable. apply writes back only
 * the values that differ from those loaded, queues a restart task through Factory when any did,
 * and closes the enclosing window. The Properties fields stay null until initTask runs, so connect
 * must come before apply.
 */
package SyriNia.Options;

import DAO.PropertiesDAO;

import Java.PropertyEditor.CustomPropertyEditor;

import STAM.BaseObject.Properties;
import STAM.Factory;
import STAM.myTask;

import Util.IntegerFilter;
import Util.SizeFilter;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

public class SiaIpSettingsEditor extends javax.swing.JPanel implements CustomPropertyEditor
{
    /**
     * Holders loaded by initTask; save compares their values with the current field text and
     * writes the same objects back when they differ.
     */
    private Properties port, key, udp;
    /**
     * Creates new form SiaIpSettingsEditor
     */
    public SiaIpSettingsEditor()
    {
        initComponents();
        // Filters and listeners are installed after initComponents, because the text fields do not
        // exist before it.
        setVerifier();
    }
    @Override
    public Component getCustomEditor()
    {
        return this;
    }
    @Override
    public void connect()
    {
        initTask();
        // Setting the field texts in initTask already triggered valid through the document
        // listeners and may have reported true; resetting to false afterwards keeps freshly
        // loaded, unchanged values from being reported as acceptable edits.
        onDirty(false);
    }
    @Override
    public void apply()
    {
        save();
        SwingUtilities.getWindowAncestor(this).dispose();
    }
    @Override
    public Object[] getOptions() 
    {
        return null;
    }
    @Override
    public void cancel(){}
    
    private void setVerifier()
    {
        ((AbstractDocument)jTextFieldPort.getDocument()).setDocumentFilter(new IntegerFilter(1, 0xFFFF)
        {
            // Empty text is accepted here instead of going to the superclass check, so the user
            // can clear the port field; valid then treats an empty port as 0.
            @Override
            protected boolean test(String text)
            {
                if(text.length() == 0)
                    return true;
                return super.test(text);
            }
        });
        ((AbstractDocument)jTextFieldKey.getDocument()).setDocumentFilter(new SizeFilter(16));

        // One listener serves both documents, so insertions, removals and attribute changes all
        // rerun valid.
        DocumentListener listener = new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)   { valid();}
            @Override
            public void removeUpdate(DocumentEvent e)   { valid();}
            @Override
            public void changedUpdate(DocumentEvent e)  { valid();}
        };
        jTextFieldPort.getDocument().addDocumentListener(listener);
        jTextFieldKey.getDocument().addDocumentListener(listener);
    }
    
    /**
     * Reports true only when the port text is empty or parses to 0..0xFFFF and the key has at most
     * 16 characters. Anything else, including a NumberFormatException from non-digit text, lands
     * in the catch and reports false. Example: port "70000" parses but exceeds 65535, so false is
     * fired.
     */
    private void valid()
    {
		try
		{
			int newPort;
			// An empty port counts as 0, which passes the range check below.
			if(jTextFieldPort.getText().length() == 0)
				newPort = 0;
			else
				newPort = Integer.parseInt(jTextFieldPort.getText());
			if (newPort < 0 || newPort > 0xFFFF)
				throw new IllegalArgumentException();
			if(jTextFieldKey.getText().length() > 16)
				throw new IllegalArgumentException();
			onDirty(true);
		}
		catch(Exception ex)
		{
			onDirty(false);
		}
    }
   
    public void initTask()
    {
        // Each read uses a fresh PropertiesDAO; the second argument for the UDP key is "false",
        // the same text save writes when UDP is not selected.
        port = new PropertiesDAO().get_("SiaIp.port", "");
        key = new PropertiesDAO().get_("SiaIp.key", "");
        udp = new PropertiesDAO().get_("SiaIp.udp", "false");

        jTextFieldPort.setText(port.getValue());
        jTextFieldKey.setText(key.getValue());
        // parseBoolean yields true only for "true" in any letter case; any other stored text
        // leaves UDP unselected.
        boolean isUdp = Boolean.parseBoolean(udp.getValue());
        // When this selects UDP, TCP is deselected in the shared group, firing its item listener
        // and so valid; connect resets the result afterwards.
        jRadioButtonUdp.setSelected(isUdp);
    }

    private void save()
    {
        // Set when any of the three values differs from what was loaded, so one restart task
        // covers all changes. Example: stored port "4000" and field "4001", with key and protocol
        // unchanged: only the port is written and one task is queued.
        boolean needRestart = false;
        if(!port.getValue().equals(jTextFieldPort.getText()))
        {
            port.setValue(jTextFieldPort.getText());
            new PropertiesDAO().set(port);
            needRestart = true;
        }
        if(!key.getValue().equals(jTextFieldKey.getText()))
        {
            key.setValue(jTextFieldKey.getText());
            new PropertiesDAO().set(key);
            needRestart = true;
        }
        // The selection is turned into the stored text form so it can be compared as a string; a
        // stored "TRUE" differs from "true" and is rewritten.
        String newUdp = (jRadioButtonUdp.isSelected())?"true":"false";
        if(!udp.getValue().equals(newUdp))
        {
            udp.setValue(newUdp);
            new PropertiesDAO().set(udp);
            needRestart = true;
        }
        if(needRestart)
        {
            // The task carries instruction CONFIG and arguments "PORT" and "RESTART_SIAIP", and is
            // passed to Factory together with this panel.
            myTask task = new myTask();
            task.setInstruction(myTask.CONFIG);
            task.setArgv("PORT","RESTART_SIAIP");
            Factory.addTask(task, this);
        }
        // After saving, listeners receive false again, as they do after connect.
        onDirty(false);
    }

    private void onDirty(boolean e)
    {
        // Fires property "valid" with a null old value. Swing skips the event only when old and
        // new are both non-null and equal, so every call notifies listeners, even a repeat of the
        // same value.
        firePropertyChange("valid", null, e);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel5 = new javax.swing.JPanel();
        jLabelPort = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jRadioButtonTcp = new javax.swing.JRadioButton();
        jRadioButtonUdp = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldKey = new javax.swing.JTextField();
        jTextFieldPort = new javax.swing.JTextField();

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Ethernet"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N

        jLabelPort.setText(bundle.getString("Port")); // NOI18N

        jLabel1.setText(bundle.getString("Klucz_SIA_IP")); // NOI18N

        buttonGroup1.add(jRadioButtonTcp);
        // TCP starts selected; initTask switches to UDP when the stored flag parses as true.
        jRadioButtonTcp.setSelected(true);
        jRadioButtonTcp.setText("TCP");
        jRadioButtonTcp.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonTcpItemStateChanged(evt);
            }
        });

        buttonGroup1.add(jRadioButtonUdp);
        jRadioButtonUdp.setText("UDP");

        jLabel2.setText(bundle.getString("Protocol_SIA_IP")); // NOI18N

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelPort)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jRadioButtonTcp)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonUdp))
                    .addComponent(jTextFieldPort)
                    .addComponent(jTextFieldKey, javax.swing.GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPort)
                    .addComponent(jTextFieldPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldKey, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonTcp)
                    .addComponent(jLabel2)
                    .addComponent(jRadioButtonUdp))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The TCP button's item listener fires on both select and deselect, and both buttons share a
     * group, so switching protocol either way reruns valid.
     */
    private void jRadioButtonTcpItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonTcpItemStateChanged
		valid();
    }//GEN-LAST:event_jRadioButtonTcpItemStateChanged
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelPort;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JRadioButton jRadioButtonTcp;
    private javax.swing.JRadioButton jRadioButtonUdp;
    private javax.swing.JTextField jTextFieldKey;
    private javax.swing.JTextField jTextFieldPort;
    // End of variables declaration//GEN-END:variables
}
