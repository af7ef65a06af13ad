/*
 * Edits the connection settings held in an Identifier's GuardX file and saves them as a
 * fixed-layout binary record. The nested Config class parses that record into an address, a port,
 * a key, a password and two ids, and serializes it back. setIdentifier parses the stored file, and
 * refresh copies the values into the form. Each key release runs updateValid, which rebuilds a
 * Config from the fields, colours the labels and fires a "valid" property that enables or disables
 * Save. Save writes the record through GuardXFileDAO, either inserting or updating it, and Remove
 * clears the stored record and resets the form.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.GuardXFile;
import STAM.BaseObject.Identifier;
import STAM.StamHelp;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GuardXConfig extends javax.swing.JPanel {
    /**
     * Stays null until setIdentifier is called. The Save and Remove handlers dereference it
     * without a check, so an identifier must be set before either button can act.
     */
    private Identifier identifier = null;
    /** Creates new form GuardXConfig */
    public GuardXConfig() {
        // Starts from an empty Config. Its strings are null and its port is 0.
        this(new Config());
    }
    public GuardXConfig(Config config) {
        initComponents();
        StamHelp.install(this, "subscriber.ident.guardx");
        // The 32-character limit matches the 32-byte address slot that Config.write reserves.
        jTextFieldIP.setInputVerifier(new Util.TextLenghtVerifier(0, 32));
        // Port text that is outside 1..65535 or not a number is refused by the verifier.
        // updateValid applies the same range again for text that reaches the field anyway.
        jTextFieldPort.setInputVerifier(new Util.IntegerVerifier(1, 65535));
        // refresh runs before the listener below is added. The first validity result therefore
        // does not reach Save, which initComponents leaves disabled.
        refresh(config);
        addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                // updateValid fires "valid" with an old value of null, so every call reaches this
                // listener and Save always follows the latest result.
                if (evt.getPropertyName().equals("valid")) {
                    jButtonSave.setEnabled((Boolean) evt.getNewValue());
                }
            }
        });

    }
  
    /**
     * The Remove button is enabled only when the identifier has a stored file that parses into a
     * Config. With a null identifier the fields keep whatever they showed before.
     */
    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
        jButtonRemove.setEnabled(false);
        if (this.identifier != null) {
            // create returns null both for a missing file and for one that cannot be read; refresh
            // then falls back to a fresh Config.
            Config c = Config.create(identifier.getGuardXFile());
            if(c!=null) jButtonRemove.setEnabled(true);
            refresh(c);
        }
    }

    /**
     * A null config is replaced by a fresh one, so callers such as the Remove handler can pass
     * null to reset the form. Every path ends in updateValid, so the label colours and the Save
     * state match the new contents.
     */
    private void refresh(Config config) {
        if (config == null) config = new Config();
        jTextFieldIP.setText(config.address);
        jTextFieldPort.setText(Integer.toString(config.port));
        jPasswordKey.setText(config.key);
        jPasswordFieldPass.setText(config.code);
        jPasswordIdCA.setText(config.code);
        jPasswordIdCA.setText(config.idCA);
        jPasswordIdGX.setText(config.idGX);
        updateValid();
    }

    /**
     * In read-only mode every field becomes non-editable and both buttons are hidden rather than
     * disabled, so the "valid" listener cannot show them again.
     */
    public void setAccessControl(boolean readOnly){
        jTextFieldIP.setEditable(!readOnly);
        jTextFieldPort.setEditable(!readOnly);
        jPasswordKey.setEditable(!readOnly);
        jPasswordFieldPass.setEditable(!readOnly);
        jPasswordIdCA.setEditable(!readOnly);
        jPasswordIdCA.setEditable(!readOnly);
        jPasswordIdGX.setEditable(!readOnly);
        jButtonRemove.setVisible(!readOnly);
        jButtonSave.setVisible(!readOnly);
    }
        
    /**
     * Rebuilds a Config from the fields and colours each label red or black. Valid means: a
     * non-empty address, a port in 1..65535, a password of 1 to 8 characters, and both ids exactly
     * 10 characters long.
     */
    public boolean updateValid() {
        Config c = update();
        boolean v = true;
        if (c.address.length() == 0) {
            v = false;
            jLabelIP.setForeground(Color.red);
        } else {
            jLabelIP.setForeground(Color.black);
        }
        if (c.port > 0 && c.port <= 65535) {
            jLabelPort.setForeground(Color.black);
        } else {
            v = false;
            jLabelPort.setForeground(Color.red);
        }
        if (c.code.length() == 0 || c.code.length() > 8) {
            v = false;
            jLabelPassword.setForeground(Color.red);
        } else {
            jLabelPassword.setForeground(Color.black);
        }
        if (c.idCA.length() != 10) {
            v = false;
            jLabelIdCA.setForeground(Color.red);
        } else {
            jLabelIdCA.setForeground(Color.black);
        }
        if (c.idGX.length() != 10) {
            v = false;
            jLabelIdGX.setForeground(Color.red);
        } else {
            jLabelIdGX.setForeground(Color.black);
        }
        // A form that equals the stored record counts as invalid, so Save stays off until
        // something changes. A Config built from the fields always has crc 0 and a space-padded
        // key only if the user typed one. It therefore matches the stored record only when the
        // stored crc is 0 and the key text is the same.
        if (identifier != null) {
            GuardXFile f = identifier.getGuardXFile();
            if (f != null) {
                Config original = Config.create(f);
                if (original != null){  
                    if(original.equals(c)) v = false;
                }
            }
        }
        
        firePropertyChange("valid", null, v);
        return v;
        
    }

    /**
     * Copies each field into a new Config. The crc is never set here and stays 0.
     */
    private Config update() {
        Config c = new Config();
        c.address = jTextFieldIP.getText();
        try {
            c.port = Integer.parseInt(jTextFieldPort.getText());
        } catch (Exception ex) {
            // Text that does not parse, such as "" or "abc", becomes port 0. updateValid then
            // marks the port label red.
            c.port = 0;
        }
        c.key = new String(jPasswordKey.getPassword());
        c.code = new String(jPasswordFieldPass.getPassword());
        c.idCA = new String(jPasswordIdCA.getPassword());
        c.idGX = new String(jPasswordIdGX.getPassword());
        return c;
    }

    /**
     * Returns a new snapshot of the form on each call; changing it later does not change the
     * fields.
     */
    public Config getConfig(){
        return update();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabelIP = new javax.swing.JLabel();
        jTextFieldIP = new javax.swing.JTextField();
        jLabelPort = new javax.swing.JLabel();
        jTextFieldPort = new javax.swing.JTextField();
        jLabelKey = new javax.swing.JLabel();
        jPasswordKey = new Graphics.JPasswordFieldEx();
        jLabelPassword = new javax.swing.JLabel();
        jPasswordFieldPass = new javax.swing.JPasswordField();
        jLabelIdCA = new javax.swing.JLabel();
        jLabelIdGX = new javax.swing.JLabel();
        jPasswordIdCA = new Graphics.JPasswordFieldEx();
        jPasswordIdGX = new Graphics.JPasswordFieldEx();
        jPanelEdit = new javax.swing.JPanel();
        jButtonSave = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setLayout(new java.awt.BorderLayout());

        // Every label and button caption is read from this bundle, so the keys used below must
        // exist in resources/Bundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jLabelIP.setText(bundle.getString("Adres_IP")); // NOI18N

        // The key-release listeners on all six input fields route to updateValid(KeyEvent). The
        // check therefore runs after each keystroke rather than only when focus leaves a field.
        jTextFieldIP.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateValid(evt);
            }
        });

        jLabelPort.setText(bundle.getString("Port_DloadX")); // NOI18N

        jTextFieldPort.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateValid(evt);
            }
        });

        jLabelKey.setText(bundle.getString("Klucz_DLoadX")); // NOI18N

        // The 12-character limit matches the 12-byte key slot in the record.
        jPasswordKey.setMaxLen(12);
        jPasswordKey.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateValid(evt);
            }
        });

        jLabelPassword.setText(bundle.getString("Haslo_uzytkownika_w_centrali")); // NOI18N

        // This password field has no length cap of its own. Its 1 to 8 character rule for the
        // 8-byte slot is enforced only by the red label and the disabled Save in updateValid.
        jPasswordFieldPass.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateValid(evt);
            }
        });

        jLabelIdCA.setText(bundle.getString("Identyfikator_komunikacji_centrali")); // NOI18N

        jLabelIdGX.setText(bundle.getString("Identyfikator_komunikacji_GuardX")); // NOI18N

        // Both id fields are capped at 10 characters, and updateValid requires exactly 10. A
        // shorter id keeps Save disabled.
        jPasswordIdCA.setMaxLen(10);
        jPasswordIdCA.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateValid(evt);
            }
        });

        jPasswordIdGX.setMaxLen(10);
        jPasswordIdGX.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateValid(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelIP)
                    .addComponent(jLabelPort)
                    .addComponent(jLabelKey)
                    .addComponent(jLabelPassword)
                    .addComponent(jLabelIdCA)
                    .addComponent(jLabelIdGX))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jTextFieldPort, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldIP, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(jPasswordKey, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPasswordFieldPass, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPasswordIdCA, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPasswordIdGX, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(364, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelIP)
                    .addComponent(jTextFieldIP, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPort)
                    .addComponent(jTextFieldPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelKey)
                    .addComponent(jPasswordKey, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPassword)
                    .addComponent(jPasswordFieldPass, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelIdCA)
                    .addComponent(jPasswordIdCA, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelIdGX)
                    .addComponent(jPasswordIdGX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(43, Short.MAX_VALUE))
        );

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanelEdit.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButtonSave.setText(bundle.getString("Zapisz")); // NOI18N
        // Both buttons start disabled. Save is later driven by the "valid" property, and Remove is
        // driven by setIdentifier.
        jButtonSave.setEnabled(false);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jPanelEdit.add(jButtonSave);

        jButtonRemove.setText(bundle.getString("Usun")); // NOI18N
        jButtonRemove.setEnabled(false);
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });
        jPanelEdit.add(jButtonRemove);

        add(jPanelEdit, java.awt.BorderLayout.SOUTH);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * This is the shared key-release handler for all input fields; it ignores the event and
     * revalidates the whole form.
     */
    private void updateValid(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_updateValid
        updateValid();
    }//GEN-LAST:event_updateValid

    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        try {
            Logger.getLogger(GuardXConfig.class.getName()).log(Level.INFO, "zapis do bazy");
            Config config = getConfig();
            // With no stored file, a new one named FTCP.BIN is built around the serialized bytes.
            // Otherwise the existing file object is given the new bytes.
            GuardXFile f = identifier.getGuardXFile();
            if (f == null) {
                f = new GuardXFile(identifier, "FTCP.BIN", config.write());
            } else {
                f.overwite(config.write());
            }
            // An id of zero or less marks a file that has not yet been stored, so it is inserted;
            // any positive id is updated in place.
            if (f.getId() <= 0) {
                new DAO.GuardXFileDAO().insert(f);
            } else {
                new DAO.GuardXFileDAO().update(f);
            }
            updateValid();
            // The identifier gets the file object only after the DAO call. The following refresh
            // then re-runs updateValid against the saved data, which turns Save off when the form
            // now matches it.
            identifier.setGuardXFile(f);
            refresh(config);
        } catch (IOException ex) {
            // A failure while serializing the record is only logged. The identifier and the form
            // are left as they were before the click.
            Logger.getLogger(GuardXConfig.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }//GEN-LAST:event_jButtonSaveActionPerformed

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        // Clears the stored record by the identifier value of the file's owner. It then drops the
        // file from the identifier and resets the form through refresh(null).
        GuardXFile f = identifier.getGuardXFile();
        if(f!=null){
            new DAO.GuardXFileDAO().clear(f.getIdentifier().getIdentifier());
            identifier.setGuardXFile(null);
            refresh(null);
        }
    }//GEN-LAST:event_jButtonRemoveActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JLabel jLabelIP;
    private javax.swing.JLabel jLabelIdCA;
    private javax.swing.JLabel jLabelIdGX;
    private javax.swing.JLabel jLabelKey;
    private javax.swing.JLabel jLabelPassword;
    private javax.swing.JLabel jLabelPort;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelEdit;
    private javax.swing.JPasswordField jPasswordFieldPass;
    private Graphics.JPasswordFieldEx jPasswordIdCA;
    private Graphics.JPasswordFieldEx jPasswordIdGX;
    private Graphics.JPasswordFieldEx jPasswordKey;
    private javax.swing.JTextField jTextFieldIP;
    private javax.swing.JTextField jTextFieldPort;
    // End of variables declaration//GEN-END:variables
    public static class Config {

        /**
         * Read from the first four bytes of a record and written back unchanged; nothing in this
         * class computes it.
         */
        private int crc;
        private String address; //32bytes
        private int port;
        private String key; //12bytes
        private String code; //8?bytes
        private String idCA; //10?bytes
        private String idGX; //10?bytes

        /**
         * Returns null for a null file and for any IOException while parsing. One example is an
         * EOFException when the data is shorter than the four-byte CRC.
         */
        public static Config create(GuardXFile f) {
            if(f==null) return null;
            Config c = new Config();
            try {
                c.read(f.getFileData());
            } catch (IOException ex) {
                c = null;
            }
            return c;
        }
        
        /**
         * The fields are read in a fixed order: a big-endian CRC, the port, then five strings,
         * each a length byte followed by a fixed-width slot. Reading stops after idGX, so the
         * single trailing byte that write appends is never consumed.
         */
        public void read(byte[] data) throws IOException {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            crc = in.readInt();
            // The port is stored low byte first. For example, 8080 (0x1F90) is stored as 0x90,
            // 0x1F and read back as 144 + (31 << 8) = 8080.
            port = in.read() + (in.read() << 8);
            address = readString(in, 32);
            key = readString(in, 12);
            code = readString(in, 8);
            idCA = readString(in, 10);
            idGX = readString(in, 10);
        }

        /**
         * The stored length byte tells how many bytes of the fixed-width field belong to the
         * string. The whole field is consumed, but the padding is not returned. A 10-character idCA
         * from a file therefore passes the length check in updateValid.
         */
        private String readString(DataInputStream in, int lenght) throws IOException {
            // the stored length byte
            int len = in.read();
            // The clamp keeps a bad length byte within the slot. A stored length of 200 for the
            // 32-byte address yields 32 characters, and -1 at the end of the data yields an empty
            // string.
            byte b[] = new byte[lenght];
            in.read(b);
            return new String(b, 0, Math.max(0, Math.min(len, lenght)));
        }

        /**
         * Builds a field of length + 1 bytes: a length byte, the string's bytes, then zero
         * padding. For example, "abc" with length 8 gives 9 bytes: 03 'a' 'b' 'c' followed by five
         * zeros. The string must fit in length bytes. The UI limits (32, 12, 10, 10) and the
         * password check in updateValid keep the editable fields within that.
         */
        private byte[] writeString(String s, int length) {
            byte b[] = new byte[length + 1];
            b[0] = (byte) s.length();
            System.arraycopy(s.getBytes(), 0, b, 1, s.length());
            return b;
        }

        /**
         * A config counts as empty when its address is null or blank. The other fields play no
         * part in this check.
         */
        public boolean isEmpty() {
            return address==null || address.length()==0;
        }
        /**
         * The record is 84 bytes: 4 for the CRC, 2 for the port, 33 for the address, 13 for the
         * key, 9 for the password, 11 for each id, and 1 trailing zero. The 255-byte initial
         * buffer holds it without growing.
         */
        public byte[] write() throws IOException {
            ByteArrayOutputStream bin = new ByteArrayOutputStream(255);
            DataOutputStream out = new DataOutputStream(bin);
            out.writeInt(crc);
            out.write(port & 0xff);
            out.write((port >>> 8) & 0xff);
            // The address is trimmed only in the written bytes. The field itself keeps any
            // surrounding spaces until the record is read back.
            out.write(writeString(address.trim(), 32));
            // Pads this.key itself with spaces to 12 characters, so after write the object's key
            // differs from what the form showed. Any padded key read back from a record is also 12
            // characters long.
            while(key.length()<12)
                key +=' ';
            out.write(writeString(key, 12));
            out.write(writeString(code, 8));
            out.write(writeString(idCA, 10));
            out.write(writeString(idGX, 10));
            // A single zero byte closes the record; read does not consume it.
            out.write(0);
            byte data[] = bin.toByteArray();
            return data;
        }

        /**
         * @return the address
         */
        public String getAddress() {
            return address;
        }

        /**
         * @return the port
         */
        public int getPort() {
            return port;
        }

        /**
         * Compares all seven fields, including crc. Two Configs with the same visible values but
         * different CRCs are therefore unequal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Config other = (Config) obj;
            if (this.crc != other.crc) {
                return false;
            }
            if ((this.address == null) ? (other.address != null) : !this.address.equals(other.address)) {
                return false;
            }
            if (this.port != other.port) {
                return false;
            }
            if ((this.key == null) ? (other.key != null) : !this.key.equals(other.key)) {
                return false;
            }
            if ((this.code == null) ? (other.code != null) : !this.code.equals(other.code)) {
                return false;
            }
            if ((this.idCA == null) ? (other.idCA != null) : !this.idCA.equals(other.idCA)) {
                return false;
            }
            if ((this.idGX == null) ? (other.idGX != null) : !this.idGX.equals(other.idGX)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Mixes the same seven fields that equals compares, so equal Configs always produce
            // the same hash.
            int hash = 7;
            hash = 97 * hash + this.crc;
            hash = 97 * hash + (this.address != null ? this.address.hashCode() : 0);
            hash = 97 * hash + this.port;
            hash = 97 * hash + (this.key != null ? this.key.hashCode() : 0);
            hash = 97 * hash + (this.code != null ? this.code.hashCode() : 0);
            hash = 97 * hash + (this.idCA != null ? this.idCA.hashCode() : 0);
            hash = 97 * hash + (this.idGX != null ? this.idGX.hashCode() : 0);
            return hash;
        }

        @Override
        public String toString() {
            // Produces one labelled line per field, with the CRC first. The key, password and ids
            // appear as plain text.
            return "CRC " +crc + "\nport: " + port + "\nadres: " + address + "\nkey: " + key + "\ncode: " + code + "\nidCA: " + idCA + "\nidGX: " + idGX;
        }
        
    }
}
