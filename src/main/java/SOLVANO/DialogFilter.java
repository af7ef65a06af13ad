/*
 * Builds a modal Swing dialog that edits one FilterEvent: refresh copies the filter's fields into
 * the widgets, and update writes the widgets back and reports whether any criterion is set. The
 * constructor builds the widgets, fills the line, file and time-range combos, and attaches a fresh
 * FilterEvent. setFilterEvent hands the dialog to the filter through install, and the
 * ChangeDataModelListener callback stateChanged then reloads the widgets through refresh. Apply
 * runs update and stores RES_APPLY or RES_NULL in the inherited result field before disposing;
 * Cancel stores RES_CANCEL. The archive-log list behind the file combo is a static field loaded
 * once and shared by every instance.
 */
package SOLVANO;

import DAO.ArchiveLogDAO;
import DAO.DaoException;

import Java.ChangeDataModelListener;

import STAM.BaseObject.ArchiveLog;
import STAM.BaseObject.Identifier;
import STAM.Bundle;
import STAM.Calendar;
import STAM.FilterEvent;
import STAM.ObjectComboBox;
import STAM.myFocusTraversalPolicy;

import SyriNia.Dialog;
import SyriNia.PanelKindsEvents;

import Util.DateVerifier;
import Util.MaskFormatter;
import Util.Text;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog whose checkbox-guarded inputs are each enabled only while their checkbox is ticked, so
 * the enabled state of the widgets mirrors which filter criteria update will copy into the
 * FilterEvent.
 */
public class DialogFilter extends Dialog implements ChangeDataModelListener {

    /**
     * Stored in result by the Apply button when update found at least one criterion ticked.
     */
    public static final int RES_APPLY = 2;
    /**
     * Stored in result by the Cancel button; the Escape binding disposes without touching result.
     */
    public static final int RES_CANCEL = 3;
    /**
     * Stored in result by the Apply button when update returned true, meaning no criterion box was
     * ticked (or Kind was ticked with no kinds chosen) and the filter would select everything.
     */
    public static final int RES_NULL = 4;
    /**
     * Filter edited by this dialog; refresh reads from it, update writes into it, and
     * setFilterEvent keeps the install/uninstall pairing so only the current filter holds this
     * dialog.
     */
    private FilterEvent filterEvent;
    /**
     * Shared by every DialogFilter; loaded on the first initFileList call and reused afterwards,
     * so a dialog opened later shows the same list without another DAO query.
     */
    public static ArrayList<ArchiveLog> archiveLogs;

    /**
     * The call order matters: initComponents must create jComboBoxFile and jComboBoxLine before
     * initFileList and the LineItem model can fill them, and the masks, verifiers and focus policy
     * need the finished widgets.
     */
    public DialogFilter(JFrame parent) {
        super(parent);
        setTitle(ResourceBundle.getBundle("resources/Bundle").getString("Filtr"));
        initComponents();
        // Runs after initComponents because it replaces the model of the file combo created there.
        initFileList();
        // <editor-fold defaultstate="collapsed" desc="combo line items">
        jComboBoxLine.setModel(new DefaultComboBoxModel<>(new LineItem[]{
            new LineItem(0, "0"),
            new LineItem(1, "1"),
            new LineItem(2, "2"),
            new LineItem(3, "3"),
            new LineItem(4, "4"),
            new LineItem(5, "5"),
            new LineItem(6, "6"),
            new LineItem(7, "7"),
            new LineItem(8, "8"),
            new LineItem(9, "9"),
            new LineItem(10, "10"),
            new LineItem(11, "11"),
            new LineItem(12, "12"),
            new LineItem(13, "13"),
            new LineItem(14, "14"),
            new LineItem(15, "15"),
            new LineItem(17, "Ex1"),
            new LineItem(18, "Ex2"),
            new LineItem(19, "Ex3"),
            new LineItem(170, "SIA"),}));
        // </editor-fold>
        FilterEvent fe = new FilterEvent();
        // The LineItem model set just above replaces the string model from initComponents; refresh
        // and update rely on it, since update casts the selected item to LineItem and refresh
        // selects by LineItem.equals, which compares only value.
        setFilterEvent(fe);
        setLocationRelativeTo(parent);
        setHelpID("history.filtr");
        setMnemonic();
        setInputMap();
        setFocusOrder();
        // Runs while the time-schema combo is still empty, so it takes the null branch and fills
        // the date fields with the last seven days ending now.
        updateSpinnerDate();
        setVerifier();
        initMask();
        pack();

        // Filling the combo fires its item listener, which calls updateSpinnerDate again; the
        // final setSelectedIndex(4) selects 7d, so the shown range becomes seven days ago at
        // midnight through one hour from now.
        TimeSchema.initComboBox(jComboBoxTimeSchema);
    }

    /**
     * Fills the file combo with one ObjectComboBox per archive log, keyed by the log's id and
     * shown by its file name; refresh later finds an entry by that id.
     */
    private void initFileList() {
        // The null test makes the DAO query happen once for all dialogs; a failed query stores an
        // empty list, which is non-null, so no later dialog retries it.
        if (archiveLogs == null) {
            try {
                archiveLogs = new ArchiveLogDAO().list();
            } catch (DaoException ex) {
                // The failure is only logged, leaving the file combo empty; the dialog still opens
                // and update then leaves the source unchanged when File is chosen.
                Logger.getLogger(DialogFilter.class.getName()).log(Level.SEVERE, null, ex);
                archiveLogs = new ArrayList<>();
            }
        }
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        for (ArchiveLog archiveLog : archiveLogs) {
            ObjectComboBox ob = new ObjectComboBox(archiveLog.getId(), archiveLog.getFileName(), archiveLog);
            model.addElement(ob);
        }
        // Each ObjectComboBox carries the ArchiveLog itself, which update retrieves with getObject
        // when the file source is chosen.
        jComboBoxFile.setModel(model);
    }

