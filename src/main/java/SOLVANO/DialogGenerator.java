/*
 * A Swing window that builds test event frames for a card and hands them to a Dokument as
 * generator tasks. getInstance creates the single frame on first use. The constructor builds the
 * widgets, installs input masks and the interval check, then restores the last identifier, codes
 * and mode from StamProperties. Choosing a mode radio button fires changeView, which switches the
 * CardLayout to that mode's panel and saves the mode. Apply reads the mode through getKind,
 * formats a hex frame stamped with the current time and passes it to send. show(Dokument) must run
 * before Apply, because send uses the document that show stores.
 */
package SOLVANO;

import Java.ComponentStateWriter;

import STAM.Calendar;
import STAM.Dokument;
import STAM.StamProperties;

import Util.IntegerVerifier;
import Util.MaskFormatter;

/**
 * Dialog do generowania zdarzen dla kart. Posiada przyciski
 * {@code Zastosuj} oraz {@code Zamknij}. Metoda
 * {@link #getInstance()} tworzy najpierw instancje obiektu, pozniej wywolania
 * beda dotyczyly juz samej instancji
 */
public class DialogGenerator extends javax.swing.JFrame {

    /**
     * Property key for the identifier text. The CID and SIA branches of Apply both write it, and
     * the constructor copies it into all three identifier fields, so the modes share one last-used
     * identifier.
     */
    private static final String PROP_IDENT = "generator_ident";
    /**
     * Property key for the full masked Contact ID code, stored with its dashes, such as
     * "1-130-01-001", so it can be put straight back into the masked field.
     */
    private static final String PROP_CID = "generator_cid";
    /**
     * Property key for the raw SIA text last sent from the SIA panel.
     */
    private static final String PROP_SIA = "generator_sia";
    /**
     * Property key for the selected mode. changeView stores "auto", "cid", "normal" or "sia", and
     * the constructor reads it back with "cid" as the default.
     */
    private static final String PROP_CARD = "generator_card";
    /**
     * Target of every task built by send. It stays null until show(Dokument) is called, and a
     * later show call replaces it.
     */
    Dokument m_Doc;
    /**
     * The single frame that getInstance returns. Close only disposes the window and never clears
     * this field, so later calls reopen the same frame with the text its fields already hold.
     */
    private static DialogGenerator instance;

    /**
     * kind - tryb automatyczny
     */
    private static final int AUTO = 1;
    /**
     * kind - Contact ID
     */
    private static final int CID = 2;
    /**
     * kind - tryb normalny
     */
    private static final int NORMAL = 3;
    /**
     * kind - SIA
     */
    private static final int SIA = 4;
    /**
     * kind - wylaczanie generatora
     */
    private static final int DISABLED = 5;

    /**
     * Metoda pozwala uzyska referencje do obiektu. UWAGA - obiekt tworzony
     * jest, jesli nie istnieje
     *
     * @return Referencja do obiektu
     */
    public static DialogGenerator getInstance() {
        // Lazy creation with no locking, so this is meant to be called from the Swing event thread
        // like the rest of the window.
        if (instance == null) {
            instance = new DialogGenerator();
        }
        return instance;
    }

    /**
     * Konstruktor okna. Zaladowane sa ostatnie wartosci zapamietane w
     * konfigurazji
     */
    private DialogGenerator() {
        // The constructor builds its parts in order: components first, then masks, then the
        // verifier, and stored values only after that. The saved text therefore lands in fields
        // that already have their masks installed.
        super("Generator");
        initComponents();
        initMask();
        setVerify();
        ComponentStateWriter.getInstance().install(this);

        // A missing key yields null, and the fields then keep the text set in initComponents or by
        // the masks.
        String ident = StamProperties.getDefault().get(PROP_IDENT, null);
        if (ident != null) {
            jFormattedTextIdent1.setText(ident);
            jFormattedTextIdent2.setText(ident);
            jFormattedTextIdent3.setText(ident);
        }
        String cid = StamProperties.getDefault().get(PROP_CID, null);
        if (cid != null) {
            jFormattedTextCode2.setText(cid);
        }
        String sia = StamProperties.getDefault().get(PROP_SIA, null);
        if (sia != null) {
            jTextFieldSia.setText(sia);
        }
        // initComponents has already selected Auto before any listener was attached. Selecting
        // another button here deselects Auto, which is ignored, and sends SELECTED to the new
        // button. changeView then shows that card and writes the same value back to PROP_CARD.
        String card = StamProperties.getDefault().get(PROP_CARD, "cid");
        if (card.equals("normal")) {
            jRadioButtonNormal.setSelected(true);
        } else if (card.equals("cid")) {
            jRadioButtonCid.setSelected(true);
        } else if (card.equals("sia")) {
            jRadioButtonSia.setSelected(true);
        } else {
            // A stored "auto", or any unknown value, lands here. The window therefore opens in
            // Contact ID mode even when Auto was the last choice.
            jRadioButtonCid.setSelected(true);
        }
    }

