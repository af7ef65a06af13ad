/*
 * Draws one subscriber as a small labelled tile on the table panel, with an icon, a status text
 * and a border colour for that subscriber's alarm, trouble, zone or test condition. refresh is the
 * hub. It asks the owning FrameTable which of four views is active and builds a bit set from the
 * subscriber and EventsStorage. It maps that set to an icon and text, hides the tile when the
 * table filter rejects it, and recolours the border from conditions the current view does not
 * show. setSub hangs listeners on the subscriber, its identifiers and their partitions and tests,
 * so changes there call refresh or refreshInfo. The tile also opens per-subscriber windows
 * (details, maps, GuardX, keypad), creating them lazily and closing them through destroy or Close.
 */
package SyriNia;

import DAO.GuardXFileDAO;

import Java.AnimatedIcon;
import Java.PanelDragGestureListener;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.GuardXFile;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.Zdarzenie;
import STAM.Dokument;
import STAM.EventsStorage;
import STAM.Factory;
import STAM.GuardX;
import STAM.StamProperties;

import SyriNia.Panels.GuardXChooser;

import SOLVANO.DialogDescriptor;
import SOLVANO.DialogDisplayer;
import SOLVANO.FrameConnectToEthm;
import SOLVANO.FrameMaps;
import SOLVANO.FrameTable;
import SOLVANO.FrameTableEx;
import SOLVANO.SubscriberEditor.GuardXConfig;

