/*
 * Edits a Notatka note in a Swing form. initForm builds the widgets and spinners, loadToForm
 * copies the note's title, text, addressee, kind, flag sets, validity dates and time into them,
 * and loadFromForm writes the form state back into the same editorObject. Three groups of check
 * boxes are packed into integers by adding fixed powers of two: receivers 1 to 16, removability 1
 * to 4 and weekdays 1 to 64. loadToForm reads them back by testing the same values through Binary.
 * The kind radio buttons choose which card of jPanelCards is visible, and the addressee check box
 * controls the addressee field and the third removability box.
 */
package SOLVANO;

import STAM.BaseObject.Notatka;
import STAM.Calendar;
import STAM.Factory;

import SyriNia.mySpinnerFocusAdapter;

import Util.Binary;

import java.awt.CardLayout;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerDateModel;

/**
 * Editor for Notatka built on AbstractEditor. Setters are called directly on the inherited
 * editorObject, so loadFromForm changes the note it was given rather than building a new one.
 */
public class FrameNoteEditor extends AbstractEditor<Notatka> {

    /**
     * Holds the two kind radio buttons so at most one is selected. loadFromForm relies on this to
     * read a single kind.
     */
    private ButtonGroup buttonGroup1;
    /**
     * Removability boxes Del1 to Del3 stand for 1, 2 and 4. Del3 is also driven by the addressee
     * box To5 through its item listener.
     */
    private JCheckBox jCheckBoxDel1;
    private JCheckBox jCheckBoxDel2;
    private JCheckBox jCheckBoxDel3;
    /**
     * Weekday boxes map to Mon 1, Tue 2, Wed 4, Thu 8, Fri 16, Sat 32 and Sun 64 in the note's day
     * value.
     */
    private JCheckBox jCheckBoxFri;
    private JCheckBox jCheckBoxMon;
    private JCheckBox jCheckBoxSat;
    private JCheckBox jCheckBoxSun;
    private JCheckBox jCheckBoxThu;
    /**
     * Receiver boxes To1 to To5 stand for 1, 2, 4, 8 and 16 in the note's receiver status. Only
     * To5 also carries the free-text addressee.
     */
    private JCheckBox jCheckBoxTo1;
    private JCheckBox jCheckBoxTo2;
    private JCheckBox jCheckBoxTo3;
    private JCheckBox jCheckBoxTo4;
    private JCheckBox jCheckBoxTo5;
    private JCheckBox jCheckBoxTue;
    private JCheckBox jCheckBoxWed;
    private JLabel jLabelDla;
    private JLabel jLabelDo;
    private JLabel jLabelKasowalna;
    private JLabel jLabelNaCzas;
    private JLabel jLabelOd;
    private JLabel jLabelTresc;
    private JLabel jLabelTyp;
    private JLabel jLabelTytul;
    private JLabel jLabelWDni;
    private JPanel jPanel3;
    /**
     * Card container that holds jPanelNormal under "Normal" and jPanelTime under "Time". The two
     * show methods switch between the cards by these names.
     */
    private JPanel jPanelCards;
    private JPanel jPanelFor;
    private JPanel jPanelNormal;
    private JPanel jPanelTime;
    private JPanel jPanelWeek;
    private JRadioButton jRadioButtonNormal;
    private JRadioButton jRadioButtonTime;
    private JScrollPane jScrollPane5;
    /**
     * The two date spinners and the time spinner get their date models and formatted editors in
     * initSpiners, not in initComponents.
     */
    private JSpinner jSpinnerDateFrom;
    private JSpinner jSpinnerDateTo;
    private JSpinner jSpinnerTime;
    private JTextField jTextAddressee;
    private JTextArea jTextText;
    private JTextField jTextTitle;

    /**
     * Widgets are not created here; initForm creates them.
     */
    public FrameNoteEditor(Notatka editorObject) {
        super(editorObject);
    }