    /**
     * Metoda ta ustawia pola tekstowe formatowane, ktore beda zawieraly adresy
     * kart, identyfikatory oraz kody zdarzen.
     */
    private void initMask() {
        // Every field gets its own formatter instance, because the same variable is reassigned
        // before each install call.
        MaskFormatter mask;

        // "HH" gives a two-digit address field with '0' as the filler character. Apply parses this
        // text as base 16, so "1A" becomes 26 and is printed back as "1A" in the frame.
        mask = MaskFormatter.create("HH", '0');
        mask.install(jFormattedTextAddress1);
        mask = MaskFormatter.create("HH", '0');
        mask.install(jFormattedTextAddress2);
        mask = MaskFormatter.create("HH", '0');
        mask.install(jFormattedTextAddressSia);

        // The identifiers use four hex digits, matching the %04X field in the CID and normal
        // frames.
        mask = MaskFormatter.create("HHHH", '0');
        mask.install(jFormattedTextIdent1);
        mask = MaskFormatter.create("HHHH", '0');
        mask.install(jFormattedTextIdent2);
        mask = MaskFormatter.create("HHHH", '0');
        mask.install(jFormattedTextIdent3);

        // The normal-mode event code is two characters. Apply copies this text into the frame
        // unparsed, right after the fixed "27".
        mask = MaskFormatter.create("HH", '0');
        mask.install(jFormattedTextCode1);
        // The Contact ID code uses the pattern 1-3-2-3 digits. Apply strips the dashes by fixed
        // substring positions, so this pattern and those offsets must change together.
        mask = MaskFormatter.create("#-###-##-###", '0');
        mask.install(jFormattedTextCode2);
    }

    /**
     * Metoda tworzy walidator dla pola z okresem, ktory musi miec wartosc z
     * przedzialu 10 do 60.
     */
    private void setVerify() {
        // The interval field gets an IntegerVerifier with the bounds 10 and 60. Apply in Auto mode
        // parses the field as a decimal integer.
        jTextFieldInterwal.setInputVerifier(new IntegerVerifier(10, 60, 3));
    }

    /**
     * Aktualizuje pole "Kod zdarzenia" dla trybu Contact ID.
     */
    private void updateCidCode() {
        // The three branches fill the masked code field with a preset code for alarm, trouble or
        // test. When none of the three buttons is selected, as when the window first opens, the
        // restored PROP_CID text stays in the field.
        if (jRadioButtonAlarm.isSelected()) // Alarmowe
        {
            jFormattedTextCode2.setText("1-130-01-001");
        } else if (jRadioButtonTrouble.isSelected()) // Awaria
        {
            jFormattedTextCode2.setText("1-341-01-001");
        } else if (jRadioButtonTest.isSelected()) // Testowe
        {
            jFormattedTextCode2.setText("1-601-00-000");
        }
    }

    /**
     * Metoda po poprawnym utworzeniu i wczytaniu danych pokazuje okno.
     *
     * @param doc dokument, do ktorego przekazywane sa zlecenia
     */
    public void show(Dokument doc) {
        // This must happen before Apply is pressed. send dereferences m_Doc, and a null here makes
        // Apply throw instead of queueing a task.
        m_Doc = doc;
        setVisible(true);
        // toFront brings the window forward when it is already open behind others.
        toFront();
    }