import Util.Binary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public final class myLedTable extends javax.swing.JPanel implements DragObject {

    /**
     * Size for view mode 3. It is not final because the static block below may replace it and
     * DEFAULT_HEIGHT from stored properties.
     */
    public static int DEFAULT_WIDTH = 54;
    public static int DEFAULT_HEIGHT = 34;
    /**
     * Fixed sizes for the two smaller view modes, applied in setView: the _H pair (34x34) for mode
     * 2 and the _Q pair (19x19) for mode 1.
     */
    public static final int WIDTH_H = 34;
    public static final int HEIGHT_H = 34;
    public static final int WIDTH_Q = 19;
    public static final int HEIGHT_Q = 19;
    /**
     * Subscriber-level flags use 256, 512 and 1024. These sit above every low bit used below (1 to
     * 16), so the state methods can OR both kinds into one int without collision; the icon methods
     * test these three first.
     */
    private static final int STATE_SUB_SERVICE = 1024;
    private static final int STATE_SUB_NONE = 512;
    private static final int STATE_SUB_NOACTIVE = 256;
    /**
     * Low bits for the alarm and failure views. The failure view can set SERVE and ACTIVE
     * together, giving 3.
     */
    private static final int STATE_ALARM_OK = 0;
    private static final int STATE_ALARM_SERVE = 1;
    private static final int STATE_FAILURE_OK = 0;
    private static final int STATE_FAILURE_SERVE = 1;
    private static final int STATE_FAILURE_ACTIVE = 2;
    /**
     * Low bits for the test view. getTestIcon checks them in the order ERR, WAIT, OK, UNKNOWN,
     * NONE. getStateZone also ORs in UNKNOWN (4) and a literal 8 that equals WAIT's value.
     */
    private static final int STATE_TEST_NONE = 0;
    private static final int STATE_TEST_OK = 1;
    private static final int STATE_TEST_ERR = 2;
    private static final int STATE_TEST_UNKNOWN = 4;
    private static final int STATE_TEST_WAIT = 8;
    private static final int STATE_TEST_BAD = 16;
    /**
     * Zone-view flags. STATE_ACTIVE (16) is set for a partition whose state differs from its
     * definition, and the filter keeps only tiles with this bit in view 3.
     */
    private static final int STATE_OK = 0;
    private static final int STATE_SERVE = 1;
    private static final int STATE_ACTIVE = 16;
    private static final int STATE_ERR = 1;
    private static final Color BORDER_ALARM = new Color(220, 0, 0);         // alarm nie obsłużony
    private static final Color BORDER_ZONE = Color.BLUE;                    // trouble zone
    private static final Color BORDER_FAILURE = new Color(231, 121, 25);    // awaria nie obsłużana 

    static {
        // Replaces the view-3 size with the Table_frame_object_size property when one is stored;
        // otherwise 54x34 stays.
        Dimension size = StamProperties.getDefault()
                .getDimension("Table_frame_object_size", null);
        if (size != null) {
            DEFAULT_WIDTH = size.width;
            DEFAULT_HEIGHT = size.height;
        }
    }
    private FrameMaps frameMaps;
    private FrameTable frameTable;
    private FrameTableEx frameTableEx;
    /**
     * Document that supplies operator rights, the subscriber editor and the data passed to the
     * child windows.
     */
    private Dokument m_Doc;
    /**
     * Subscriber being drawn. It is changed only through setSub, so the change listeners move with
     * it.
     */
    private Subscriber sub;
    /**
     * Position inside the table panel. setCoordinates keeps both parts non-negative and moves the
     * panel bounds to match.
     */
    private Point coordinates;
    /**
     * Status text left by the last icon lookup, read back through getStateText.
     */
    private String stateText;
    /**
     * Stored for callers. This class never reads them, and setDirty additionally marks the owning
     * table.
     */
    private boolean dirty;
    private boolean dirtyCoordinates;
    /**
     * Tells refresh and the change listeners whether to push updates to frameTable.refreshInfo.
     */
    private boolean selected = false;
    private PanelDragGestureListener panelDragGestureListener;
    /**
     * One instance of each listener is kept, so setSub and IdentifiersChangeListener.uninstall
     * remove exactly the objects that were added.
     */
    private SubscriberChangeListener subscriberChangeListener = new SubscriberChangeListener();
    private IdentifiersChangeListener identifiersChangeListener = new IdentifiersChangeListener();
    private PartitionsChangeListener partitionsChangeListener = new PartitionsChangeListener();
    private TestsChangeListener testsChangeListener = new TestsChangeListener();
    // ikony skladowe do rysowania wskazniczkow
    private static final ImageIcon emptyIconSmall = new ImageIcon(myLedTable.class.getResource("/Icony/tableSub_1s.png"));
    /**
     * Loaded once at class initialisation and shared by every tile. The failure view picks from
     * these; the alarm view loads URLs on each call, and the zone and test views go through
     * AnimatedIcon.
     */
    private static final ImageIcon emptyIcon = new ImageIcon(myLedTable.class.getResource("/Icony/tableSub_1.png"));
    private static final ImageIcon noActiveIconSmall = new ImageIcon(myLedTable.class.getResource("/Icony/tableSub_2s.png"));
    private static final ImageIcon noActiveIcon = new ImageIcon(myLedTable.class.getResource("/Icony/tableSub_2.png"));
    private static final ImageIcon serviceIconSmall = new ImageIcon(myLedTable.class.getResource("/Icony/tableSub_3s.png"));
    private static final ImageIcon serviceIcon = new ImageIcon(myLedTable.class.getResource("/Icony/tableSub_3.png"));
    private static final ImageIcon noFaultIconSmall = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_1s.png"));
    private static final ImageIcon noFaultIcon = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_1.png"));
    private static final ImageIcon serveFaultIconSmall = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_2s.png"));
    private static final ImageIcon serveFaultIcon = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_2.png"));
    private static final ImageIcon confirmFaultIconSmall = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_3s.png"));
    private static final ImageIcon confirmFaultIcon = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_3.png"));
    private static final ImageIcon activeFaultIconSmall = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_4s.png"));
    private static final ImageIcon activeFaultIcon = new ImageIcon(myLedTable.class.getResource("/Icony/tableFailure_4.png"));
    private javax.swing.JLabel jLabelState;

    /**
     * Builds a tile for an existing subscriber. initComponents must come before setView and
     * setSub, because both write into jLabelState. setListener then chooses between drag support
     * and a plain label mouse listener.
     */
    public myLedTable(Subscriber sub, Dokument m_Doc,
            FrameTable frameTable, JPanel owner, JPopupMenu popup) {
        this.m_Doc = m_Doc;
        this.frameTable = frameTable;
        initComponents();
        setComponentPopupMenu(popup);
        setView(frameTable.getViewLed());
        setSub(sub);
        setListener(frameTable.isLocked());

        // Subscriber number 0 starts at the top-left corner; every other number starts one default
        // width to the right.
        if (sub.getNumber() == 0) {
            setCoordinates(new Point(0, 0));
        } else {
            setCoordinates(new Point(DEFAULT_WIDTH, 0));
        }

        // The text is cleared and then rebuilt by refresh(0), so after construction it matches the
        // current view.
        setStateText("");
        refresh(0);
    }

    /**
     * Builds a tile for a bare number. The Subscriber made here has id -1, so the state methods
     * set STATE_SUB_NONE and onOpenFrameTableEx returns without opening anything. setSub's refresh
     * also runs.
     */
    public myLedTable(int number, Dokument m_Doc,
            FrameTable frameTable, JPanel owner) {
        this.m_Doc = m_Doc;
        this.frameTable = frameTable;
        initComponents();
        setView(frameTable.getViewLed());
        setVisible(frameTable.getView() == 1);
        Subscriber s = new Subscriber();
        s.setId(-1);
        s.setNumber(number);
        s.setName("");
        s.setState(Subscriber.State.NO_ACTIVE);
        setSub(s);
        setListener(frameTable.isLocked());
        // A null point places the tile at (0, 50).
        setCoordinates(null);
        setStateText("");

        // Keeps the label out of keyboard focus traversal, as initComponents already does.
        jLabelState.setFocusable(false);

        refresh(0);
    }

    /**
     * Resizes the tile for a view mode: 1 gives 19x19, 2 gives 34x34, 3 gives the default size,
     * and any other value keeps the current size. A displayable tile is refreshed first, so its
     * icon matches the small or normal set before the size changes.
     */
    public void setView(int view) {
        if (isDisplayable()) {
            refresh(0);
        }
        switch (view) {
            case 1:
                setBounds(0, 0, WIDTH_Q, HEIGHT_Q);
                setPreferredSize(new Dimension(WIDTH_Q, HEIGHT_Q));
                break;
            case 2:
                setBounds(0, 0, WIDTH_H, HEIGHT_H);
                setPreferredSize(new Dimension(WIDTH_H, HEIGHT_H));
                break;
            case 3:
                setBounds(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT);
                setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
                break;
                
        }
    }

    /**
     * Any click selects this tile in the table. A double click with the left button also opens the
     * details window at the current view's panel.
     */
    private void jLabelStateMouseClicked(java.awt.event.MouseEvent evt) {
        frameTable.setSelectedMyLedTable(this);
        if (evt.getClickCount() == 2
                && evt.getButton() == MouseEvent.BUTTON1) {
            onOpenFrameTableEx();
        }
    }

    /**
     * Uses the look-and-feel list selection colours when selected, and the panel's own colours
     * when not. Selecting also pushes this tile to the table's info panel.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        Color bg, fg;
        if (selected) {
            bg = UIManager.getColor("List.selectionBackground");
            fg = UIManager.getColor("List.selectionForeground");
            frameTable.refreshInfo(this);
        } else {
            bg = getBackground();
            fg = getForeground();
        }
        // The border is recomputed from event state, which replaces the red drop border that
        // setAccepted may have set.
        int view = frameTable.getViewObjects();
        setBorderObject(view);
        jLabelState.setBackground(bg);
        jLabelState.setForeground(fg);
       
    }

    /**
     * The argument is not stored; refresh reads the filter from frameTable.isFiltered() itself.
     */
    public void setFiltered(boolean filtered) {
        refresh(0);
    }

    /**
     * Destroys the map and details windows if present. The references are kept, and onMaps
     * replaces a map window that is no longer displayable.
     */
    public void destroy() {
        if (getFrameMaps() != null) {
            getFrameMaps().destroy();
        }
        if (frameTableEx != null) {
            frameTableEx.destroy();
        }
    }

    /**
     * Builds the single label that fills the panel: text above and left of the icon, fixed at
     * 50x30, opaque so the selection colours show, with a 1-pixel empty border around it.
     */
    private void initComponents() {

        jLabelState = new javax.swing.JLabel();

        setLayout(new BorderLayout());

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabelState.setFont(new Font("Courier New", 1, 9));
        jLabelState.setHorizontalAlignment(SwingConstants.CENTER);
        // The initial icon and text are overwritten during construction, because setSub calls
        // setSubNumberText and refresh.
        jLabelState.setIcon(new ImageIcon(getClass().getResource("/Icony/tableFailure_4.png"))); // NOI18N
        jLabelState.setText("0010");
        jLabelState.setBorder(new LineBorder(Color.lightGray, 1, true));
        jLabelState.setFocusable(false);
        jLabelState.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabelState.setIconTextGap(3);
        jLabelState.setMaximumSize(new java.awt.Dimension(50, 30));
        jLabelState.setMinimumSize(new java.awt.Dimension(50, 30));
        jLabelState.setOpaque(true);
        jLabelState.setPreferredSize(new java.awt.Dimension(50, 30));
        jLabelState.setVerticalTextPosition(SwingConstants.TOP);
        jLabelState.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jLabelStateFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                jLabelStateFocusLost(evt);
            }
        });
        jLabelState.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jLabelStateKeyReleased(evt);
            }
        });
        add(jLabelState, BorderLayout.CENTER);
    }

    /**
     * Key char 10 is the newline produced by Enter, which opens the details window like a double
     * click.
     */
    private void jLabelStateKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == 10) {
            onOpenFrameTableEx();
        }
    }

    private void jLabelStateFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void jLabelStateFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * While enter is true, marks the tile as a drop target with a square red border. On leaving,
     * setSelected redraws the usual border and colours, and keeps the tile selected only if its
     * label owns focus.
     */
    public void setAccepted(boolean enter) {
        if (enter) {
            jLabelState.setBorder(new LineBorder(Color.RED, 1, false));
        } else if (jLabelState.isFocusOwner()) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    /**
     * Builds the alarm-view bit set. The subscriber flags come first, and STATE_ALARM_SERVE (1) is
     * added when an alarm waits for handling. Example: an active subscriber with a pending alarm
     * gives 1; an inactive one never gets the alarm bit.
     */
    private int getStateAlarm() {
        int stateAlarm = 0;

        // Id -1 is what the number-only constructor sets.
        if (sub.getId() == -1) {
            stateAlarm |= STATE_SUB_NONE;
        }

        // State values 1 and 2 add the not-active and service flags; other values add nothing
        // here.
        switch (sub.getState().value()) {
            case 1:
                stateAlarm |= STATE_SUB_NOACTIVE;
                break;
            case 2:
                stateAlarm |= STATE_SUB_SERVICE;
                break;
        }

        // Event storage is consulted only for a subscriber that has a real id and is active.
        if (sub.getId() != -1 && sub.getState().isActive()) {
            if (EventsStorage.getInstance().hasAlarmForHandle(sub)) {
                stateAlarm |= STATE_ALARM_SERVE;
            }
        }

        return stateAlarm;
    }

    /**
     * Builds the failure-view bit set. Active troubles add 2 and troubles waiting for handling add
     * 1. Example: both present gives 3, which getFailureIcon draws as fail_4; only waiting
     * troubles gives 1, which is drawn as fail_2.
     */
    private int getStateFailure() {
        int stateFailure = 0;

        if (sub.getId() == -1) {
            stateFailure |= STATE_SUB_NONE;
        }

        switch (sub.getState().value()) {
            case 1:
                stateFailure |= STATE_SUB_NOACTIVE;
                break;
            case 2:
                stateFailure |= STATE_SUB_SERVICE;
                break;
        }

        if (sub.getId() != -1 && sub.getState().isActive()) {
            if (EventsStorage.getInstance().hasActiveTroubles(sub)) {
                stateFailure |= STATE_FAILURE_ACTIVE;
            }
            if (EventsStorage.getInstance().hasTroublesToHandle(sub)) {
                stateFailure |= STATE_FAILURE_SERVE;
            }
        }

        return stateFailure;
    }

    /**
     * Builds the zone-view bit set from every partition of every identifier. Example: a partition
     * in state 2 whose definition is 1 ORs in 2, then 8 (the definition is not 4), then 16 (state
     * differs from definition), giving 26 and the zone_2a icon. A partition in state 1 with
     * definition 4 gives just 1 and the zone_1 icon.
     */
    private int getStateZone() {
        int stateZone = 0;

        if (sub.getId() == -1) {
            stateZone |= STATE_SUB_NONE;
        }

        switch (sub.getState().value()) {
            case 1:
                stateZone |= STATE_SUB_NOACTIVE;
                break;
            case 2:
                stateZone |= STATE_SUB_SERVICE;
                break;
        }

        int controlCount = 0;

        if (sub.getId() != -1 && sub.getState().isActive()) {
            for (Identifier i : sub.getIdentifiers().values()) {
                for (Partition t : i.getPartitions().values()) {
                    // Partitions whose definition value is 16 are skipped entirely: they add no
                    // bits and are not counted.
                    if (t.getStateZoneDef() == 16) {
                        continue;
                    }
                    // States 1 and 2 are ORed in unchanged. States 0 and 4 both become
                    // STATE_TEST_UNKNOWN, and other states add nothing.
                    switch (t.getStateZone()) {
                        case 0:
                            stateZone |= STATE_TEST_UNKNOWN;
                            break;
                        case 1:
                            stateZone |= t.getStateZone();
                            break;
                        case 2:
                            stateZone |= t.getStateZone();
                            break;
                        case 4:
                            stateZone |= STATE_TEST_UNKNOWN;
                            break;
                    }
                    ++controlCount;
                    // Bit 8 alone does not change the icon (1 and 9 share a case in getZoneIcon),
                    // but it is part of every value from 25 to 31.
                    if (t.getStateZoneDef() != 4) {
                        stateZone |= 8;
                    }
                    // partition differs from its defined state (definitions 4, 20 and 21 excluded)
                    if (t.getStateZone() != t.getStateZoneDef()
                            && t.getStateZoneDef() != 4
                            && t.getStateZoneDef() != 21
                            && t.getStateZoneDef() != 20) {
                        stateZone |= STATE_ACTIVE;
                    }
                }
            }

            // With no bits at all, for example no identifiers or every partition skipped, the
            // result becomes 4, which getZoneIcon draws as zone_4.
            if (stateZone == 0) {
                stateZone = STATE_TEST_UNKNOWN;
            }
        }

        return stateZone;
    }

    /**
     * Builds the test-view bit set from every test of every identifier. Several tests can set
     * several bits, and getTestIcon then shows the highest-priority one. Example: one passed test
     * and one failed test give 1|2 = 3, which is shown as the error icon.
     */
    private int getStateTest() {
        int stateTest = 0;

        if (sub.getId() == -1) {
            stateTest |= STATE_SUB_NONE;
        }

        switch (sub.getState().value()) {
            case 1:
                stateTest |= STATE_SUB_NOACTIVE;
                break;
            case 2:
                stateTest |= STATE_SUB_SERVICE;
                break;
        }

        if (sub.getId() != -1 && sub.getState().isActive()) {
            for (Identifier i : sub.getIdentifiers().values()) {
                for (TableTest t : i.getTests().values()) {
                    // Inactive tests add no bit and are skipped.
                    if (!t.isActive()) {
                        stateTest |= STATE_TEST_NONE;
                        continue;
                    }
                    // Test states 3 and 5 both count as errors; a value outside 1 to 5 adds
                    // nothing.
                    switch (t.getStateTest()) {
                        case 1:
                            stateTest |= STATE_TEST_OK;
                            break;
                        case 2:
                            stateTest |= STATE_TEST_WAIT;
                            break;
                        case 3:
                        case 5:
                            stateTest |= STATE_TEST_ERR;
                            break;
                        case 4:
                            stateTest |= STATE_TEST_UNKNOWN;
                            break;
                    }
                }
            }
        }

        return stateTest;
    }

    /**
     * Picks the alarm-view icon by testing the flags in a fixed priority, and stores the matching
     * status text. The image is looked up through the context class loader on every call, with the
     * small variant when the LED view is 1. These are plain ImageIcons, so reinstallIcon is not
     * called.
     */
    private Icon getAlarmIcon(Binary state) {
        URL url;
        if (state.is(STATE_SUB_NONE)) {
            if (frameTable.getViewLed() == 1) {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableSub_1s.png");
            } else {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableSub_1.png");
            }
            setStateText(FrameTable.sub_1);
        } else if (state.is(STATE_SUB_NOACTIVE)) {
            if (frameTable.getViewLed() == 1) {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableSub_2s.png");
            } else {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableSub_2.png");
            }
            setStateText(FrameTable.sub_2);
        } else if (state.is(STATE_SUB_SERVICE)) {
            if (frameTable.getViewLed() == 1) {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableSub_3s.png");
            } else {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableSub_3.png");
            }
            setStateText(FrameTable.sub_3);
        } else if (state.is(STATE_ALARM_SERVE)) {
            if (frameTable.getViewLed() == 1) {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableAlarm_2s.png");
            } else {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableAlarm_2.png");
            }
            setStateText(FrameTable.alarm_2);
        } else if (state.is(STATE_ALARM_OK)) {
            if (frameTable.getViewLed() == 1) {
                url = Thread.currentThread().getContextClassLoader().
                        getResource("Icony/tableAlarm_1s.png");
            } else {
                url = Thread.currentThread().getContextClassLoader().getResource("Icony/tableAlarm_1.png");
            }
            setStateText(FrameTable.alarm_1);
        } else {
            // Reached when none of the checked flags matched. The card icon is returned and an
            // internal-error message shows the raw state, number and name.
            if (sub.getId() == 0) {
                setStateText("-");
            }
            url = Thread.currentThread().getContextClassLoader().
                    getResource("Icony/cardConnect.png");
            String mess = String.format("'Alarmy': %s\n%d : %s", state.toString(), sub.getNumber(), sub.getName());
            JMessage.ShowMessage(this, "Internal Error", mess, 12);
        }

        return new ImageIcon(url);
    }

    /**
     * Picks the failure-view icon from the cached static icons, with the small variant when the
     * LED view is 1, and stores the matching status text. A subscriber flag outranks any failure
     * bit.
     */
    private Icon getFailureIcon(Binary state) {
        Icon icon;
        if (state.is(STATE_SUB_NONE)) {
            if (frameTable.getViewLed() == 1) {
                icon = emptyIconSmall;
            } else {
                icon = emptyIcon;
            }
            setStateText(FrameTable.sub_1);
        } else if (state.is(STATE_SUB_NOACTIVE)) {
            if (frameTable.getViewLed() == 1) {
                icon = noActiveIconSmall;
            } else {
                icon = noActiveIcon;
            }
            setStateText(FrameTable.sub_2);
        } else if (state.is(STATE_SUB_SERVICE)) {
            if (frameTable.getViewLed() == 1) {
                icon = serviceIconSmall;
            } else {
                icon = serviceIcon;
            }
            setStateText(FrameTable.sub_3);
        } else {
            // With no subscriber flag, the value is at most the two failure bits, 0 to 3. Any
            // other value leaves the icon null and reports an internal error.
            switch (state.getInt()) {
                case 0:
                    if (frameTable.getViewLed() == 1) {
                        icon = noFaultIconSmall;
                    } else {
                        icon = noFaultIcon;
                    }
                    setStateText(FrameTable.fail_1);
                    break;
                case 1:
                    if (frameTable.getViewLed() == 1) {
                        icon = serveFaultIconSmall;
                    } else {
                        icon = serveFaultIcon;
                    }
                    setStateText(FrameTable.fail_2);
                    break;
                case 2:
                    if (frameTable.getViewLed() == 1) {
                        icon = confirmFaultIconSmall;
                    } else {
                        icon = confirmFaultIcon;
                    }
                    setStateText(FrameTable.fail_3);
                    break;
                case 3:
                    if (frameTable.getViewLed() == 1) {
                        icon = activeFaultIconSmall;
                    } else {
                        icon = activeFaultIcon;
                    }
                    setStateText(FrameTable.fail_4);
                    break;
                default:
                    icon = null;
                    String mess = String.format("'Trouble': %s\n%d : %s", state.toString(),
                            sub.getNumber(), sub.getName());
                    JMessage.ShowMessage(this, "Internal Error", mess, 12);
            }
        }
        return icon;
    }

    /**
     * Picks the zone-view icon through AnimatedIcon and stores the matching text, then hands the
     * icon to reinstallIcon so its animation is attached to this panel. The switch groups the OR
     * results of getStateZone.
     */
    private Icon getZoneIcon(Binary state) {
        Icon icon;

        if (state.is(STATE_SUB_NONE)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableSub_1s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableSub_1.png");
            }
            setStateText(FrameTable.sub_1);
        } else if (state.is(STATE_SUB_NOACTIVE)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableSub_2s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableSub_2.png");
            }
            setStateText(FrameTable.sub_2);
        } else if (state.is(STATE_SUB_SERVICE)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableSub_3s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableSub_3.png");
            }
            setStateText(FrameTable.sub_3);
        } else {
            // Groups use the low bits 1 to 7 with bit 8 optional. Example: 1 and 9 (1|8) share
            // zone_1, 3 and 11 share zone_3, and 4, 5, 12 and 13 share zone_4. Values with bit 16
            // go to the cases further down.
            switch (state.getInt()) {
                case 1:
                case 9:
                    if (frameTable.getViewLed() == 1) {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_1s.png");
                    } else {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_1.png");
                    }
                    setStateText(FrameTable.zone_1);
                    break;
                case 2:
                case 10:
                    if (frameTable.getViewLed() == 1) {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_2s.png");
                    } else {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_2.png");
                    }
                    setStateText(FrameTable.zone_2);
                    break;
                case 3:
                case 6:
                case 7:
                case 11:
                case 14:
                case 15:
                    if (frameTable.getViewLed() == 1) {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_3s.png");
                    } else {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_3.png");
                    }
                    setStateText(FrameTable.zone_3);
                    break;
                case 4:
                case 5:
                case 12:
                case 13:
                    if (frameTable.getViewLed() == 1) {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_4s.png");
                    } else {
                        icon = AnimatedIcon.getIcon("Icony/tableZone_4.png");
                    }
                    setStateText(FrameTable.zone_4);
                    break;
                // Values with bit 16 set (25 to 31, each also carrying bit 8) take their icons
                // from frameTable, so all tiles use the instances the table holds.
                case 25:
                    if (frameTable.getViewLed() == 1) {
                        icon = frameTable.getTableZone_1as();
                    } else {
                        icon = frameTable.getTableZone_1a();
                    }
                    setStateText(FrameTable.zone_1a);
                    break;
                case 26:
                    if (frameTable.getViewLed() == 1) {
                        icon = frameTable.getTableZone_2as();
                    } else {
                        icon = frameTable.getTableZone_2a();
                    }
                    setStateText(FrameTable.zone_2a);
                    break;
                case 27:
                case 30:
                case 31:
                    if (frameTable.getViewLed() == 1) {
                        icon = frameTable.getTableZone_3as();
                    } else {
                        icon = frameTable.getTableZone_3a();
                    }
                    setStateText(FrameTable.zone_3a);
                    break;
                case 28:
                case 29:
                    if (frameTable.getViewLed() == 1) {
                        icon = frameTable.getTableZone_4as();
                    } else {
                        icon = frameTable.getTableZone_4a();
                    }
                    setStateText(FrameTable.zone_4a);
                    break;
                default:
                    icon = null;
                    String mess = String.format("'Zone': %s\n%d : %s", state.toString(),
                            sub.getNumber(), sub.getName());
                    setStateText(mess);
                    JMessage.ShowMessage(this, "Internal Error", mess, 12);
            }
        }

        // Id 0 always shows "-" as its status text, whatever icon was chosen.
        if (sub.getId() == 0) {
            setStateText("-");
        }

        // Moves the animation hookup from the label's current icon to the new one, before refresh
        // sets it on the label.
        reinstallIcon(icon);
        return icon;
    }

    /**
     * Picks the test-view icon through AnimatedIcon. Subscriber flags come first, then error,
     * wait, passed, unknown and none, so one failing test outweighs any number of passed ones.
     */
    private Icon getTestIcon(Binary state) {
        Icon icon;

        if (state.is(STATE_SUB_NONE)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableSub_1s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableSub_1.png");
            }
            setStateText(FrameTable.sub_1);
        } else if (state.is(STATE_SUB_NOACTIVE)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableSub_2s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableSub_2.png");
            }
            setStateText(FrameTable.sub_2);
        } else if (state.is(STATE_SUB_SERVICE)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableSub_3s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableSub_3.png");
            }
            setStateText(FrameTable.sub_3);
    } else if (state.is(STATE_TEST_ERR)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableTest_3s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableTest_3.png");
            }
            setStateText(FrameTable.test_3);

        } else if (state.is(STATE_TEST_WAIT)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableTest_5s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableTest_5.png");
            }
            setStateText(FrameTable.test_5);

        } else if (state.is(STATE_TEST_OK)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableTest_2s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableTest_2.png");
            }
            setStateText(FrameTable.test_2);

        } else if (state.is(STATE_TEST_UNKNOWN)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableTest_4s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableTest_4.png");
            }
            setStateText(FrameTable.test_4);

        } else if (state.is(STATE_TEST_NONE)) {
            if (frameTable.getViewLed() == 1) {
                icon = AnimatedIcon.getIcon("Icony/tableTest_1s.png");
            } else {
                icon = AnimatedIcon.getIcon("Icony/tableTest_1.png");
            }
            setStateText(FrameTable.test_1);

        } else {
            icon = null;
            String mess = String.format("'Test': %s\n%d : %s", state.toString(),
                    sub.getNumber(), sub.getName());
            JMessage.ShowMessage(this, "Internal Error", mess, 12);
        }

        // Id 0 always shows "-" as its status text.
        if (sub.getId() == 0) {
            setStateText("-");
        }

        // Attaches the new icon's animation and detaches the previous one before refresh installs
        // the icon.
        reinstallIcon(icon);
        return icon;
    }

    /**
     * Entry point for incoming events. A null event is treated as kind 0, which only redraws the
     * tile.
     */
    public void refresh(Zdarzenie event) {
        if (event != null) {
            refresh(event.getKind_0());
        } else {
            refresh(0);
        }
    }

    /**
     * Refreshes in two steps. First, an already open details window is told to update the section
     * matching the event kind. Then the tile's own state for the current view is rebuilt, whatever
     * the kind; a null kind is treated as 0.
     */
    private void refresh(Integer eventKind) {
        if (eventKind == null) {
            eventKind = 0;
        }
        switch (eventKind) {
            case Zdarzenie.TYPE_ALARM:
                if (frameTableEx != null) {
                    frameTableEx.refreshAlarm();
                }
                break;
            case Zdarzenie.TYPE_TROUBLE:
                if (frameTableEx != null) {
                    frameTableEx.refreshFailure();
                }
                break;
            case Zdarzenie.TYPE_TEST:
                if (frameTableEx != null) {
                    frameTableEx.refreshTest();
                }
                break;
            case Zdarzenie.TYPE_0_TIME:
                if (frameTableEx != null) {
                    frameTableEx.refreshZone();
                }
                break;
        }

        Icon icon;
        boolean visible = true;
        boolean f = frameTable.isFiltered();

        // View 1 is alarms, 2 is failures, 3 is zones and 4 is tests, matching the four state and
        // icon method pairs. Any other view clears the icon.
        int view = frameTable.getViewObjects();
        switch (view) {
            case 1: {
                Binary state = new Binary(getStateAlarm());
                icon = getAlarmIcon(state);
                // When the table is filtered, only tiles with a pending alarm stay visible. The
                // other views keep, in turn, active troubles, zones with STATE_ACTIVE and test
                // errors.
                if (f) {
                    visible = state.is(STATE_ALARM_SERVE);
                }
                break;
            }
            case 2: {
                Binary state = new Binary(getStateFailure());
                icon = getFailureIcon(state);
                if (f) {
                    visible = state.is(STATE_FAILURE_ACTIVE);
                }
                break;
            }
            case 3: {
                Binary state = new Binary(getStateZone());
                icon = getZoneIcon(state);
                if (f) {
                    visible = state.is(STATE_ACTIVE);
                }
                break;
            }
            case 4: {
                Binary state = new Binary(getStateTest());
                icon = getTestIcon(state);
                if (f) {
                    visible = state.is(STATE_TEST_ERR);
                }
                break;
            }
            default:
                icon = null;
                break;
        }
        // The icon and visibility are applied before the border, so the border always reflects the
        // current view.
        jLabelState.setIcon(icon);
        setVisible(visible);

        setBorderObject(view);

        // Keeps the table's info panel in step while this tile is selected.
        if (selected) {
            frameTable.refreshInfo(this);
        }
    }

    /**
     * Colours the border from the conditions the current view's icon does not already show. Alarm
     * outranks zone arming, which outranks failure, each drawn 2 pixels thick; with none of them
     * the border is light grey and 1 pixel. Example: in view 2 with a pending alarm, the border is
     * red even if arming events are also waiting.
     */
    private void setBorderObject(int view) {
        boolean isAlarm = false,
                isFailure = false,
                isErrorZone = false;
        EventsStorage es = EventsStorage.getInstance();

        switch (view) {
            case 1:
                isFailure = es.hasTroublesToHandle(sub);
                isErrorZone = es.hasArmsToHandle(sub);
                break;
            case 2:
                isAlarm = es.hasAlarmForHandle(sub);
                isErrorZone = es.hasArmsToHandle(sub);
                break;
            case 3:
                isAlarm = es.hasAlarmForHandle(sub);
                isFailure = es.hasTroublesToHandle(sub);
                break;
            case 4:
                isAlarm = es.hasAlarmForHandle(sub);
                isFailure = es.hasTroublesToHandle(sub);
                isErrorZone = es.hasArmsToHandle(sub);
                break;
        }

        Color c = null;
        Color c1 = null;
        int thikness;
        if (isAlarm) {
            c = BORDER_ALARM;
            thikness = 2;
        } else if (isErrorZone) {
            c = BORDER_ZONE;
            thikness = 2;
        } else if (isFailure) {
            c = BORDER_FAILURE;
            thikness = 2;
        } else {
            c = Color.LIGHT_GRAY;
            thikness = 1;
        }

        jLabelState.setBorder(new LineBorder(c, thikness, true));
    }

    /**
     * Detaches the old AnimatedIcon from this panel only when it is being replaced. The new one is
     * attached only when it differs, so refreshing with the same icon does not attach it twice.
     */
    private void reinstallIcon(Icon icon) {
        Icon i2 = jLabelState.getIcon();
        if (i2 != icon && (i2 instanceof AnimatedIcon)) {
            AnimatedIcon i3 = (AnimatedIcon) i2;
            i3.uninstalUI(this);
        }
        if ((icon instanceof AnimatedIcon)) {
            AnimatedIcon i = (AnimatedIcon) icon;
            if (i2 != i) {
                i.installUI(this);
            }
        }
    }

    /**
     * Opens the keypad window only for a Pro license and a user with keypad rights; otherwise the
     * call does nothing. An IOException is shown in an error dialog over this tile's window.
     */
    public void onManipulator() {
        if (!Factory.getLicense().isPro()
                || !Factory.getUser().isKeypad()) {
            return;
        }
        try {
            FrameConnectToEthm.show(Factory.getUser(), sub);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                    ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs on a new thread so the database query does not block the caller. Every IOException,
     * including the ones raised for a missing configuration, ends in one error dialog titled
     * GuardX.
     */
    public void onGuardX() {
        new Thread() {
            public void run() {
                try {
                    ArrayList<GuardXFile> list = new GuardXFileDAO()
                            .selectConfigWithSubscriber(sub.getId());
                    // With no configuration, an IOException carries the bundle message to the
                    // catch below. One configuration is opened directly, and several open a
                    // chooser.
                    if (list == null || list.isEmpty()) {
                        throw new IOException(
                                ResourceBundle.getBundle("resources/Bundle")
                                .getString("Brak_konfiguracji_GuardX"));
                    } else if (list.size() == 1) {
                        run_(list.get(0));
                    } else {
                        GuardXChooser inner = new GuardXChooser(list);
                        String title = ResourceBundle.getBundle("resources/Bundle")
                                .getString("GuardX");
                        final DialogDescriptor dialogD = new DialogDescriptor(inner, title);
                        // The OK button starts disabled and follows the chooser's "valid" property
                        // changes.
                        dialogD.setValid(false);
                        inner.addPropertyChangeListener(new PropertyChangeListener() {
                            public void propertyChange(PropertyChangeEvent evt) {
                                if (evt.getPropertyName().equals("valid")) {
                                    dialogD.setValid((Boolean) evt.getNewValue());
                                }
                            }
                        });
                        Object dd = DialogDisplayer.getDefault().notify(dialogD, myLedTable.this);
                        // Cancelling the chooser opens nothing.
                        if (dd == DialogDescriptor.OK_OPTION) {
                            run_(inner.getSelected());
                        }
                    }
                } catch (IOException ex) {
                    String title = ResourceBundle.getBundle("resources/Bundle")
                            .getString("GuardX");
                    JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(myLedTable.this),
                            ex.getMessage(), title, JOptionPane.ERROR_MESSAGE);
                }
            }

            // Builds the configuration from the chosen file first. A null result raises the same
            // missing-configuration IOException; otherwise a GuardX instance for this window and
            // file is run.
            private void run_(GuardXFile f) throws IOException {
                GuardXConfig.Config config = GuardXConfig.Config.create(f);
                if (config == null) {
                    throw new IOException(ResourceBundle
                            .getBundle("resources/Bundle")
                            .getString("Brak_konfiguracji_GuardX"));
                }

                new GuardX(SwingUtilities.getWindowAncestor(myLedTable.this), f).onGuardX();
            }
        }.start();
    }

    /**
     * Creates the map window on first use, pointed at this subscriber.
     */
    public void onMaps() {
        if (frameMaps == null) {
            FrameMaps fm = new FrameMaps(frameTable, m_Doc, this);
            fm.setSubId(sub);
            setFrameMaps(fm);
        } else if (!frameMaps.isDisplayable()) {
            FrameMaps fm = new FrameMaps(frameTable, m_Doc, this);
            fm.setSubId(sub);
            frameMaps.destroy();
            setFrameMaps(fm);
        }
        // An already visible window is restored from minimised and raised; otherwise it is shown.
        if (frameMaps.isVisible()) {
            frameMaps.setExtendedState(Frame.NORMAL);
            frameMaps.toFront();
        } else {
            frameMaps.setVisible(true);
        }
    }

    /**
     * Delegates to the document's subscriber editor for this subscriber.
     */
    public void onEdit() {
        m_Doc.getFrameSub().onEdit(sub, false);
    }

    /**
     * Creates the details window on first use and fills all four sections once. Later updates
     * arrive section by section through refresh.
     */
    public FrameTableEx getFrameTableEx() {
        if (frameTableEx == null) {
            frameTableEx = new FrameTableEx(this, m_Doc);
            frameTableEx.refreshAlarm();
            frameTableEx.refreshFailure();
            frameTableEx.refreshZone();
            frameTableEx.refreshTest();
        }
        return frameTableEx;
    }

    /**
     * Opens the details window at the panel that matches the table's current view.
     */
    public void onOpenFrameTableEx() {
        onOpenFrameTableEx(frameTable.getViewObjects());
    }

    /**
     * Tiles with a negative id, such as those from the number-only constructor, never open a
     * details window.
     */
    public void onOpenFrameTableEx(int selectView) {
        if (sub.getId() < 0) {
            return;
        }

        FrameTableEx fx = getFrameTableEx();
        // A window that is not on screen is shown; one already showing is restored from minimised
        // and raised.
        if (!getFrameTableEx().isShowing()) {
            fx.setVisible(true);
        } else {
            fx.setState(Frame.NORMAL);
            fx.toFront();
        }

        fx.getSubscriberInfo().setSelectedPanel(selectView);
    }

    /**
     * Destroys the details window and drops the reference, so the next getFrameTableEx builds a
     * new one.
     */
    public void Close() {
        if (frameTableEx != null) {
            frameTableEx.destroy();
            frameTableEx = null;
        }
    }

    /**
     * The label is the part that takes focus and mouse input, so callers focus it rather than the
     * panel.
     */
    public Component getFocusObject() {
        return jLabelState;
    }

    /**
     * Only view 3 shows text. Id 0 shows "sys" and every other subscriber shows its number padded
     * to four digits, for example 7 as "0007"; the smaller views show no text.
     */
    public void setSubNumberText() {
        String text;
        if (frameTable.getViewLed() == 3) {
            if (sub.getId() == 0) {
                text = "sys";
            } else {
                text = String.format("%04d", sub.getNumber());
            }
        } else {
            text = "";
        }
        jLabelState.setText(text);
    }

    /**
     * Written by each icon lookup, so after a refresh it matches the icon on the label.
     */
    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getStateText() {
        return stateText;
    }

    /**
     * Drag recognizer for editable tiles. It ignores the drag callbacks, handles clicks on the
     * panel, shows the popup on a right click and selects the tile on press.
     */
    private class mouseDragGestureRecognizer extends MouseDragGestureRecognizer {

        private myLedTable child;

        protected mouseDragGestureRecognizer(DragSource ds, Component c, int act, DragGestureListener dgl) {
            super(ds, c, act, dgl);
            // The component must be a myLedTable for this cast; a null component passes.
            child = (myLedTable) c;
        }

        protected mouseDragGestureRecognizer(DragSource ds, Component c, int act) {
            this(ds, c, act, null);
        }

        protected mouseDragGestureRecognizer(DragSource ds, Component c) {
            this(ds, c, DnDConstants.ACTION_NONE);
        }

        protected mouseDragGestureRecognizer(DragSource ds) {
            this(ds, null);
        }

        public void dragGestureRecognized(DragGestureEvent dge) {
        }

        public void dragEnter(DragSourceDragEvent dsde) {
        }

        public void dragOver(DragSourceDragEvent dsde) {
        }

        public void dropActionChanged(DragSourceDragEvent dsde) {
        }

        public void dragExit(DragSourceEvent dse) {
        }

        public void dragDropEnd(DragSourceDropEvent dsde) {
        }

        /**
         * A right click shows the popup just below the label; any other button goes to the shared
         * click handler.
         */
        public void mouseClicked(MouseEvent evt) {
            if (evt.getButton() == MouseEvent.BUTTON3) {
                if (child.getComponentPopupMenu() != null) {
                    child.getComponentPopupMenu().show(jLabelState, 0, jLabelState.getHeight());
                }
            } else {
                jLabelStateMouseClicked(evt);
            }
        }

        /**
         * A press selects the tile at once, before any drag starts.
         */
        public void mousePressed(MouseEvent e) {
            frameTable.setSelectedMyLedTable(child);
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * The owning table is set dirty on every call, whatever the argument.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        frameTable.setDirty(true);
    }

    public Point getCoordinates() {
        return coordinates;
    }

    /**
     * A null point becomes (0, 50), and negative parts are raised to 0. Example: (-5, 20) becomes
     * (0, 20). The clamp writes into the same Point object the caller passed.
     */
    public void setCoordinates(Point coordinates) {
        if (coordinates == null) {
            this.coordinates = new Point(0, 50);
        } else {
            this.coordinates = coordinates;
        }
        if (this.coordinates.x < 0) {
            this.coordinates.x = 0;
        }
        if (this.coordinates.y < 0) {
            this.coordinates.y = 0;
        }

        // Only the position changes; the current width and height are kept.
        setBounds(getCoordinates().x, getCoordinates().y, getWidth(), getHeight());
    }

    public boolean isDirtyCoordinates() {
        return dirtyCoordinates;
    }

    public void setDirtyCoordinates(boolean dirtyCoordinates) {
        this.dirtyCoordinates = dirtyCoordinates;
    }

    public Subscriber getSubscriber() {
        return sub;
    }

    /**
     * Moves the change listeners from the old subscriber to the new one. Only ids above 0 get
     * listeners, so ids 0 and -1 are never watched. The text, the open details window and the icon
     * are then updated in that order.
     */
    public void setSub(Subscriber sub) {
        if (this.sub != null && this.sub.getId() > 0) {
            this.sub.removePropertyChangeListener(subscriberChangeListener);
            this.sub.getIdentifiers().removeCollectionListener(identifiersChangeListener);
            for (Identifier i : this.sub.getIdentifiers().values()) {
                identifiersChangeListener.uninstall(i);
            }
        }
        this.sub = sub;
        if (this.sub != null && this.sub.getId() > 0) {
            this.sub.addPropertyChangeListener(subscriberChangeListener);
            this.sub.getIdentifiers().addCollectionListener(identifiersChangeListener);
            for (Identifier i : this.sub.getIdentifiers().values()) {
                identifiersChangeListener.install(i);
            }
        }

        setSubNumberText();
        if (frameTableEx != null) {
            frameTableEx.setSub(sub);
        }
        refresh(0);
    }

    public PanelDragGestureListener getPanelDragGestureListener() {
        return panelDragGestureListener;
    }

    /**
     * Editable tiles (id not negative and an operator with edit rights) get drag support on the
     * panel. The drag listener's enabled state follows frameTable.isLocked() rather than the
     * argument.
     */
    public void setListener(boolean locked) {
        if (sub.getId() >= 0 && m_Doc.getOperator().isEditSub()) {
            DragSource dragSource = DragSource.getDefaultDragSource();
            panelDragGestureListener = new PanelDragGestureListener(frameTable, this);
            panelDragGestureListener.setEnabled(!frameTable.isLocked());
            dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, panelDragGestureListener);
            // The custom recognizer adds popup and click handling for the drag-enabled panel.
            new mouseDragGestureRecognizer(dragSource, this, DnDConstants.ACTION_COPY_OR_MOVE, panelDragGestureListener);
        } else {
            // Without edit rights, or for a negative id, only the label gets mouse handling. The
            // popup here appears only for ids that are not negative.
            this.jLabelState.addMouseListener(new MouseAdapter() {

                // Press and click both run jLabelStateMouseClicked, so a double left click reaches
                // onOpenFrameTableEx twice; the second call finds the window already created and
                // shows or raises it.
                @Override
                public void mousePressed(MouseEvent evt) {
                    jLabelStateMouseClicked(evt);
                }

                public void mouseClicked(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON3
                            && sub.getId() >= 0) {
                        if (myLedTable.this.getComponentPopupMenu() != null) {
                            myLedTable.this.getComponentPopupMenu().show(jLabelState, 0, jLabelState.getHeight());
                        }
                    } else {
                        jLabelStateMouseClicked(evt);
                    }
                }
            });
        }
    }

    public FrameMaps getFrameMaps() {
        return frameMaps;
    }

    public void setFrameMaps(FrameMaps frameMaps) {
        this.frameMaps = frameMaps;
    }

    /**
     * Subscriber property changes only refresh the info panel, and only while this tile is
     * selected; the icon waits for the next refresh.
     */
    private class SubscriberChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (selected) {
                frameTable.refreshInfo(myLedTable.this);
            }
        }
    }

    /**
     * Keeps the partition and test listeners attached to every identifier of the subscriber, so
     * changes two levels down reach refresh. Each add, addAll, update and remove installs or
     * uninstalls them accordingly.
     */
    private class IdentifiersChangeListener implements DbObjects.CollectionListener<Identifier> {

        public void install(Identifier identifier) {
            if (identifier == null) {
                return;
            }
            identifier.getPartitions().addCollectionListener(partitionsChangeListener);
            identifier.getTests().addCollectionListener(testsChangeListener);
        }

        public void uninstall(Identifier identifier) {
            if (identifier == null) {
                return;
            }
            identifier.getPartitions().removeCollectionListener(partitionsChangeListener);
            identifier.getTests().removeCollectionListener(testsChangeListener);
        }

        public void add(DbObjects source, Identifier newObject) {
            install(newObject);
        }

        /**
         * Replacing an identifier with the same object keeps the existing listeners instead of
         * installing them again.
         */
        public void update(DbObjects source, Identifier oldObject, Identifier newObject) {
            if (oldObject != newObject) {
                uninstall(oldObject);
                install(newObject);
            }
        }

        public void remove(DbObjects source, Identifier oldObject) {
            uninstall(oldObject);
        }

        public void clear(DbObjects source) {
        }

        public void addAll(DbObjects source, Collection<Identifier> newValues) {
            for (Identifier i : newValues) {
                install(i);
            }
        }

        /**
         * A dirty identifier collection only refreshes the info panel, and only while the tile is
         * selected.
         */
        public void dirty(DbObjects source) {
            if (selected) {
                frameTable.refreshInfo(myLedTable.this);
            }
        }
    }

    /**
     * Any change to an identifier's tests rebuilds the tile's state, whichever view is showing.
     */
    private class TestsChangeListener implements DbObjects.CollectionListener<TableTest> {

        public void add(DbObjects source, TableTest newObject) {
            refresh(0);
        }

        public void update(DbObjects source, TableTest oldObject, TableTest newObject) {
            refresh(0);
        }

        public void remove(DbObjects source, TableTest oldObject) {
            refresh(0);
        }

        public void clear(DbObjects source) {
            refresh(0);
        }

        public void addAll(DbObjects source, Collection<TableTest> newValues) {
            refresh(0);
        }

        public void dirty(DbObjects source) {
            refresh(0);
        }
    }

    /**
     * Any change to an identifier's partitions rebuilds the tile's state, whichever view is
     * showing.
     */
    private class PartitionsChangeListener implements DbObjects.CollectionListener<Partition> {

        public void add(DbObjects source, Partition newObject) {
            refresh(0);
        }

        public void update(DbObjects source, Partition oldObject, Partition newObject) {
            refresh(0);
        }

        public void remove(DbObjects source, Partition oldObject) {
            refresh(0);
        }

        public void clear(DbObjects source) {
            refresh(0);
        }

        public void addAll(DbObjects source, Collection<Partition> newValues) {
            refresh(0);
        }

        public void dirty(DbObjects source) {
            refresh(0);
        }
    }
}