    /**
     * Creates every widget, wires each checkbox's change listener to its enable handler, lays out
     * the panels and starts every guarded input disabled; texts come from resources/Bundle.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc="Creating components">
        buttonGroupSubscriber = new ButtonGroup();
        // Two independent groups: buttonGroupSubscriber holds the ID, Lp and name radios,
        // buttonGroupSource holds main, archive and file.
        buttonGroupSource = new ButtonGroup();
        jPanelEdit = new JPanel();
        jPanel1 = new JPanel();
        jCheckBoxSystem = new JCheckBox();
        jCheckBoxNotServe = new JCheckBox();
        jCheckBoxUser = new JCheckBox();
        jTextUser = new JTextField();
        jCheckBoxText = new JCheckBox();
        jTextText = new JTextField();
        jCheckBoxVAV = new JCheckBox();
        jPanelLine = new JPanel();
        jCheckBoxLine = new JCheckBox();
        jComboBoxLine = new JComboBox<DialogFilter.LineItem>();
        jPanelIdent = new JPanel();
        jCheckBoxIdent = new JCheckBox();
        jTextIdent = new JFormattedTextField();
        jPanelPartition = new JPanel();
        jCheckBoxPartition = new JCheckBox();
        jTextPartition = new JFormattedTextField();
        jPanelSubscriber = new JPanel();
        jCheckBoxSub = new JCheckBox();
        jRadioButtonSubID = new JRadioButton();
        jTextFieldSubID = new JTextField();
        jTextFieldSubLp = new JTextField();
        jRadioButtonSubLp = new JRadioButton();
        jRadioButtonSubName = new JRadioButton();
        jTextFieldSubName = new JTextField();
        jPanelTime = new JPanel();
        jFormattedTextFieldDateFrom = new JFormattedTextField();
        jFormattedTextFieldDateTo = new JFormattedTextField();
        jLabelDo = new JLabel();
        jLabelOd = new JLabel();
        jCheckBoxTime = new JCheckBox();
        jComboBoxTimeSchema = new JComboBox<TimeSchema>();
        jComboBoxLimit = new JComboBox<String>();
        jLabel1 = new JLabel();
        jCheckBoxFailureActive = new JCheckBox();
        jPanel2 = new JPanel();
        jLabelFilterName = new JLabel();
        jTextFilterName = new JTextField();
        jPanel4 = new JPanel();
        jCheckBoxKind = new JCheckBox();
        panelKindsEvents1 = new PanelKindsEvents();
        jPanel3 = new JPanel();
        jRadioButtonMain = new JRadioButton();
        jRadioButtonArchive = new JRadioButton();
        jRadioButtonFile = new JRadioButton();
        jComboBoxFile = new JComboBox<ObjectComboBox>();
        jPanelButton = new JPanel();
        jCheckBoxAuto = new JCheckBox();
        jButtonOK = new JButton();
        jButtonCancel = new JButton();
        // </editor-fold>
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so the caller's setVisible blocks until a button or Escape disposes the dialog
        // and the caller can then read result.
        setModal(true);
        // Forwards componentShown to formComponentShown, which currently has an empty body.
        addComponentListener(new java.awt.event.ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(""));
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jCheckBoxSystem.setText(bundle.getString("Systemowe"));
        jCheckBoxNotServe.setText(bundle.getString("Nieobsluzone"));
        jCheckBoxUser.setText(bundle.getString("Uzytkownik_programu"));
        // A ChangeListener on a checkbox fires on every button-model change such as rollover,
        // press and arm, not only on selection, so the handler re-reads isSelected and calling it
        // repeatedly is harmless.
        jCheckBoxUser.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxUserStateChanged(evt);
            }
        });
        // Starts disabled to match the unticked user checkbox; refresh ticking the box re-enables
        // it through the change listener.
        jTextUser.setEnabled(false);
        jCheckBoxText.setText(bundle.getString("Opis"));
        jCheckBoxText.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxTextStateChanged(evt);
            }
        });
        jTextText.setEnabled(false);
        jCheckBoxVAV.setText(bundle.getString("Weryfikacja_wideo"));
        jPanelLine.setPreferredSize(new java.awt.Dimension(210, 32));
        jCheckBoxLine.setText(bundle.getString("Adres_karty"));
        jCheckBoxLine.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxLineStateChanged(evt);
            }
        });
        // Placeholder model; the constructor replaces it with LineItem entries right after
        // initComponents returns.
        jComboBoxLine.setModel(new DefaultComboBoxModel<>(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "Ex1", "Ex2", "Ex3", "SIA-IP"}));

        GroupLayout jPanelLineLayout = new GroupLayout(jPanelLine);
        jPanelLine.setLayout(jPanelLineLayout);
        // One row: checkbox, an unrelated-size gap, then the combo held at its preferred size.
        jPanelLineLayout.setHorizontalGroup(jPanelLineLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelLineLayout.createSequentialGroup()
                .add(jCheckBoxLine)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jComboBoxLine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanelLineLayout.setVerticalGroup(jPanelLineLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelLineLayout.createSequentialGroup()
                .add(jPanelLineLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jCheckBoxLine)
                .add(jComboBoxLine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanelIdent.setPreferredSize(new java.awt.Dimension(210, 32));
        jCheckBoxIdent.setText(bundle.getString("Identyfikator"));
        jCheckBoxIdent.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxIdentStateChanged(evt);
            }
        });
        jTextIdent.setHorizontalAlignment(SwingConstants.CENTER);
        jTextIdent.setEnabled(false);
        // Monospaced font so the fixed-width masked identifier lines up character by character.
        jTextIdent.setFont(new Font("Courier New", Font.PLAIN, 11));

        GroupLayout jPanelIdentLayout = new GroupLayout(jPanelIdent);
        jPanelIdent.setLayout(jPanelIdentLayout);
        jPanelIdentLayout.setHorizontalGroup(jPanelIdentLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelIdentLayout.createSequentialGroup()
                .add(jCheckBoxIdent)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jTextIdent, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .add(77, 77, 77)));
        jPanelIdentLayout.setVerticalGroup(jPanelIdentLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelIdentLayout.createSequentialGroup()
                .add(jPanelIdentLayout.createParallelGroup(GroupLayout.CENTER)
                .add(jTextIdent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCheckBoxIdent))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanelPartition.setPreferredSize(new java.awt.Dimension(210, 32));
        jCheckBoxPartition.setText(bundle.getString("Strefa"));
        jCheckBoxPartition.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxPartitionStateChanged(evt);
            }
        });
        jTextPartition.setHorizontalAlignment(SwingConstants.CENTER);
        jTextPartition.setEnabled(false);
        jTextPartition.setFont(new Font("Courier New", Font.PLAIN, 11));

        GroupLayout jPanelPartitionLayout = new GroupLayout(jPanelPartition);
        jPanelPartition.setLayout(jPanelPartitionLayout);
        jPanelPartitionLayout.setHorizontalGroup(jPanelPartitionLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelPartitionLayout.createSequentialGroup()
                .add(jCheckBoxPartition)
                .add(18, 18, 18)
                .add(jTextPartition, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        jPanelPartitionLayout.setVerticalGroup(jPanelPartitionLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelPartitionLayout.createSequentialGroup()
                .add(jPanelPartitionLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jCheckBoxPartition)
                .add(jTextPartition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Subscriber
        jCheckBoxSub.setText(bundle.getString("Abonent"));
        jCheckBoxSub.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxSubStateChanged(evt);
            }
        });

        // ID is the default subscriber mode; refresh may switch to Lp or Name according to the
        // filter's subFilter code.
        buttonGroupSubscriber.add(jRadioButtonSubID);
        jRadioButtonSubID.setSelected(true);
        jRadioButtonSubID.setText(bundle.getString("ID"));
        jRadioButtonSubID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSubID.setEnabled(false);
        jRadioButtonSubID.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // All three subscriber radios share one ItemListener handler, which reacts only to the
        // SELECTED half of each group change.
        jRadioButtonSubID.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jRadioSubItemStateChange(evt);
            }
        });
        jTextFieldSubID.setEnabled(false);
        jTextFieldSubLp.setEnabled(false);

        buttonGroupSubscriber.add(jRadioButtonSubLp);
        jRadioButtonSubLp.setText(bundle.getString("Lp"));
        jRadioButtonSubLp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSubLp.setEnabled(false);
        jRadioButtonSubLp.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonSubLp.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jRadioSubItemStateChange(evt);
            }
        });

        buttonGroupSubscriber.add(jRadioButtonSubName);
        jRadioButtonSubName.setText(bundle.getString("Nazwa"));
        jRadioButtonSubName.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSubName.setEnabled(false);
        jRadioButtonSubName.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonSubName.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jRadioSubItemStateChange(evt);
            }
        });
        jTextFieldSubName.setEnabled(false);

        GroupLayout jPanelSubscriberLayout = new GroupLayout(jPanelSubscriber);
        jPanelSubscriber.setLayout(jPanelSubscriberLayout);
        // Two columns under the subscriber checkbox: radios on the left and their text fields on
        // the right, ID and Lp fields fixed at 60 px while the name field stretches.
        jPanelSubscriberLayout.setHorizontalGroup(
                jPanelSubscriberLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelSubscriberLayout.createSequentialGroup()
                .add(jPanelSubscriberLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelSubscriberLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSubscriberLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jRadioButtonSubLp)
                .add(jRadioButtonSubID)
                .add(jRadioButtonSubName))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelSubscriberLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jTextFieldSubLp, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .add(jTextFieldSubID, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .add(jTextFieldSubName)))
                .add(jCheckBoxSub))
                .addContainerGap())
        );
        // Each radio and its field share a baseline row, stacked ID, Lp, then name, matching the
        // focus order set in setFocusOrder.
        jPanelSubscriberLayout.setVerticalGroup(
                jPanelSubscriberLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelSubscriberLayout.createSequentialGroup()
                .add(jCheckBoxSub, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .add(jPanelSubscriberLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jRadioButtonSubID, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .add(jTextFieldSubID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5)
                .add(jPanelSubscriberLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jRadioButtonSubLp, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .add(jTextFieldSubLp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelSubscriberLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jRadioButtonSubName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .add(jTextFieldSubName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(9, 9, 9))
        );

        // time
        jFormattedTextFieldDateFrom.setEnabled(false);
        jFormattedTextFieldDateFrom.setFont(new Font("Courier New", Font.PLAIN, 11));

        jFormattedTextFieldDateTo.setEnabled(false);
        jFormattedTextFieldDateTo.setFont(new Font("Courier New", Font.PLAIN, 11));

        jLabelDo.setText(bundle.getString("Do"));

        jLabelOd.setText(bundle.getString("Od"));

        jCheckBoxTime.setText(bundle.getString("Zakres_czasowy"));
        jCheckBoxTime.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxTimeStateChanged(evt);
            }
        });

        // Disabled with the other time inputs until the time-range checkbox is ticked.
        jComboBoxTimeSchema.setEnabled(false);
        // Picking a schema recomputes both date fields through updateSpinnerDate.
        jComboBoxTimeSchema.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBoxTimeSchemaItemStateChanged(evt);
            }
        });

        GroupLayout jPanelTimeLayout = new GroupLayout(jPanelTime);
        jPanelTime.setLayout(jPanelTimeLayout);
        // The schema combo is indented 35 px under the time checkbox; the from/to labels form one
        // column and the two 150 px date fields another.
        jPanelTimeLayout.setHorizontalGroup(
                jPanelTimeLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelTimeLayout.createSequentialGroup()
                .add(jPanelTimeLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelTimeLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTimeLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabelOd)
                .add(jLabelDo))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanelTimeLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jFormattedTextFieldDateTo, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .add(jFormattedTextFieldDateFrom, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .add(jPanelTimeLayout.createSequentialGroup()
                .add(6, 6, 6)
                .add(jCheckBoxTime))
                .add(jPanelTimeLayout.createSequentialGroup()
                .add(35, 35, 35)
                .add(jComboBoxTimeSchema, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelTimeLayout.setVerticalGroup(
                jPanelTimeLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelTimeLayout.createSequentialGroup()
                .addContainerGap()
                .add(jCheckBoxTime, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jComboBoxTimeSchema, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelTimeLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jFormattedTextFieldDateFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabelOd))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelTimeLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabelDo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .add(jFormattedTextFieldDateTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Entries must stay numeric strings: update parses the selected item with Integer.parseInt
        // and refresh parses each entry while searching for the filter's limit.
        jComboBoxLimit.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"10", "50", "100", "500", "1000", "2000", "3000"}));
        // Index 3 selects "500" as the default event limit.
        jComboBoxLimit.setSelectedIndex(3);

        jLabel1.setText(bundle.getString("Ostatnie_zdarzenia"));

        jCheckBoxFailureActive.setText(bundle.getString("Awaria_aktywna"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Stacks the subscriber panel, the user and description fields indented 29 px, the limit
        // row, and a column of fixed-width criterion panels and checkboxes that ends with the time
        // panel.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanelSubscriber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createSequentialGroup()
                .add(29, 29, 29)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jTextUser)
                .add(jTextText)))
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jComboBoxLimit, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 161, GroupLayout.PREFERRED_SIZE))
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(jCheckBoxNotServe)
                .add(jCheckBoxSystem)
                .add(jPanelIdent, GroupLayout.PREFERRED_SIZE, 217, Short.MAX_VALUE)
                .add(jPanelPartition, 0, 217, Short.MAX_VALUE)
                .add(jPanelLine, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE))
                .add(jCheckBoxFailureActive)
                .add(jCheckBoxText)
                .add(jCheckBoxUser)
                .add(jCheckBoxVAV)
                .add(jPanelTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 140, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanelSubscriber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelIdent, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .add(3, 3, 3)
                .add(jPanelPartition, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelLine, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxSystem)
                .add(3, 3, 3)
                .add(jCheckBoxNotServe)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxFailureActive)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxVAV)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxUser, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxText, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel1)
                .add(jComboBoxLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Top panel holding only the filter name label and field.
        jPanel2.setBorder(BorderFactory.createTitledBorder(""));

        jLabelFilterName.setText(bundle.getString("Nazwa"));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelFilterName)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jTextFilterName)
                .addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .add(4, 4, 4)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.CENTER)
                .add(jLabelFilterName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .add(jTextFilterName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel4.setBorder(BorderFactory.createTitledBorder(""));

        jCheckBoxKind.setText(bundle.getString("Typ"));
        jCheckBoxKind.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jCheckBoxKindStateChanged(evt);
            }
        });

        // The kinds panel is enabled or disabled as a whole by jCheckBoxKindStateChanged.
        panelKindsEvents1.setBorder(BorderFactory.createTitledBorder(""));
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .add(11, 11, 11)
                .add(panelKindsEvents1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(jPanel4Layout.createSequentialGroup()
                .add(jCheckBoxKind)
                .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jCheckBoxKind)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelKindsEvents1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel3.setBorder(BorderFactory.createTitledBorder(bundle.getString("Zrodlo")));

        // Main database is the default source, matching source code 0 in refresh and update.
        buttonGroupSource.add(jRadioButtonMain);
        jRadioButtonMain.setSelected(true);
        jRadioButtonMain.setText(bundle.getString("Baza_glowna"));

        buttonGroupSource.add(jRadioButtonArchive);
        jRadioButtonArchive.setText(bundle.getString("Archiwum"));

        buttonGroupSource.add(jRadioButtonFile);
        jRadioButtonFile.setText(bundle.getString("Plik_zewnetrzny"));
        // Only the file radio has a listener; its handler runs on both selection and deselection
        // and toggles the file combo together with the Lp and Name subscriber modes.
        jRadioButtonFile.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonFileItemStateChanged(evt);
            }
        });
        // Enabled only while the file source is selected.
        jComboBoxFile.setEnabled(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jRadioButtonMain)
                .add(jRadioButtonArchive)
                .add(jRadioButtonFile)
                .add(jPanel3Layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(jComboBoxFile, 0, 168, Short.MAX_VALUE)))
                .addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                .add(jRadioButtonMain)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jRadioButtonArchive)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jRadioButtonFile)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jComboBoxFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        org.jdesktop.layout.GroupLayout jPanelEditLayout = new org.jdesktop.layout.GroupLayout(jPanelEdit);
        jPanelEdit.setLayout(jPanelEditLayout);
        // The name panel spans the top; beneath it jPanel1 sits on the left and the kinds panel
        // above the source panel on the right.
        jPanelEditLayout.setHorizontalGroup(
                jPanelEditLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanelEditLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelEditLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanelEditLayout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanelEditLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanelEditLayout.setVerticalGroup(
                jPanelEditLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanelEditLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(10, 10, 10)
                .add(jPanelEditLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(jPanelEditLayout.createSequentialGroup()
                .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The edit area fills the center and the button row is added to the south edge below.
        getContentPane().add(jPanelEdit, java.awt.BorderLayout.CENTER);

        // Buttons
        jPanelButton.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        // Ticked state is copied into the filter's autoOpen flag by update and restored by
        // refresh.
        jCheckBoxAuto.setText(bundle.getString("Uruchom_przy_starcie"));
        jPanelButton.add(jCheckBoxAuto);
        jButtonOK.setText(bundle.getString("Zastosuj"));
        // Apply validates, calls update and disposes; Cancel only sets RES_CANCEL and disposes.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jPanelButton.add(jButtonOK);

        jButtonCancel.setText(bundle.getString("Anuluj"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanelButton.add(jButtonCancel);

        getContentPane().add(jPanelButton, java.awt.BorderLayout.SOUTH);
        // Packs once here; the constructor packs again after the masks and texts are set.
        pack();
    }

    // Variables declaration - do not modify
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JCheckBox jCheckBoxAuto;
    private JCheckBox jCheckBoxFailureActive;
    private JCheckBox jCheckBoxIdent;
    private JCheckBox jCheckBoxKind;
    private JCheckBox jCheckBoxLine;
    private JCheckBox jCheckBoxNotServe;
    private JCheckBox jCheckBoxPartition;
    private JCheckBox jCheckBoxSub;
    private JCheckBox jCheckBoxSystem;
    private JCheckBox jCheckBoxText;
    private JCheckBox jCheckBoxTime;
    private JCheckBox jCheckBoxUser;
    private JCheckBox jCheckBoxVAV;
    private JComboBox jComboBoxLine;
    private JComboBox jComboBoxTimeSchema;
    private JComboBox jComboBoxFile;
    private JComboBox jComboBoxLimit;
    private JFormattedTextField jFormattedTextFieldDateFrom;
    private JFormattedTextField jFormattedTextFieldDateTo;
    private JFormattedTextField jTextIdent;
    private JFormattedTextField jTextPartition;
    private JLabel jLabel1;
    private JLabel jLabelDo;
    private JLabel jLabelFilterName;
    private JLabel jLabelOd;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanelButton;
    private JPanel jPanelEdit;
    private JPanel jPanelIdent;
    private JPanel jPanelLine;
    private JPanel jPanelPartition;
    private JPanel jPanelSubscriber;
    private JPanel jPanelTime;
    private JRadioButton jRadioButtonArchive;
    private JRadioButton jRadioButtonFile;
    private JRadioButton jRadioButtonMain;
    private JRadioButton jRadioButtonSubID;
    private JRadioButton jRadioButtonSubLp;
    private JRadioButton jRadioButtonSubName;
    private JTextField jTextFieldSubID;
    private JTextField jTextFieldSubLp;
    private JTextField jTextFieldSubName;
    private JTextField jTextFilterName;
    private JTextField jTextText;
    private JTextField jTextUser;
    /**
     * Holds the event-kind selection; refresh pushes the filter's kind list into it and update
     * reads the chosen kinds back.
     */
    private PanelKindsEvents panelKindsEvents1;
    /**
     * The subscriber group guarantees exactly one of ID, Lp and Name is selected, which update
     * relies on when choosing the subFilter code.
     */
    private ButtonGroup buttonGroupSubscriber;
    private ButtonGroup buttonGroupSource;
    // End of variables declaration