    /**
     * Metoda przekazuje zlecenie generatora do dokumentu.
     *
     * @param interval - okres automatycznego wysylania ramek
     * @param frameToDecode - ramka ktora ma byc "przetworzona"
     */
    private void send(int interval, String frameToDecode) {
        // Every mode becomes the same kind of task: a CONFIG instruction with the arguments
        // "GENERATOR", the interval as decimal text, and the frame. Auto uses a nonzero interval
        // with an empty frame, single sends use interval 0 with a frame, and Disabled uses 0 with
        // an empty frame.
        STAM.myTask task = new STAM.myTask();
        task.setInstruction(STAM.myTask.CONFIG);
        task.setArgv("GENERATOR", Integer.toString(interval), frameToDecode);
        // The window is passed along with the task as the second argument, so the document has a
        // reference to the requesting window.
        m_Doc.addTask(task, this);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() { // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
        // Two radio groups keep the choices exclusive. buttonGroup1 holds the five mode buttons
        // and buttonGroup2 holds the three CID event types.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanelOptions = new javax.swing.JPanel();
        jRadioButtonAuto = new javax.swing.JRadioButton();
        jRadioButtonNormal = new javax.swing.JRadioButton();
        jRadioButtonCid = new javax.swing.JRadioButton();
        jRadioButtonSia = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jPanelParameters = new javax.swing.JPanel();
        jPanelAuto = new javax.swing.JPanel();
        jLabelInterwal = new javax.swing.JLabel();
        jTextFieldInterwal = new javax.swing.JTextField();
        jPanelNormal = new javax.swing.JPanel();
        jLabelAddress1 = new javax.swing.JLabel();
        jFormattedTextAddress1 = new javax.swing.JFormattedTextField();
        jLabelIdent1 = new javax.swing.JLabel();
        jFormattedTextIdent1 = new javax.swing.JFormattedTextField();
        jLabelCode1 = new javax.swing.JLabel();
        jFormattedTextCode1 = new javax.swing.JFormattedTextField();
        jPanelCid = new javax.swing.JPanel();
        jLabelAddress2 = new javax.swing.JLabel();
        jFormattedTextAddress2 = new javax.swing.JFormattedTextField();
        jLabelIdent2 = new javax.swing.JLabel();
        jFormattedTextIdent2 = new javax.swing.JFormattedTextField();
        jLabelCode2 = new javax.swing.JLabel();
        jFormattedTextCode2 = new javax.swing.JFormattedTextField();
        jRadioButtonAlarm = new javax.swing.JRadioButton();
        jRadioButtonTrouble = new javax.swing.JRadioButton();
        jRadioButtonTest = new javax.swing.JRadioButton();
        jPanelSia = new javax.swing.JPanel();
        jLabelAddressSia = new javax.swing.JLabel();
        jFormattedTextAddressSia = new javax.swing.JFormattedTextField();
        jLabelCodeSia = new javax.swing.JLabel();
        jTextFieldSia = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabelIdent3 = new javax.swing.JLabel();
        jFormattedTextIdent3 = new javax.swing.JFormattedTextField();
        jPanelTurnOff = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jButtonApply = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();

        // All visible labels come from the resources/Bundle resource bundle. A missing key throws
        // MissingResourceException while the window is being built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
        setTitle(bundle.getString("Generator_zdarzen"));
        buttonGroup1.add(jRadioButtonAuto);
        // Auto is selected before its listener is added, so no changeView call happens here. The
        // constructor's own selection then moves the view to the saved mode.
        jRadioButtonAuto.setSelected(true);
        jRadioButtonAuto.setText(bundle.getString("Automatycznie"));
        jRadioButtonAuto.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonAuto.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // All five mode buttons share changeView. Each change fires one DESELECTED and one
        // SELECTED event, and changeView acts only on the second.
        jRadioButtonAuto.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeView(evt);
            }
        });

        jPanelOptions.add(jRadioButtonAuto);

        buttonGroup1.add(jRadioButtonNormal);
        jRadioButtonNormal.setText(bundle.getString("Normalny"));
        jRadioButtonNormal.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonNormal.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonNormal.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeView(evt);
            }
        });

        jPanelOptions.add(jRadioButtonNormal);

        buttonGroup1.add(jRadioButtonCid);
        jRadioButtonCid.setText(bundle.getString("Contact_ID"));
        jRadioButtonCid.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonCid.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonCid.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeView(evt);
            }
        });

        jPanelOptions.add(jRadioButtonCid);

        buttonGroup1.add(jRadioButtonSia);
        jRadioButtonSia.setText(bundle.getString("SIA"));
        jRadioButtonSia.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSia.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonSia.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeView(evt);
            }
        });

        jPanelOptions.add(jRadioButtonSia);

        buttonGroup1.add(jRadioButton4);
        jRadioButton4.setText(bundle.getString("Wylaczone"));
        jRadioButton4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeView(evt);
            }
        });

        jPanelOptions.add(jRadioButton4);

        getContentPane().add(jPanelOptions, java.awt.BorderLayout.NORTH);

        jPanelParameters.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // CardLayout holds one panel per mode. The string names passed to add below are the ones
        // changeView uses with show, so they must match exactly.
        jPanelParameters.setLayout(new java.awt.CardLayout());

        jLabelInterwal.setText(bundle.getString("Okres_czasu_[s]"));

        // Each parameter panel uses the swing-layout GroupLayout to put labels in one column and
        // fields in another. The gaps and sizes here only affect appearance.
        org.jdesktop.layout.GroupLayout jPanelAutoLayout = new org.jdesktop.layout.GroupLayout(jPanelAuto);
        jPanelAuto.setLayout(jPanelAutoLayout);
        jPanelAutoLayout.setHorizontalGroup(
            jPanelAutoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelAutoLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(jLabelInterwal)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jTextFieldInterwal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(253, Short.MAX_VALUE))
        );
        jPanelAutoLayout.setVerticalGroup(
            jPanelAutoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelAutoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelAutoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelInterwal)
                    .add(jTextFieldInterwal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(250, Short.MAX_VALUE))
        );

        // Card "auto" holds only the interval field.
        jPanelParameters.add(jPanelAuto, "auto");

        jLabelAddress1.setText(bundle.getString("Adres_karty"));

        jFormattedTextAddress1.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        // The address fields start at "00", so a parse still succeeds if the user never edits
        // them.
        jFormattedTextAddress1.setText("00");

        jLabelIdent1.setText(bundle.getString("Identyfikator"));

        jFormattedTextIdent1.setHorizontalAlignment(javax.swing.JTextField.LEFT);

        jLabelCode1.setText(bundle.getString("Kod_zdarzenia"));

        jFormattedTextCode1.setHorizontalAlignment(javax.swing.JTextField.LEFT);

        org.jdesktop.layout.GroupLayout jPanelNormalLayout = new org.jdesktop.layout.GroupLayout(jPanelNormal);
        jPanelNormal.setLayout(jPanelNormalLayout);
        jPanelNormalLayout.setHorizontalGroup(
            jPanelNormalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelNormalLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(jPanelNormalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabelIdent1)
                    .add(jLabelCode1)
                    .add(jLabelAddress1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelNormalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jFormattedTextAddress1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextIdent1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextCode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(300, Short.MAX_VALUE))
        );
        jPanelNormalLayout.setVerticalGroup(
            jPanelNormalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelNormalLayout.createSequentialGroup()
                .add(7, 7, 7)
                .add(jPanelNormalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelAddress1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextAddress1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(4, 4, 4)
                .add(jPanelNormalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelIdent1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextIdent1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(4, 4, 4)
                .add(jPanelNormalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelCode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextCode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3))
        );

        // Card "normal" holds the address, identifier and two-character code fields read by the
        // NORMAL branch of Apply.
        jPanelParameters.add(jPanelNormal, "normal");

        jLabelAddress2.setText(bundle.getString("Adres_karty"));

        jFormattedTextAddress2.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jFormattedTextAddress2.setText("00");

        jLabelIdent2.setText(bundle.getString("Identyfikator"));

        jFormattedTextIdent2.setHorizontalAlignment(javax.swing.JTextField.LEFT);

        jLabelCode2.setText(bundle.getString("Kod_zdarzenia"));

        jFormattedTextCode2.setHorizontalAlignment(javax.swing.JTextField.LEFT);

        // None of the three event buttons is selected at start. Their handlers overwrite the CID
        // code field only when the user picks one.
        buttonGroup2.add(jRadioButtonAlarm);
        jRadioButtonAlarm.setText(bundle.getString("Alarm"));
        jRadioButtonAlarm.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonAlarmItemStateChanged(evt);
            }
        });

        buttonGroup2.add(jRadioButtonTrouble);
        jRadioButtonTrouble.setText(bundle.getString("Awaria"));
        jRadioButtonTrouble.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonTroubleItemStateChanged(evt);
            }
        });

        buttonGroup2.add(jRadioButtonTest);
        jRadioButtonTest.setText(bundle.getString("Test"));
        jRadioButtonTest.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonTestItemStateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelCidLayout = new org.jdesktop.layout.GroupLayout(jPanelCid);
        jPanelCid.setLayout(jPanelCidLayout);
        jPanelCidLayout.setHorizontalGroup(
            jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelCidLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelCidLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jRadioButtonAlarm)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioButtonTrouble)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jRadioButtonTest))
                    .add(jPanelCidLayout.createSequentialGroup()
                        .add(jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabelAddress2)
                            .add(jLabelIdent2)
                            .add(jLabelCode2))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jFormattedTextCode2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 110, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jFormattedTextIdent2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jFormattedTextAddress2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(244, Short.MAX_VALUE))
        );
        jPanelCidLayout.setVerticalGroup(
            jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelCidLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelAddress2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextAddress2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(4, 4, 4)
                .add(jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelIdent2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextIdent2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jRadioButtonAlarm)
                    .add(jRadioButtonTrouble)
                    .add(jRadioButtonTest))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelCidLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelCode2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextCode2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(155, Short.MAX_VALUE))
        );

        // Card "cid" holds the second set of address and identifier fields and the masked Contact
        // ID code.
        jPanelParameters.add(jPanelCid, "cid");

        jLabelAddressSia.setText(bundle.getString("Adres_karty"));

        jFormattedTextAddressSia.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jFormattedTextAddressSia.setText("00");

        jLabelCodeSia.setText(bundle.getString("Kod_zdarzenia"));

        // Static help text under the SIA input that shows example identifier and text blocks in
        // the form the SIA field expects.
        jLabel1.setText("<html>\nIdentifier<br>\n#11111<br><br>\nText block<br>\nAComment<br><br>\nArm partition 4 user 1<br>\nNCG4ri1<br>\n</html>");

        jLabelIdent3.setText(bundle.getString("Identyfikator"));

        jFormattedTextIdent3.setHorizontalAlignment(javax.swing.JTextField.LEFT);

        org.jdesktop.layout.GroupLayout jPanelSiaLayout = new org.jdesktop.layout.GroupLayout(jPanelSia);
        jPanelSia.setLayout(jPanelSiaLayout);
        jPanelSiaLayout.setHorizontalGroup(
            jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelSiaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelSiaLayout.createSequentialGroup()
                        .add(jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabelAddressSia)
                            .add(jLabelCodeSia)
                            .add(jLabelIdent3))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jTextFieldSia, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                            .add(jPanelSiaLayout.createSequentialGroup()
                                .add(jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jFormattedTextIdent3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jFormattedTextAddressSia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(0, 0, Short.MAX_VALUE))))
                    .add(jLabel1))
                .addContainerGap())
        );
        jPanelSiaLayout.setVerticalGroup(
            jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelSiaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelAddressSia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextAddressSia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelIdent3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jFormattedTextIdent3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelSiaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelCodeSia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jTextFieldSia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(50, Short.MAX_VALUE))
        );

        // Card "sia" holds the address, the third identifier field and the unmasked SIA text
        // field.
        jPanelParameters.add(jPanelSia, "sia");

        org.jdesktop.layout.GroupLayout jPanelTurnOffLayout = new org.jdesktop.layout.GroupLayout(jPanelTurnOff);
        jPanelTurnOff.setLayout(jPanelTurnOffLayout);
        jPanelTurnOffLayout.setHorizontalGroup(
            jPanelTurnOffLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 446, Short.MAX_VALUE)
        );
        jPanelTurnOffLayout.setVerticalGroup(
            jPanelTurnOffLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 279, Short.MAX_VALUE)
        );

        // An empty panel registered under "card4". changeView sends the Disabled choice to its
        // default branch, which shows the "cid" card instead.
        jPanelParameters.add(jPanelTurnOff, "card4");

        getContentPane().add(jPanelParameters, java.awt.BorderLayout.CENTER);

        // A fixed 40-pixel-high strip whose FlowLayout keeps the Apply and Close buttons on the
        // right.
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButtonApply.setText(bundle.getString("Zastosuj"));
        // Apply runs on the event thread and builds and queues the task in one pass. Nothing here
        // disables the button while a task is pending.
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonApply);

        jButtonClose.setText(bundle.getString("Zamknij"));
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonClose);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        // pack sizes the frame to its preferred size. For the parameters area, CardLayout reports
        // the largest card, so switching modes never resizes the window.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Metoda wywolywana przy zmianie trybu pracy.
     *
     * @param evt Zdarzenie JAVA, ma ono uzyteczna tylko podczas zaznaczania
     */
    private void changeView(java.awt.event.ItemEvent evt) { //GEN-FIRST:event_changeView
        // Only the newly selected button matters. Acting on DESELECTED as well would switch the
        // card and write the property twice per click.
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            java.awt.CardLayout c = (java.awt.CardLayout) jPanelParameters.getLayout();
            // getKind reads the buttons rather than the event source, so the result reflects the
            // group's state after the change.
            switch (getKind()) {
                case AUTO:
                    c.show(jPanelParameters, "auto");
                    StamProperties.getDefault().set(PROP_CARD, "auto");
                    break;
                case CID:
                    c.show(jPanelParameters, "cid");
                    StamProperties.getDefault().set(PROP_CARD, "cid");
                    break;
                case NORMAL:
                    c.show(jPanelParameters, "normal");
                    StamProperties.getDefault().set(PROP_CARD, "normal");
                    break;
                case SIA:
                    c.show(jPanelParameters, "sia");
                    StamProperties.getDefault().set(PROP_CARD, "sia");
                    break;
                // The Disabled choice and any unknown kind land here. The "cid" card is shown and
                // PROP_CARD is not written, so the stored mode stays at its previous value.
                default:
                    c.show(jPanelParameters, "cid");
            }
        }
    }                                   //GEN-LAST:event_changeView

    /**
     * Metoda wywolywana przy klikaniu na przycisk zamknij. Konczy prace dialogu.
     *
     * @param evt Zdarzenie JAVA
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // dispose hides the window and releases its native resources, but the instance field keeps
        // the object. Swing can display a disposed frame again, so show reopens it.
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Metoda wywolywana podczas klikania na przycisk zastosuj. Generuje ona
     * zdarzenie i przekazuje je do wyslania.
     *
     * @param evt Zdarzenie JAVA
     */
    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonApplyActionPerformed
        int address;
        int ident;
        String code;
        String temp;
        // The mode comes from the radio buttons as they are at the moment Apply is pressed, not
        // from the card currently on screen.
        int kind = getKind();
        // One timestamp is taken for the whole click. In SIA mode the identifier frame and the
        // text frame therefore carry the same ddMMHHmm value.
        Calendar now = new Calendar();

        switch (kind) {
            case AUTO:
                // Auto sends only the period. parseInt throws NumberFormatException on empty or
                // non-numeric text, and the exception leaves the handler without sending a task.
                send(Integer.parseInt(jTextFieldInterwal.getText()), "");
                break;
            case CID:
                // Address and identifier are parsed before anything is saved. If either text is
                // not valid hex, NumberFormatException stops the handler and neither property is
                // written.
                address = Integer.parseInt(jFormattedTextAddress2.getText(), 16);
                ident = Integer.parseInt(jFormattedTextIdent2.getText(), 16);

                temp = jFormattedTextCode2.getText();
                StamProperties.getDefault().set(PROP_IDENT, jFormattedTextIdent2.getText());
                StamProperties.getDefault().set(PROP_CID, temp);
                // The characters at offsets 1, 5 and 8 are the mask dashes. Tracing
                // "1-130-01-001": substring(0,1) gives "1", (2,5) gives "130", (6,8) gives "01"
                // and (9,12) gives "001", so the code becomes "113001001". Text shorter than 12
                // characters throws StringIndexOutOfBoundsException.
                code = temp.substring(0, 1) + temp.substring(2, 5) + temp.substring(6, 8) + temp.substring(9, 12);

                // The frame is the address as two uppercase hex digits, then "d2", the
                // eight-character time, the identifier as four hex digits, and the code digits.
                // With address "0A" and identifier "12AB" it reads "0Ad2", then the time, then
                // "12AB113001001".
                send(0, String.format("%1$02Xd2%2$s%3$04X%4$s",
                        address,
                        now.toString("ddMMHHmm"),
                        ident,
                        code
                        ));
                break;
            case NORMAL:
                // Normal mode does not save its identifier or code. Only CID and SIA update the
                // stored properties.
                address = Integer.parseInt(jFormattedTextAddress1.getText(), 16);
                ident = Integer.parseInt(jFormattedTextIdent1.getText(), 16);
                code = jFormattedTextCode1.getText();

                // Same layout as CID but with "d1" as the marker and a fixed "27" after the
                // identifier. The two code characters are appended as typed, so "3F" gives
                // "…12AB273F".
                send(0, String.format("%1$02Xd1%2$s%3$04X27%4$s",
                        address,
                        now.toString("ddMMHHmm"),
                        ident,
                        code
                        ));
                break;
            case SIA:
                address = Integer.parseInt(jFormattedTextAddressSia.getText(), 16);
                // The SIA identifier is kept as text, not parsed, and becomes the body of its own
                // frame.
                String ident2 = jFormattedTextIdent3.getText();

                // Saved before any sending, so the identifier is stored even if nothing is queued
                // afterwards.
                StamProperties.getDefault().set(PROP_IDENT, jFormattedTextIdent3.getText());

                // An empty identifier skips the first frame, so a click queues one task with
                // identifier text and two tasks without. With "1234", the text becomes "#1234",
                // its length 5 prints as "05", and the frame reads address, "e3", time, "05#1234",
                // "00".
                if (ident2.length() > 0) {
                    ident2 = '#' + ident2;
                    send(0, String.format("%1$02Xe3%2$s%3$02X%4$s00",
                            address,
                            now.toString("ddMMHHmm"),
                            ident2.length(),
                            ident2
                            ));
                }
                // The SIA text is sent as typed, with no mask. With "NCG4ri1", the length 7 prints
                // as "07", giving address, "e3", time, "07NCG4ri1", "00". %02X pads but never
                // truncates, so a length of 256 or more prints three hex digits.
                code = jTextFieldSia.getText();
                StamProperties.getDefault().set(PROP_SIA, code);
                send(0, String.format("%1$02Xe3%2$s%3$02X%4$s00",
                        address,
                        now.toString("ddMMHHmm"),
                        code.length(),
                        code
                        ));
                break;
            default:
                // Disabled sends an empty frame with a zero interval, through the same CONFIG task
                // as every other mode.
                send(0, "");
                break;
        }
    }//GEN-LAST:event_jButtonApplyActionPerformed

    /**
     * Metoda wywolywana przy zaznaczaniu przycisku alarm.
     *
     * @param evt Zdarzenie JAVA
     */
    private void jRadioButtonAlarmItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonAlarmItemStateChanged
        // All three CID event buttons share updateCidCode, which reads whichever one is now
        // selected. Filtering on SELECTED keeps the DESELECTED event of the previous button from
        // rewriting the field.
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            updateCidCode();
        }
    }//GEN-LAST:event_jRadioButtonAlarmItemStateChanged
    /**
     * Metoda wywolywana przy zaznaczaniu przycisku awaria.
     *
     * @param evt Zdarzenie JAVA
     */
    private void jRadioButtonTroubleItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonTroubleItemStateChanged
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            updateCidCode();
        }
    }//GEN-LAST:event_jRadioButtonTroubleItemStateChanged

    /**
     * Metoda wywolywana przy zaznaczaniu przycisku test.
     *
     * @param evt Zdarzenie JAVA
     */
    private void jRadioButtonTestItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonTestItemStateChanged
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            updateCidCode();
        }
    }//GEN-LAST:event_jRadioButtonTestItemStateChanged
    /**
     * Metoda, ktora sprawdza v jakim trybie znajduje sie generator.
     * @return Tryb pracy, mozliwe AUTO, CID, NORMAL, SIA oraz DISABLED
     */
    private int getKind() {
        int kind;
        // Buttons are tested in a fixed order and the first selected one wins. Because
        // buttonGroup1 keeps at most one selected, the order matters only when none is selected,
        // which falls through to DISABLED.
        if (jRadioButtonAuto.isSelected()) {
            kind = AUTO;
        } else if (jRadioButtonNormal.isSelected()) {
            kind = NORMAL;
        } else if (jRadioButtonCid.isSelected()) {
            kind = CID;
        } else if (jRadioButtonSia.isSelected()) {
            kind = SIA;
        } else if (jRadioButton4.isSelected()) {
            // The Wylaczone button and the no-selection case both yield DISABLED. Both Apply and
            // changeView therefore treat them alike.
            kind = DISABLED;
        } else {
            kind = DISABLED;
        }
        return kind;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JFormattedTextField jFormattedTextAddress1;
    private javax.swing.JFormattedTextField jFormattedTextAddress2;
    private javax.swing.JFormattedTextField jFormattedTextAddressSia;
    private javax.swing.JFormattedTextField jFormattedTextCode1;
    /**
     * Holds the masked Contact ID code with dashes. Apply relies on its fixed 12-character shape
     * when it cuts the code into parts.
     */
    private javax.swing.JFormattedTextField jFormattedTextCode2;
    private javax.swing.JFormattedTextField jFormattedTextIdent1;
    private javax.swing.JFormattedTextField jFormattedTextIdent2;
    /**
     * The SIA identifier field. Its text is also stored under PROP_IDENT, which is shared with the
     * CID identifier field.
     */
    private javax.swing.JFormattedTextField jFormattedTextIdent3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelAddress1;
    private javax.swing.JLabel jLabelAddress2;
    private javax.swing.JLabel jLabelAddressSia;
    private javax.swing.JLabel jLabelCode1;
    private javax.swing.JLabel jLabelCode2;
    private javax.swing.JLabel jLabelCodeSia;
    private javax.swing.JLabel jLabelIdent1;
    private javax.swing.JLabel jLabelIdent2;
    private javax.swing.JLabel jLabelIdent3;
    private javax.swing.JLabel jLabelInterwal;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelAuto;
    private javax.swing.JPanel jPanelCid;
    private javax.swing.JPanel jPanelNormal;
    private javax.swing.JPanel jPanelOptions;
    private javax.swing.JPanel jPanelParameters;
    private javax.swing.JPanel jPanelSia;
    private javax.swing.JPanel jPanelTurnOff;
    /**
     * The Disabled mode button. getKind maps it to DISABLED, and Apply then sends an empty frame.
     */
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JRadioButton jRadioButtonAlarm;
    private javax.swing.JRadioButton jRadioButtonAuto;
    private javax.swing.JRadioButton jRadioButtonCid;
    private javax.swing.JRadioButton jRadioButtonNormal;
    private javax.swing.JRadioButton jRadioButtonSia;
    private javax.swing.JRadioButton jRadioButtonTest;
    private javax.swing.JRadioButton jRadioButtonTrouble;
    /**
     * The Auto period field, checked by the IntegerVerifier installed in setVerify and parsed as
     * decimal by Apply.
     */
    private javax.swing.JTextField jTextFieldInterwal;
    /**
     * A plain text field with no mask. Its length, whatever it is, goes into the SIA frame as hex.
     */
    private javax.swing.JTextField jTextFieldSia;
    // End of variables declaration//GEN-END:variables
}
