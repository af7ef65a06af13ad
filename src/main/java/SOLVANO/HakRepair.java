/*
 * A Swing frame that re-activates from a Hak record. On construction it queues a task that selects
 * from the Hak table, and the shared listener routes the task's callbacks by method id. The create
 * callback stores the row as the hak field, and the refresh callback fills the read-only
 * registration key built from it. When OK is pressed, check decrypts the typed activation key with
 * a cipher key derived from the same record. On a match it queues a DELETE of that record, whose
 * refresh callback shows an OK message. Every step after loading reads hak, so the create callback
 * must have run before the refresh one.
 */
package SOLVANO;

import STAM.BaseObject.Hak;
import STAM.Factory;
import STAM.ListenerDefaultStam;
import STAM.myTask;

import Util.Encrypt.Rijndael;

import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class HakRepair extends javax.swing.JFrame {

    /**
     * Method ids handed to myTask callbacks and switched on by the listener: GetHak arrives
     * through messageCreate, the other two through messageRefresh.
     */
    private static final int GetHak = 1;
    private static final int GenerateKey = 2;
    private static final int OkKey = 3;
    private ListenerDefaultStam listener = new ListenerDefaultStam() {
        // Handles refresh callbacks: GenerateKey after the Hak query and OkKey after the DELETE.
        // It returns true only for those two ids and false for any other.
        @Override
        public boolean messageRefresh(int method, boolean refresh) {
            boolean r = true;
            switch (method) {

                case GenerateKey:
                    generateRandomKey();
                    break;
                case OkKey:
                    JOptionPane.showMessageDialog(HakRepair.this,
                            "OK", "HAK", JOptionPane.INFORMATION_MESSAGE);
                    break;
                default:
                    r = false;
                    break;
            }
            return r;
        }

        // Receives a row as a String array for GetHak and passes it to createHak; other ids, and
        // the other overloads below, report false.
        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean r = true;
            switch (method) {
                case GetHak:
                    createHak(table);
                    break;
                default:
                    r = false;
                    break;
            }
            return r;
        }

        @Override
        public boolean messageCreate(int method, byte[] bytes, Object ao) {
            return false;
        }

        @Override
        public boolean messageCreate(int method, Vector vector) {
            return false;
        }

        @Override
        public boolean messageInternal(int method, Object[] objects) {
            return false;
        }
    };
    /**
     * Creates new form HakRepair
     */

    public HakRepair() {

        initComponents();
        loadHaks();
    }

    /**
     * One task carries both callbacks, so a single query both delivers the row (GetHak) and
     * requests key generation (GenerateKey). Instruction 1 and the query text are passed to the
     * task as they stand.
     */
    private void loadHaks() {

        myTask task = new myTask();
        task.setInstruction(1);
        task.setMessageCreate(listener, GetHak);
        task.setMessageRefresh(listener, GenerateKey);
        task.setArgv("SELECT * FROM Hak");
        Factory.getDocument().addTask(task, this);
    }
    /**
     * Set by createHak and read by generateRandomKey, decode and check. If more than one row is
     * delivered, each call replaces it and the last one stays.
     */
    private Hak hak;

    private void createHak(String[] table) {
        hak = new Hak(table);
    }

    /**
     * Builds a 64-character uppercase hex key: 8 digits of the serial, 16 digits of the date in
     * milliseconds, then 40 random digits. The Random is seeded with those same milliseconds, so
     * one record always yields the same key. For example, serial 26 starts the key with 0000001A.
     */
    private void generateRandomKey() {

        Random rnd = new Random(hak.getDate().getTimeInMillis());
        StringBuffer k = new StringBuffer();
        k.append(String.format("%08X", hak.getSerial()));
        k.append(String.format("%016X", hak.getDate().getTimeInMillis()));
        for (int i = 0; i < 40; i++) {
            k.append(Integer.toHexString(rnd.nextInt(16)).toUpperCase());
        }
        jTextFieldRandomKey.setText(k.toString());
    }

    /**
     * Derives a 32-byte cipher key from a Random seeded with the date milliseconds plus the
     * serial, so it is repeatable for one record. It then turns the hex text into bytes and
     * decrypts them.
     */
    private String decode(String t) throws UnsupportedEncodingException {

        Rijndael r = new Rijndael();
        Random rnd = new Random(hak.getDate().getTimeInMillis() + hak.getSerial());
        byte[] key = new byte[32];
        rnd.nextBytes(key);
        r.initialize(key);
        // Each byte takes two hex characters, so an odd trailing character is dropped: "0A1" gives
        // one byte, 10. A non-hex pair makes parseInt throw NumberFormatException, which check
        // reports as an error.
        byte[] block = new byte[t.length() / 2];
        for (int i = 0; i < block.length; i++) {
            int index = i * 2;
            int x = Integer.parseInt(t.substring(index, index + 2), 16);
            block[i] = (byte) x;
        }
        // The result is read back from block, so the decrypted bytes replace the input in the same
        // array. They are then turned into a String with the platform default charset.
        r.decode(block, 0, block.length);
        return new String(block);
    }

    /**
     * Compares the shown registration key with the decrypted activation key. Only an exact match
     * queues the delete, and a mismatch shows the localized invalid-key message. Any exception,
     * including bad hex, shows its own message instead.
     */
    private void check() {
        try {
            String a = jTextFieldRandomKey.getText();
            String b = jTextFieldBralelixKey.getText();
            b = decode(b);
            if (a.equals(b)) {
                myTask task = new myTask();
                task.setInstruction(1);
                task.setMessageRefresh(listener, OkKey);
                // The serial is written as 0x plus eight uppercase hex digits inside quotes, so
                // serial 26 becomes '0x0000001A'.
                task.setArgv(String.format("DELETE FROM Hak WHERE serial= '0x%08X'", hak.getSerial()));
                Factory.getDocument().addTask(task, this);
            } else {
                showError(ResourceBundle.getBundle("resources/Bundle").getString("Nieprawidlowy_klucz_aktywacyjny"));
            }
        } catch (Exception ex) {
            showError(ex.getMessage());
        }
    }

    private void showError(String message) {

        JOptionPane.showMessageDialog(this,
                message,
                "Exception", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextFieldBralelixKey = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldRandomKey = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        setTitle(bundle.getString("Przywracanie_klucza")); // NOI18N

        jLabel1.setText(bundle.getString("Klucz_aktywacyjny")); // NOI18N

        jLabel2.setText(bundle.getString("Klucz_rejestracyjny")); // NOI18N

        // Read-only, so the registration key can be selected and copied but not altered; check
        // compares against exactly this text.
        jTextFieldRandomKey.setEditable(false);

        jButton1.setText(bundle.getString("OK")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(13, 13, 13)
                .addComponent(jTextFieldBralelixKey, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldRandomKey, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addComponent(jButton1, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jTextFieldRandomKey, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jTextFieldBralelixKey, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        check();
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jTextFieldRandomKey;
    private javax.swing.JTextField jTextFieldBralelixKey;
}
