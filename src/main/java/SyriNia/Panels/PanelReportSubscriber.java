/*
 * Builds a Swing panel where the operator picks subscribers and then prints either an event-log
 * report or a documentation printout for each of them. Choosing subscribers fills modelSubscribers
 * with ListObject entries, and the identifiers dialog narrows each entry's selectedIdentifiers.
 * The two mode radio buttons switch the card on the right and the output folder shown in the path
 * field. onPrint checks permissions and input, then either updateSubscriberLog turns the event
 * card's widgets into one FilterEvent per subscriber or updateSubscriberDocument turns the
 * checkboxes into one SubscriberDocumentReport per subscriber. The result is handed to a printer
 * object together with the chosen folder.
 */
package SyriNia.Panels;

import DAO.ArchiveLogDAO;
import DAO.DaoException;

import Graphics.FileChooser;

import STAM.BaseObject.ArchiveLog;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Subscriber;
import STAM.Bundle;
import STAM.Calendar;
import STAM.Factory;
import STAM.FilterEvent;
import STAM.ObjectComboBox;
import STAM.Reports.ReportPrinter;
import STAM.Reports.SubscriberDocumentPrinter;
import STAM.Reports.SubscriberDocumentReport;
import STAM.Reports.SubscriberLogReport;
import STAM.Reports.SubscriberLogReportPrinter;
import STAM.StamProperties;

import SyriNia.Frame;
import SyriNia.PanelMessage;

import SOLVANO.FrameReport;

import FenteVex.InputDataException;

import SOLVANO.DialogFilter;
import SOLVANO.DialogListIdent;
import SOLVANO.DialogListSubscribers;

import Util.DateVerifier;
import Util.MaskFormatter;

import XML.Lang_2;