    @Override
    protected void initForm() {
        // initComponents must run first because initSpiners replaces the models and editors of
        // spinners that initComponents creates. In the reverse order the spinner fields would
        // still be null.
        initComponents();
        initSpiners();

    }

    @Override
    protected void initValidation() {

    }

    @Override
    protected void loadToForm() {

        jTextTitle.setText(editorObject.getTitle());
        jTextText.setText(editorObject.getText());
        jTextAddressee.setText(editorObject.getReceiver());
        int typ = editorObject.getKind();

        // 0 = normal note, 1 = timed note
        if (typ == 0) {
            jRadioButtonNormal.setSelected(true);
            jRadioButtonTime.setSelected(false);
            showNormalPanel();
        } else if (typ == 1) {
            jRadioButtonNormal.setSelected(false);
            jRadioButtonTime.setSelected(true);
            showTimePanel();
        }

        // Receiver flags are read by testing the same values that loadFromForm adds up. For
        // example, boxes saved as 2 + 16 = 18 are read back through is(2) and is(16).
        Binary receiver = new Binary(editorObject.getStatusReceiver());
        if (receiver != null) {
            jCheckBoxTo1.setSelected(receiver.is(1)); //wsyscy
            jCheckBoxTo2.setSelected(receiver.is(2));    //dyzurujacy
            jCheckBoxTo3.setSelected(receiver.is(4));    //instalatorzy
            jCheckBoxTo4.setSelected(receiver.is(8));    //nadzorcy
            // Changing To5's state here runs jCheckBoxTo5ItemStateChanged, which rewrites Del3's
            // selection and enabled state.
            jCheckBoxTo5.setSelected(receiver.is(16));    //abdresaci
        }
        // Loaded after the receiver boxes on purpose. This later setSelected puts back the stored
        // Del3 flag that the To5 listener may just have overwritten, while Del3's enabled state
        // stays as the listener left it.
        Binary deleted = new Binary(editorObject.getRemovable());
        if (deleted != null) {
            jCheckBoxDel1.setSelected(deleted.is(1));    //wsyscy
            jCheckBoxDel2.setSelected(deleted.is(2));    //nadzorcy
            jCheckBoxDel3.setSelected(deleted.is(4));
        }
        // A missing date or time falls back to a fresh Calendar, so each spinner shows the current
        // moment instead of an old value. The date spinners receive the full date even though
        // their editors show only year, month and day.
        jSpinnerDateFrom.setValue((editorObject.getDateValidateFrom() == null) ? new Calendar().toDate() : editorObject.getDateValidateFrom().toDate());
        jSpinnerDateTo.setValue((editorObject.getDateValidateTo() == null) ? new Calendar().toDate() : editorObject.getDateValidateTo().toDate());
        jSpinnerTime.setValue((editorObject.getCalendarValidateNow() == null) ? new Calendar().toDate() : editorObject.getCalendarValidateNow().toDate());

        // Weekdays are read the same way as the receiver flags. A stored 127, the sum of all seven
        // values, checks every day.
        Binary day = new Binary(editorObject.getDay());
        if (day != null) {
            jCheckBoxMon.setSelected(day.is(1)); //poniedziałek
            jCheckBoxTue.setSelected(day.is(2)); //wtorek
            jCheckBoxWed.setSelected(day.is(4)); //sroda
            jCheckBoxThu.setSelected(day.is(8)); //czwartek
            jCheckBoxFri.setSelected(day.is(16)); //piątek
            jCheckBoxSat.setSelected(day.is(32)); //sobota
            jCheckBoxSun.setSelected(day.is(64)); //niedziela

        }
    }

