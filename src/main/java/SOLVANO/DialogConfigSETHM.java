/*
 * Swing dialog that loads one card's network and monitoring settings, lets the user edit them, and
 * writes them back as a single hex-encoded record named SMETH through ConfigDAO. The constructor
 * builds the widgets, enables the DNS and simple-mode controls only for card version 300 or
 * higher, wires the listeners and calls refresh. refresh parses the stored record with the nested
 * ConfigEthm and fills the fields. Edits mark the form dirty, and the Apply button's enabled state
 * is the only dirty flag, written both by setDirty and by the port check in valid. Apply runs
 * onSave, which rebuilds the record field by field in the order ConfigEthm parses it, appends a
 * checksum, replaces the stored record and asks the DAO to reconfigure the card.
 */
package SOLVANO;

import DAO.ConfigDAO;

import Graphics.IpField;

import STAM.BaseObject.Config;

import SyriNia.CardModel;
import SyriNia.Dialog;
import SyriNia.JMessage;

import FenteVex.InputDataException;

import Util.Binary;
import Util.IntegerVerifier;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DialogConfigSETHM extends Dialog {

    /**
     * Passed to setSize in the constructor; the pack() call that follows replaces this size with
     * the layout's preferred size.
     */
    private static final int DEFAULT_WIDTH = 310;
    private static final int DEFAULT_HEIGHT = 340;
    /**
     * Bit masks within the stored dhcp digit: bit 0 for DHCP addressing, bit 1 for MAC checking;
     * onSave builds the same bits as mode.
     */
    private static final int DHCP = 0b01;
    private static final int MAC = 0b10;
    /**
     * Bit masks within the eeParam byte of the extended record: bit 0 for DNS by DHCP, bit 1 for
     * simple monitoring; onSave sets them with |=.
     */
    private static final int DNS_DHCP = 0b01;
    private static final int SIMPLY = 0b10;
    /**
     * Supplies firmware version, card address, comm serial and status text, and is the source of
     * needRefresh events.
     */
    private CardModel cardModel;
    /**
     * Created on the first onMac call and reused afterwards, so at most one MAC dialog exists per
     * instance of this dialog.
     */
    private DialogEthmMac dialogMac;

    /**
     * Creates new form DialogConfigSETHM
     */
    public DialogConfigSETHM(JFrame owner, CardModel cardModel) {
        // Order matters: initComponents must create the widgets before the version gating and
        // listeners below touch them, and refresh runs last so loaded values overwrite widget
        // defaults. Because initComponents makes the dialog modal, showWindow blocks and the
        // constructor returns only after the dialog is closed.
        super(owner);
        this.cardModel = cardModel;
        initComponents();

        // Version 300 or higher enables the DNS panel and the simple monitoring controls; onSave
        // uses the same threshold to decide whether to write the extended record tail.
        int version = cardModel.getVersion_0();
        boolean v300 = (version >= 300);
        jCheckBoxDNS.setEnabled(v300);
        ipFieldDNS.setEnabled(v300);
        jLabel1.setEnabled(v300);
        jCheckBoxSimply.setEnabled(v300);
        jLabelSimplyPort.setEnabled(v300);
        // This enables the simple port and key fields on newer cards even while the Simply box is
        // unticked; jCheckBoxSimplyItemStateChanged only adjusts them when the box changes.
        jTextSimplePort.setEnabled(v300);
        jLabelSimplyCodeKey.setEnabled(v300);
        jTextSimpleCode.setEnabled(v300);
        // Status text comes from the card state object; the listener below repeats this whenever
        // the model fires needRefresh.
        jLabelStatus.setText(cardModel.getStateCard().getTextEx());

        cardModel.addPropertyChangeListener(new PropertyChangeListener() {
	    @Override
	    public void propertyChange(PropertyChangeEvent evt) {
                // Only the needRefresh property is handled; all other property changes from the
                // model are ignored.
                String prop = evt.getPropertyName();
                if (prop.equals("needRefresh")) {
                    jLabelStatus.setText(cardModel.getStateCard().getTextEx());

                }
            }
        });

        // listener portu
        DocumentListener portListener = new DocumentListener() {
	    @Override
	    public void insertUpdate(DocumentEvent e) {
                valid();
            }

	    @Override
	    public void removeUpdate(DocumentEvent e) {
                valid();
            }

	    @Override
	    public void changedUpdate(DocumentEvent e) {
                valid();
            }

        };

        // The same listener watches both port fields, so any edit to either re-runs valid and may
        // switch Apply on or off.
        jTextPort.getDocument().addDocumentListener(portListener);
        jTextSimplePort.getDocument().addDocumentListener(portListener);
        //enable/disable
        jCheckBoxSimply.addItemListener(new ItemListener() {
	    // Re-checks the ports on both tick and untick, although valid consults the box's enabled
	    // flag rather than its selection.
	    @Override
	    public void itemStateChanged(ItemEvent e) {
                valid();
            }

        });

        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocationRelativeTo(owner);
        setHelpID("config.server.cards.ethm");
        // Masks and verifiers are installed only after initComponents has created the fields;
        // setDirty(false) then starts the form with Apply disabled before pack and refresh.
        initMask();
        initVerify();
        setDirty(false);
        pack();
        // refresh sets check boxes and port text, which fires the item and document listeners
        // wired above when values change, so Apply's state after loading is whatever those
        // listeners last set.
        refresh();
        showWindow();
    }

    /**
     * Builds the widget tree: a status label on top, then a two-tab pane. The Ethernet tab holds
     * the IP group and the DNS group side by side, and the Monitoring tab holds the extended and
     * simple mode groups. A right-aligned button row sits at the bottom. Each input gets a key
     * listener that marks the form dirty, and each check box an item listener that toggles
     * dependent fields.
     */
    private void initComponents() {
        jLabelStatus = new javax.swing.JLabel();
        jTabbedPane = new javax.swing.JTabbedPane();
        jPanelNet = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabelAddressIp = new javax.swing.JLabel();
        jLabelMask = new javax.swing.JLabel();
        jLabelGate = new javax.swing.JLabel();
        jCheckBoxDHCP = new javax.swing.JCheckBox();
        ipFieldIp = new IpField();
        ipFieldMask = new IpField();
        ipFieldGate = new IpField();
        jPanel5 = new javax.swing.JPanel();
        jCheckBoxDNS = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        ipFieldDNS = new IpField();
        jPanelReporting = new javax.swing.JPanel();
        jPanelExtended = new javax.swing.JPanel();
        jLabelCodeKey = new javax.swing.JLabel();
        jTextCode = new javax.swing.JFormattedTextField();
        jLabelPort = new javax.swing.JLabel();
        jTextPort = new javax.swing.JTextField();
        jPanelSimple = new javax.swing.JPanel();
        jCheckBoxSimply = new javax.swing.JCheckBox();
        jLabelSimplyPort = new javax.swing.JLabel();
        jTextSimplePort = new javax.swing.JTextField();
        jTextSimpleCode = new javax.swing.JFormattedTextField();
        jLabelSimplyCodeKey = new javax.swing.JLabel();
        jPanelButtons = new javax.swing.JPanel();
        jCheckBoxMac = new javax.swing.JCheckBox();
        jButtonMac = new javax.swing.JButton();
        jButtonApply = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // All captions and the later error texts come from the resources/Bundle bundle; a missing
        // key throws MissingResourceException here.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
        setTitle(bundle.getString("Konfiguracja_TCP_IP"));
        // Modal, so setVisible(true) in showWindow blocks the caller until the dialog is closed.
        setModal(true);

        jLabelStatus.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // GridLayout(1, 0) places the group panels in one row of equal-width columns.
        jPanelNet.setLayout(new java.awt.GridLayout(1, 0));

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Adres_IP")));

        jLabelAddressIp.setText(bundle.getString("Adres_IP"));

        jLabelMask.setText(bundle.getString("Maska"));

        jLabelGate.setText(bundle.getString("Brama"));

        jCheckBoxDHCP.setText(bundle.getString("DHCP"));
        jCheckBoxDHCP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxDHCP.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Ticking DHCP disables the manual IP, mask and gate fields through button.
        jCheckBoxDHCP.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxDHCPItemStateChanged(evt);
            }

        });

        // keyTyped fires only for characters the user types, not for programmatic setIp calls, so
        // refresh does not mark these fields dirty.
        ipFieldIp.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        ipFieldMask.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        ipFieldGate.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCheckBoxDHCP)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabelMask)
                            .add(jLabelAddressIp)
                            .add(jLabelGate))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(ipFieldGate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(ipFieldIp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(ipFieldMask, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jCheckBoxDHCP)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabelAddressIp, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(ipFieldIp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabelMask, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(ipFieldMask, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabelGate, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(ipFieldGate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(34, Short.MAX_VALUE))
        );

        jPanelNet.add(jPanel6);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("DNS")));

        // The DNS group's check box reuses the DHCP caption: ticked means DNS by DHCP and disables
        // the manual DNS field.
        jCheckBoxDNS.setText(bundle.getString("DHCP"));
        jCheckBoxDNS.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxDNSItemStateChanged(evt);
            }

        });

        jLabel1.setText(bundle.getString("Adres_IP"));

        ipFieldDNS.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCheckBoxDNS)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(ipFieldDNS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jCheckBoxDNS, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(ipFieldDNS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(93, Short.MAX_VALUE))
        );

        jPanelNet.add(jPanel5);

        jTabbedPane.addTab(bundle.getString("Ustawienia_Ethernet"), jPanelNet);

        jPanelReporting.setLayout(new java.awt.GridLayout(1, 0));

        jPanelExtended.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Tryb_Zaawansowany")));

        jLabelCodeKey.setText(bundle.getString("Klucz_stacji"));

        jTextCode.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        jLabelPort.setText(bundle.getString("Port"));

        // Default port 1 matches the default in ConfigEthm.setDefaultValue; refresh replaces it
        // with the stored value.
        jTextPort.setText("1");
        jTextPort.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        GroupLayout jPanelExtendedLayout = new GroupLayout(jPanelExtended);
        jPanelExtended.setLayout(jPanelExtendedLayout);
        jPanelExtendedLayout.setHorizontalGroup(
            jPanelExtendedLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelExtendedLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelExtendedLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelCodeKey)
                    .add(jLabelPort))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelExtendedLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTextPort, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .add(jTextCode, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelExtendedLayout.setVerticalGroup(
            jPanelExtendedLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelExtendedLayout.createSequentialGroup()
                .add(25, 25, 25)
                .add(jPanelExtendedLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabelPort, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jTextPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelExtendedLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabelCodeKey, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jTextCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(59, Short.MAX_VALUE))
        );

        jPanelReporting.add(jPanelExtended);

        jPanelSimple.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Tryb_Prosty")));

        jCheckBoxSimply.setText(bundle.getString("Monitoring_wlaczony"));
        jCheckBoxSimply.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxSimplyItemStateChanged(evt);
            }

        });

        jLabelSimplyPort.setText(bundle.getString("Port"));

        jTextSimplePort.setText("1");
        // The simple-mode port and key start disabled; the Simply check box and the version gate
        // in the constructor enable them.
        jTextSimplePort.setEnabled(false);
        jTextSimplePort.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        jTextSimpleCode.setEnabled(false);
        jTextSimpleCode.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onDirty(evt);
            }

        });

        jLabelSimplyCodeKey.setText(bundle.getString("Klucz_stacji"));

        GroupLayout jPanelSimpleLayout = new GroupLayout(jPanelSimple);
        jPanelSimple.setLayout(jPanelSimpleLayout);
        jPanelSimpleLayout.setHorizontalGroup(
            jPanelSimpleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelSimpleLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSimpleLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelSimpleLayout.createSequentialGroup()
                        .add(jPanelSimpleLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabelSimplyCodeKey)
                            .add(jLabelSimplyPort))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanelSimpleLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jTextSimplePort, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                            .add(jTextSimpleCode, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)))
                    .add(jCheckBoxSimply))
                .addContainerGap())
        );
        jPanelSimpleLayout.setVerticalGroup(
            jPanelSimpleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelSimpleLayout.createSequentialGroup()
                .add(jCheckBoxSimply)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelSimpleLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabelSimplyPort, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jTextSimplePort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelSimpleLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabelSimplyCodeKey, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jTextSimpleCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(59, Short.MAX_VALUE))
        );

        jPanelReporting.add(jPanelSimple);

        jTabbedPane.addTab(bundle.getString("Monitoring"), jPanelReporting);

        jPanelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jCheckBoxMac.setText(bundle.getString("Kontrola_MAC"));
        jCheckBoxMac.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxMac.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jCheckBoxMac.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jCheckBoxMac.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCheckBoxMac.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxMacItemStateChanged(evt);
            }

        });

        jPanelButtons.add(jCheckBoxMac);

        jButtonMac.setText(bundle.getString("MAC"));
        // Disabled until the MAC check box is ticked; jCheckBoxMacItemStateChanged and button keep
        // the two in step.
        jButtonMac.setEnabled(false);
        jButtonMac.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMacActionPerformed(evt);
            }

        });

        jPanelButtons.add(jButtonMac);

        jButtonApply.setText(bundle.getString("Zastosuj"));
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }

        });

        jPanelButtons.add(jButtonApply);

        jButtonCancel.setText(bundle.getString("Zamknij"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }

        });

        jPanelButtons.add(jButtonCancel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTabbedPane, GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelButtons, GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE)
                    .add(jLabelStatus, GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The tab pane is fixed at 185 pixels high; the gap below it can grow, pushing the button
        // row to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelStatus)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTabbedPane, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 58, Short.MAX_VALUE)
                .add(jPanelButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane.getAccessibleContext().setAccessibleName("Reporting");

        // This first pack sizes the dialog before the constructor's setSize and second pack.
        pack();
    }

    /**
     * Keeps the MAC button usable only while MAC checking is ticked, and marks the form dirty.
     */
    private void jCheckBoxMacItemStateChanged(java.awt.event.ItemEvent evt) {
        jButtonMac.setEnabled(jCheckBoxMac.isSelected());
        setDirty(true);
    }

    private void jButtonMacActionPerformed(java.awt.event.ActionEvent evt) {
        onMac();
    }

    /**
     * Shared by every key listener; the event itself is not examined.
     */
    private void onDirty(java.awt.event.KeyEvent evt) {
        setDirty(true);
    }

    /**
     * Closes without saving; edits are dropped because nothing is written until onSave.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        closeWindow();
    }

    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt) {
        onSave();
    }

    /**
     * Manual address fields are enabled only when DHCP is unticked; button also resyncs the MAC
     * button.
     */
    private void jCheckBoxDHCPItemStateChanged(java.awt.event.ItemEvent evt) {
        button(!jCheckBoxDHCP.isSelected());
        setDirty(true);
    }

    /**
     * Enables the simple-mode port and key only while monitoring is ticked.
     */
    private void jCheckBoxSimplyItemStateChanged(java.awt.event.ItemEvent evt) {

        boolean e = jCheckBoxSimply.isSelected();

        jTextSimplePort.setEnabled(e);
        jTextSimpleCode.setEnabled(e);
        setDirty(true);
    }

    /**
     * Manual DNS entry is enabled only while DNS by DHCP is unticked.
     */
    private void jCheckBoxDNSItemStateChanged(java.awt.event.ItemEvent evt) {
        ipFieldDNS.setEnabled(!jCheckBoxDNS.isSelected());
        setDirty(true);

    }

    /**
     * Enables Apply only when both port fields hold integers and, if the Simply box is enabled,
     * the two ports differ. Example: on a version 300 card with both ports at 1, portA == portB,
     * so Apply is disabled; changing one of them to 2 enables it. Any non-numeric or empty text in
     * either field, including the simple port on an older card, also disables Apply.
     */
    private void valid() {

        try {
            int portA = Integer.parseInt(jTextPort.getText());
            int portB = Integer.parseInt(jTextSimplePort.getText());

            if (jCheckBoxSimply.isEnabled() && (portA == portB)) {
                // Thrown only to reuse the catch branch that disables Apply.
                throw new NumberFormatException();
            } else {
                jButtonApply.setEnabled(true);
            }

        } catch (NumberFormatException ex) {
            jButtonApply.setEnabled(false);
        }
    }

    private void refresh() {
        // Loads the stored SMETH record for this card address and parses it; fields the parse
        // could not reach keep the ConfigEthm defaults (zero addresses, port 1, empty keys).
        ConfigEthm c = new ConfigEthm(new ConfigDAO().getConfig("SMETH", cardModel.getAddress()));

        jTextCode.setText(c.key);
        ipFieldIp.setIp(c.ip);
        ipFieldMask.setIp(c.mask);
        ipFieldGate.setIp(c.gate);
        jTextPort.setText(Integer.toString(c.port));

        ipFieldDNS.setIp(c.dns);

        // The dhcp digit carries two flags, DHCP and MAC check, the same bits onSave composes as
        // mode.
        Binary binDHCP = new Binary(c.dhcp);
        jCheckBoxDHCP.setSelected(binDHCP.is(DHCP));
        jCheckBoxMac.setSelected(binDHCP.is(MAC));

        jTextSimpleCode.setText(c.simpleKey);
        jTextSimplePort.setText(Integer.toString(c.simplePort));

        // eeParam holds the DNS-by-DHCP and simple monitoring flags; both stay 0 on records
        // without the extended tail.
        Binary binE = new Binary(c.eeParam);
        jCheckBoxDNS.setSelected(binE.is(DNS_DHCP));
        jCheckBoxSimply.setSelected(binE.is(SIMPLY));
    }

    /**
     * Each key field takes exactly twelve characters of any kind ('*' in MaskFormatter), matching
     * the 12 bytes onSave reads from each key.
     */
    private void initMask() {
        MaskFormatter maska = createFormatter("************");
        maska.install(jTextCode);

        maska = createFormatter("************");
        maska.install(jTextSimpleCode);
    }

    private void initVerify() {
        // Both ports are given the range 1 to 65535, which also fits the four hex digits onSave
        // writes per port.
        jTextPort.setInputVerifier(new IntegerVerifier(1, 65535));
        jTextSimplePort.setInputVerifier(new IntegerVerifier(1, 65535));
    }

    /**
     * Returns null when MaskFormatter rejects the pattern, because the ParseException is caught
     * and ignored.
     */
    private MaskFormatter createFormatter(String s) {
        MaskFormatter formatter = null;
        try {
            formatter = new MaskFormatter(s);
        } catch (java.text.ParseException exc) {
        }
        return formatter;
    }

    /**
     * Builds an HTML status from table[1], table[2] and table[3] as IP, MAC and a free text line;
     * table[0] is not used, and the array needs at least four entries.
     */
    private void createStatus(String[] table) {
        jLabelStatus.setText(String.format("<html>"
                + "<b>IP:</b> %s <br>"
                + "<b>MAC:</b> %s <br>"
                + " %s </html>", table[1], table[2], table[3]));
    }

    public void showWindow() {
        setVisible(true);
    }

    /**
     * Used by the Close button; disposing the dialog ends the modal wait in the constructor.
     */
    public void closeWindow() {
        dispose();
    }

    /**
     * Toggles the three manual address fields together and resyncs the MAC button with its check
     * box.
     */
    private void button(boolean enabled) {
        jButtonMac.setEnabled(jCheckBoxMac.isSelected());
        ipFieldIp.setEnabled(enabled);
        ipFieldGate.setEnabled(enabled);
        ipFieldMask.setEnabled(enabled);
    }

    /**
     * The first call only constructs DialogEthmMac for this card address; later calls re-show the
     * kept instance and raise it.
     */
    private void onMac() {
        if (dialogMac == null) {
            dialogMac = new DialogEthmMac(this, cardModel.getAddress());
        } else {
            dialogMac.setVisible(true);
            dialogMac.toFront();
        }
    }

    /**
     * Rebuilds the SMETH record as one uppercase hex string. It holds IP, mask and gate as 8 hex
     * digits each, the port as 4, a one-digit mode and the 12-byte key as 24 hex digits. For
     * version 300 or higher it adds DNS (8), eeParam (2), simple port (4) and simple key (24), and
     * then a checksum. Offsets match ConfigEthm.parseValue, giving 53 characters before the
     * checksum on older cards and 91 on newer ones. Input errors are shown through JMessage, and
     * nothing is stored.
     */
    private void onSave() {
        try {
            String ip = ipFieldIp.getText();
            String mask = ipFieldMask.getText();
            String gate = ipFieldGate.getText();
            String dns = ipFieldDNS.getText();

            // With DHCP on, the typed addresses are ignored and fixed placeholders are written
            // instead; the mask still encodes as FFFFFF00.
            if (jCheckBoxDHCP.isSelected()) {
                ip = "000.000.000.000";
                mask = "255.255.255.0";
                gate = "000.000.000.000";
                dns = "000.000.000.000";
            }

            int port = 0;

            // An unparsable port ends the save with an InputDataException of type 12 before
            // anything is written.
            try {
                port = Integer.parseInt(jTextPort.getText());
            } catch (NumberFormatException ex) {
                String header = ResourceBundle.getBundle("resources/Bundle").getString("Nieudana_proba_zapisania_danych");
                String message = ResourceBundle.getBundle("resources/Bundle").getString("Niepoprawny_numer_portu");
                throw new InputDataException(header, message, 12);
            }

            StringBuffer value = new StringBuffer("");
            value.append(toHexString(ip, ResourceBundle.getBundle("resources/Bundle").getString("Niepoprawny_adres_IP")).toString());
            value.append(toHexString(mask, ResourceBundle.getBundle("resources/Bundle").getString("Niepoprawna_maska")).toString());
            value.append(toHexString(gate, ResourceBundle.getBundle("resources/Bundle").getString("Niepoprawny_adres_bramy")).toString());

            // Port as four uppercase hex digits: 1 becomes 0001 and 4001 becomes 0FA1.
            value.append(String.format("%1$04X", port));

            // mode ranges from 0 to 3, with bit 0 for DHCP and bit 1 for MAC check; as a single
            // decimal digit it reads the same when parseValue decodes it as hex.
            int mode = 0;

            if (jCheckBoxDHCP.isSelected()) {
                mode = 0b01;
            } else {
                mode = 0b00;
            }

            if (jCheckBoxMac.isSelected()) {
                mode += 0b10;
            }

            value.append(Integer.toString(mode));

            // getBytes uses the platform default charset; the loop takes exactly the first 12
            // bytes, each as two hex digits, so 'A' becomes 41.
            byte[] byteKey = jTextCode.getText().getBytes();

            for (int i = 0; i < 12; i++) {
                String z = String.format("%1$02X", byteKey[i]);
                value.append(z);
            }

            // The extended tail is written only for version 300 or higher, mirroring the
            // constructor's gate on the DNS and simple controls.
            if ((cardModel.getVersion_0() >= 300)) {

                // DNS is encoded even when DNS by DHCP is ticked; with DHCP addressing on, it is
                // the zero placeholder set above.
                value.append(toHexString(dns, ResourceBundle.getBundle("resources/Bundle").getString("Niepoprawny_adres_IP")).toString());

                int eeParam = 0x00;

                if (jCheckBoxDNS.isSelected()) {
                    eeParam |= 0b01;
                }

                if (jCheckBoxSimply.isSelected()) {
                    eeParam |= 0b10;
                }

                // eeParam as two hex digits, 00 to 03.
                value.append(String.format("%02X", eeParam));

                // Parsed directly; valid disables Apply whenever this text is not an integer.
                int portSimple = Integer.parseInt(jTextSimplePort.getText());
                value.append(String.format("%1$04X", portSimple));
                byte[] byteSimpleKey = jTextSimpleCode.getText().getBytes();

                for (int i = 0; i < 12; i++) {
                    String z = String.format("%1$02X", byteSimpleKey[i]);
                    value.append(z);
                }

            }

            // checksum: add each char, keep low byte, rotate left by one bit
            int crt = 0x7;

            // Worked start: crt is 7. Adding '0' (0x30) gives 0x37, which rotates to 0x6E. Adding
            // 'A' (0x41) then gives 0xAF, which rotates to 0x15F; its ninth bit is dropped by the
            // & 0xff on the next step.
            for (int i = 0; i < value.length(); i++) {
                int z = value.charAt(i);
                crt += z;
                crt &= 0xff;
                crt = ((crt << 1) | (crt >> 7));
            }

            // The (byte) cast keeps the low 8 bits and %02X prints them as two hex digits,
            // followed by a literal X, so three characters are added to the record.
            value.append(String.format("%1$02XX", (byte) crt));
            ConfigDAO dao = new ConfigDAO();
            // The existing SMETH record for the address is deleted before the new one is inserted,
            // and then reconfigCard is called with the same address and comm serial.
            dao.deleteConfig("SMETH", cardModel.getAddress());
            // The no-arg ConfigEthm supplies a fresh Config already named SMETH; only its value,
            // kind (the card address) and serial are set before insert.
            ConfigEthm c = new ConfigEthm();
            c.setValue(value.toString());
            c.setAddress(cardModel.getAddress());
            c.setSerial(cardModel.getComm());
            dao.insert(c.config);
            dao.reconfigCard(cardModel.getAddress(), cardModel.getComm());

        } catch (InputDataException ide) {
            JMessage.ShowMessage(this, ide.getHeader(), ide.getMessage(), ide.getTyp());
        }

    }

    private String toHexString(String t, String exception) throws InputDataException {

        StringBuffer text = new StringBuffer();
        StringTokenizer st = new StringTokenizer(t, ".");

        if (st.countTokens() != 4) {
            String header = ResourceBundle.getBundle("resources/Bundle").getString("Nieudana_proba_zapisania_danych");
            throw new InputDataException(header, exception, 12);
        }

        try {
            while (st.hasMoreTokens()) {
                // trim accepts spaces around each part, so 192. 168.1.1 still encodes as C0A80101.
                int octet = Integer.parseInt(st.nextToken().trim());
                text.append(String.format("%1$02X", octet));
            }

        } catch (NumberFormatException ex) {
            String header = ResourceBundle.getBundle("resources/Bundle").getString("Nieudana_proba_zapisania_danych");
            throw new InputDataException(header, exception, 12);
        }

        return text.toString();
    }

    /**
     * The Apply button's enabled state is the only dirty flag; there is no separate field, so
     * valid and setDirty overwrite each other.
     */
    private void setDirty(boolean dirty) {
        jButtonApply.setEnabled(dirty);
    }

    /**
     * Holds one SMETH record: the Config it wraps plus the fields decoded from its hex value. The
     * Config constructor fills defaults and then decodes, so a short or malformed value leaves the
     * later fields at their defaults.
     */
    public static class ConfigEthm {

        /**
         * Wrapped persistence object; its value string is the hex record built by onSave.
         */
        private Config config;
        private int[] ip;
        private int[] mask;
        private int[] gate;
        private int port;
        /**
         * Mode digit from offset 28: bit 0 DHCP, bit 1 MAC check.
         */
        private int dhcp;
        private String key;
        private int[] dns;
        /**
         * Flags byte from the extended tail: bit 0 DNS by DHCP, bit 1 simple monitoring.
         */
        private int eeParam;
        private int simplePort;
        private String simpleKey;

        public ConfigEthm() {
            this(new Config());
        }

        /**
         * parseValue runs twice: first inside the Config constructor on the fresh Config, then
         * again here after the value is set, which is the pass that reads the given string.
         */
        public ConfigEthm(String value) {
            this(new Config());
            setValue(value);
            parseValue();
        }

        /**
         * Defaults are set before parsing so that any field parseValue does not reach keeps a
         * known value.
         */
        public ConfigEthm(Config config) {
            this.config = config;
            setDefaultValue();
            config.setName("SMETH");
            parseValue();
        }

        private void setDefaultValue() {
            this.ip = new int[]{0, 0, 0, 0};
            this.mask = new int[]{0, 0, 0, 0};
            this.gate = new int[]{0, 0, 0, 0};
            this.dns = new int[]{0, 0, 0, 0};
            this.port = 1;
            this.dhcp = 0x00;
            this.key = "";
            this.eeParam = 0x00;
            this.simplePort = 1;
            this.simpleKey = "";
        }

        /**
         * Decodes fixed offsets: 0-8 IP, 8-16 mask, 16-24 gate, 24-28 port, 28 mode digit, 29-53
         * key, and when present 53-61 DNS, 61-63 eeParam, 63-67 simple port and 67-91 simple key.
         * Any exception stops decoding without a message, leaving the fields assigned so far and
         * defaults for the rest.
         */
        private void parseValue() {

            String t = config.getValue();
            try {
                ip = createIp(t.substring(0, 8));
                mask = createIp(t.substring(8, 16));
                gate = createIp(t.substring(16, 24));
                port = Integer.parseInt(t.substring(24, 28), 16);
                dhcp = Integer.parseInt(t.substring(28, 29), 16);
                key = createKey(t.substring(29, 53));

                //rozszerzenie
                if ((t.length() - 3) > 53) {
                    // The tail is read only when the length minus the three checksum characters
                    // exceeds 53: a 56-character record stops before it, while a 94-character one
                    // is decoded fully.
                    dns = createIp(t.substring(53, 61));
                    eeParam = Integer.parseInt(t.substring(61, 63), 16);
                    simplePort = Integer.parseInt(t.substring(63, 67), 16);
                    simpleKey = createKey(t.substring(67, 91));

                }

            } catch (Exception ex) {

            }
        }

        public void setValue(String value) {
            config.setValue(value);
        }

        /**
         * The card address is stored in the Config kind field; refresh and onSave look records up
         * by that address.
         */
        public void setAddress(int address) {
            config.setKind(address);
        }

        public void setSerial(String serial) {
            config.setSerial(serial);
        }

        /**
         * Four hex pairs become four octets: C0A8010A gives {192, 168, 1, 10}. The input needs at
         * least 8 characters.
         */
        private int[] createIp(String t) {
            int A = Integer.parseInt(t.substring(0, 2), 16);
            int B = Integer.parseInt(t.substring(2, 4), 16);
            int C = Integer.parseInt(t.substring(4, 6), 16);
            int D = Integer.parseInt(t.substring(6, 8), 16);
            return new int[]{A, B, C, D};
        }

        /**
         * Reverses onSave's key encoding: 24 hex digits become 12 bytes, decoded with the platform
         * default charset. Zero bytes are kept in the resulting string.
         */
        private String createKey(String codeHex) {

            byte[] codeByte = new byte[12];

            for (int i = 0; i < 24; i += 2) {
                int z = Integer.parseInt(codeHex.substring(i, i + 2), 16);
                codeByte[i / 2] = (byte) z;
            }
            String k;
            try {
                k = new String(codeByte);
            } catch (Exception ex) {
                k = "";
            }

            return k;
        }

        public int getDhcp() {
            return dhcp;
        }

        /**
         * Returns the stored array itself, so changes by the caller alter this object; the same
         * holds for getGate, getIp and getMask.
         */
        public int[] getDns() {
            return dns;
        }

        public int getEeParam() {
            return eeParam;
        }

        public int[] getGate() {
            return gate;
        }

        public int[] getIp() {
            return ip;
        }

        public String getKey() {
            return key;
        }

        public int[] getMask() {
            return mask;
        }

        public int getPort() {
            return port;
        }

        public String getSimpleKey() {
            return simpleKey;
        }

        public int getSimplePort() {
            return simplePort;
        }

    }

    /**
     * Widgets created in initComponents; the two code fields are JFormattedTextField so that
     * initMask can install the twelve-character mask.
     */
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonMac;
    private javax.swing.JCheckBox jCheckBoxDHCP;
    private javax.swing.JCheckBox jCheckBoxDNS;
    private javax.swing.JCheckBox jCheckBoxMac;
    private javax.swing.JCheckBox jCheckBoxSimply;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelAddressIp;
    private javax.swing.JLabel jLabelCodeKey;
    private javax.swing.JLabel jLabelGate;
    private javax.swing.JLabel jLabelMask;
    private javax.swing.JLabel jLabelPort;
    private javax.swing.JLabel jLabelSimplyCodeKey;
    private javax.swing.JLabel jLabelSimplyPort;
    private javax.swing.JLabel jLabelStatus;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelExtended;
    private javax.swing.JPanel jPanelNet;
    private javax.swing.JPanel jPanelReporting;
    private javax.swing.JPanel jPanelSimple;
    private javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JFormattedTextField jTextCode;
    private javax.swing.JTextField jTextPort;
    private javax.swing.JFormattedTextField jTextSimpleCode;
    private javax.swing.JTextField jTextSimplePort;
    private IpField ipFieldDNS;
    private IpField ipFieldGate;
    private IpField ipFieldIp;
    private IpField ipFieldMask;

}