import java.awt.CardLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class PanelReportSubscriber extends javax.swing.JPanel {

    /**
     * Holds one ListObject per chosen subscriber and is the model shown by jListSubs. It stays
     * null until a subscriber dialog is confirmed or refreshData runs, which is why onPrint tests
     * it for null before the builders iterate over it.
     */
    private DefaultListModel modelSubscribers;

    /**
     * initComponents must run first, because every widget used by the later init steps is created
     * there.
     */
    public PanelReportSubscriber() {
        initComponents();
        // Both calls go to the PanelKindsEvents instance; its getSelected result is later copied
        // into each FilterEvent.
        jPanelListEvents.setEnabled(true);
        jPanelListEvents.setSelected(true);      
        // The path is set here because initComponents selects the Report radio before attaching
        // its item listener, so that listener never fires at start-up to fill the field.
        jTextFieldPath.setText(StamProperties.getDefault().get("Report_subscribers_path", ""));
        // The masks are installed after the widgets exist and before the verifiers, so the initial
        // date text is written into masked fields.
        initMask();
        initFileList();
        setVerifier();       
    }

    /**
     * Attaches a date verifier to both range fields, using the same layout the masks in initMask
     * enforce.
     */
    private void setVerifier(){
        // The pattern matches the mask "####-##-## ##:##:##", so any text the mask allows lines up
        // field by field with the parse pattern.
        jFormattedTextFieldDateFrom.setInputVerifier(new DateVerifier("yyyy-MM-dd HH:mm:ss", 2));
        jFormattedTextFieldDateTo.setInputVerifier(new DateVerifier("yyyy-MM-dd HH:mm:ss", 2));
    }

    /**
     * Pre-fills the date range with the last seven days, ending now.
     */
    private void initMask(){
        Calendar calTo = new Calendar();
        // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which is one week, so the from-date is exactly
        // seven days before calTo; the L suffixes keep the product in long arithmetic.
        Calendar calFrom = new Calendar(calTo.getTimeInMillis() - (1000L * 60L * 60L * 24L * 7L ));

        // Each field gets its own formatter instance, with '0' as the placeholder character for
        // unfilled digits.
        MaskFormatter mask = MaskFormatter.create("####-##-## ##:##:##", '0');
        mask.install(jFormattedTextFieldDateFrom);
        // The text is set after install so it goes through the mask; Calendar.toString is relied
        // on to produce text that fits the mask and verifier pattern.
        jFormattedTextFieldDateFrom.setText(calFrom.toString());

        mask = MaskFormatter.create("####-##-## ##:##:##", '0');
        mask.install(jFormattedTextFieldDateTo);
        jFormattedTextFieldDateTo.setText(calTo.toString());
    }

    /**
     * Fills the external-file combo box from DialogFilter.archiveLogs, a static list shared with
     * DialogFilter that is loaded from the DAO at most once per run.
     */
    private void initFileList(){
        // Only a null list triggers a load; any list already present, even an empty one, is reused
        // as is.
        if(DialogFilter.archiveLogs==null){
            try {
                DialogFilter.archiveLogs=new ArchiveLogDAO().list();
            } catch (DaoException ex) {
                // A DAO failure is logged and not rethrown, so the panel still opens.
                Logger.getLogger(DialogFilter.class.getName()).log(Level.SEVERE, null, ex);
                // Storing an empty list instead of null means later panels will not retry the
                // load; the combo box simply ends up with no entries.
                DialogFilter.archiveLogs=new ArrayList<ArchiveLog>();
            }
        }
        DefaultComboBoxModel model=new DefaultComboBoxModel();
        ObjectComboBox ob;
        // Each archive log is wrapped with its id as key and file name as label, and the
        // ArchiveLog itself is kept as the payload that updateSubscriberLog reads back with
        // getObject.
        for(ArchiveLog archiveLog : DialogFilter.archiveLogs) {
            ob=new ObjectComboBox(archiveLog.getId(), archiveLog.getFileName(), archiveLog);
            model.addElement(ob);
        }
        // A fresh model replaces any earlier contents, so calling this again rebuilds the list
        // from the shared archiveLogs.
        jComboBoxFile.setModel(model);
    }

    /**
     * Starts printing for the selected mode and returns true once a printer was started; it
     * returns false only when neither mode radio is selected. Missing permission or an empty
     * subscriber list throws InputDataException, and nothing is started in that case.
     */
    public boolean onPrint(PanelMessage panelMessage, boolean detailed, boolean autoOpen, ReportPrinter.Format printFormat) throws InputDataException {        
        boolean started=false;
        // The folder comes from the read-only path field, which shows the path stored for
        // whichever mode is current.
        File folder=new File(jTextFieldPath.getText());
        if(jRadioButtonReport.isSelected()){
            // The permission check comes before the input checks, so an operator without report
            // rights gets that error even with no subscribers chosen.
            if(!Factory.getDocument().getOperator().isPrintReport()) throw new InputDataException("Raporty", "Nie_masz_uprawnien");
            // Null covers the state before any subscriber dialog was confirmed; empty covers a
            // confirmed but empty choice or a call after refreshData.
            if(modelSubscribers==null || modelSubscribers.isEmpty()) {
                String header = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
                String message = ResourceBundle.getBundle("resources/Bundle").getString("Nie_wybrano_identyfikatora");
                throw new InputDataException(header, message, 4);
            }
            // Only the log report reads the data source, so only this branch checks the file radio
            // and combo box before the filters are built.
            FrameReport.checkArchiveFile(jRadioButtonFile, jComboBoxFile);
            // The message panel is set before the printer is created so the operator sees feedback
            // while the report list is being built.
            panelMessage.setText("", Lang_2.getText("dialog_raport", "filechooser"));
            // The detailed flag from the caller is passed through to every SubscriberLogReport.
            SubscriberLogReportPrinter printer=new SubscriberLogReportPrinter(panelMessage, updateSubscriberLog(detailed), folder);
            printer.setAutoOpen(autoOpen);
            printer.start();
            started=true;
        } else if(jRadioButtonDoc.isSelected()){
            // Documentation printing has its own permission flag, separate from the report one.
            if(!Factory.getDocument().getOperator().isPrintDoc()) throw new InputDataException("Raporty", "Nie_masz_uprawnien");
            if(modelSubscribers==null || modelSubscribers.isEmpty()) {
                String header = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
                String message = ResourceBundle.getBundle("resources/Bundle").getString("Nie_wybrano_identyfikatora");
                throw new InputDataException(header, message, 4);
            }
            // This branch does not call checkArchiveFile, because the documentation path ignores
            // the source radios and the combo box.
            panelMessage.setText("", Lang_2.getText("dialog_raport", "filechooser"));
            // The document list is built from the checkboxes on the documentation card and the
            // per-subscriber identifier choices.
            SubscriberDocumentPrinter printer=new SubscriberDocumentPrinter(panelMessage, updateSubscriberDocument(), folder);
            printer.setAutoOpen(autoOpen);
            printer.start();
            started=true;
        }
        // Printing is only started here; whether it later succeeds is reported by the printer, not
        // through this return value.
        return started;
    }
    
    /**
     * Builds one SubscriberLogReport per entry in modelSubscribers, in list order, each with its
     * own FilterEvent filled from the event card. Requires modelSubscribers to be non-null, as
     * onPrint checks first.
     */
    private ArrayList<SubscriberLogReport> updateSubscriberLog(boolean detailed){
        ArrayList<SubscriberLogReport> list=new ArrayList<SubscriberLogReport>();
        ListObject o;
        FilterEvent fe;
        // A new FilterEvent per subscriber is needed because the subscriber id and identifier set
        // differ from entry to entry.
        for(int i=0; i<modelSubscribers.size(); i++){
            o=(ListObject)modelSubscribers.get(i);
            fe=new FilterEvent();
            // The report receives fe before it is filled; the setters below change that same
            // FilterEvent instance.
            SubscriberLogReport model=new SubscriberLogReport(fe, o.getSubscriber(), detailed);            
            // Sub-filter 1 is set together with the subscriber's id, so each filter is tied to
            // exactly one subscriber.
            fe.setSubFilter(1);
            fe.setSubId(o.getSubscriber().getId());

            // The identifier filter is turned on only when the selection differs in size from the
            // subscriber's full identifier set. Example: with 3 identifiers and 2 selected, identB
            // becomes true with those 2; with all 3 selected, no identifier filter is set. A
            // selection of 0 out of 3 also differs, so the filter gets an empty list.
            if(o.getSelectedIdentifiers().size()!=o.getSubscriber().getIdentifiers().values().size()){
                fe.setIdentB(true);
                fe.setIdentifiers(o.getSelectedIdentifiers());
            }

            // The source radios share buttonGroup1, so this chain maps them to 0, 1 or 2, with the
            // file option as the fallback when neither of the first two is selected.
            if(jRadioButtonMain.isSelected()) fe.setSource(0);
            else if(jRadioButtonArchive.isSelected()) fe.setSource(1);
            else {
                fe.setSource(2);
                // onPrint has checked that the combo box has a selected item.
                ObjectComboBox ob=(ObjectComboBox)jComboBoxFile.getSelectedItem();
                // The combo payload is the ArchiveLog stored by initFileList, so this cast matches
                // what was put in.
                fe.setArchiveLog((ArchiveLog)ob.getObject());
            }

            // The event kinds from jPanelListEvents are always applied, with no way to print
            // without a kind filter.
            fe.setKindB(true);
            fe.setKindAl(jPanelListEvents.getSelected());

            // Both date bounds are always applied and are parsed from the masked text, whose
            // format the mask and DateVerifier keep in line with the Calendar string constructor.
            fe.setDateB(true);
            fe.setDateFrom(new Calendar(jFormattedTextFieldDateFrom.getText()));
            fe.setDateTo(new Calendar(jFormattedTextFieldDateTo.getText()));

            // The limit is switched off so the report is not cut to a fixed number of rows.
            fe.setLimit(false);
            list.add(model);
        }
        return list;
    }

    /**
     * Builds one SubscriberDocumentReport per entry in modelSubscribers from the documentation
     * checkboxes. Sections that depend on identifiers are switched off for a subscriber with no
     * selected identifiers. Like the log builder, it needs modelSubscribers to be non-null.
     */
    public ArrayList<SubscriberDocumentReport> updateSubscriberDocument(){
        ArrayList<SubscriberDocumentReport> list=new ArrayList<SubscriberDocumentReport>();
        ListObject o;
        SubscriberDocumentReport sd;
        for(int i=0; i<modelSubscribers.size(); i++){
            o=(ListObject)modelSubscribers.get(i);
            sd=new SubscriberDocumentReport();
            // isIdent gates the identifier-dependent sections; example: with the Zone box checked
            // but no identifiers selected for this subscriber, setZoneB gets false.
            boolean isIdent=!o.getSelectedIdentifiers().isEmpty();
            sd.setSubscriber(o.getSubscriber());
            // The info, omit and identifier-list flags follow their checkboxes alone and are set
            // even when no identifier is selected.
            sd.setInfoB(jCheckBoxInfo.isSelected());
            sd.setOmitB(jCheckBoxOmnit.isSelected());
            sd.setIdentB(jCheckBoxIdent.isSelected());
            // The report is given the ListObject's own list, not a copy, so later edits to that
            // subscriber's selection change the same list.
            sd.setIdentAl(o.getSelectedIdentifiers());
            // Each of the following eight flags is the checkbox value AND isIdent.
            sd.setDefB(jCheckBoxDef.isSelected() && isIdent);
            sd.setZoneB(jCheckBoxZone.isSelected() && isIdent);
            sd.setActionB(jCheckBoxAction.isSelected() && isIdent);
            sd.setTimeZoneB(jCheckBoxTimeZone.isSelected() && isIdent);
            sd.setSmsB(jCheckBoxSMS.isSelected() && isIdent);
            sd.setTestB(jCheckBoxTest.isSelected() && isIdent);
            sd.setEthmB(jCheckBoxEthm.isSelected() && isIdent);
            sd.setVavB(jCheckBoxVav.isSelected() && isIdent);

            list.add(sd);
        }
        return list;
    }

   
    /**
     * The list view and modelSubscribers are both cleared, so onPrint no longer sees the earlier
     * selection.
     */
    public void refreshData(){
        // A new empty model replaces the old one rather than clearing it, and it is installed in
        // the list so the view and the field refer to the same model.
        modelSubscribers=new DefaultListModel();
        jListSubs.setModel(modelSubscribers);
    }

    /**
     * Opens the identifier picker for the subscriber selected in the list and, when it is
     * confirmed, replaces that entry's selected identifiers. Both callers only reach it while
     * jButtonIdent is enabled, which the selection listener ties to a non-null selected value.
     */
    private void onDialogIdent(){
        ListObject lo=(ListObject)jListSubs.getSelectedValue();
        // The dialog gets every identifier of the subscriber plus the current selection, so it can
        // start from the earlier choice.
        DialogListIdent d=new DialogListIdent(Frame.getWindowAncestor(this), lo.getSubscriber().getIdentifiers().values(), lo.getSelectedIdentifiers());       
        // Only result 1 applies the choice; any other result leaves the entry unchanged.
        if(d.getResult()==1){
            ArrayList<Identifier> selected=d.getSelected();
            lo.setSelectedIdentifiers(selected);
            // The entry changed in place without the list model being notified, so a repaint is
            // needed for the cell text from ListObject.toString to show the new identifiers.
            jListSubs.repaint();
        }
    }
    
    /**
     * Creates every widget, wires the listeners to the handler methods below and lays out the
     * panel: mode radios across the top, the subscriber list with path and buttons on the left,
     * and the card panel with the report and documentation cards on the right.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonGroupAbonent = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        
        jPanel6 = new javax.swing.JPanel();
        jRadioButtonDoc = new javax.swing.JRadioButton();
        jRadioButtonReport = new javax.swing.JRadioButton();

        jPanelSubs = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListSubs = new javax.swing.JList();
        jPanel5 = new javax.swing.JPanel();
        jButtonSubs = new javax.swing.JButton();
        jButtonIdent = new javax.swing.JButton();

        jPanel3 = new javax.swing.JPanel();
        jButtonBrowse = new javax.swing.JButton();
        jTextFieldPath = new javax.swing.JTextField();
        
        jPanelCardLayout = new javax.swing.JPanel();
        
        jPanelEvents = new javax.swing.JPanel();
        jPanelListEvents = new SyriNia.PanelKindsEvents();
        jPanelRangeTime = new javax.swing.JPanel();
        jLabelFrom = new javax.swing.JLabel();
        jLabelTo = new javax.swing.JLabel();
        jFormattedTextFieldDateTo = new javax.swing.JFormattedTextField();
        jFormattedTextFieldDateFrom = new javax.swing.JFormattedTextField();
        jPanel4 = new javax.swing.JPanel();
        jRadioButtonMain = new javax.swing.JRadioButton();
        jRadioButtonArchive = new javax.swing.JRadioButton();
        jRadioButtonFile = new javax.swing.JRadioButton();
        jComboBoxFile = new javax.swing.JComboBox();
        
        jPanelDoc = new javax.swing.JPanel();
        jCheckBoxInfo = new javax.swing.JCheckBox();
        jCheckBoxOmnit = new javax.swing.JCheckBox();
        jCheckBoxIdent = new javax.swing.JCheckBox();
        jCheckBoxVav = new javax.swing.JCheckBox();
        jCheckBoxDef = new javax.swing.JCheckBox();
        jCheckBoxZone = new javax.swing.JCheckBox();
        jCheckBoxAction = new javax.swing.JCheckBox();
        jCheckBoxTimeZone = new javax.swing.JCheckBox();
        jCheckBoxSMS = new javax.swing.JCheckBox();
        jCheckBoxTest = new javax.swing.JCheckBox();
        jCheckBoxEthm = new javax.swing.JCheckBox();
        
        jPanel6.setMinimumSize(new java.awt.Dimension(10, 60));
        jPanel6.setPreferredSize(new java.awt.Dimension(10, 35));
        jPanel6.setRequestFocusEnabled(false);
        // Report and documentation radios share this group, so exactly one mode is selected at a
        // time once the default below is set.
        buttonGroupAbonent.add(jRadioButtonDoc);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
        jRadioButtonDoc.setText(bundle.getString("Dokumentacja"));
        jRadioButtonDoc.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonDocItemStateChanged(evt);
            }
        });

        jPanel6.add(jRadioButtonDoc);

        buttonGroupAbonent.add(jRadioButtonReport);
        // Report is selected before its listener is attached, so the card switch and path load in
        // the listener do not run here; the report card still shows first because it is the first
        // card added.
        jRadioButtonReport.setSelected(true);
        jRadioButtonReport.setText(bundle.getString("Raport"));
        jRadioButtonReport.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonReportItemStateChanged(evt);
            }
        });

        jPanel6.add(jRadioButtonReport);

        jPanelSubs.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Abonenci")));
        jPanelSubs.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setPreferredSize(new java.awt.Dimension(235, 135));
        jListSubs.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Double-clicks are handled through jListSubsMouseClicked, which opens the identifier
        // dialog only when a row is selected.
        jListSubs.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jListSubsMouseClicked(evt);
            }
        });
        jListSubs.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListSubsValueChanged(evt);
            }
        });

        jScrollPane1.setViewportView(jListSubs);

        jPanelSubs.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButtonSubs.setText(bundle.getString("Abonenci"));
        jButtonSubs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSubsActionPerformed(evt);
            }
        });

        jPanel5.add(jButtonSubs);

        jButtonIdent.setText(bundle.getString("Identyfikatory"));
        // Disabled until a list row is selected; jListSubsValueChanged keeps this in step with the
        // selection.
        jButtonIdent.setEnabled(false);
        jButtonIdent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonIdentActionPerformed(evt);
            }
        });

        jPanel5.add(jButtonIdent);

        jPanelSubs.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 33));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jButtonBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/browse.png")));
        jButtonBrowse.setToolTipText(bundle.getString("Przegladaj"));
        jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBrowseActionPerformed(evt);
            }
        });

        jPanel3.add(jButtonBrowse, java.awt.BorderLayout.EAST);

        // The path cannot be typed; it changes only through the browse button or a mode switch,
        // each of which also reads or writes the stored property.
        jTextFieldPath.setEditable(false);
        jPanel3.add(jTextFieldPath, java.awt.BorderLayout.CENTER);

        jPanelSubs.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        // The card names added below, "raport" and "dokumentacja", must match the strings used by
        // the mode radio listeners.
        jPanelCardLayout.setName("PanelCardLayout"); // NOI18N
        jPanelCardLayout.setLayout(new java.awt.CardLayout());

        jPanelEvents.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Zdarzenia")));
        jPanelEvents.setPreferredSize(new java.awt.Dimension(230, 260));             

        jPanelRangeTime.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Zakres_czasowy"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        jPanelRangeTime.setName("PanelRangeTime"); // NOI18N

        jLabelFrom.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelFrom.setText(bundle.getString("Od"));

        jLabelTo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelTo.setText(bundle.getString("Do"));

        jFormattedTextFieldDateTo.setFont(new java.awt.Font("Courier New", 0, 11));

        jFormattedTextFieldDateFrom.setFont(new java.awt.Font("Courier New", 0, 11));

        GroupLayout jPanelRangeTimeLayout = new GroupLayout(jPanelRangeTime);
        jPanelRangeTime.setLayout(jPanelRangeTimeLayout);
        jPanelRangeTimeLayout.setHorizontalGroup(
            jPanelRangeTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRangeTimeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelRangeTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelFrom)
                    .addComponent(jLabelTo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelRangeTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormattedTextFieldDateTo, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextFieldDateFrom, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelRangeTimeLayout.setVerticalGroup(
            jPanelRangeTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRangeTimeLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelRangeTimeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanelRangeTimeLayout.createSequentialGroup()
                        .addGroup(jPanelRangeTimeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jFormattedTextFieldDateFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelFrom))
                        .addGap(28, 28, 28))
                    .addGroup(jPanelRangeTimeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jFormattedTextFieldDateTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelTo)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Zrodlo")));
        // The three source radios share buttonGroup1, with the main database selected by default,
        // which updateSubscriberLog maps to source 0.
        buttonGroup1.add(jRadioButtonMain);
        jRadioButtonMain.setSelected(true);
        jRadioButtonMain.setText(bundle.getString("Baza_glowna"));

        buttonGroup1.add(jRadioButtonArchive);
        jRadioButtonArchive.setText(bundle.getString("Archiwum"));

        buttonGroup1.add(jRadioButtonFile);
        jRadioButtonFile.setText(bundle.getString("Plik_zewnetrzny"));
        // Only the file radio has a listener; its change on deselection also disables the combo
        // box, since it reads the radio's current state.
        jRadioButtonFile.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonFileItemStateChanged(evt);
            }
        });

        // The combo box starts disabled because the main-database radio is the default source.
        jComboBoxFile.setEnabled(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonMain)
                    .addComponent(jRadioButtonArchive)
                    .addComponent(jRadioButtonFile)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addComponent(jComboBoxFile, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jRadioButtonMain)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonArchive)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanelEventsLayout = new GroupLayout(jPanelEvents);
        jPanelEvents.setLayout(jPanelEventsLayout);
        jPanelEventsLayout.setHorizontalGroup(
            jPanelEventsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEventsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEventsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelEventsLayout.createSequentialGroup()
                        .addComponent(jPanelListEvents, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanelRangeTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelEventsLayout.setVerticalGroup(
            jPanelEventsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEventsLayout.createSequentialGroup()
                .addComponent(jPanelListEvents, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelRangeTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The events panel is the first card, so it is the one CardLayout shows initially.
        jPanelCardLayout.add(jPanelEvents, "raport");
        
        jPanelDoc.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Dokumentacja"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        jPanelDoc.setName("PanelDoc"); // NOI18N

        // Every documentation checkbox starts selected, so a new panel prints all sections by
        // default.
        jCheckBoxInfo.setSelected(true);
        jCheckBoxInfo.setText(bundle.getString("Informacje_dodatkowe"));

        jCheckBoxOmnit.setSelected(true);
        jCheckBoxOmnit.setText(bundle.getString("Sposob_pomijania"));

        jCheckBoxIdent.setSelected(true);
        jCheckBoxIdent.setText(bundle.getString("Spis_identyfikatorow"));

        jCheckBoxVav.setSelected(true);
        jCheckBoxVav.setText(bundle.getString("Weryfikacja_wideo"));

        jCheckBoxDef.setSelected(true);
        jCheckBoxDef.setText(bundle.getString("Zawartosc_wybranych_identyfikatorow"));

        jCheckBoxZone.setSelected(true);
        jCheckBoxZone.setText(bundle.getString("Spis_stref"));

        jCheckBoxAction.setSelected(true);
        jCheckBoxAction.setText(bundle.getString("Dzialania_na_wypadek_alarmu_awarii"));

        jCheckBoxTimeZone.setSelected(true);
        jCheckBoxTimeZone.setText(bundle.getString("Definicje_stref_czasowych"));

        jCheckBoxSMS.setSelected(true);
        jCheckBoxSMS.setText(bundle.getString("Definicje_SMS_i_CLIP"));

        jCheckBoxTest.setSelected(true);
        jCheckBoxTest.setText(bundle.getString("Typy_transmisji_testowych"));

        jCheckBoxEthm.setSelected(true);
        jCheckBoxEthm.setText(bundle.getString("Ustawienia_Ethernet"));

        GroupLayout jPanelDocLayout = new GroupLayout(jPanelDoc);
        jPanelDoc.setLayout(jPanelDocLayout);
        jPanelDocLayout.setHorizontalGroup(
            jPanelDocLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDocLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDocLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelDocLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanelDocLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxDef)
                            .addComponent(jCheckBoxZone)
                            .addComponent(jCheckBoxAction)
                            .addComponent(jCheckBoxTimeZone)
                            .addComponent(jCheckBoxSMS)
                            .addComponent(jCheckBoxTest)
                            .addComponent(jCheckBoxEthm)
                            .addComponent(jCheckBoxVav)))
                    .addComponent(jCheckBoxInfo)
                    .addComponent(jCheckBoxOmnit)
                    .addComponent(jCheckBoxIdent))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelDocLayout.setVerticalGroup(
            jPanelDocLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDocLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxInfo)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxOmnit)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxIdent)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxDef)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxZone)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxAction)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxTimeZone)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxSMS)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxTest)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxEthm)
                .addGap(0, 0, 0)
                .addComponent(jCheckBoxVav)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The card name used here is the one jRadioButtonDocItemStateChanged passes to
        // CardLayout.show.
        jPanelCardLayout.add(jPanelDoc, "dokumentacja");

        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 560, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelSubs, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelCardLayout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelSubs, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelCardLayout, GroupLayout.DEFAULT_SIZE, 516, Short.MAX_VALUE)))
        );
    }//GEN-END:initComponents

    /**
     * Only the SELECTED event is acted on; the matching DESELECTED event on the report radio needs
     * no work because the other radio's listener handles the switch.
     */
    private void jRadioButtonDocItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonDocItemStateChanged
        if(evt.getStateChange()==evt.SELECTED){
            CardLayout c=(CardLayout)jPanelCardLayout.getLayout();
            c.show(jPanelCardLayout, "dokumentacja");
            // Each mode keeps its own output folder property, so switching modes swaps the path
            // shown.
            String path=StamProperties.getDefault().get("Report_documents_path", "");
            jTextFieldPath.setText(path);
        }
    }//GEN-LAST:event_jRadioButtonDocItemStateChanged

    /**
     * Mirror of the documentation listener: it shows the events card and loads the folder stored
     * under Report_subscribers_path.
     */
    private void jRadioButtonReportItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonReportItemStateChanged
        if(evt.getStateChange()==evt.SELECTED){
            CardLayout c=(CardLayout)jPanelCardLayout.getLayout();
            c.show(jPanelCardLayout, "raport");
            String path=StamProperties.getDefault().get("Report_subscribers_path", "");
            jTextFieldPath.setText(path);          
        }
    }//GEN-LAST:event_jRadioButtonReportItemStateChanged

    /**
     * Opens the subscriber picker and, on confirmation, replaces the whole list with the chosen
     * subscribers.
     */
    private void jButtonSubsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSubsActionPerformed
        DialogListSubscribers ds=new DialogListSubscribers(SwingUtilities.getWindowAncestor(this));
        ds.setVisible(true);
        // A result other than 1 leaves the current list and its identifier choices untouched.
        if(ds.getResult()==1){
            // A new model is built instead of reusing the old one, so identifier choices made
            // earlier for any subscriber are dropped.
            modelSubscribers= new DefaultListModel();
            ArrayList<Subscriber> selected = ds.getSelectedAll();           
            Iterator<Subscriber> it=selected.iterator();            
            while(it.hasNext()){
                // The one-argument constructor starts each entry with all of the subscriber's
                // identifiers selected.
                ListObject o=new ListObject(it.next());
                modelSubscribers.addElement((Object)o);
            }
            // The model is installed only after it is filled.
            jListSubs.setModel(modelSubscribers);
        }
    }//GEN-LAST:event_jButtonSubsActionPerformed

    private void jListSubsValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListSubsValueChanged
        // A null selected value covers both an empty list and a cleared selection.
        jButtonIdent.setEnabled((jListSubs.getSelectedValue()!=null));
    }//GEN-LAST:event_jListSubsValueChanged

    private void jButtonIdentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonIdentActionPerformed
        onDialogIdent();
    }//GEN-LAST:event_jButtonIdentActionPerformed

    private void jListSubsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jListSubsMouseClicked
        // A double click with the left button is the same as pressing the identifiers button, and
        // the isEnabled check keeps it from running without a selected row.
        if(evt.getClickCount()==2 && evt.getButton()==evt.BUTTON1){
            if(jButtonIdent.isEnabled()) onDialogIdent();
        }
    }//GEN-LAST:event_jListSubsMouseClicked

    /**
     * Lets the operator pick an output directory and saves it under the property key of the
     * current mode.
     */
    private void jButtonBrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBrowseActionPerformed
        String path=jTextFieldPath.getText();
        // The chooser opens at the current path, so it starts in the folder last saved for this
        // mode.
        FileChooser fc=new FileChooser("", path);
        fc.setFileSelectionMode(fc.DIRECTORIES_ONLY);
        if(fc.showOpenDialog(this)==fc.APPROVE_OPTION){
            path=fc.getSelectedFile().getAbsolutePath();          
            // The key depends on the mode at the moment of choosing, matching the key the mode
            // listeners read back.
            if(jRadioButtonReport.isSelected()) StamProperties.getDefault().set("Report_subscribers_path", path);
             else StamProperties.getDefault().set("Report_documents_path", path);
            jTextFieldPath.setText(path);            
        }
    }//GEN-LAST:event_jButtonBrowseActionPerformed

    private void jRadioButtonFileItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonFileItemStateChanged
        // Enables the archive-file combo box exactly while the file source is selected.
        jComboBoxFile.setEnabled(jRadioButtonFile.isSelected());
    }//GEN-LAST:event_jRadioButtonFileItemStateChanged
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Groups the report and documentation radios; buttonGroup1 above groups the three data-source
     * radios.
     */
    private javax.swing.ButtonGroup buttonGroupAbonent;
    private javax.swing.JButton jButtonBrowse;
    private javax.swing.JButton jButtonIdent;
    private javax.swing.JButton jButtonSubs;
    private javax.swing.JCheckBox jCheckBoxAction;
    private javax.swing.JCheckBox jCheckBoxDef;
    private javax.swing.JCheckBox jCheckBoxEthm;
    private javax.swing.JCheckBox jCheckBoxIdent;
    private javax.swing.JCheckBox jCheckBoxInfo;
    private javax.swing.JCheckBox jCheckBoxOmnit;
    private javax.swing.JCheckBox jCheckBoxSMS;
    private javax.swing.JCheckBox jCheckBoxTest;
    private javax.swing.JCheckBox jCheckBoxTimeZone;
    private javax.swing.JCheckBox jCheckBoxVav;
    private javax.swing.JCheckBox jCheckBoxZone;
    private javax.swing.JComboBox jComboBoxFile;
    private javax.swing.JFormattedTextField jFormattedTextFieldDateFrom;
    private javax.swing.JFormattedTextField jFormattedTextFieldDateTo;
    private javax.swing.JLabel jLabelFrom;
    private javax.swing.JLabel jLabelTo;
    private javax.swing.JList jListSubs;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanelCardLayout;
    private javax.swing.JPanel jPanelDoc;
    private javax.swing.JPanel jPanelEvents;
    /**
     * Event-kind selector whose getSelected value becomes the kind list in each log filter.
     */
    private SyriNia.PanelKindsEvents jPanelListEvents;
    private javax.swing.JPanel jPanelRangeTime;
    private javax.swing.JPanel jPanelSubs;
    private javax.swing.JRadioButton jRadioButtonArchive;
    private javax.swing.JRadioButton jRadioButtonDoc;
    private javax.swing.JRadioButton jRadioButtonFile;
    private javax.swing.JRadioButton jRadioButtonMain;
    private javax.swing.JRadioButton jRadioButtonReport;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextFieldPath;
    // End of variables declaration//GEN-END:variables

    class ListObject{
        /**
         * A list entry pairing a subscriber with the identifiers chosen for its report; toString
         * supplies the HTML text that jListSubs shows for the row.
         */
        private Subscriber subscriber;
        private List<Identifier> selectedIdentifiers;

        /**
         * Starts with every identifier of the subscriber selected.
         */
        public ListObject(Subscriber subscriber) {
            this(subscriber, subscriber.getIdentifiers().values());
        }

        /**
         * Copies the given identifiers into a new ArrayList, so later changes to the source
         * collection do not affect this entry.
         */
        public ListObject(Subscriber subscriber, Collection<Identifier> selectedIdentifiers) {
            this.subscriber = subscriber;
            this.selectedIdentifiers = new ArrayList<Identifier>();
            this.selectedIdentifiers.addAll(selectedIdentifiers);
        }       

        public Subscriber getSubscriber() {
            return subscriber;
        }

        public void setSubscriber(Subscriber subscriber) {
            this.subscriber = subscriber;
        }

        public List<Identifier> getSelectedIdentifiers() {
            return selectedIdentifiers;
        }

        /**
         * Unlike the constructor, this keeps the given list itself rather than a copy.
         */
        public void setSelectedIdentifiers(List<Identifier> selectedIdentifiers) {
            this.selectedIdentifiers = selectedIdentifiers;
        }

        /**
         * Renders an HTML row such as "<b>12.</b> name" with the selected identifiers in brackets
         * on the next line, separated by ", "; an empty selection gives "[]".
         */
        @Override
        public String toString(){
            String ident=new String();
            Iterator<Identifier> it=selectedIdentifiers.iterator();
            Identifier ii;
            while(it.hasNext()){
                ii=it.next();                
                // An identifier value of 0 is shown with the localized text for
                // "Brak_identyfikatora" instead of its string form.
                if(ii.getIdentifier()==0) ident+=Bundle.getString("Brak_identyfikatora");
                else ident+=ii.getIdentifierAsString();
                // The separator is added only when another element follows, so the list has no
                // trailing comma.
                if(it.hasNext()) ident+=", ";
            }
            // %d requires subscriber.getId() to be an integer type; the name is inserted as is
            // into the HTML string.
            return String.format("<html><b>%d.</b> %s<br>[%s]</html>", subscriber.getId(), subscriber.getName(), ident);
        }

    }

}