    @Override
    protected void loadFromForm() {
        editorObject.setTitle(jTextTitle.getText());
        editorObject.setText(jTextText.getText());

        // Stays empty unless the addressee box is checked. Text typed into the field is dropped if
        // the box is then cleared.
        String adresat = new String();
        int dla = 0, kasowalnosc = 0;
        int typ = 0;

        // Kind stays 0 if neither button is selected.
        if (jRadioButtonNormal.isSelected()) {
            typ = 0;
        } else if (jRadioButtonTime.isSelected()) {
            typ = 1;
        }
        editorObject.setKind(typ);
        // Each checked receiver box adds its own power of two, so every combination gives a
        // distinct sum. For example, To1 and To3 alone give 1 + 4 = 5.
        if (jCheckBoxTo1.isSelected()) {
            dla++;
        }
        if (jCheckBoxTo2.isSelected()) {
            dla += 2;
        }
        if (jCheckBoxTo3.isSelected()) {
            dla += 4;
        }
        if (jCheckBoxTo4.isSelected()) {
            dla += 8;
        }
        if (jCheckBoxTo5.isSelected()) {
            dla += 16;
            adresat = jTextAddressee.getText();
        }
        if (jCheckBoxDel1.isSelected()) {
            kasowalnosc++;
        }
        if (jCheckBoxDel2.isSelected()) {
            kasowalnosc += 2;
        }
        // Del3 counts even while it is disabled. After To5 is cleared, its listener leaves Del3
        // selected, so 4 is still added here.
        if (jCheckBoxDel3.isSelected()) {
            kasowalnosc += 4;
        }

        editorObject.setReceiver(adresat);
        editorObject.setStatusReceiver(dla);
        editorObject.setRemovable(kasowalnosc);

        // Requires Factory.getUser() to return a user, because getName is called on the result
        // directly.
        editorObject.setSender(Factory.getUser().getName());
        editorObject.setDateSend(new Calendar());

        editorObject.setDateValidateFrom(new Calendar(jSpinnerDateFrom, false));
        editorObject.setDateValidateTo(new Calendar(jSpinnerDateTo, false));
        // Only the time of day from this spinner is kept, as minutes. A spinner showing 14:30
        // gives 14 * 60 + 30 = 870, and its date part is discarded.
        Calendar c = new Calendar(jSpinnerTime, true);
        // minutes since midnight (hour of day * 60 + minute)
        editorObject.setValidateNow((((c.get(11) * 60) + c.get(12))));

        // Weekdays are packed like the receiver flags. With the default of all seven boxes
        // checked, the sum is 1 + 2 + 4 + 8 + 16 + 32 + 64 = 127.
        int dzienTygodnia = 0;

        if (jCheckBoxMon.isSelected()) {
            dzienTygodnia++;
        }
        if (jCheckBoxTue.isSelected()) {
            dzienTygodnia += 2;
        }
        if (jCheckBoxWed.isSelected()) {
            dzienTygodnia += 4;
        }
        if (jCheckBoxThu.isSelected()) {
            dzienTygodnia += 8;
        }
        if (jCheckBoxFri.isSelected()) {
            dzienTygodnia += 16;
        }
        if (jCheckBoxSat.isSelected()) {
            dzienTygodnia += 32;
        }
        if (jCheckBoxSun.isSelected()) {
            dzienTygodnia += 64;
        }
        editorObject.setDay(dzienTygodnia);
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        return new DefaultEditor.Validator() {

            @Override
            public boolean valid() throws ValidException {

                return true;
            }
        };
    }