    private void jRadioSubItemStateChange(ItemEvent evt) {
        // A group switch fires DESELECTED on the old radio and then SELECTED on the new one;
        // reacting only to SELECTED recomputes all three field states once, after the group has
        // settled.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            jTextFieldSubID.setEnabled(jRadioButtonSubID.isSelected());
            jTextFieldSubLp.setEnabled(jRadioButtonSubLp.isSelected());
            jTextFieldSubName.setEnabled(jRadioButtonSubName.isSelected());
        }
    }

    /**
     * Called each time the dialog is shown; currently does nothing.
     */
    private void formComponentShown(ComponentEvent evt) {
    }

    /**
     * Enables the user-name field exactly when its checkbox is ticked; the same pattern is used
     * for description, line, identifier, partition and kinds.
     */
    private void jCheckBoxUserStateChanged(ChangeEvent evt) {
        boolean enabled = jCheckBoxUser.isSelected();
        jTextUser.setEnabled(enabled);
    }

    private void jCheckBoxLineStateChanged(ChangeEvent evt) {
        boolean enabled = jCheckBoxLine.isSelected();
        jComboBoxLine.setEnabled(enabled);
    }

    /**
     * A field is enabled only when the subscriber box is ticked and its own radio is chosen, e.g.
     * ticked with Lp selected enables only the Lp field; the non-short-circuit & evaluates both
     * sides but gives the same boolean result.
     */
    private void jCheckBoxSubStateChanged(ChangeEvent evt) {
        boolean enabled = jCheckBoxSub.isSelected();
        jTextFieldSubID.setEnabled(enabled & jRadioButtonSubID.isSelected());
        jTextFieldSubLp.setEnabled(enabled & jRadioButtonSubLp.isSelected());
        jTextFieldSubName.setEnabled(enabled & jRadioButtonSubName.isSelected());
        jRadioButtonSubID.setEnabled(enabled);
        // Lp and name lookups are not available for an external file source
        jRadioButtonSubLp.setEnabled(enabled & !jRadioButtonFile.isSelected());
        jRadioButtonSubName.setEnabled(enabled & !jRadioButtonFile.isSelected());
    }

    /**
     * Enables the description field with its checkbox; update wraps that text in percent signs
     * before storing it.
     */
    private void jCheckBoxTextStateChanged(ChangeEvent evt) {
        boolean enabled = jCheckBoxText.isSelected();
        jTextText.setEnabled(enabled);
    }

    /**
     * The from field, the to field and the schema combo are switched together so the range inputs
     * are all usable or all locked.
     */
    private void jCheckBoxTimeStateChanged(ChangeEvent evt) {
        boolean enabled = jCheckBoxTime.isSelected();
        jFormattedTextFieldDateFrom.setEnabled(enabled);
        jFormattedTextFieldDateTo.setEnabled(enabled);
        jComboBoxTimeSchema.setEnabled(enabled);
    }

    /**
     * Sets the cancel result before dispose so the caller, unblocked by the modal dialog closing,
     * reads RES_CANCEL.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        result = RES_CANCEL;
        dispose();
    }

    /**
     * With an external file as source, at least the subscriber or system-events box must be
     * ticked; otherwise a warning is shown and the dialog stays open with result unchanged.
     */
    private void jButtonOKActionPerformed(ActionEvent evt) {
        if (jRadioButtonFile.isSelected() && jCheckBoxSub.isSelected() == false
                && jCheckBoxSystem.isSelected() == false) {
            JOptionPane.showMessageDialog(
                    this,
                    Bundle.getString("Musisz_wybrac_abonenta_lub_zdarzenia_systemowe"), // message
                    Bundle.getString("Blad_walidacji"), // dialog title
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // update writes every widget into the filter; its return value only chooses between
        // RES_NULL and RES_APPLY, and the filter is written in both cases.
        boolean nullEvent = update();
        if (nullEvent) {
            result = RES_NULL;
        } else {
            result = RES_APPLY;
        }
        dispose();
    }

    /**
     * Enables or disables the whole kinds panel; update only reads kinds while this box is ticked.
     */
    private void jCheckBoxKindStateChanged(ChangeEvent evt) {
        boolean enabled = jCheckBoxKind.isSelected();
        panelKindsEvents1.setEnabled(enabled);
    }

    /**
     * Enables the identifier field, whose six-character mask is installed by initMask.
     */
    private void jCheckBoxIdentStateChanged(ChangeEvent evt) {
        jTextIdent.setEnabled(jCheckBoxIdent.isSelected());
    }

    /**
     * Enables the partition field, masked to two characters by initMask.
     */
    private void jCheckBoxPartitionStateChanged(ChangeEvent evt) {
        jTextPartition.setEnabled(jCheckBoxPartition.isSelected());
    }

    /**
     * Selecting the file source moves an Lp or Name choice back to ID, because only ID lookups are
     * offered for a file; deselecting it re-enables Lp and Name whatever the subscriber box shows.
     */
    private void jRadioButtonFileItemStateChanged(ItemEvent evt) {
        jComboBoxFile.setEnabled(jRadioButtonFile.isSelected());
        if (jRadioButtonSubLp.isSelected() || jRadioButtonSubName.isSelected()) {
            jRadioButtonSubID.setSelected(true);
        }
        jRadioButtonSubLp.setEnabled(!jRadioButtonFile.isSelected());
        jRadioButtonSubName.setEnabled(!jRadioButtonFile.isSelected());
    }

    /**
     * The null guard covers events fired while initComboBox empties or refills the combo, and
     * DESELECTED events are ignored so each switch recomputes the dates once.
     */
    private void jComboBoxTimeSchemaItemStateChanged(ItemEvent evt) {
        TimeSchema t = (TimeSchema) jComboBoxTimeSchema.getSelectedItem();
        if (t == null) {
            return;
        }
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            updateSpinnerDate();
        }
    }

    /**
     * Fills the date fields from the selected schema; with none selected it uses now minus
     * 3600L*24*7*1000 = 604,800,000 ms, that is seven days, through now.
     */
    public void updateSpinnerDate() {
        TimeSchema t = (TimeSchema) jComboBoxTimeSchema.getSelectedItem();
        if (t == null) {
            Calendar now = new Calendar();
            // The 3600L literal makes the product long arithmetic; subtracting it from the current
            // millis gives the start of the week-long default.
            jFormattedTextFieldDateFrom.setText(new Calendar(now.getTimeInMillis() - 3600L * 24 * 7 * 1000).toString());
            jFormattedTextFieldDateTo.setText(now.toString());
        } else {
            jFormattedTextFieldDateFrom.setText(t.getFrom().toString());
            jFormattedTextFieldDateTo.setText(t.getTo().toString());
        }
    }

    /**
     * Returns early for the same instance so install is not repeated; otherwise it uninstalls the
     * dialog from the old filter first, so it stays attached only to the current one. filterEvent
     * must be non-null, since install is called on it.
     */
    public void setFilterEvent(FilterEvent filterEvent) {
        if (this.filterEvent == filterEvent) {
            return;
        }
        if (this.filterEvent != null && this.filterEvent != filterEvent) {
            this.filterEvent.uninstall(this);
        }
        this.filterEvent = filterEvent;
        this.filterEvent.install(this);
    }

    /**
     * Returns the filter being edited; after Apply it holds the values written by update.
     */
    public FilterEvent getFilterEvent() {
        return filterEvent;
    }

    /**
     * Alt+Z presses Apply and Alt+A presses Cancel.
     */
    private void setMnemonic() {
        jButtonOK.setMnemonic('Z');
        jButtonCancel.setMnemonic('A');
    }

    /**
     * Enter activates Apply through the root pane's default button, and Escape anywhere in the
     * window runs cancelAction.
     */
    private void setInputMap() {
        getRootPane().setDefaultButton(jButtonOK);

        Action cancelAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        };

        // The third argument true binds Escape on key release; cancelAction only disposes, so
        // result is not set to RES_CANCEL on this path.
        jButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancelAction");
        jButtonCancel.getActionMap().put("cancelAction", cancelAction);
    }

    /**
     * Builds a two-level focus cycle: the window policy names the edit and button panels, and each
     * panel is its own focus cycle root with its own component list.
     */
    private void setFocusOrder() {
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jCheckBoxSub);
        newPolicy.addComponent(jPanelEdit);
        newPolicy.addComponent(jPanelButton);

        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(newPolicy);

        // edit panel
        newPolicy = new myFocusTraversalPolicy();
        // Components are handed to the edit-panel policy in this order: subscriber block,
        // identifier, line, the flag checkboxes, user and description, the time range, then the
        // kinds.
        newPolicy.addComponent(jCheckBoxSub);
        newPolicy.addComponent(jRadioButtonSubID);
        newPolicy.addComponent(jTextFieldSubID);
        newPolicy.addComponent(jRadioButtonSubLp);
        newPolicy.addComponent(jTextFieldSubLp);
        newPolicy.addComponent(jRadioButtonSubName);
        newPolicy.addComponent(jTextFieldSubName);
        newPolicy.addComponent(jCheckBoxIdent);
        newPolicy.addComponent(jTextIdent);

        newPolicy.addComponent(jCheckBoxLine);
        newPolicy.addComponent(jComboBoxLine);
        newPolicy.addComponent(jCheckBoxSystem);
        newPolicy.addComponent(jCheckBoxFailureActive);
        newPolicy.addComponent(jCheckBoxNotServe);
        newPolicy.addComponent(jCheckBoxUser);
        newPolicy.addComponent(jTextUser);
        newPolicy.addComponent(jCheckBoxText);
        newPolicy.addComponent(jTextText);
        newPolicy.addComponent(jCheckBoxTime);
        newPolicy.addComponent(jFormattedTextFieldDateFrom);
        newPolicy.addComponent(jFormattedTextFieldDateTo);
        newPolicy.addComponent(jCheckBoxKind);

        newPolicy.addComponent(panelKindsEvents1);
        // The panel itself must not take focus; as a cycle root with its own policy, focus moves
        // among its listed children.
        jPanelEdit.setFocusable(false);
        jPanelEdit.setFocusCycleRoot(true);
        jPanelEdit.setFocusTraversalPolicyProvider(true);
        jPanelEdit.setFocusTraversalPolicy(newPolicy);

        // button panel
        newPolicy = new myFocusTraversalPolicy();
        // Only Apply and Cancel are listed for the button panel; the auto-start checkbox sharing
        // that panel is not among them.
        newPolicy.addComponent(jButtonOK);
        newPolicy.addComponent(jButtonCancel);

        jPanelButton.setFocusable(false);
        jPanelButton.setFocusCycleRoot(true);
        jPanelButton.setFocusTraversalPolicyProvider(true);
        jPanelButton.setFocusTraversalPolicy(newPolicy);
    }

    /**
     * Both date fields get the same DateVerifier pattern, whose 19-character layout matches the
     * "####-##-## ##:##:##" mask set in initMask.
     */
    private void setVerifier() {
        jFormattedTextFieldDateFrom.setInputVerifier(
                new DateVerifier("yyyy-MM-dd HH:mm:ss", 2));

        jFormattedTextFieldDateTo.setInputVerifier(
                new DateVerifier("yyyy-MM-dd HH:mm:ss", 2));

    }

    private void initMask() {
        // A six-character mask with '0' as placeholder; refresh pads four-character identifier
        // strings to six to fit it.
        MaskFormatter mask = MaskFormatter.create("HHHHHH", '0');
        mask.install(jTextIdent);

        mask = MaskFormatter.create("HH", '0');
        mask.install(jTextPartition);

        // Each date field gets its own formatter instance created from the same pattern; the two
        // positions of the pattern line up with yyyy-MM-dd HH:mm:ss.
        mask = MaskFormatter.create("####-##-## ##:##:##", ' ');
        mask.install(jFormattedTextFieldDateFrom);
        mask = MaskFormatter.create("####-##-## ##:##:##", ' ');
        mask.install(jFormattedTextFieldDateTo);

    }

    /**
     * Copies every stored filter value into the widgets; called from stateChanged. Ticking
     * checkboxes here fires their change listeners, so the enabled states follow automatically.
     */
    public void refresh() {
        jTextFilterName.setText(filterEvent.getName());

        boolean subFilter = false;
        // Codes 1, 2 and 4 select ID, Lp and Name; any other code leaves the radios as they are
        // and the subscriber box unticked.
        switch (filterEvent.getSubFilter()) {
            case 1:
                jRadioButtonSubID.setSelected(true);
                subFilter = true;
                break;
            case 2:
                jRadioButtonSubLp.setSelected(true);
                subFilter = true;
                break;
            case 4:
                jRadioButtonSubName.setSelected(true);
                subFilter = true;
                break;

        }

        // All three subscriber fields are filled whatever the mode, so switching radios later
        // shows the stored values.
        jCheckBoxSub.setSelected(subFilter);
        jTextFieldSubID.setText(Integer.toString(filterEvent.getSubId()));
        jTextFieldSubLp.setText(
                Integer.toString(filterEvent.getSubNumber()));
        jTextFieldSubName.setText(
                filterEvent.getSubName());

        jCheckBoxIdent.setSelected(filterEvent.isIdentB());
        // A four-character identifier string gets two leading zeros, e.g. "1A2B" becomes "001A2B",
        // to fill the six-character mask; other lengths are shown as returned.
        String s = Identifier.getIdentifierAsString(filterEvent.getIdentI());
        if (s.length() == 4) {
            s = "00" + s;
        }
        jTextIdent.setText(s);
        jCheckBoxPartition.setSelected(filterEvent.isPartitionB());
        jTextPartition.setText(filterEvent.getPartition());
        jCheckBoxLine.setSelected(filterEvent.isLineB());

        int address = filterEvent.getLineI();
        // LineItem.equals compares only value, so this probe with an empty name makes the combo
        // select the list entry with the same value and show that entry's name; with no matching
        // value the selection stays unchanged.
        jComboBoxLine.setSelectedItem(new LineItem(address, ""));

        jCheckBoxSystem.setSelected(filterEvent.isSystemB());
        jCheckBoxFailureActive.setSelected(filterEvent.isFailureActive());
        jCheckBoxNotServe.setSelected(filterEvent.isNotServeB());
        jCheckBoxVAV.setSelected(filterEvent.isVAVB());
        jCheckBoxUser.setSelected(filterEvent.isUserB());
        jTextUser.setText(filterEvent.getUserS());
        jCheckBoxText.setSelected(filterEvent.isTextB());
        jTextText.setText(filterEvent.getTextS());

        jCheckBoxTime.setSelected(filterEvent.isDateB());
        jFormattedTextFieldDateFrom.setText(filterEvent.getDateFrom().toString());
        jFormattedTextFieldDateTo.setText(filterEvent.getDateTo().toString());

        // VAV is ticked again from the filter after the kinds panel is cleared, so the shown
        // state reflects isVAVB.
        panelKindsEvents1.setSelected(false);
        jCheckBoxVAV.setSelected(filterEvent.isVAVB());
        // Finds the stored limit among the entries, which are ascending: a match is selected,
        // otherwise the value is inserted before the first larger entry and selected. For limit
        // 200 the scan passes 10, 50, 100, stops at 500 and inserts "200" at index 3; a limit
        // above 3000 leaves the selection unchanged.
        if (filterEvent.isLimit()) {
            int limit = filterEvent.getLimitEvents();
            int count = jComboBoxLimit.getItemCount();
            for (int i = 0; i < count; i++) {
                int item = Integer.parseInt((String) jComboBoxLimit.getItemAt(i));
                if (item == limit) {
                    jComboBoxLimit.setSelectedIndex(i);
                    break;
                } else if (item > limit) {
                    // Inserting grows the combo permanently for this dialog; the loop breaks right
                    // after, so the shifted items are not rescanned.
                    jComboBoxLimit.insertItemAt(Integer.toString(limit), i);
                    jComboBoxLimit.setSelectedIndex(i);
                    break;
                }
            }
        }
        jCheckBoxKind.setSelected(filterEvent.isKindB());
        ArrayList<Integer> kinds = filterEvent.getKindAl();

        panelKindsEvents1.setSelected(kinds);

        // Source
        switch (filterEvent.getSource()) {
            // Codes 0, 1 and 2 map to main database, archive and external file; for code 2 the
            // file combo entry is found by the archive log's id, so getArchiveLog must not be null
            // then.
            case 0:
                jRadioButtonMain.setSelected(true);
                break;
            case 1:
                jRadioButtonArchive.setSelected(true);
                break;
            case 2:
                jRadioButtonFile.setSelected(true);
                jComboBoxFile.setSelectedItem(ObjectComboBox.getIndexValue(jComboBoxFile, filterEvent.getArchiveLog().getId()));

                break;
        }
        jCheckBoxAuto.setSelected(filterEvent.isAutoOpen());

    }

    /**
     * Writes the widgets into filterEvent and returns true when no criterion counts: every flagged
     * check leaves nullFilter true only if that box is unticked. A ticked Kind box with an empty
     * selection also counts as no criterion.
     */
    public boolean update() {
        // Limit
        filterEvent.setLimit(true);
        // The limit flag is always set true; the number comes from the selected string, e.g. "500"
        // gives 500.
        filterEvent.setLimitEvents(Integer.parseInt((String) jComboBoxLimit.getSelectedItem()));
        // Starts true and is cleared by the first ticked criterion below; name, limit, source and
        // auto-open never clear it.
        boolean nullFilter = true;

        // filter name
        filterEvent.setName(jTextFilterName.getText());

        // Subscriber
        if (jCheckBoxSub.isSelected()) {
            // The subscriber box counts as a criterion before the chosen field is parsed, so an
            // empty or non-numeric ID or Lp field makes Integer.parseInt throw
            // NumberFormatException out of update.
            nullFilter = false;
            if (jRadioButtonSubID.isSelected()) {
                filterEvent.setSubFilter(1);
                // Codes written here, 1 for ID, 2 for Lp, 4 for name, are the ones refresh maps
                // back to the radios; 0 means no subscriber filter.
                filterEvent.setSubId(
                        Integer.parseInt(
                        jTextFieldSubID.getText()));
            } else if (jRadioButtonSubLp.isSelected()) {
                filterEvent.setSubFilter(2);

                filterEvent.setSubNumber(
                        Integer.parseInt(
                        jTextFieldSubLp.getText()));

            } else if (jRadioButtonSubName.isSelected()) {
                filterEvent.setSubFilter(4);
                // The %% escapes put literal percent signs around the text, e.g. door becomes
                // %door%; the description text gets the same wrapping.
                String name = String.format("%%%s%%", jTextFieldSubName.getText());
                filterEvent.setSubName(name);
            }
        } else {
            // Only the code is reset; the stored ID, number and name stay in the filter for the
            // next refresh.
            filterEvent.setSubFilter(0);
        }

        filterEvent.setIdentB(jCheckBoxIdent.isSelected());
        if (filterEvent.isIdentB()) {
            nullFilter = false;
            // Text.StringToInt converts the masked identifier text; the conversion happens only
            // while the identifier box is ticked, so an unticked box keeps the previous value.
            filterEvent.setIdentI(Text.StringToInt(jTextIdent.getText()));
        }

        filterEvent.setPartitionB(jCheckBoxPartition.isSelected());
        if (filterEvent.isPartitionB()) {
            nullFilter = false;
            filterEvent.setPartition(jTextPartition.getText());
        }

        filterEvent.setLineB(jCheckBoxLine.isSelected());
        if (filterEvent.isLineB()) {
            nullFilter = false;

            // Requires the LineItem model set in the constructor; the stored address is the item's
            // value, not the text shown in the combo.
            int address = ((LineItem) jComboBoxLine.getSelectedItem()).value;
            filterEvent.setLineI(address);
        }

        filterEvent.setSystemB(jCheckBoxSystem.isSelected());
        if (filterEvent.isSystemB()) {
            nullFilter = false;
        }

        filterEvent.setFailureActive(jCheckBoxFailureActive.isSelected());
        if (filterEvent.isFailureActive()) {
            nullFilter = false;
        }

        filterEvent.setNotServeB(jCheckBoxNotServe.isSelected());
        if (filterEvent.isNotServeB()) {
            nullFilter = false;
        }

        filterEvent.setVAVB(jCheckBoxVAV.isSelected());
        if (filterEvent.isVAVB()) {
            nullFilter = false;
        }

        filterEvent.setUserB(jCheckBoxUser.isSelected());
        if (filterEvent.isUserB()) {
            nullFilter = false;
            filterEvent.setUserS(jTextUser.getText());
        }

        filterEvent.setTextB(jCheckBoxText.isSelected());
        if (filterEvent.isTextB()) {
            nullFilter = false;
            String text = String.format("%%%s%%", jTextText.getText());
            filterEvent.setTextS(text);
        }

        filterEvent.setDateB(jCheckBoxTime.isSelected());
        if (filterEvent.isDateB()) {
            nullFilter = false;
            // Both date strings come from the masked fields and are turned into Calendar objects
            // only while the time box is ticked.
            filterEvent.setDateFrom(new Calendar(jFormattedTextFieldDateFrom.getText()));
            filterEvent.setDateTo(new Calendar(jFormattedTextFieldDateTo.getText()));
            // Compares the range end with the current time in milliseconds, e.g. a 7d schema ends
            // one hour ahead, so dNow - dTo is about -3,600,000 and below 86,400,000, marking the
            // range as ongoing.
            long dTo = filterEvent.getDateTo().getTimeInMillis();
            long dNow = new Calendar().getTimeInMillis();
            // the range is treated as ongoing when it ends less than a day ago
            filterEvent.setContinues((dNow - dTo) < 1000 * 24 * 3600);
        }

        filterEvent.setKindB(jCheckBoxKind.isSelected());
        // An unticked Kind box stores this empty list, so the filter never keeps an old kind
        // selection.
        ArrayList<Integer> kind = new ArrayList<>();

        if (filterEvent.isKindB()) {
            // The kinds count as a criterion only when at least one is chosen.
            kind = panelKindsEvents1.getSelected();
            if (kind.size() > 0) {
                nullFilter = false;
            }
        }
        filterEvent.setKindAl(kind);
        // source
        if (jRadioButtonMain.isSelected()) {
            filterEvent.setSource(0);
        } else if (jRadioButtonArchive.isSelected()) {
            filterEvent.setSource(1);
        } else {
            // With File selected but no entry in the combo, for example after a failed archive-log
            // query, source and archive log are left as they were.
            ObjectComboBox ob = (ObjectComboBox) jComboBoxFile.getSelectedItem();
            if (ob != null) {
                filterEvent.setSource(2);
                filterEvent.setArchiveLog((ArchiveLog) ob.getObject());
            }
        }

        // auto Open
        filterEvent.setAutoOpen(jCheckBoxAuto.isSelected());

        // true tells the Apply handler to report RES_NULL instead of RES_APPLY.
        return nullFilter;
    }

    /**
     * Called through ChangeDataModelListener once the dialog is installed on a filter, so widget
     * contents follow changes to the filter's data.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        refresh();
    }

    /**
     * Combo entry pairing a numeric line address with its display name; equality and hash use only
     * the number, so a probe LineItem with any name matches the list entry.
     */
    static class LineItem {

        /**
         * The address stored in and read from the filter through setLineI and getLineI.
         */
        int value;
        String name;

        public LineItem(int value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * A LineItem equals any other LineItem with the same value, e.g. (17,"Ex1") equals
         * (17,""); for other types it falls back to identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof LineItem) {
                return value == ((LineItem) obj).value;
            }
            return super.equals(obj);
        }

        /**
         * Derived only from value, keeping it consistent with equals: value 17 gives 79*3+17 =
         * 254.
         */
        @Override
        public int hashCode() {
            int hash = 3;
            hash = 79 * hash + this.value;
            return hash;
        }
    }

    /**
     * Preset time range shown in the schema combo; text is the label and hour is the span back
     * from now that getFrom uses.
     */
    static class TimeSchema {

        /**
         * Span in hours; the presets range from 1 to 720.
         */
        int hour = 0;
        String text;

        public TimeSchema(String text, int hour) {
            this.text = text;
            this.hour = hour;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Start of the range: now minus hour hours. Spans above 48 hours are then moved back to
         * midnight, so 72 gives three days ago at 00:00:00 while 24 keeps the current clock time.
         */
        private Calendar getFrom() {
            long now = new Calendar().getTimeInMillis();
            // The long cast is needed: 720 hours is 2,592,000,000 ms, above the int maximum of
            // 2,147,483,647.
            Calendar c = new Calendar(now - (long) hour * 3600 * 1000);
            if (hour > 48) {
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.clear(Calendar.MINUTE);
                c.clear(Calendar.SECOND);
            }
            return c;
        }

        /**
         * End of the range: one hour after now with seconds cleared, so every preset reaches
         * slightly into the future.
         */
        private Calendar getTo() {
            long now = new Calendar().getTimeInMillis();
            Calendar c = new Calendar(now + (long) 1 * 3600 * 1000);
            c.clear(Calendar.SECOND);
            return c;
        }

        /**
         * Replaces the combo contents with six presets from 1h to 30d; each change fires the
         * combo's item listener, which recomputes the date fields.
         */
        static void initComboBox(JComboBox box) {
            box.removeAllItems();
            box.addItem(new TimeSchema("1h", 1));
            box.addItem(new TimeSchema("6h", 6));
            box.addItem(new TimeSchema("1d", 24));
            box.addItem(new TimeSchema("3d", 24 * 3));
            box.addItem(new TimeSchema("7d", 24 * 7));
            box.addItem(new TimeSchema("30d", 24 * 30));
            // Index 4 is the 7d preset, so a new dialog shows the last seven days from midnight.
            box.setSelectedIndex(4);
        }
    }
}
