/*
 * Lets the user pick a mute duration from a fixed list, from restoring normal handling (value 0)
 * through 10 seconds up to 24 hours, held in milliseconds. The panel starts with nothing selected
 * and registers a validator that passes only once an entry is chosen; getDurationInMilis reads the
 * choice.
 */
package SOLVANO;

import STAM.ObjectComboBox;

import org.openide.util.NbBundle;

public final class MutePanel extends DefaultEditor {

    private static final long serialVersionUID = 8998382955745071985L;
    /**
     * Creates new form MutePanel
     */
    public MutePanel() {
        initComponents();

        // Values are int products in milliseconds. The largest, 24 h, is 86,400,000 and fits well
        // within int range; the first entry carries 0.
        ObjectComboBox[] obs = new ObjectComboBox[]{
            new ObjectComboBox(0, NbBundle.getMessage(MutePanel.class, "Przywroc_obsluge"))
        ,new ObjectComboBox(10 * 1000, "10 sec")
        ,new ObjectComboBox(10 * 60 * 1000, "10 min")
        ,new ObjectComboBox(60 * 60 * 1000, "1 h")
        ,new ObjectComboBox(3 * 60 * 60 * 1000, "3 h")
        ,new ObjectComboBox(8 * 60 * 60 * 1000, "8 h")
        ,new ObjectComboBox(12 * 60 * 60 * 1000, "12 h")
        ,new ObjectComboBox(24 * 60 * 60 * 1000, "24 h")
        };

        for (ObjectComboBox ob : obs) {
            jComboBox.addItem(ob);
        }
        // The item listener comes from the DefaultEditor base.
        jComboBox.addItemListener(getItemListener());
        
        // Valid only while something is selected, so the editor reports invalid until a choice is
        // made.
        addValidator(() -> jComboBox.getSelectedIndex() != -1);
        
        // Adding the first item to a combo box's default model selects it, so the selection is
        // cleared here so the panel starts empty. The listener is already attached when this
        // happens.
        jComboBox.setSelectedIndex(-1);

    }

    /**
     * Returns 0 both when nothing is selected and when the restore entry is chosen, so callers
     * cannot tell these apart by the value. Selecting "3 h" gives 10,800,000.
     */
    public long getDurationInMilis() {
        if (jComboBox.getSelectedIndex() == -1) {
            return 0;
        }
        return jComboBox.getItemAt(jComboBox.getSelectedIndex()).getValue();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel = new javax.swing.JLabel();
        jComboBox = new javax.swing.JComboBox<>();

        jLabel.setText(NbBundle.getBundle(MutePanel.class).getString("MutePanel.jLabel.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel)
                                .addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private javax.swing.JComboBox<ObjectComboBox> jComboBox;
    private javax.swing.JLabel jLabel;
}