    /**
     * Replaces the spinners' default models with date models set to the current moment. The time
     * spinner gets an HH:mm editor and the two date spinners get yyyy-MM-dd editors. Each editor's
     * text field gets a mySpinnerFocusAdapter.
     */
    private void initSpiners() {
        Calendar date = new Calendar();

        // Null minimum and maximum leave the time value unbounded in both directions.
        SpinnerDateModel modelNaCzas = new SpinnerDateModel(new Calendar().toDate(), null, null, 12);
        // Replaces the constructor's initial value with the shared date, so all three spinners
        // start at the same instant read once above.
        modelNaCzas.setValue(date.toDate());
        jSpinnerTime.setModel(modelNaCzas);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(jSpinnerTime, "HH:mm");
        jSpinnerTime.setEditor(editor);
        // The field is taken from the editor just installed. A field from the spinner's earlier
        // default editor would no longer be on screen.
        JTextField textField = editor.getTextField();
        textField.addFocusListener(new mySpinnerFocusAdapter(textField));

        // The no-argument SpinnerDateModel starts at the current date, has no bounds and steps by
        // day of month, which suits the date-only editors.
        SpinnerDateModel modelOd = new SpinnerDateModel();
        SpinnerDateModel modelDo = new SpinnerDateModel();

        modelOd.setValue(date.toDate());
        modelDo.setValue(date.toDate());
        jSpinnerDateFrom.setModel(modelOd);
        editor = new JSpinner.DateEditor(jSpinnerDateFrom, "yyyy-MM-dd");
        jSpinnerDateFrom.setEditor(editor);
        textField = editor.getTextField();
        textField.addFocusListener(new mySpinnerFocusAdapter(textField));

        jSpinnerDateTo.setModel(modelDo);
        editor = new JSpinner.DateEditor(jSpinnerDateTo, "yyyy-MM-dd");
        jSpinnerDateTo.setEditor(editor);
        textField = editor.getTextField();
        textField.addFocusListener(new mySpinnerFocusAdapter(textField));
    }

    private void showTimePanel() {
        // The cast requires jPanelCards to use the CardLayout set in initComponents. "Time" must
        // match the name given in jPanelCards.add; CardLayout.show does nothing for an unknown
        // name, so a mismatch leaves the previous card visible.
        CardLayout cl = (CardLayout) (jPanelCards.getLayout());
        cl.show(jPanelCards, "Time");
    }

    private void showNormalPanel() {
        // Same requirements as showTimePanel, using the card name "Normal".
        CardLayout cl = (CardLayout) (jPanelCards.getLayout());
        cl.show(jPanelCards, "Normal");
    }

