/*
 * Lets the user order four items labelled 1400Hz, 2300Hz, DTMF and SIA in a single-selection list
 * using up and down buttons, and pick one of three entries in a combo box. The whole state is
 * carried as a five-digit string. getValue writes each list item's numeric code in list order and
 * then the combo index. setValue parses the same layout back and falls back to the defaults on bad
 * input. The list model built by initComponents is only a placeholder: move and getValue cast the
 * model to DefaultListModel, so setDefaultValue must install one first, which the constructor does
 * by calling it last.
 */
package SyriNia.Panels;

import STAM.StamHelp;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PhoneCardConfigPanel extends JPanel {

    /**
     * The four items are shared, so every model built by setDefaultValue and setValue holds these
     * same instances. Each value is the digit that getValue writes for that item.
     */
    private ListObject tone1400Hz = new ListObject(1, "1400Hz");
    private ListObject tone2300Hz = new ListObject(2, "2300Hz");
    private ListObject dtmfItem = new ListObject(3, "DTMF");
    private ListObject siaItem = new ListObject(4, "SIA");
    private JButton jButtonDown;
    private JButton jButtonUp;
    private JComboBox jComboBox1;
    private JList jList1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;

    /**
     * Order matters here. initComponents creates the widgets that the next two calls use, and
     * setDefaultValue swaps the placeholder string model for the DefaultListModel that the other
     * methods cast to.
     */
    public PhoneCardConfigPanel() {
        initComponents();
        StamHelp.install(this, "config.server.cards.phone");
        setDefaultValue();
    }

    /**
     * Restores the order 1, 2, 3, 4 and the first combo entry, so a getValue call right after this
     * returns "12340".
     */
    private void setDefaultValue() {
        DefaultListModel m = new DefaultListModel();
        m.addElement(tone1400Hz);
        m.addElement(tone2300Hz);
        m.addElement(dtmfItem);
        m.addElement(siaItem);
        jList1.setModel(m);
        jComboBox1.setSelectedIndex(0);
    }

    /**
     * Moves the selected item count places (only -1 and +1 are passed) by rebuilding the model
     * without it and reinserting it at index + count. A move past either end is clamped to count
     * 0, so the item goes back to its own place and nothing changes. Example: with order [1400Hz,
     * 2300Hz, DTMF, SIA], index 2 and count -1, the copy is [1400Hz, 2300Hz, SIA]. DTMF is
     * inserted at 1, giving [1400Hz, DTMF, 2300Hz, SIA] with row 1 selected.
     */
    private void move(int count) {
        DefaultListModel m = (DefaultListModel) jList1.getModel();
        int index = jList1.getSelectedIndex();
        // nothing selected, nothing to move
        if (index == -1) {
            return;
        }
        if (index + count < 0) {
            count = 0;
        }
        if (index + count >= m.size()) {
            count = 0;
        }
        DefaultListModel am = new DefaultListModel();
        for (int i = 0; i < m.size(); i++) {
            if (i != index) {
                am.addElement(m.get(i));
            }
        }
        am.add(index + count, m.get(index));
        // Installing a new model clears the JList selection, so the moved item is selected again
        // and the same button can be pressed repeatedly.
        jList1.setModel(am);
        jList1.setSelectedIndex(index + count);
    }

    /**
     * Writes one digit per list item in list order, then the combo index (0 to 2). For example,
     * after SIA is moved to the top with the first combo entry chosen, the result is "41230".
     * Codes are single digits, so the string has five characters when the list holds four items.
     */
    public String getValue() {
        DefaultListModel m = (DefaultListModel) jList1.getModel();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < m.size(); i++) {
            ListObject o = (ListObject) m.get(i);
            buf.append(Integer.toString(o.value));
        }
        buf.append(Integer.toString(jComboBox1.getSelectedIndex()));
        return buf.toString();
    }

    /**
     * Reads characters 0 to 3 as item codes and character 4 as the combo index; for example,
     * "32141" gives [DTMF, 2300Hz, 1400Hz, SIA] and the second combo entry. A digit outside 1 to 4
     * adds nothing, and a repeated digit adds the same shared item again, so the list can end up
     * shorter or hold duplicates. A null or short string, a non-digit, or an index the combo
     * rejects throws. The catch then resets everything to the defaults, replacing the list even
     * when it had already been set.
     */
    public void setValue(String value) {
        DefaultListModel m = new DefaultListModel();
        try {
            for (int i = 0; i < 4; i++) {
                int iV = Integer.parseInt(value.substring(i, i + 1));
                switch (iV) {
                    case 1: {
                        m.addElement(tone1400Hz);
                        break;
                    }
                    case 2: {
                        m.addElement(tone2300Hz);
                        break;
                    }
                    case 3: {
                        m.addElement(dtmfItem);
                        break;
                    }
                    case 4: {
                        m.addElement(siaItem);
                        break;
                    }
                }
            }
            int iFSK = Integer.parseInt(value.substring(4, 5));
            jList1.setModel(m);
            jComboBox1.setSelectedIndex(iFSK);
        } catch (Exception ex) {
            setDefaultValue();
        }
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        jComboBox1 = new JComboBox();
        jPanel1 = new JPanel();
        jButtonUp = new JButton();
        jButtonDown = new JButton();

        // Placeholder model of plain strings, replaced in the constructor by setDefaultValue.
        // Until then, the DefaultListModel casts in move and getValue would fail.
        jList1.setModel(new AbstractListModel() {

            String[] strings = {"1400Hz", "2300Hz", "DTMF", "SIA"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                jList1ValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        // The position in this list is the fifth digit of getValue and setValue, so reordering
        // these entries changes the meaning of stored values.
        jComboBox1.setModel(new DefaultComboBoxModel(new String[]{"FSK BELL 202", "FSK V23", "DTMF"}));

        jPanel1.setLayout(new GridLayout(2, 0));

        jButtonUp.setIcon(new ImageIcon(getClass().getResource("/Icony/moveUp.png"))); // NOI18N
        // Both move buttons start disabled and are only enabled by a list selection event.
        jButtonUp.setEnabled(false);
        jButtonUp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonUp);

        jButtonDown.setIcon(new ImageIcon(getClass().getResource("/Icony/moveDown.png"))); // NOI18N
        jButtonDown.setEnabled(false);
        jButtonDown.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDown);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jComboBox1, javax.swing.GroupLayout.Alignment.LEADING, 0, 176, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE))
                        .addGap(5, 5, 5)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, 0, 0, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
    }

    /**
     * getFirstIndex gives the first row of the changed range rather than whether a row is still
     * selected. For that reason, move checks for a missing selection itself.
     */
    private void jList1ValueChanged(ListSelectionEvent evt) {
        boolean isSelected = evt.getFirstIndex() != -1;
        jButtonUp.setEnabled(isSelected);
        jButtonDown.setEnabled(isSelected);
    }

    private void jButtonUpActionPerformed(ActionEvent evt) {
        move(-1);
    }

    private void jButtonDownActionPerformed(ActionEvent evt) {
        move(1);
    }

    /**
     * Pairs an item's numeric code with its label. toString returns the label because JList
     * renders elements by their string form.
     */
    private class ListObject {

        int value;
        String text;

        public ListObject(int value, String text) {
            this.value = value;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
