/*
 * Shows a modal dialog where the user types a four-character pattern identifier and chooses which
 * groups of its settings to copy onto the destination identifier given to the constructor. Each
 * edit of the pattern field resolves the source through getIdent and passes it to updateForm.
 * updateForm enables and ticks the option boxes and starts a delayed background Ethernet lookup
 * that decides whether the card field stays enabled. Pressing Copy runs copy, which reads the
 * boxes and fields and builds an ordered list of SQL strings from the DAO classes, mostly a clear
 * statement for the destination followed by a copy statement. On success the list is kept for
 * getSql and the dialog is disposed; an InputDataException instead shows a message and leaves the
 * dialog open.
 */
package SOLVANO;

import DAO.ActionDAO;
import DAO.DefinitionDAO;
import DAO.EthmDAO;
import DAO.GsmDAO;
import DAO.PartitionDAO;
import DAO.SmsControlDAO;
import DAO.SmsDAO;
import DAO.StoreSubscriber;
import DAO.TableTimeDAO;
import DAO.TableTimeExDAO;
import DAO.TestDAO;
import DAO.UserCidCodeDAO;

import Java.ComponentStateWriter;

import STAM.BaseObject.Ethm;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Zdarzenie;

import SyriNia.Dialog;
import SyriNia.JMessage;

import FenteVex.InputDataException;

import Util.DecimalVerifier;
import Util.MaskFormatter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog kopiowania ustawień pomiędzy obiektami 
 */
public class DialogCopyIdent extends Dialog {

    /**
     * Destination of every generated statement, fixed at construction. updateForm compares its
     * string form with the typed pattern so a source cannot be copied onto itself.
     */
    private final Identifier identifierDst;
    /**
     * Stays null until a Copy press completes without an InputDataException, so closing the dialog
     * any other way leaves it null.
     */
    private List<String> listSql;
    /**
     * The most recent background Ethernet lookup, kept so the next updateForm call can interrupt
     * it before a stale result reaches the card field.
     */
    private Thread ethmsFinder;
    
    private ButtonGroup buttonGroup1;
    private JButton jButtonClose;
    private JButton jButtonCopy;
    private JCheckBox jCheckBoxCopyAll;
    private JCheckBox jCheckBoxDef;
    private JCheckBox jCheckBoxEthernet;
    private JCheckBox jCheckBoxGSM;
    private JCheckBox jCheckBoxTest;
    private JCheckBox jCheckBoxUserCidCode;
    private JCheckBox jCheckBoxZone;
    private JCheckBox jCheckBoxZoneTimeAction;
    private JCheckBox jCheckBoxZoneTimeDef;
    private JCheckBox jCheckBoxZoneTimeDefEx;
    private JFormattedTextField jFormattedTextFieldCard;
    private JFormattedTextField jFormattedTextFieldTel;
    private JFormattedTextField jFormattedTextFieldZone;
    private JFormattedTextField jFormattedTextIdent;
    private JLabel jLabelDesc;
    private JLabel jLabelPattern;
    private JPanel jPanel1;
    private JPanel jPanelButton;
    private JPanel jPanelCopy;
    private JPanel jPanelIdent;
    private JRadioButton jRadioButtonZoneAll;
    private JRadioButton jRadioButtonZoneOne;

    /**
     * Wywołanie konstruktora klasy <code>DialogCopyIdent</code> i
     * wywołuje metody :<br>
     * <code>initComponents()</code><br>
     * <code>initMask()</code><br>
     * <code>setVerify()</code><br>
     * <code>setLocationRelativeTo(owner)</code><br>
     * <code>ComponentStateWriter.getInstance().install(this)</code><br>
     * <code>setVisible(true)</code>
     * @param owner okna <code>JFrame</code>
     * @param identifier obiekt docelowy kopiowania
     */
    public DialogCopyIdent(JFrame owner, Identifier identifier) {
        super(owner);
        identifierDst = identifier;
        initComponents();
        // Must run after initComponents, because it installs masks and a listener on fields
        // created there.
        initMask();
        setVeryfy();
        setLocationRelativeTo(owner);
        ComponentStateWriter.getInstance().install(this);
        // initComponents makes the dialog modal, so this call returns only after the dialog is
        // disposed. When the constructor returns, getSql already holds the built list or null.
        setVisible(true);
    }