    /**
     * Creates every widget, sets label texts from the resources/Bundle resource bundle, and lays
     * out the nested GroupLayout panels and the card panel. getString throws
     * MissingResourceException for an absent key, so every key used here must exist in the bundle.
     * The defaults set here (Normal selected, all weekdays checked, addressee field and Del3
     * disabled) are the state before loadToForm runs.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jLabelTytul = new JLabel();
        jTextTitle = new JTextField();
        jScrollPane5 = new JScrollPane();
        jTextText = new JTextArea();
        jLabelTresc = new JLabel();
        jLabelTyp = new JLabel();
        jRadioButtonTime = new JRadioButton();
        jRadioButtonNormal = new JRadioButton();
        jLabelDla = new JLabel();
        jPanelFor = new JPanel();
        jCheckBoxTo1 = new JCheckBox();
        jCheckBoxTo2 = new JCheckBox();
        jCheckBoxTo3 = new JCheckBox();
        jCheckBoxTo4 = new JCheckBox();
        jCheckBoxTo5 = new JCheckBox();
        jTextAddressee = new JTextField();
        jPanelCards = new JPanel();
        jPanelNormal = new JPanel();
        jPanel3 = new JPanel();
        jCheckBoxDel1 = new JCheckBox();
        jCheckBoxDel2 = new JCheckBox();
        jCheckBoxDel3 = new JCheckBox();
        jLabelKasowalna = new JLabel();
        jPanelTime = new JPanel();
        jLabelNaCzas = new JLabel();
        jSpinnerTime = new JSpinner();
        jLabelOd = new JLabel();
        jSpinnerDateFrom = new JSpinner();
        jLabelDo = new JLabel();
        jSpinnerDateTo = new JSpinner();
        jLabelWDni = new JLabel();
        jPanelWeek = new JPanel();
        jCheckBoxMon = new JCheckBox();
        jCheckBoxTue = new JCheckBox();
        jCheckBoxWed = new JCheckBox();
        jCheckBoxThu = new JCheckBox();
        jCheckBoxFri = new JCheckBox();
        jCheckBoxSat = new JCheckBox();
        jCheckBoxSun = new JCheckBox();

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jLabelTytul.setText(bundle.getString("Tytul")); // NOI18N

        jTextText.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
        jTextText.setLineWrap(true);
        jTextText.setWrapStyleWord(true);
        jScrollPane5.setViewportView(jTextText);

        jLabelTresc.setText(bundle.getString("Tresc")); // NOI18N

        jLabelTyp.setText(bundle.getString("Typ")); // NOI18N

        // Both radio buttons join buttonGroup1, so selecting one clears the other. Their action
        // listeners switch the visible card.
        buttonGroup1.add(jRadioButtonTime);
        jRadioButtonTime.setText(bundle.getString("Na_czas")); // NOI18N
        jRadioButtonTime.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonTimeActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButtonNormal);
        // Normal is the starting kind. This matches the Normal card, which CardLayout shows first
        // because it is added first.
        jRadioButtonNormal.setSelected(true);
        jRadioButtonNormal.setText(bundle.getString("Normalna")); // NOI18N
        jRadioButtonNormal.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNormalActionPerformed(evt);
            }
        });

        jLabelDla.setText(bundle.getString("Dla")); // NOI18N

        jCheckBoxTo1.setText(bundle.getString("Wszystkich")); // NOI18N

        jCheckBoxTo2.setText(bundle.getString("Dyzurujacych_operatorow")); // NOI18N

        jCheckBoxTo3.setText(bundle.getString("Instalatorow")); // NOI18N

        jCheckBoxTo4.setText(bundle.getString("Nadzorcy")); // NOI18N

        jCheckBoxTo5.setText(bundle.getString("Adresata")); // NOI18N
        // Uses an item listener rather than an action listener, so it also fires when code calls
        // setSelected and changes the state, as loadToForm does.
        jCheckBoxTo5.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxTo5ItemStateChanged(evt);
            }
        });

        // Stays disabled until To5 is checked; jCheckBoxTo5ItemStateChanged turns it on.
        jTextAddressee.setEnabled(false);

        GroupLayout jPanelForLayout = new GroupLayout(jPanelFor);
        jPanelFor.setLayout(jPanelForLayout);
        // In these size arguments, -2 and -1 are GroupLayout.PREFERRED_SIZE and DEFAULT_SIZE. So
        // (-2, 117, -2) fixes the addressee field at 117 pixels wide, and (-2, 25, -2) below fixes
        // each check box at 25 pixels high.
        jPanelForLayout.setHorizontalGroup(
                jPanelForLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelForLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelForLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelForLayout.createSequentialGroup()
                                                .addComponent(jCheckBoxTo5)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jTextAddressee, -2, 117, -2))
                                        .addComponent(jCheckBoxTo4)
                                        .addComponent(jCheckBoxTo3)
                                        .addComponent(jCheckBoxTo2)
                                        .addComponent(jCheckBoxTo1))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanelForLayout.setVerticalGroup(
                jPanelForLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelForLayout.createSequentialGroup()
                                .addComponent(jCheckBoxTo1, -2, 25, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxTo2, -2, 25, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxTo3, -2, 25, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxTo4, -2, 25, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelForLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jCheckBoxTo5, -2, 25, -2)
                                        .addComponent(jTextAddressee, -2, -1, -2)))
        );

        // Must be set before the add calls below name the cards, and before showNormalPanel or
        // showTimePanel cast the layout.
        jPanelCards.setLayout(new CardLayout());

        jCheckBoxDel1.setText(bundle.getString("Kazdego")); // NOI18N

        jCheckBoxDel2.setText(bundle.getString("Nadzorce")); // NOI18N

        // Uses the same bundle key as To5. It starts disabled, and only To5's listener enables it.
        jCheckBoxDel3.setText(bundle.getString("Adresata")); // NOI18N
        jCheckBoxDel3.setEnabled(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBoxDel1)
                                        .addComponent(jCheckBoxDel2)
                                        .addComponent(jCheckBoxDel3))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jCheckBoxDel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxDel2, -2, 23, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxDel3))
        );

        jLabelKasowalna.setText(bundle.getString("Kasowalna_przez")); // NOI18N

        GroupLayout jPanelNormalLayout = new GroupLayout(jPanelNormal);
        jPanelNormal.setLayout(jPanelNormalLayout);
        jPanelNormalLayout.setHorizontalGroup(
                jPanelNormalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelNormalLayout.createSequentialGroup()
                                .addComponent(jLabelKasowalna)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addComponent(jPanel3, -2, -1, -2)
                                .addGap(275, 275, 275))
        );
        jPanelNormalLayout.setVerticalGroup(
                jPanelNormalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelNormalLayout.createSequentialGroup()
                                .addGroup(jPanelNormalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabelKasowalna)
                                        .addComponent(jPanel3, -2, -1, -2))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // The name "Normal" is the key showNormalPanel uses. As the first card added, it is the
        // one shown at start.
        jPanelCards.add(jPanelNormal, "Normal");

        jLabelNaCzas.setText(bundle.getString("Na_czas")); // NOI18N

        jLabelOd.setText(bundle.getString("Od_daty")); // NOI18N

        jLabelDo.setText(bundle.getString("Do_daty")); // NOI18N

        jLabelWDni.setText(bundle.getString("W_dni_tygodnia")); // NOI18N

        // All weekdays start checked, so a new timed note covers every day unless boxes are
        // cleared.
        jCheckBoxMon.setSelected(true);
        jCheckBoxMon.setText(bundle.getString("Poniedzialek")); // NOI18N

        jCheckBoxTue.setSelected(true);
        jCheckBoxTue.setText(bundle.getString("Wtorek")); // NOI18N

        jCheckBoxWed.setSelected(true);
        jCheckBoxWed.setText(bundle.getString("Sroda")); // NOI18N

        jCheckBoxThu.setSelected(true);
        jCheckBoxThu.setText(bundle.getString("Czwartek")); // NOI18N

        jCheckBoxFri.setSelected(true);
        jCheckBoxFri.setText(bundle.getString("Piatek")); // NOI18N

        jCheckBoxSat.setSelected(true);
        jCheckBoxSat.setText(bundle.getString("Sobota")); // NOI18N

        jCheckBoxSun.setSelected(true);
        jCheckBoxSun.setText(bundle.getString("Niedziela")); // NOI18N

        GroupLayout jPanelWeekLayout = new GroupLayout(jPanelWeek);
        jPanelWeek.setLayout(jPanelWeekLayout);
        jPanelWeekLayout.setHorizontalGroup(
                jPanelWeekLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelWeekLayout.createSequentialGroup()
                                .addGroup(jPanelWeekLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBoxMon)
                                        .addComponent(jCheckBoxTue)
                                        .addComponent(jCheckBoxWed)
                                        .addComponent(jCheckBoxThu)
                                        .addComponent(jCheckBoxFri)
                                        .addComponent(jCheckBoxSat)
                                        .addComponent(jCheckBoxSun))
                                .addGap(23, 23, 23))
        );
        // Each weekday box is fixed at 14 pixels high with zero gaps between them, so the seven
        // boxes stack tightly beside the time and date rows.
        jPanelWeekLayout.setVerticalGroup(
                jPanelWeekLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelWeekLayout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(jCheckBoxMon, -2, 14, -2)
                                .addGap(0, 0, 0)
                                .addComponent(jCheckBoxTue, -2, 14, -2)
                                .addGap(0, 0, 0)
                                .addComponent(jCheckBoxWed, -2, 14, -2)
                                .addGap(0, 0, 0)
                                .addComponent(jCheckBoxThu, -2, 14, -2)
                                .addGap(0, 0, 0)
                                .addComponent(jCheckBoxFri, -2, 14, -2)
                                .addGap(0, 0, 0)
                                .addComponent(jCheckBoxSat, -2, 14, -2)
                                .addGap(0, 0, 0)
                                .addComponent(jCheckBoxSun, -2, 14, -2))
        );

        GroupLayout jPanelTimeLayout = new GroupLayout(jPanelTime);
        jPanelTime.setLayout(jPanelTimeLayout);
        jPanelTimeLayout.setHorizontalGroup(
                jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelTimeLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabelNaCzas)
                                        .addComponent(jLabelOd)
                                        .addComponent(jLabelDo))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelTimeLayout.createSequentialGroup()
                                                .addComponent(jSpinnerTime, -2, 100, -2)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jLabelWDni))
                                        .addComponent(jSpinnerDateFrom, -2, 100, -2)
                                        .addComponent(jSpinnerDateTo, -2, 100, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jPanelWeek, -2, -1, -2)
                                .addGap(0, 64, Short.MAX_VALUE))
        );
        jPanelTimeLayout.setVerticalGroup(
                jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelTimeLayout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addGroup(jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanelWeek, -2, -1, -2)
                                        .addGroup(jPanelTimeLayout.createSequentialGroup()
                                                .addGroup(jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabelWDni, -2, 20, -2)
                                                        .addComponent(jLabelNaCzas, -2, 20, -2)
                                                        .addComponent(jSpinnerTime, -2, -1, -2))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabelOd, -2, 20, -2)
                                                        .addComponent(jSpinnerDateFrom, -2, -1, -2))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabelDo, -2, 20, -2)
                                                        .addComponent(jSpinnerDateTo, -2, -1, -2))))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // The name "Time" is the key showTimePanel uses.
        jPanelCards.add(jPanelTime, "Time");

        // The outer layout puts labels in one column and fields in the next. The receiver panel
        // and the card panel sit side by side on the last row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabelTyp)
                                        .addComponent(jLabelTresc)
                                        .addComponent(jLabelTytul)
                                        .addComponent(jLabelDla))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane5)
                                        .addComponent(jTextTitle)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jRadioButtonNormal)
                                                        .addComponent(jRadioButtonTime)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jPanelFor, -2, -1, -2)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jPanelCards, -2, -1, -2)))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelTytul, -2, 20, -2)
                                        .addComponent(jTextTitle, -2, -1, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabelTresc, -2, 20, -2)
                                        .addComponent(jScrollPane5, -2, 112, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelTyp, -2, 20, -2)
                                        .addComponent(jRadioButtonNormal))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonTime)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jPanelCards, -1, -1, Short.MAX_VALUE)
                                        .addComponent(jLabelDla)
                                        .addComponent(jPanelFor, -1, -1, Short.MAX_VALUE))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );


    }


    /**
     * Ties Del3 to the addressee box. Checking To5 enables the addressee field and Del3 and clears
     * Del3; clearing To5 disables both and selects Del3. For example, check then uncheck To5, and
     * Del3 ends up selected but greyed out, adding 4 to the removability value on save. Only real
     * state changes fire this, so setSelected with the current state leaves Del3 untouched.
     */
    private void jCheckBoxTo5ItemStateChanged(java.awt.event.ItemEvent evt) {
        boolean selected = (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED);
        jCheckBoxDel3.setSelected(!selected);
        jTextAddressee.setEnabled(selected);
        jCheckBoxDel3.setEnabled(selected);
    }

    /**
     * The event is not read; selecting the radio button only switches the visible card.
     */
    private void jRadioButtonNormalActionPerformed(java.awt.event.ActionEvent evt) {

        showNormalPanel();
    }

    /**
     * The event is not read; selecting the radio button only switches the visible card.
     */
    private void jRadioButtonTimeActionPerformed(java.awt.event.ActionEvent evt) {
        showTimePanel();
    }
}
