/*
 * Shows a file's text in a preview area and lets the user choose which encoding it is read with,
 * offering windows-1250 to windows-1258 and UTF-8. The constructor fills the combo box from a
 * fixed list of charset names and leaves out any the runtime lacks. It preselects the platform
 * default when that charset is in the list, then reads the file once. Each later selection reads
 * the whole file again with the new charset. Package code gets the chosen charset through
 * getCharset.
 */
package SOLVANO.SubscriberEditor;

import Java.ComponentStateWriter;

import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.swing.DefaultComboBoxModel;

import org.openide.util.Exceptions;

public class CharsetChooser extends javax.swing.JPanel {

    /**
     * File read by every refresh; it is set once in the constructor and never replaced.
     */
    private final File file;

    public CharsetChooser(File file) {
        initComponents();
        
        this.file = file;
        // Legacy aliases resolve to canonical names, so "Cp1251" becomes a charset named
        // "windows-1251", which ComboObj.toString shows as "windows-1251: Cyrillic".
        String[] all = new String[] {"Cp1250", "Cp1251", "Cp1252", "Cp1253", "Cp1254", "Cp1255", "Cp1256", "Cp1257", "Cp1258", "UTF-8"};
        
        DefaultComboBoxModel<ComboObj> model = new DefaultComboBoxModel<>();
        
        for(String c : all) {
            try{
                Charset charset = Charset.forName(c);
                ComboObj obj = new ComboObj(charset);
                // DefaultComboBoxModel selects the first element added to an empty model, so an
                // item is selected even when the default charset is not in the list.
                model.addElement(obj);
                // Charsets are compared as objects, not by name, so a default reported as
                // "windows-1252" matches the entry built from "Cp1252".
                if(Charset.defaultCharset().equals(charset))
                    model.setSelectedItem(obj);
            } catch(IllegalArgumentException e) {
                // charset not available on this platform, skip it
            }
        }
        
        jComboBox1.setModel(model);
        ComponentStateWriter.getInstance().install(this);
        // The model's selection was made before it was attached to the combo box, so no item event
        // reached the listener; this explicit call fills the preview for the first time.
        refresh();
    }

    /**
     * Decodes the file with the selected charset and replaces the text area's content with the
     * result. Lines are split by readLine and joined again with CRLF, so every line ends in CRLF,
     * including a last line that had no terminator. If opening or reading fails, including on an
     * unknown encoding name, the error is only reported and the old text stays.
     */
    private void refresh() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(file), getCharset().name()))) {
            StringBuilder buf = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null)
                buf.append(str).append("\r\n");
            jTextArea1.setText(buf.toString());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jComboBox1 = new javax.swing.JComboBox<ComboObj>();

        setName("CharsetChooser"); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The text area fills the width and takes all extra height. The combo box stays 283 pixels
        // wide and right-aligned below it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 265, Short.MAX_VALUE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 283, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        // Changing the selection fires DESELECTED for the old item and SELECTED for the new one;
        // reacting only to SELECTED reads the file once per change.
        if(evt.getStateChange() == ItemEvent.SELECTED)
            refresh();
    }
    
    /**
     * Relies on an item always being selected, which holds once the model has an element, so
     * getSelectedIndex is not -1 here.
     */
    Charset getCharset() {
        return jComboBox1.getItemAt(jComboBox1.getSelectedIndex()).charset;
    }
    
    private javax.swing.JComboBox<ComboObj> jComboBox1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;

    /**
     * Combo entry wrapping a charset; toString supplies the label shown in the list.
     */
    private static class ComboObj {
        
        Charset charset;

        public ComboObj(Charset charset) {
            this.charset = charset;
        }
        
        @Override
        public String toString() {
            // Switches on the canonical name, so the aliases used in the constructor hit these
            // cases.
            switch(charset.name()){
                case "windows-1250": return "windows-1250: Central European";
                case "windows-1251": return "windows-1251: Cyrillic";
                case "windows-1252": return "windows-1252: Western";
                case "windows-1253": return "windows-1253: Greek";
                case "windows-1254": return "windows-1254: Turkish";
                case "windows-1255": return "windows-1255: Hebrew";
                case "windows-1256": return "windows-1256: Arabic";
                case "windows-1257": return "windows-1257: Baltic";
                case "windows-1258": return "windows-1258: Vietnamese";
                case "UTF-8": return "UTF-8";
            }
            // Reached only for charsets outside the switch, which the fixed list in the
            // constructor does not produce.
            return charset.displayName();
        }
        
    }
    
}