    private void initMask() {
        // The card and zone fields take two characters each and the pattern field four, matching
        // how copy and getIdent parse them.
        MaskFormatter mask = MaskFormatter.create("##", '0');
        mask.install(jFormattedTextFieldCard);
        mask = MaskFormatter.create("##", '0');
        mask.install(jFormattedTextFieldZone);
        mask = MaskFormatter.create("HHHH", '0');
        mask.install(jFormattedTextIdent);
        jFormattedTextIdent.grabFocus();
        // The listener is attached after initComponents has already set the text "0000", so that
        // initial value never reaches updateForm. The option boxes stay disabled until the user
        // edits the pattern, and typing a full pattern calls updateForm once per insert or remove.
        jFormattedTextIdent.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent de) { updateForm(getIdent()); }
            public void removeUpdate(DocumentEvent de) { updateForm(getIdent()); }
            public void changedUpdate(DocumentEvent de) { updateForm(getIdent()); }
        });
    }

    /**
     * Recomputes the enabled and ticked state of every option from the resolved source, where null
     * means the pattern is empty or unknown. It is called from the pattern listener and when Copy
     * all changes. Later lines override some settings made by earlier ones, so the order of these
     * steps matters.
     */
    private void updateForm(Identifier identifier) {
        boolean enabled = identifier != null;
        boolean selected = false;
        if (identifier != null) {
            jLabelDesc.setText(identifier.getSubscriber().getName());
            // With source 00FF and destination 00FF the texts match and Copy is disabled; any
            // other found source enables it.
            jButtonCopy.setEnabled(!jFormattedTextIdent.getText().
                    equals(identifierDst.getIdentifierAsString()));
            jFormattedTextFieldTel.setEnabled(!identifier.
                    getGsms().values().isEmpty());
            jFormattedTextFieldCard.setEnabled(true);
            // Every option box takes the Copy all state when a source is found and is cleared
            // otherwise. Toggling Copy all therefore ticks or clears all groups at once.
            selected = jCheckBoxCopyAll.isSelected();
        } else {
            jLabelDesc.setText(" - ");
            jFormattedTextFieldTel.setEnabled(false);
            jFormattedTextFieldCard.setEnabled(false);
            jButtonCopy.setEnabled(false);
        }
        jCheckBoxCopyAll.setEnabled(enabled);
        jCheckBoxDef.setEnabled(enabled);
        jCheckBoxZone.setEnabled(enabled);
        jCheckBoxZoneTimeAction.setEnabled(enabled);
        jCheckBoxZoneTimeDef.setEnabled(enabled);
        jCheckBoxZoneTimeDefEx.setEnabled(enabled);
        jCheckBoxGSM.setEnabled(enabled);
        jCheckBoxTest.setEnabled(enabled);
        jCheckBoxEthernet.setEnabled(enabled);
        jCheckBoxUserCidCode.setEnabled(enabled);

        // Changing a box's selection fires its item listener when the state actually changes. Zone
        // then enables or disables its sub-options, GSM sets the phone field and Ethernet sets the
        // card field's editability.
        jCheckBoxDef.setSelected(selected);
        jCheckBoxZone.setSelected(selected);
        jCheckBoxZoneTimeAction.setSelected(selected);
        jCheckBoxZoneTimeDef.setSelected(selected);
        jCheckBoxZoneTimeDefEx.setSelected(selected);
        jCheckBoxGSM.setSelected(selected);
        jCheckBoxTest.setSelected(selected);
        jCheckBoxEthernet.setSelected(selected);
        jCheckBoxUserCidCode.setSelected(selected);

        // The && short-circuits on a null source, so getType is never called on null. Definitions
        // can only be copied between identifiers of the same type.
        jCheckBoxDef.setEnabled(enabled && identifier.getType() ==
                identifierDst.getType());
        
        // The phone field needs a found source, a ticked GSM box and at least one GSM entry on the
        // source. The GSM box is usable whenever the source has GSM entries, so a source without
        // them leaves it disabled.
        jFormattedTextFieldTel.setEnabled(enabled && jCheckBoxGSM.isSelected() &&
                !identifier.getGsms().values().isEmpty());
        
        // This runs after the selection above, so an unticked but enabled GSM box can still be
        // ticked by the user, which fires its listener.
        jCheckBoxGSM.setEnabled(enabled && !identifier.getGsms().values().isEmpty());
        
        // The card field is enabled here whenever a source is found. The background lookup may
        // disable it later.
        jFormattedTextFieldCard.setEnabled(enabled);
        jCheckBoxEthernet.setEnabled(enabled);
        // The zone number field is usable only when a source is found and the single-zone radio
        // button is chosen.
        jFormattedTextFieldZone.setEnabled(enabled && jRadioButtonZoneOne.isSelected());
        // The previous lookup is interrupted even when the new source is null. A pending result
        // therefore cannot re-enable the card field for a cleared or unknown pattern.
        if (ethmsFinder != null)
            ethmsFinder.interrupt();
        if (enabled)
        {
            // Sprawdzenie w tle, czy obiekt wzorcowy ma karty Ethernet
            ethmsFinder = new Thread(){
                @Override
                public void run()
                {
                    try
                    {   
                        // The one-second pause lets fast typing replace a lookup before it queries
                        // anything. An interrupt during the pause ends the thread through the
                        // catch below.
                        sleep(1000);
                        boolean e = !new EthmDAO().listByIdent(identifier.getIdentifier()).isEmpty();
                        // An interrupt that arrives while the query runs is caught here, so an
                        // outdated answer is dropped rather than applied.
                        if (isInterrupted())
                            return;
                        jFormattedTextFieldCard.setEnabled(e);
                    }
                    catch (InterruptedException ex)
                    {
                        // The interrupted thread ends without changing the card field.
                        System.out.println("Interrupter");
                    }
                }
            };
            ethmsFinder.start();
        }
    }

    private Identifier getIdent()
    {
        // The pattern is read as hexadecimal. The four-character mask allows only hex digits, so
        // "00FF" gives 255. A null result means the field is empty or no subscriber has that
        // identifier.
        String text = jFormattedTextIdent.getText();
        if (text.isEmpty())
            return null;
        int ident = Integer.parseInt(text, 16);
        return StoreSubscriber.getDefault().getFinder().findIdentifier(ident);
    }

    /**
     * Returns the statements in the order copy added them, or null if the dialog closed without a
     * completed Copy.
     */
    public List<String> getSql()
    {
        return listSql;
    }

    /**
     * Ustawia weryfikator wartości pola <code>jFormattedTextFieldTel</code>
     */
    private void setVeryfy() {
        // Swing runs an InputVerifier when focus tries to leave the component, so the phone field
        // is checked before the user moves on.
        jFormattedTextFieldTel.setInputVerifier(new DecimalVerifier(0, 9, -1, 2));
    }

    /**
     * Builds all widgets and both GroupLayouts. Each option starts ticked but disabled, and stays
     * that way until updateForm sees a found source.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabelDesc = new JLabel();
        jPanelIdent = new JPanel();
        jLabelPattern = new JLabel();
        jFormattedTextIdent = new JFormattedTextField();
        jPanelCopy = new JPanel();
        jCheckBoxCopyAll = new JCheckBox();
        jCheckBoxDef = new JCheckBox();
        jCheckBoxZone = new JCheckBox();
        jRadioButtonZoneAll = new JRadioButton();
        jRadioButtonZoneOne = new JRadioButton();
        jFormattedTextFieldZone = new JFormattedTextField();
        jCheckBoxZoneTimeDef = new JCheckBox();
        jCheckBoxZoneTimeDefEx = new JCheckBox();
        jCheckBoxZoneTimeAction = new JCheckBox();
        jCheckBoxGSM = new JCheckBox();
        jCheckBoxTest = new JCheckBox();
        jCheckBoxEthernet = new JCheckBox();
        jCheckBoxUserCidCode = new JCheckBox();
        jFormattedTextFieldTel = new JFormattedTextField();
        jFormattedTextFieldCard = new JFormattedTextField();
        jPanelButton = new JPanel();
        jButtonCopy = new JButton();
        jButtonClose = new JButton();

        // Closing the window disposes it just like the Close button, which also ends the blocking
        // setVisible call in the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        setTitle(bundle.getString("Kopiuj_z")); // NOI18N
        // Modality is what makes the constructor's setVisible call wait until the dialog is
        // disposed.
        setModal(true);

        jPanel1.setLayout(new BorderLayout(5, 0));

        // Font style 3 is Font.BOLD combined with Font.ITALIC.
        jLabelDesc.setFont(new Font("Tahoma", 3, 11)); // NOI18N
        jLabelDesc.setMaximumSize(new Dimension(100, 0));
        jLabelDesc.setMinimumSize(new Dimension(100, 0));
        jLabelDesc.setPreferredSize(new Dimension(100, 0));
        jPanel1.add(jLabelDesc, BorderLayout.CENTER);

        jPanelIdent.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 15));

        jLabelPattern.setText(bundle.getString("Wzorzec")); // NOI18N
        jPanelIdent.add(jLabelPattern);

        jFormattedTextIdent.setHorizontalAlignment(0);
        // The pattern starts as "0000". Because the listener is not attached yet, this value does
        // not resolve a source on its own.
        jFormattedTextIdent.setText("0000");
        jPanelIdent.add(jFormattedTextIdent);

        jPanel1.add(jPanelIdent, BorderLayout.WEST);

        jPanelCopy.setBorder(BorderFactory.createTitledBorder(new String()));

        jCheckBoxCopyAll.setSelected(true);
        jCheckBoxCopyAll.setText(bundle.getString("Kopiuj_wszystko")); // NOI18N
        jCheckBoxCopyAll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxCopyAll.setEnabled(false);
        jCheckBoxCopyAll.setMargin(new Insets(0, 0, 0, 0));
        // Toggling Copy all re-runs updateForm for the current pattern, which resets every option
        // box.
        jCheckBoxCopyAll.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent evt) {
                jCheckBoxCopyAllItemStateChanged(evt);
            }
        });

        jCheckBoxDef.setSelected(true);
        jCheckBoxDef.setText(bundle.getString("Definicje")); // NOI18N
        jCheckBoxDef.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxDef.setEnabled(false);
        jCheckBoxDef.setMargin(new Insets(0, 0, 0, 0));

        jCheckBoxZone.setSelected(true);
        jCheckBoxZone.setText(bundle.getString("Strefy")); // NOI18N
        jCheckBoxZone.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxZone.setEnabled(false);
        jCheckBoxZone.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxZone.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent evt) {
                jCheckBoxZoneItemStateChanged(evt);
            }
        });

        // Grouping the two zone buttons keeps exactly one selected; All is the default, so the
        // zone number field starts disabled.
        buttonGroup1.add(jRadioButtonZoneAll);
        jRadioButtonZoneAll.setSelected(true);
        jRadioButtonZoneAll.setText(bundle.getString("Wszystkie")); // NOI18N
        jRadioButtonZoneAll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonZoneAll.setEnabled(false);
        jRadioButtonZoneAll.setMargin(new Insets(0, 0, 0, 0));
        jRadioButtonZoneAll.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent evt) {
                RadioButtonZoneStateChanged(evt);
            }
        });

        buttonGroup1.add(jRadioButtonZoneOne);
        jRadioButtonZoneOne.setText(bundle.getString("Wybrana")); // NOI18N
        jRadioButtonZoneOne.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonZoneOne.setEnabled(false);
        jRadioButtonZoneOne.setMargin(new Insets(0, 0, 0, 0));
        jRadioButtonZoneOne.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent evt) {
                RadioButtonZoneStateChanged(evt);
            }
        });

        // An alignment of 0 is SwingConstants.CENTER.
        jFormattedTextFieldZone.setHorizontalAlignment(0);
        jFormattedTextFieldZone.setText("00");
        jFormattedTextFieldZone.setEnabled(false);

        jCheckBoxZoneTimeDef.setSelected(true);
        jCheckBoxZoneTimeDef.setText(bundle.getString("Stany_czuwania")); // NOI18N
        jCheckBoxZoneTimeDef.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxZoneTimeDef.setEnabled(false);
        jCheckBoxZoneTimeDef.setMargin(new Insets(0, 0, 0, 0));

        jCheckBoxZoneTimeDefEx.setSelected(true);
        jCheckBoxZoneTimeDefEx.setText(bundle.getString("Wyjatki")); // NOI18N
        jCheckBoxZoneTimeDefEx.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxZoneTimeDefEx.setEnabled(false);
        jCheckBoxZoneTimeDefEx.setMargin(new Insets(0, 0, 0, 0));

        jCheckBoxZoneTimeAction.setSelected(true);
        jCheckBoxZoneTimeAction.setText(bundle.getString("Dzialania")); // NOI18N
        jCheckBoxZoneTimeAction.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxZoneTimeAction.setEnabled(false);
        jCheckBoxZoneTimeAction.setMargin(new Insets(0, 0, 0, 0));

        jCheckBoxGSM.setSelected(true);
        jCheckBoxGSM.setText(bundle.getString("GSM")); // NOI18N
        jCheckBoxGSM.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxGSM.setEnabled(false);
        jCheckBoxGSM.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxGSM.addItemListener(new ItemListener() {
                
            public void itemStateChanged(ItemEvent evt) {
                jCheckBoxGSMItemStateChanged(evt);
            }
        });

        jCheckBoxTest.setSelected(true);
        jCheckBoxTest.setText(bundle.getString("Transmisje_testowe")); // NOI18N
        jCheckBoxTest.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxTest.setEnabled(false);
        jCheckBoxTest.setMargin(new Insets(0, 0, 0, 0));

        jCheckBoxEthernet.setSelected(true);
        jCheckBoxEthernet.setText(bundle.getString("Ethernet")); // NOI18N
        jCheckBoxEthernet.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxEthernet.setEnabled(false);
        jCheckBoxEthernet.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxEthernet.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent evt) {
                jCheckBoxEthernetItemStateChanged(evt);
            }
        });

        jCheckBoxUserCidCode.setSelected(true);
        jCheckBoxUserCidCode.setText(bundle.getString("Kody_niestandardowe")); // NOI18N
        jCheckBoxUserCidCode.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxUserCidCode.setEnabled(false);
        jCheckBoxUserCidCode.setMargin(new Insets(0, 0, 0, 0));

        jFormattedTextFieldTel.setEnabled(false);

        jFormattedTextFieldCard.setEnabled(false);

        // Sub-options of the zone group are indented 23 pixels under their checkbox. The phone and
        // card fields sit on the same rows as the GSM and Ethernet boxes.
        GroupLayout jPanelCopyLayout = new GroupLayout(jPanelCopy);
        jPanelCopy.setLayout(jPanelCopyLayout);
        jPanelCopyLayout.setHorizontalGroup(
            jPanelCopyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelCopyLayout.createSequentialGroup()
                .add(jPanelCopyLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelCopyLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanelCopyLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCheckBoxCopyAll)
                            .add(jCheckBoxDef)))
                    .add(jPanelCopyLayout.createSequentialGroup()
                        .add(23, 23, 23)
                        .add(jPanelCopyLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanelCopyLayout.createSequentialGroup()
                                .add(jRadioButtonZoneOne)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jFormattedTextFieldZone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(jRadioButtonZoneAll)
                            .add(jCheckBoxZoneTimeDefEx)
                            .add(jCheckBoxZoneTimeDef)
                            .add(jCheckBoxZoneTimeAction)))
                    .add(jPanelCopyLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jCheckBoxZone))
                    .add(jPanelCopyLayout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jPanelCopyLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanelCopyLayout.createSequentialGroup()
                                .add(jCheckBoxGSM)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jFormattedTextFieldTel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                            .add(jCheckBoxTest)
                            .add(jPanelCopyLayout.createSequentialGroup()
                                .add(jCheckBoxEthernet)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jFormattedTextFieldCard, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                            .add(jCheckBoxUserCidCode))))
                .addContainerGap(289, Short.MAX_VALUE))
        );
        jPanelCopyLayout.setVerticalGroup(
            jPanelCopyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelCopyLayout.createSequentialGroup()
                .addContainerGap()
                .add(jCheckBoxCopyAll)
                .add(8, 8, 8)
                .add(jCheckBoxDef)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxZone)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jRadioButtonZoneAll)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelCopyLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jRadioButtonZoneOne, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextFieldZone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxZoneTimeDef)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxZoneTimeDefEx)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxZoneTimeAction)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelCopyLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCheckBoxGSM)
                    .add(jFormattedTextFieldTel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxTest)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelCopyLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCheckBoxEthernet)
                    .add(jFormattedTextFieldCard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxUserCidCode)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelButton.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jButtonCopy.setText(bundle.getString("Kopiuj")); // NOI18N
        jButtonCopy.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                jButtonCopyActionPerformed(evt);
            }
        });
        jPanelButton.add(jButtonCopy);

        jButtonClose.setText(bundle.getString("Zamknij")); // NOI18N
        jButtonClose.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanelButton.add(jButtonClose);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
                    .add(jPanelCopy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelCopy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to its layout before the constructor centres it on the owner.
        pack();
    }

    /**
     * Only editability changes here. copy checks whether the card field is enabled, which is
     * decided by updateForm and the background lookup.
     */
    private void jCheckBoxEthernetItemStateChanged(ItemEvent evt) {
        
        jFormattedTextFieldCard.setEditable(jCheckBoxEthernet.isSelected() || jCheckBoxCopyAll.isSelected());
    }

    /**
     * updateForm sets the phone field again after selecting the boxes, so its rule replaces this
     * one whenever the form is rebuilt.
     */
    private void jCheckBoxGSMItemStateChanged(ItemEvent evt) {
        
        jFormattedTextFieldTel.setEnabled(jCheckBoxGSM.isSelected() || jCheckBoxCopyAll.isSelected());
    }

    /**
     * Resolves the source again at press time rather than relying on the last updateForm call. A
     * null source does nothing and keeps the dialog open.
     */
    private void jButtonCopyActionPerformed(ActionEvent evt) {
        try
        {
            Identifier identifierSrc = getIdent();
            if (identifierSrc == null) return;
            // The list is assigned only when copy returns normally. A thrown exception leaves
            // listSql unchanged and discards any statements built so far.
            listSql = copy(identifierSrc);
            // Disposing the modal dialog lets the constructor return to its caller.
            dispose();
        }
        catch (InputDataException ex)
        {
            // The message header, text and type all come from the exception, and the dialog stays
            // open for a correction.
            JMessage.ShowMessage(this, ex.getHeader(), ex.getMessage(), ex.getTyp());
        }
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        
        dispose();
    }

    /**
     * Zone sub-options follow the Zone box. The zone number field is left to the radio buttons and
     * updateForm.
     */
    private void jCheckBoxZoneItemStateChanged(ItemEvent evt) {
        
        boolean enabled = jCheckBoxZone.isSelected();
        jRadioButtonZoneAll.setEnabled(enabled);
        jRadioButtonZoneOne.setEnabled(enabled);
        jCheckBoxZoneTimeDef.setEnabled(enabled);
        jCheckBoxZoneTimeDefEx.setEnabled(enabled);
        jCheckBoxZoneTimeAction.setEnabled(enabled);
    }

    private void jCheckBoxCopyAllItemStateChanged(ItemEvent evt) {
        
        updateForm(getIdent());
    }

    /**
     * A switch between grouped buttons fires DESELECTED for one and SELECTED for the other. Acting
     * only on SELECTED updates the zone field once per switch.
     */
    private void RadioButtonZoneStateChanged(ItemEvent evt) {
        
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            jFormattedTextFieldZone.setEnabled(jRadioButtonZoneOne.isSelected());
        }
    }

    /**
     * Robi kopię ustawień z <code>identifierSrc </code> do <code>identifierDst</code>
     * @param identifierSrc Obiekt z jego ustawieniami, z którego kopiowane są ustawienia.
     * @throws InputDataException jeśli brak numeru tel. 
     * w <code>jFormattedTextFieldTel</code> lub gdy istnieje już identyczny numer 
     * tel. w <code>gsmDao</code> czy lista abonentów jest zapełniona
     */
    private List<String> copy(Identifier identifierSrc) throws InputDataException {
        // Sections are added in a fixed order: definitions, zones, phones, test transmissions,
        // Ethernet and custom codes. Within most sections a clear statement for the destination
        // comes before the copy statement.
        List<String> ls = new ArrayList<>();

        // Definicje
        if (jCheckBoxDef.isEnabled() && jCheckBoxDef.isSelected()) {
            ls.add(DefinitionDAO.clearSQL(identifierDst));
            ls.add(DefinitionDAO.copySQL(identifierSrc, identifierDst));
        }

        Partition partitionSrc = null;
        Partition partitionDst = null;

        // Numer strefy
        if (jRadioButtonZoneOne.isSelected()) {
            int SS = Integer.parseInt(jFormattedTextFieldZone.getText());
            partitionSrc = new Partition(identifierSrc.getIdentifier(), SS);
            partitionDst = new Partition(identifierDst.getIdentifier(), SS);
        }

        // Strefy
        if (jCheckBoxZone.isSelected()) {
            if (partitionSrc != null && partitionDst != null) {
                ls.add(PartitionDAO.clearWithRelationsSQL(partitionDst));
                ls.add(PartitionDAO.copySQL(identifierSrc, identifierDst, partitionSrc));
            } else {
                ls.add(PartitionDAO.clearWithRelationsSQL(identifierDst));
               ls.add( PartitionDAO.copySQL(identifierSrc, identifierDst));
            }

            // The action copy is added only when the actions box is ticked, and then it covers all
            // four event types. A null partitionSrc is passed on when All is chosen.
            ArrayList<Integer> actionTypes = new ArrayList<>();
            if (jCheckBoxZoneTimeAction.isSelected()) {
                actionTypes.add(Zdarzenie.TYPE_ALARM);
                actionTypes.add(Zdarzenie.TYPE_TROUBLE);
                actionTypes.add(Zdarzenie.TYPE_BAD_ARM);
                actionTypes.add(Zdarzenie.TYPE_BAD_DISARM);
            }
            if(!actionTypes.isEmpty())
                ls.add(ActionDAO.copySQL(identifierSrc, identifierDst, partitionSrc, actionTypes));

            // Stany czuwania
            if (jCheckBoxZoneTimeDef.isSelected()) {
                ls.add(TableTimeDAO.copySQL(identifierSrc, identifierDst, partitionSrc));
            }
            // Wyjątki
            if (jCheckBoxZoneTimeDefEx.isSelected()) {
                ls.add(TableTimeExDAO.copySQL(identifierSrc, identifierDst, partitionSrc));
            }
        }
        // Telefony
        if (jFormattedTextFieldTel.isEnabled() && jCheckBoxGSM.isSelected()) {
            GsmDAO gsmDao = new GsmDAO();
            String phoneNumber = jFormattedTextFieldTel.getText();
            // An empty phone number stops the whole copy before any phone statement is added.
            if (phoneNumber.length() == 0) {
                String header = ResourceBundle.getBundle("resources/Bundle").
                        getString("Nieudana_proba_zapisania_danych");
                String message = ResourceBundle.getBundle("resources/Bundle").
                        getString("Brak_numeru_telefonu");

                throw new InputDataException(header, message, 12);
            }
            // The destination's existing GSM record is reused when its number equals the typed
            // one. Otherwise a new record is built for the destination with the typed number.
            Gsm gsmDst = gsmDao.get(identifierDst);

            if (gsmDst == null || !gsmDst.getPhoneNumber().equals(phoneNumber)) {
                gsmDst = new Gsm(identifierDst, phoneNumber);
            }

            // A number that fails the uniqueness check moves focus back to the phone field and
            // aborts the copy.
            if (!gsmDao.isUnique(gsmDst)) {
                jFormattedTextFieldTel.grabFocus();
                String header = ResourceBundle.getBundle("resources/Bundle").
                        getString("Nieudana_proba_zapisania_danych");
                String message = ResourceBundle.getBundle("resources/Bundle").
                        getString("Istnieje_juz_identyczny_numer_telefonu");

                throw new InputDataException(header, message, 12);
            }

            // SMS settings and SMS controls are copied only when the source has a GSM record,
            // while the destination's clear and insert statements are added either way.
            Gsm gsmSrc = new GsmDAO().get(identifierSrc);

            // The destination's GSM data and its relations are cleared before gsmDst is inserted,
            // so the later SMS copies refer to the freshly inserted record.
            ls.add(GsmDAO.clearWithRelationsSQL(identifierDst));
            ls.add(new GsmDAO().insertSQL(gsmDst));
            if (gsmSrc != null) {
                ls.add(SmsDAO.copySQL(gsmSrc, gsmDst));
                ls.add(SmsControlDAO.copySQL(gsmSrc, gsmDst));
            }
        }
        // Transmisje testowe
        if (jCheckBoxTest.isSelected()) {
            ls.add(TestDAO.clearSQL(identifierDst));
            ls.add(TestDAO.copySQL(identifierSrc, identifierDst));
        }
        // Ethernet
        if (jFormattedTextFieldCard.isEnabled() && jCheckBoxEthernet.isSelected()) {
            // The destination's Ethernet entries are cleared even when the source list turns out
            // to be empty.
            ls.add(EthmDAO.clearSQL(identifierDst));
            List<Ethm> list = new EthmDAO().listByIdent(identifierSrc.getIdentifier());
            
            // Every copied entry uses the same card address typed in the two-digit field, with
            // "03" giving address 3.
            int address = Integer.parseInt(jFormattedTextFieldCard.getText());
            EthmDAO ethmDao = new EthmDAO();
            for (Ethm e : list)
            {
                // Each entry is rebuilt on the result of copy() and assigned to the destination,
                // with its IP set to zeros and its address taken from the card field.
                e = e.copy();
                e.setIdentifier(identifierDst);
                e.setIp("000.000.000.000");
                e.setAddress(address);
                // A free record number is requested per entry. A result of -1 or above 255 means
                // the card's subscriber list is full and aborts the whole copy.
                int r = ethmDao.getFreeRecord(address);
                if (r == -1 || r > 255) 
                {
                    String header = ResourceBundle.getBundle("resources/Bundle").
                        getString("Nieudana_proba_zapisania_danych");
                    String message = ResourceBundle.getBundle("resources/Bundle").
                        getString("Lista_abonentow_na_karcie_pelna");

                    throw new InputDataException(header, message, 12);
                }
                e.setRecord_nr(r);
                ls.add(ethmDao.insertSQL(e));
            }
        }
        // Niestandardowe
        if (jCheckBoxUserCidCode.isSelected()) {
            ls.add(UserCidCodeDAO.copySQL(identifierSrc, identifierDst));
        }
        return ls;
    }
}
