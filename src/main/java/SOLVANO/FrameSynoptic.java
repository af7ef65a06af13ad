/*
 * A Swing window that edits the synoptic-board settings: table count, blink period, a "who" flag
 * and eleven LED templates laid out in three titled panels. The constructor builds one LedSynoptic
 * per LED_STATE code and keys it in mapLedState, starts a RefreshLed thread that animates the
 * preview for the statically selected LEDs, and calls init. init logs an event and queues two
 * SELECT tasks on the Dokument, whose rows come back through messageCreate and whose Refresh
 * message fills the controls and shows the window. save builds one UPDATE string from the fields
 * plus every LED's own SQL and queues it the same way.
 */
package SOLVANO;

import DAO.EventDAO;
import DAO.StamDAO;

import STAM.Dokument;
import STAM.EditEvent;
import STAM.ListenerDefaultStam;
import STAM.myFocusTraversalPolicy;
import STAM.myTask;

import SyriNia.Frame;
import SyriNia.LedSynoptic;
import SyriNia.Panels.PanelPreviewLedSynoptic;

import Util.IntegerVerifier;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrameSynoptic extends Frame implements ListenerDefaultStam {

    /**
     * Codes in a fixed order: indexes 0-5 become the green LEDs of panel 1, 6-8 the red LEDs of
     * panel 2, and 9-10 the yellow LEDs of panel 3. They are the keys of mapLedState and set the
     * order of the UPDATE pieces in save, so the codes must stay distinct; a duplicate would
     * overwrite a map entry and save would then emit that LED twice.
     */
    public final static int LED_STATE[] = {1, 3, 2, 5, 7, 6,
                                           16, 32, 48, 256, 512};
    /**
     * Selections are static, so they are shared by every instance. RefreshLed reads both on each
     * tick, and only the setSelectedLed methods change them.
     */
    private static LedSynoptic selectedLed1 = null;
    private static LedSynoptic selectedLed2 = null;
    /**
     * Set from the config row by createTableCount and from the text fields by save; the verifier
     * keeps the field within 0-63.
     */
    private int tableCount;
    /**
     * Half-second units: RefreshLed waits period*500/8 ms per step, so a full 8-step cycle lasts
     * period*500 ms, e.g. 4 gives 2000 ms.
     */
    private int period;
    /**
     * Mirrors the checkbox and is written to the beeper column as the text "true" or "false".
     */
    private boolean whoEvent;    
    /**
     * Raw map from the boxed LED_STATE code to its LedSynoptic; createLedState and save look LEDs
     * up here.
     */
    private HashMap mapLedState;
    /**
     * Receives every queued task and holds this frame's registration, which close clears.
     */
    private Dokument m_Doc;

    /**
     * The order of steps matters: initComponents must run before the loops because they add to
     * jPanelLed1-3, and the window stays hidden until the Refresh message from init's second task
     * calls refresh.
     */
    public FrameSynoptic(Dokument m_Doc) {
        super("", "Icony/Frame/frameConfig.png", "Icony/mainConfig.png");
        // Sized to match the 6, 3 and 2 LEDs the loops below create.
        String textLed1[] = new String[6];
        String textLed2[] = new String[3];
        String textLed3[] = new String[2];
        String text;
        LedSynoptic led;
        this.m_Doc = m_Doc;

        mapLedState = new HashMap();
        textLed1[0] = Lang_2.getText("dialog_tablica", "zone_2");
        textLed1[1] = Lang_2.getText("dialog_tablica", "zone_3");
        textLed1[2] = Lang_2.getText("dialog_tablica", "zone_1");
        textLed1[3] = Lang_2.getText("dialog_tablica", "zone_2a");
        textLed1[4] = Lang_2.getText("dialog_tablica", "zone_3a");
        textLed1[5] = Lang_2.getText("dialog_tablica", "zone_1a");
        textLed2[0] = Lang_2.getText("dialog_event", "alarm");
        textLed2[1] = Lang_2.getText("dialog_event", "awaria");
        // The third red LED joins the first two labels as "alarm text, failure text".
        textLed2[2] = String.format("%s, %s", textLed2[0], textLed2[1]);
        textLed3[0] = Lang_2.getText("dialog_tablica", "sub_1");
        textLed3[1] = Lang_2.getText("dialog_tablica", "sub_2");
        initComponents();
        // --- dioda nr 1
        for(int i=0; i < 6; i++) {
            text = textLed1[i];
            led = new LedSynoptic(LED_STATE[i], text, Color.GREEN);
            mapLedState.put(LED_STATE[i], led);
            jPanelLed1.add(led);
        }
        // ---
        // --- dioda nr 2
        for(int i=0; i < 3; i++) {
            text = textLed2[i];
            // The offset 6 skips the six panel-1 codes, so i = 0..2 takes LED_STATE[6..8].
            led = new LedSynoptic(LED_STATE[i+6], text, Color.RED);
            mapLedState.put(LED_STATE[i+6], led);
            jPanelLed2.add(led);
        }
        // ---
        // --- dioda nr 1+2
        for(int i=0; i < 2; i++) {
            text = textLed3[i];
            // The offset 6+3 skips both earlier groups, so i = 0..1 takes LED_STATE[9..10].
            led = new LedSynoptic(LED_STATE[i+6+3], text, Color.YELLOW);
            mapLedState.put(LED_STATE[i+6+3], led);
            jPanelLed3.add(led);
        }
        // ---
        setPeriod(4);
        // The animation thread starts before any database value is loaded, so its first waits use
        // the default period.
        Thread task = new RefreshLed();
        task.start();
        setHelpID("config.synoptic");
        setLanguage();
        setVeryfy();
        setFocusOrder();
        setInputMap();
        // Runs last so that every control, verifier and key binding exists before query results
        // can arrive.
        init();
    }// ---------------------------------
    
    @Override
    public void destroy() {
        // destroy goes through close, so the Dokument's reference is cleared the same way as with
        // the Cancel button.
        close();
    }// ---------------------------------
    
    private void setVeryfy() {
        // The bounds match the ranges on the field labels: period 1-255 and table count 0-63.
        jTextFieldPeriod.setInputVerifier(new IntegerVerifier(1,255,2));
        jTextFieldTableCount.setInputVerifier(new IntegerVerifier(0,63,2));
    }// ---------------------------------    
    
    private void setLanguage() {
        setTitle(Lang_2.getText("dialog_synoptic", "title"));
        jLabelCount.setText(Lang_2.getText("dialog_synoptic", "count"));
        jLabelPeriod.setText(Lang_2.getText("dialog_synoptic", "period"));
        jCheckBoxWho.setText(Lang_2.getText("dialog_synoptic", "who"));
        jPanelLed1.setBorder(BorderFactory.createTitledBorder(Lang_2.getText("dialog_synoptic", "template_1")));
        jPanelLed2.setBorder(BorderFactory.createTitledBorder(Lang_2.getText("dialog_synoptic", "template_2")));
        jPanelLed3.setBorder(BorderFactory.createTitledBorder(Lang_2.getText("dialog_synoptic", "template_3")));
        jButtonOK.setText(Lang_2.getText("button", "zastosuj"));
        jButtonCancel.setText(Lang_2.getText("button", "zamknij"));
    }// ---------------------------------
    
    /**
     * Tab order runs from the count field through the period field, the checkbox, both radios, OK
     * and Cancel; the count field gets focus first.
     */
    protected void setFocusOrder() {
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jTextFieldTableCount);
        newPolicy.addComponent(jTextFieldTableCount);
        newPolicy.addComponent(jTextFieldPeriod);
        newPolicy.addComponent(jCheckBoxWho);
        newPolicy.addComponent(jRadioButton1);
        newPolicy.addComponent(jRadioButton2);
        newPolicy.addComponent(jButtonOK);
        newPolicy.addComponent(jButtonCancel);
        setFocusTraversalPolicy(newPolicy);
    }// ---------------------------------
    
    private void setInputMap() {
        // Enter triggers OK through the default button.
        getRootPane().setDefaultButton(jButtonOK);
        Action cancelAction = new AbstractAction() {
                                    public void actionPerformed(ActionEvent evt) {
                                        close();
                                    }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work from any control. The true flag binds the key
        // release, and the action closes without saving.
        jButtonCancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancelAction");
        jButtonCancel.getActionMap().put("cancelAction", cancelAction);
    }// ---------------------------------

    private void init() {
        // An audit event for the current operator is inserted before the queries are queued.
        EditEvent e = new EditEvent();
        e.setConfigSynopticEvent(m_Doc.getOperator());
        new EventDAO().insert_(e);

        String sql = String.format("SELECT value, kind, beeper FROM config WHERE name='synoptic';");
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT);
        // Each row of this query reaches messageCreate with CreateTableCount.
        task.setMessageCreate(this, CreateTableCount);
        task.setArgv(sql);
        m_Doc.addTask(task, this);
        //---
        sql = "SELECT * FROM synoptic;";
        task = new myTask();
        task.setInstruction(myTask.SELECT);
        // The same task also registers Refresh, which copies the loaded values into the controls
        // and shows the window, and CreateLedState, which applies each synoptic row to its LED.
        task.setMessageRefresh(this, Refresh);
        task.setMessageCreate(this, CreateLedState);
        task.setArgv(sql);
        m_Doc.addTask(task, this);
    }// ---------------------------------

    /**
     * Pushes the stored values into the controls and only then makes the window visible.
     */
    private void refresh() {
        jTextFieldTableCount.setText(Integer.toString(getTableCount()));
        jTextFieldPeriod.setText(Integer.toString(getPeriod()));
        jCheckBoxWho.setSelected(isWhoEvent());
        this.setVisible(true);
    }// ---------------------------------

    /**
     * Reads indexes 1-3 in the select's column order: value is the table count, kind is the
     * period, beeper is the flag. parseInt throws on non-numeric text; parseBoolean is true only
     * for "true" in any case, so "1" gives false.
     */
    private void createTableCount(String table[]) {
        setTableCount(Integer.parseInt(table[1]));
        setPeriod(Integer.parseInt(table[2]));
        setWhoEvent(Boolean.parseBoolean(table[3]));
    }// ---------------------------------

    /**
     * Index 1 is the LED code and index 2 its state. A code that is not in LED_STATE makes get
     * return null, and setState then throws a NullPointerException.
     */
    private void createLedState(String table[]) {
        int kind = Integer.parseInt(table[1]);
        int state = Integer.parseInt(table[2]);
        LedSynoptic led = (LedSynoptic)mapLedState.get(kind);
        led.setState(state);
    }// ---------------------------------
                
    /**
     * Disables OK first, then takes the count and period from the text fields. Their verifiers
     * hold them in range, but parseInt still throws on empty text. With closeWindow set, the Close
     * message closes the frame when the task reports back.
     */
    private void save(boolean closeWindow) {
        setDirty(false);
        setTableCount(Integer.parseInt(jTextFieldTableCount.getText()));
        setPeriod(Integer.parseInt(jTextFieldPeriod.getText()));
        // Example: count 10, period 4 and the flag on give "UPDATE config SET value='10',
        // kind='4', beeper='true' WHERE name='synoptic';". Each LED's statement is then appended
        // in LED_STATE order, so a single task carries the whole batch.
        String sql = String.format("UPDATE config SET value='%d', kind='%d', beeper='%s' WHERE name='synoptic';", tableCount, period, Boolean.toString(isWhoEvent()));
        for(int i=0; i < LED_STATE.length; i++) {
            LedSynoptic led = (LedSynoptic)mapLedState.get(LED_STATE[i]);
            sql += led.getUpdateSQL();
        }
        myTask task = new myTask();
        task.setInstruction(myTask.UPDATE);
        if (closeWindow) {task.setMessageRefresh(this, Close);}
        task.setArgv(sql);
        m_Doc.addTask(task, this);
        // --- STAM DAO
        new StamDAO().reconfigSynopticTable();
    }// ---------------------------------

    /**
     * Animates the preview panel in eight phases for whichever LEDs are selected in slot 1 and
     * slot 2.
     */
    class RefreshLed extends Thread {
        /**
         * Animation phase, cycling 0..7 and passed to the preview on each tick.
         */
        int counter = 0;
    
        public RefreshLed() {
            super();
        }// ---------------------------------
    
        public void run() {
            int stateL1;
            int stateL2;
            Graphics2D g2 = (Graphics2D)jPanelPreview.getGraphics();
            try {
                while(true){
                    // With no LED selected, the thread only polls once a second.
                    if (selectedLed1 == null && selectedLed2 == null) {
                        sleep(1000L);
                    }else{
                        // An empty slot contributes state 0 to the preview.
                        stateL1 = 0;
                        stateL2 = 0;
                        if (selectedLed1 != null) {stateL1 = selectedLed1.getState();}
                        if (selectedLed2 != null) {stateL2 = selectedLed2.getState();}
                        // The selected radio button picks the mode passed as the last argument: 1
                        // for jRadioButton1, 2 otherwise.
                        if (jRadioButton1.isSelected()) {
                            ((PanelPreviewLedSynoptic)jPanelPreview).set(stateL1, stateL2, counter, 1);
                        }else{
                            ((PanelPreviewLedSynoptic)jPanelPreview).set(stateL1, stateL2, counter, 2);                        
                        }            
                        counter++;
                        // Wraps the phase so it stays in 0..7.
                        if (counter == 8) {counter = 0;}
                        // Integer division: period 1 gives 500/8 = 62 ms, period 4 gives 250 ms,
                        // and period 255 gives 15937 ms per step.
                        sleep(((period * 500)/8));
                    }
                    // An interrupt that arrives outside sleep is caught here; one that arrives
                    // during sleep throws InterruptedException, which also ends the loop.
                    if (isInterrupted()){break;}
                }
            } catch(InterruptedException ie){
                // interrupted while sleeping: the thread ends
            }
        }
    }// ---------------------------------
    
    private void close() {
        // The Dokument's reference to this frame is cleared before the window is disposed.
        m_Doc.setFrameSynoptic(null);
        dispose();
    }// ---------------------------------
    
    /**
     * Message ids: messageCreate routes CreateTableCount and CreateLedState, and messageRefresh
     * routes Refresh and Close.
     */
    public static final int CreateTableCount = 1;
    public static final int CreateLedState = 2;
    public static final int Refresh = 100;
    public static final int Close = 101;

    public int getPeriod() {
        return period;
    }// ---------------------------------

    public void setPeriod(int period) {
        this.period = period;
    }// ---------------------------------

    public int getTableCount() {
        return tableCount;
    }// ---------------------------------
    
    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }// ---------------------------------

    public static LedSynoptic getSelectedLed1() {
        return selectedLed1;
    }// ---------------------------------

    /**
     * Works as a toggle. Passing the LED already selected deselects it and leaves the slot empty.
     * Passing another LED deselects the old one and selects the new one, and passing null clears
     * the slot. Example: A then A gives null; A then B gives B, with A deselected.
     */
    public static void setSelectedLed1(LedSynoptic aSelectedLed1) {
        if (selectedLed1 == aSelectedLed1) {
            selectedLed1.setSelected(false);
            aSelectedLed1 = null;
        }
        if (selectedLed1 != null) {selectedLed1.setSelected(false);}
        if (aSelectedLed1 != null) {aSelectedLed1.setSelected(true);}
        selectedLed1 = aSelectedLed1;
    }// ---------------------------------

    public static LedSynoptic getSelectedLed2() {
        return selectedLed2;
    }// ---------------------------------
    
    /**
     * Same toggle rules as setSelectedLed1, applied to the second slot.
     */
    public static void setSelectedLed2(LedSynoptic aSelectedLed2) {
        if (selectedLed2 == aSelectedLed2) {
            selectedLed2.setSelected(false);
            aSelectedLed2 = null;
        }
        if (selectedLed2 != null) {selectedLed2.setSelected(false);}
        if (aSelectedLed2 != null) {aSelectedLed2.setSelected(true);}
        selectedLed2 = aSelectedLed2;
    }// ---------------------------------

    public boolean isWhoEvent() {
        return whoEvent;
    }// ---------------------------------

    public void setWhoEvent(boolean whoEvent) {
        this.whoEvent = whoEvent;
    }// ---------------------------------

    public void setDirty(boolean dirty) {
        // OK is enabled only while there are unsaved edits; save turns it off again.
        jButtonOK.setEnabled(dirty);
    }// ---------------------------------

    /**
     * Returns false for ids it does not route, so the caller can tell the message was not handled.
     */
    public boolean messageCreate(int method, String table[]) {
        boolean ret = true;
        switch(method){
            case CreateTableCount : createTableCount(table); break;
            case CreateLedState : createLedState(table); break;
            default : ret = false;
        }
        return ret;
    }// ---------------------------------

    /**
     * This frame takes no byte or vector data, so both variants report the message as not handled.
     */
    public boolean messageCreate(int method, byte[] byteData, Object obj) {return false;}

    public boolean messageCreate(int method, Vector byteVector) {return false;}

    public boolean messageRefresh(int method, boolean refresh) {
        boolean ret = true;
        switch(method){
            case Refresh : refresh(); break;
            case Close : close(); break;
            default : ret = false;
        }
        return ret;
    }// ---------------------------------

    /**
     * No internal messages are routed, so this always returns false.
     */
    public boolean messageInternal(int method, Object[] argv) {
        boolean ret = true;
        switch(method){
            default : ret = false;
        }
        return ret;
    }// ---------------------------------

    private ButtonGroup buttonGroup1;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JCheckBox jCheckBoxWho;
    private JLabel jLabelCount;
    private JLabel jLabelPeriod;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelLed1;
    private JPanel jPanelLed2;
    private JPanel jPanelLed3;
    /**
     * Created as a PanelPreviewLedSynoptic; RefreshLed and jRadioButtonSelected cast it back to
     * that type.
     */
    private JPanel jPanelPreview;
    /**
     * Etched container that holds the preview and the two radio buttons.
     */
    private JPanel jPanelPreview_;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JTextField jTextFieldPeriod;
    private JTextField jTextFieldTableCount;
    
    /**
     * Builds the component tree. The fixed texts set here are replaced by setLanguage after
     * construction.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabelCount = new JLabel();
        jTextFieldTableCount = new JTextField();
        jLabelPeriod = new JLabel();
        jPanelLed1 = new JPanel();
        jPanelLed2 = new JPanel();
        jTextFieldPeriod = new JTextField();
        jPanelLed3 = new JPanel();
        jPanelPreview_ = new JPanel();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jPanelPreview = new PanelPreviewLedSynoptic();
        jCheckBoxWho = new JCheckBox();
        jPanel2 = new JPanel();
        jButtonOK = new JButton();
        jButtonCancel = new JButton();

        // Closing from the title bar disposes the window directly, without calling close.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);


        jLabelCount.setText("Ilość tablic (0-63)");

        jTextFieldTableCount.setText("0");
        // Any typed key enables OK. Range checks are left to the InputVerifier installed by
        // setVeryfy.
        jTextFieldTableCount.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                onDirty_1(evt);
            }
        });
        jLabelPeriod.setText("Częstotliwość x0.5s (1-255)");

        jPanelLed1.setBorder(BorderFactory.createTitledBorder("Szablony dla diody Led nr 1"));
        jPanelLed1.setLayout(new GridLayout(6, 0));

        jPanelLed2.setBorder(BorderFactory.createTitledBorder("Szablony dla diody Led nr 2"));
        jPanelLed2.setLayout(new GridLayout(3, 0));

        jTextFieldPeriod.setText("4");
        jTextFieldPeriod.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                onDirty_1(evt);
            }
        });

        jPanelLed3.setBorder(BorderFactory.createTitledBorder("Szablony dla diody Led nr 1 i nr 2"));
        jPanelLed3.setLayout(new GridLayout(2, 0));

        jPanelPreview_.setBorder(BorderFactory.createEtchedBorder());

        buttonGroup1.add(jRadioButton1);
        // Selected by default, so the preview starts in mode 1.
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("2");
        jRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton1.setMargin(new Insets(0, 0, 0, 0));
        // Both radios share one handler. It acts only on SELECTED, so the deselect event of the
        // other button does nothing.
        jRadioButton1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jRadioButtonSelected(evt);
            }
        });

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("1");
        jRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton2.setMargin(new Insets(0, 0, 0, 0));
        jRadioButton2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jRadioButtonSelected(evt);
            }
        });

        GroupLayout jPanelPreviewLayout = new GroupLayout(jPanelPreview);
        jPanelPreview.setLayout(jPanelPreviewLayout);
        // The preview needs at least 133 px of width and can stretch without limit.
        jPanelPreviewLayout.setHorizontalGroup(
            jPanelPreviewLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 133, Short.MAX_VALUE)
        );
        jPanelPreviewLayout.setVerticalGroup(
            jPanelPreviewLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanelPreview_Layout = new GroupLayout(jPanelPreview_);
        jPanelPreview_.setLayout(jPanelPreview_Layout);
        jPanelPreview_Layout.setHorizontalGroup(
            jPanelPreview_Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelPreview_Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelPreview_Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jRadioButton2)
                    .add(jRadioButton1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelPreview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelPreview_Layout.setVerticalGroup(
            jPanelPreview_Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelPreview_Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelPreview_Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(jPanelPreview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanelPreview_Layout.createSequentialGroup()
                        .add(jRadioButton2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jRadioButton1)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jCheckBoxWho.setText("Pokaż kto");
        jCheckBoxWho.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxWho.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxWho.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBoxWhoItemStateChanged(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabelCount)
                                .add(97, 97, 97)
                                .add(jTextFieldTableCount, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabelPeriod)
                                .add(46, 46, 46)
                                .add(jTextFieldPeriod, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                            .add(jCheckBoxWho, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                        .add(120, 120, 120)
                        .add(jPanelPreview_, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanelLed1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanelLed2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanelLed3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabelCount)
                            .add(jTextFieldTableCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(10, 10, 10)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabelPeriod, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .add(jTextFieldPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(10, 10, 10)
                        .add(jCheckBoxWho))
                    .add(jPanelPreview_, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5)
                .add(jPanelLed1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .add(0, 0, 0)
                .add(jPanelLed2, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                .add(0, 0, 0)
                .add(jPanelLed3, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .add(6, 6, 6))
        );

        // Settings and LED panels go in the center, and the button row goes south.
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(100, 33));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jButtonOK.setText("Zastosuj");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonOK);

        jButtonCancel.setText("Anuluj");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonCancel);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // pack sizes the window from the preferred sizes in the layouts above.
        pack();
    }

    private void onDirty_1(KeyEvent evt) {
        setDirty(true);
    }// ---------------------------------

    /**
     * Keeps whoEvent in step with the checkbox. Because refresh calls setSelected, this also
     * fires, and enables OK, when the loaded value differs from the current box state.
     */
    private void jCheckBoxWhoItemStateChanged(ItemEvent evt) {
        setDirty(true);
        setWhoEvent(jCheckBoxWho.isSelected());
    }// ---------------------------------

    private void jRadioButtonSelected(ItemEvent evt) {
        // Tells the preview which mode to show and repaints it at once, without waiting for the
        // next RefreshLed tick.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            if (jRadioButton1.isSelected()) {
                ((PanelPreviewLedSynoptic)jPanelPreview).setLed(1);
            }else{
                ((PanelPreviewLedSynoptic)jPanelPreview).setLed(2);
            }
            jPanelPreview.repaint();
        }
    }// ---------------------------------

    /**
     * Saves and keeps the window open; only a Close message from the queued task would close it.
     */
    private void jButtonOKActionPerformed(ActionEvent evt) {
       save(false);
    }// ---------------------------------

    /**
     * Closes without saving; unsaved field edits are discarded.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
       close();
    }// ---------------------------------

}
