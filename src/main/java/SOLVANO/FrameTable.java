/*
 * Shows every subscriber of StoreSubscriber as a myLedTable tile in a single shared window. Tiles
 * are kept both in an ordered list and in a map by subscriber id, so store changes and events
 * reach a tile directly. The constructor registers listeners on the store and on EventsStorage,
 * and each listener hands its work to the Swing thread before calling storeChanged or
 * eventChanged; destroy removes them again. build creates the tiles, arrange sorts them and, in
 * the flow view, fills number gaps, and BoardLayout places the list in wrapped rows or at each
 * tile's coordinates. Drags in the absolute view pass through setDragObject and
 * BoardDropTargetListener and mark tiles dirty, savePositions sends their positions as tasks, and
 * positions saved elsewhere arrive through ListenerStamImpl and setPosition.
 */
package SOLVANO;

import DAO.StoreSubscriber;

import Java.AnimatedIcon;
import Java.ComponentStateWriter;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.PositionSubscriber;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;
import STAM.DbRowResult;
import STAM.Dokument;
import STAM.EventsStorage;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.StamProperties;
import STAM.myTask;

import SyriNia.DragObject;
import SyriNia.DragParent;
import SyriNia.Frame;
import SyriNia.myLedTable;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Tablica stanow: one myLedTable tile per subscriber of the store, showing the alarm, trouble,
 * zone or test state of each. Tiles follow the store and the events storage; in the absolute view
 * (Pro only) an editing user may drag them and save their positions.
 */
public class FrameTable extends Frame implements DragParent {

    /**
     * Public static texts from the dialog_tablica section, each looked up once when the class is
     * loaded.
     */
    public static String sub_1 = Lang_2.getText("dialog_tablica", "sub_1");
    public static String sub_2 = Lang_2.getText("dialog_tablica", "sub_2");
    public static String sub_3 = Lang_2.getText("dialog_tablica", "sub_3");
    public static String alarm_1 = Lang_2.getText("dialog_tablica", "alarm_1");
    public static String alarm_2 = Lang_2.getText("dialog_tablica", "alarm_2");
    public static String fail_1 = Lang_2.getText("dialog_tablica", "fail_1");
    public static String fail_2 = Lang_2.getText("dialog_tablica", "fail_2");
    public static String fail_3 = Lang_2.getText("dialog_tablica", "fail_3");
    public static String fail_4 = Lang_2.getText("dialog_tablica", "fail_4");
    public static String test_1 = Lang_2.getText("dialog_tablica", "test_1");
    public static String test_2 = Lang_2.getText("dialog_tablica", "test_2");
    public static String test_3 = Lang_2.getText("dialog_tablica", "test_3");
    public static String test_4 = Lang_2.getText("dialog_tablica", "test_4");
    public static String test_5 = Lang_2.getText("dialog_tablica", "test_5");
    public static String zone_1 = Lang_2.getText("dialog_tablica", "zone_1");
    public static String zone_2 = Lang_2.getText("dialog_tablica", "zone_2");
    public static String zone_3 = Lang_2.getText("dialog_tablica", "zone_3");
    public static String zone_4 = Lang_2.getText("dialog_tablica", "zone_4");
    public static String zone_1a = Lang_2.getText("dialog_tablica", "zone_1a");
    public static String zone_2a = Lang_2.getText("dialog_tablica", "zone_2a");
    public static String zone_3a = Lang_2.getText("dialog_tablica", "zone_3a");
    public static String zone_4a = Lang_2.getText("dialog_tablica", "zone_4a");

    /**
     * The one window handed out by getInstance; destroy sets it back to null so that the next
     * getInstance builds a fresh window.
     */
    private static FrameTable instance;

    private final Dokument m_Doc;
    /**
     * Tiles in number order, with the empty slots of the flow view among them.
     */
    private ArrayList<myLedTable> objects = new ArrayList<>();
    /**
     * Holds only tiles built from real subscribers by addObject, never the empty slots that
     * arrange inserts, so lookups by id for store updates, events and searches always land on a
     * real tile.
     */
    private final HashMap<Integer, myLedTable> objectsById = new HashMap<>();
    /**
     * Changed only through setSelectedMyLedTable, which deselects the previous tile; the popup
     * items act on this tile.
     */
    private myLedTable selected;
    /**
     * Tile being dragged, or null; set by setDragObject. BoardLayout skips it so that it stays
     * where dragOver put it.
     */
    private myLedTable dragObject;
    /**
     * Point inside the dragged tile where it was grabbed; subtracted from the cursor position so
     * that the grabbed point stays under the cursor.
     */
    private Point dragOrigin;
    private int view;
    private int viewLed;
    /**
     * Starts at 1 (alarms) and, unlike view and viewLed, is never written to the properties.
     */
    private int viewObjects = 1;
    /**
     * The user's lock choice only; isLocked also treats every view other than absolute as locked.
     */
    private boolean locked = true;
    private boolean filtered = false;
    /**
     * Set by arrangeLater and cleared by arrange, so a burst of store changes queues only one
     * arrange.
     */
    private boolean arrangePending = false;
    /**
     * Reused while it is still displayable; see onSearch.
     */
    private FrameSeekTable frameSeekTable;
    private final ListenerStamImpl listenerStamImpl = new ListenerStamImpl();
    /**
     * Blinking zone icons of partitions that differ from their definition: 1a, 1as, 2a ... 4as.
     */
    private final AnimatedIcon[] tableZone = new AnimatedIcon[8];

    /**
     * Store events may come from any thread; invokeLater moves the handling to the Swing thread,
     * where tiles and the panel are changed. The listener is kept in a field so that destroy can
     * remove the same instance.
     */
    private final PropertyChangeListener storeListener = evt -> SwingUtilities.invokeLater(() -> storeChanged(evt));
    /**
     * getEvent may give null; eventChanged takes that as a request to redraw every tile.
     */
    private final EventsStorage.Listener eventsListener = event -> SwingUtilities.invokeLater(() -> eventChanged(event.getEvent()));

    private JPanel jPanelObjects;
    private JScrollPane jScrollPane;
    private JLabel jLabelInfo;
    private JToggleButton jToggleButtonView;
    private JToggleButton jToggleButtonLock;
    private JButton jButtonSave;
    private JPopupMenu jPopupMenu;
    private JMenuItem jMenuItemEdit;
    private JMenuItem jMenuItemMaps;
    private JMenuItem jMenuItemManipulator;
    private JMenuItem jMenuItemGuardX;

    /**
     * View mode and tile size come from the saved properties, and the flow view and big tiles are
     * the defaults.
     */
    private FrameTable() {
        super(Lang_2.getText("dialog_tablica", "title"), "Icony/Frame/frameTable.png", "Icony/mainTable.png");
        m_Doc = Factory.getDocument();
        view = StamProperties.getDefault().getInteger(StamProperties.TableFrameView, StamProperties.TABLE_VIEW_FLOW);
        viewLed = StamProperties.getDefault().getInteger(StamProperties.TableFrameObjectSizeMode, StamProperties.TABLE_LED_BIG);
        // Four zones, each with a plain and an "s" blinking icon stored side by side.
        for (int i = 0; i < 4; i++) {
            tableZone[2 * i] = blink("Icony/tableZone_" + (i + 1) + ".png");
            tableZone[2 * i + 1] = blink("Icony/tableZone_" + (i + 1) + "s.png");
        }
        // Must run before build, which sets the view and lock buttons and adds tiles to
        // jPanelObjects, both created here.
        initComponents();
        setName("FrameTable");
        // Closing only hides the window, so the instance and its listeners stay alive; only
        // destroy releases them.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setHelpID("table.main");
        setSize(800, 600);
        setLocation(getCentralLocation());
        ComponentStateWriter.getInstance().install(this);

        // The listeners are registered before build; any update they post runs later through
        // invokeLater.
        StoreSubscriber.getDefault().addPropertyChangeListener(storeListener);
        EventsStorage.getInstance().addListener(eventsListener);
        build();
    }

    /**
     * Creates the window on first use and returns the same one until destroy clears it.
     */
    public static FrameTable getInstance() {
        if (instance == null) {
            instance = new FrameTable();
        }
        return instance;
    }

    /**
     * Releases the window only if one exists, so it never creates a window just to destroy it.
     */
    public static void tryDestroy() {
        if (instance != null) {
            instance.destroy();
        }
    }

    @Override
    public void destroy() {
        StoreSubscriber.getDefault().removePropertyChangeListener(storeListener);
        EventsStorage.getInstance().removeListener(eventsListener);
        for (myLedTable led : objects) {
            led.destroy();
        }
        for (AnimatedIcon icon : tableZone) {
            icon.interrupt();
        }
        if (frameSeekTable != null) {
            frameSeekTable.dispose();
        }
        instance = null;
        dispose();
    }

    /**
     * Two frames, the image loaded from the class path and a fully transparent image of the same
     * size, passed to AnimatedIcon with 500; because the blank frame has the same size, the icon
     * does not change its dimensions while it blinks.
     */
    private static AnimatedIcon blink(String url) {
        ImageIcon icon = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource(url));
        Vector<Icon> images = new Vector<>();
        images.add(icon);
        images.add(new ImageIcon(new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB)));
        return new AnimatedIcon(images, 500);
    }

    /**
     * Every popup item acts on selected, which popupMenuWillBecomeVisible sets before any item can
     * be clicked.
     */
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");

        jPopupMenu = new JPopupMenu();
        addMenuItem(bundle.getString("Informacje"), e -> selected.onOpenFrameTableEx());
        jMenuItemEdit = addMenuItem(bundle.getString("Edycja"), e -> selected.onEdit());
        jMenuItemMaps = addMenuItem(Lang_2.getText("button", "plany"), e -> selected.onMaps());
        jMenuItemManipulator = addMenuItem(bundle.getString("Manipulator"), e -> selected.onManipulator());
        jMenuItemGuardX = addMenuItem(bundle.getString("GuardX"), e -> selected.onGuardX());
        // The popup acts on the tile it is shown on, which it selects.
        jPopupMenu.addPopupMenuListener(new PopupMenuListener() {

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                // The invoker may be the tile itself or a component inside it, so in the second
                // case the enclosing myLedTable is looked up.
                Component c = jPopupMenu.getInvoker();
                setSelectedMyLedTable(c instanceof myLedTable ? (myLedTable) c
                        : (myLedTable) SwingUtilities.getAncestorOfClass(myLedTable.class, c));
                // The tile of subscriber id 0 offers only Informacje. Editing also needs the
                // user's isEditSub right, and Manipulator is shown only for a Pro license together
                // with a keypad user.
                boolean system = selected.getSubscriber().getId() == 0;
                jMenuItemEdit.setEnabled(!system && Factory.getUser().isEditSub());
                jMenuItemMaps.setEnabled(!system);
                jMenuItemManipulator.setVisible(Factory.getLicense().isPro() && Factory.getUser().isKeypad());
                jMenuItemManipulator.setEnabled(!system);
                jMenuItemGuardX.setEnabled(!system);
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });

        JToolBar jToolBar = new JToolBar();
        jToolBar.setFloatable(false);
        ButtonGroup group = new ButtonGroup();
        // Button i sets viewObjects to i+1, so Alarmy is 1, Awarie 2, Strefy 3 and
        // Transmisje_testowe 4, matching getViewObjects. The ButtonGroup keeps exactly one
        // selected, starting from viewObjects.
        String[] kinds = {"Alarmy", "Awarie", "Strefy", "Transmisje_testowe"};
        for (int i = 0; i < kinds.length; i++) {
            final int kind = i + 1;
            JToggleButton b = addButton(jToolBar, new JToggleButton(bundle.getString(kinds[i])), e -> setViewObjects(kind));
            b.setSelected(kind == viewObjects);
            group.add(b);
        }
        jToolBar.addSeparator();
        // Each size button moves viewLed by one step and clamps it: when viewLed is already
        // TABLE_LED_SMALL, Mniejsza gives max(SMALL, SMALL-1) = SMALL, so nothing changes.
        addButton(jToolBar, new JButton(bundle.getString("Mniejsza")), e -> setViewLed(Math.max(StamProperties.TABLE_LED_SMALL, viewLed - 1)));
        addButton(jToolBar, new JButton(bundle.getString("Wieksza")), e -> setViewLed(Math.min(StamProperties.TABLE_LED_BIG, viewLed + 1)));
        // The filter state is read from the toggle that fired the event.
        addButton(jToolBar, new JToggleButton(bundle.getString("Filtr")), e -> setFiltered(((AbstractButton) e.getSource()).isSelected()));
        jToolBar.addSeparator();
        // Selected means absolute view and deselected means flow; build disables this toggle when
        // Dokument.isPro() is false.
        jToggleButtonView = addButton(jToolBar, new JToggleButton(Lang_2.getText("dialog_tablica", "absolute")),
                e -> setView(jToggleButtonView.isSelected() ? StamProperties.TABLE_VIEW_ABSOLUT : StamProperties.TABLE_VIEW_FLOW));
        jToggleButtonLock = addButton(jToolBar, new JToggleButton(Lang_2.getText("dialog_tablica", "lock")), e -> setLocked(jToggleButtonLock.isSelected()));
        jToggleButtonLock.setSelected(locked);
        // Save starts disabled; setDirty(true) after a drop enables it.
        jButtonSave = addButton(jToolBar, new JButton(bundle.getString("Zapisz")), e -> savePositions());
        jButtonSave.setEnabled(false);
        jToolBar.addSeparator();
        addButton(jToolBar, new JButton(bundle.getString("Szukaj")), e -> onSearch());

        // BoardLayout ignores constraints and the panel's component order and places tiles from
        // the objects list.
        jPanelObjects = new JPanel(new BoardLayout());
        jScrollPane = new JScrollPane(jPanelObjects);
        // One scroll step moves by one tile height.
        jScrollPane.getVerticalScrollBar().setUnitIncrement(myLedTable.HEIGHT_H);
        // Only move drops are accepted; BoardDropTargetListener moves the dragged tile.
        new DropTarget(jPanelObjects, DnDConstants.ACTION_MOVE, new BoardDropTargetListener());

        jLabelInfo = new JLabel(" ");

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jToolBar, BorderLayout.NORTH);
        getContentPane().add(jScrollPane, BorderLayout.CENTER);
        getContentPane().add(jLabelInfo, BorderLayout.SOUTH);
    }

    private JMenuItem addMenuItem(String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        jPopupMenu.add(item);
        return item;
    }

    private <B extends AbstractButton> B addButton(JToolBar toolBar, B button, ActionListener action) {
        // Toolbar buttons take no keyboard focus. The generic return keeps the button's own type,
        // so callers can store JToggleButton or JButton directly.
        button.setFocusable(false);
        button.addActionListener(action);
        toolBar.add(button);
        return button;
    }

    /**
     * Builds the tiles anew from the subscribers of the store. The absolute view needs the Pro
     * login, like the tile positions the store loads.
     */
    private void build() {
        // Old tiles are destroyed before the panel and both collections are emptied, and the
        // selection is reset because its tile is gone.
        for (myLedTable led : objects) {
            led.destroy();
        }
        jPanelObjects.removeAll();
        objects.clear();
        objectsById.clear();
        setSelectedMyLedTable(null);
        // Without Pro the view field is forced to flow; the saved property is not changed here.
        if (!Dokument.isPro()) {
            view = StamProperties.TABLE_VIEW_FLOW;
        }
        jToggleButtonView.setEnabled(Dokument.isPro());
        jToggleButtonView.setSelected(view == StamProperties.TABLE_VIEW_ABSOLUT);
        jToggleButtonLock.setEnabled(view == StamProperties.TABLE_VIEW_ABSOLUT);
        // Iterates over a copy of the store's list, so store changes during the loop do not
        // disturb the iteration.
        for (Subscriber s : new ArrayList<>(StoreSubscriber.getDefault().getFinder().getAll())) {
            addObject(s);
        }
        arrange();
    }

    private void addObject(Subscriber s) {
        // The tile is added to the list, the map and the panel but stays unsorted until arrange
        // runs.
        myLedTable led = new myLedTable(s, m_Doc, this, jPanelObjects, jPopupMenu);
        if (s.getPosition() != null) {
            // The tile gets a copy of the stored position, so moving the tile does not change the
            // subscriber's Point.
            led.setCoordinates(new Point(s.getPosition()));
        }
        objects.add(led);
        objectsById.put(s.getId(), led);
        jPanelObjects.add(led);
    }

    /**
     * Sorts the tiles by number and, in the flow view with empty objects shown, fills the gaps
     * between numbers with empty slots.
     */
    private void arrange() {
        // Cleared first, so a change made after this pass starts schedules another pass.
        arrangePending = false;
        // Tiles whose subscriber id is -1 are removed before new slots are added, so slots are
        // rebuilt on each pass; in the absolute view they are only removed.
        for (Iterator<myLedTable> it = objects.iterator(); it.hasNext();) {
            myLedTable led = it.next();
            if (led.getSubscriber().getId() == -1) {
                jPanelObjects.remove(led);
                it.remove();
            }
        }
        // Sorted by number, with ties broken by id so that tiles sharing a number keep a fixed
        // order.
        objects.sort(Comparator.comparingInt((myLedTable led) -> led.getSubscriber().getNumber())
                .thenComparingInt(led -> led.getSubscriber().getId()));
        // Gap fill, traced with tiles numbered 2 and 5: number starts at 0, so slots 0 and 1 are
        // added, then tile 2, number becomes 3, then slots 3 and 4, then tile 5. A duplicate
        // number adds no slot, because number already exceeds it, and nothing is added after the
        // last tile.
        if (view == StamProperties.TABLE_VIEW_FLOW && StamProperties.getDefault().isShowEmptyOjects()) {
            ArrayList<myLedTable> all = new ArrayList<>();
            int number = 0;
            for (myLedTable led : objects) {
                for (; number < led.getSubscriber().getNumber(); number++) {
                    myLedTable empty = new myLedTable(number, m_Doc, this, jPanelObjects);
                    jPanelObjects.add(empty);
                    all.add(empty);
                }
                all.add(led);
                number = led.getSubscriber().getNumber() + 1;
            }
            // Only the list is replaced; objectsById still holds the same real tiles.
            objects = all;
        }
        jPanelObjects.revalidate();
        jPanelObjects.repaint();
    }

    /**
     * Several store changes in a row are arranged once.
     */
    private void arrangeLater() {
        // A second call before arrange runs is ignored, so a burst of store changes arranges once.
        if (!arrangePending) {
            arrangePending = true;
            SwingUtilities.invokeLater(this::arrange);
        }
    }

    private void storeChanged(PropertyChangeEvent evt) {
        StoreSubscriber store = StoreSubscriber.getDefault();
        switch (evt.getPropertyName()) {
            // A full load rebuilds all tiles from scratch.
            case StoreSubscriber.PROP_INITIALIZED:
                build();
                break;
            case StoreSubscriber.PROP_NEW_SUBSCRIBER:
            // A new subscriber and an update share one path: an unknown id gets a new tile, a
            // known id updates its tile. Either may change the number, so the tiles are
            // rearranged.
            case StoreSubscriber.PROP_UPDATE_SUBSCRIBER: {
                // Before the first full load the tiles come from PROP_INITIALIZED.
                if (!store.isInitialized()) {
                    break;
                }
                Subscriber s = (Subscriber) evt.getNewValue();
                myLedTable led = objectsById.get(s.getId());
                if (led == null) {
                    addObject(s);
                } else {
                    led.setSub(s);
                }
                arrangeLater();
                break;
            }
            case StoreSubscriber.PROP_REMOVE_SUBSCRIBER: {
                // A subscriber without a tile is ignored. The selection is cleared first so that
                // the popup never acts on a destroyed tile.
                myLedTable led = objectsById.remove(((Subscriber) evt.getNewValue()).getId());
                if (led != null) {
                    if (led == selected) {
                        setSelectedMyLedTable(null);
                    }
                    led.destroy();
                    objects.remove(led);
                    jPanelObjects.remove(led);
                    arrangeLater();
                }
                break;
            }
        }
    }

    /**
     * A changed event redraws the tile of its subscriber; a null event (storage cleared) redraws
     * all tiles.
     */
    private void eventChanged(Zdarzenie event) {
        if (event == null) {
            for (myLedTable led : objects) {
                led.refresh(null);
            }
        } else {
            // Events for subscribers that have no tile are ignored.
            myLedTable led = objectsById.get(event.getSubId());
            if (led != null) {
                led.refresh(event);
            }
        }
    }

    private void onSearch() {
        // A search window that was disposed is no longer displayable, so a new one is made; an
        // open one is only brought to the front.
        if (frameSeekTable == null || !frameSeekTable.isDisplayable()) {
            frameSeekTable = new FrameSeekTable(this);
        } else {
            frameSeekTable.toFront();
        }
    }

    /**
     * Sends the positions of the moved tiles to the server, which stores them and passes them on
     * to the other clients ("SUB COORDINATES").
     */
    private void savePositions() {
        // Only tiles moved since the last save are sent. For subscriber 12 at (40, 80) the SQL is
        // "DELETE ... subscriber_id=12; INSERT ... VALUES (12, 40, 80);", so a subscriber keeps
        // one position row. The local position is updated first.
        for (myLedTable led : objects) {
            if (led.isDirtyCoordinates()) {
                Subscriber s = led.getSubscriber();
                Point p = new Point(led.getCoordinates());
                s.setPosition(p);
                String sql = String.format("DELETE FROM PositionSubscriber WHERE subscriber_id=%d; "
                        + "INSERT INTO PositionSubscriber (subscriber_id, x, y) VALUES (%d, %d, %d);",
                        s.getId(), s.getId(), p.x, p.y);
                myTask task = new myTask();
                task.setInstruction(myTask.SUB);
                task.setArgv("COORDINATES", Integer.toString(s.getId()), sql);
                m_Doc.addTask(task, this);
                // Each tile's flag is cleared as soon as its task is queued, and after the loop
                // the Save button is disabled.
                led.setDirtyCoordinates(false);
            }
        }
        setDirty(false);
    }

    private void setPosition(int subscriberId, Point position) {
        myLedTable led = objectsById.get(subscriberId);
        // Unknown ids are ignored, and so is the tile being dragged, so that a position from
        // elsewhere does not pull it away from the cursor.
        if (led != null && led != dragObject) {
            led.getSubscriber().setPosition(position);
            led.setCoordinates(new Point(position));
            // revalidate lets BoardLayout place the tile at its new coordinates.
            jPanelObjects.revalidate();
        }
    }

    public ListenerStamImpl getListenerStamImpl() {
        return listenerStamImpl;
    }

    /**
     * Opens the details window of the subscriber's tile.
     */
    public void openInformation(int subscriberId) {
        myLedTable led = objectsById.get(subscriberId);
        if (led != null) {
            led.onOpenFrameTableEx();
        }
    }

    public void refreshInfo(myLedTable led) {
        Subscriber s = led.getSubscriber();
        // The number is padded to four digits, so 7 shows as "0007", followed by name, address and
        // the tile's state text.
        jLabelInfo.setText(String.format("%04d  %s  %s  -  %s", s.getNumber(), s.getName(), s.getAddress(), led.getStateText()));
    }

    public myLedTable getSelectedMyLedTable() {
        return selected;
    }

    /**
     * Null clears the selection.
     */
    public void setSelectedMyLedTable(myLedTable led) {
        // The previous tile is deselected only if it differs, so selecting the same tile again
        // keeps it selected.
        if (selected != null && selected != led) {
            selected.setSelected(false);
        }
        selected = led;
        if (led != null) {
            led.setSelected(true);
            // Scrolls the board so that the chosen tile is visible. On null only the info line is
            // blanked; refreshInfo is not called here.
            jPanelObjects.scrollRectToVisible(led.getBounds());
        } else {
            jLabelInfo.setText(" ");
        }
    }

    public myLedTable getObject(int subscriberId) {
        return objectsById.get(subscriberId);
    }

    public int getIndexObject(int subscriberId) {
        // Index in objects, which counts empty slots, or -1 for an unknown id because the map then
        // gives null; FrameSeekTable can pass this as start to getObject_name.
        return objects.indexOf(objectsById.get(subscriberId));
    }

    public myLedTable getObject_number(int number) {
        for (myLedTable led : objects) {
            // Ids below zero are skipped, so empty slots never match; when numbers repeat, the
            // first tile in sort order wins.
            if (led.getSubscriber().getId() >= 0 && led.getSubscriber().getNumber() == number) {
                return led;
            }
        }
        return null;
    }

    /**
     * First tile from index start on, going up (FrameSeekTable.NEXT) or down (PREVIOUS), whose
     * subscriber name contains the text, ignoring case.
     */
    public myLedTable getObject_name(String name, int start, int mode) {
        // Searches from start towards either end with no wrap-around; a start outside the list
        // gives null. An empty text matches the first real tile reached, because every name
        // contains "".
        int step = mode == FrameSeekTable.PREVIOUS ? -1 : 1;
        for (int i = start; i >= 0 && i < objects.size(); i += step) {
            Subscriber s = objects.get(i).getSubscriber();
            if (s.getId() >= 0 && s.getName().toLowerCase().contains(name.toLowerCase())) {
                return objects.get(i);
            }
        }
        return null;
    }

    public myLedTable getObject_ident(int identifier) {
        // Maps the identifier through the store's finder to its subscriber's tile; null when the
        // identifier is unknown.
        Identifier i = StoreSubscriber.getDefault().getFinder().findIdentifier(identifier);
        return i == null ? null : getObject(i.getSubscriber().getId());
    }

    /**
     * 1 flow (StamProperties.TABLE_VIEW_FLOW), 2 absolute (TABLE_VIEW_ABSOLUT).
     */
    public int getView() {
        return view;
    }

    private void setView(int view) {
        // The view is saved to the properties. setLocked(locked) runs again because isLocked
        // depends on the view, and arrange adds or drops the empty slots for the new view.
        this.view = view;
        StamProperties.getDefault().setInteger(StamProperties.TableFrameView, view);
        jToggleButtonLock.setEnabled(view == StamProperties.TABLE_VIEW_ABSOLUT);
        setLocked(locked);
        arrange();
    }

    /**
     * Tile size: StamProperties.TABLE_LED_SMALL, MEDIUM or BIG.
     */
    public int getViewLed() {
        return viewLed;
    }

    private void setViewLed(int viewLed) {
        // The size is saved, and each tile is resized and its number text redrawn before the
        // layout reruns.
        this.viewLed = viewLed;
        StamProperties.getDefault().setInteger(StamProperties.TableFrameObjectSizeMode, viewLed);
        for (myLedTable led : objects) {
            led.setView(viewLed);
            led.setSubNumberText();
        }
        jPanelObjects.revalidate();
    }

    /**
     * State shown by the tiles: 1 alarms, 2 troubles, 3 zones, 4 test transmissions.
     */
    public int getViewObjects() {
        return viewObjects;
    }

    private void setViewObjects(int viewObjects) {
        // Not saved; refresh(null) redraws every tile for the newly chosen kind.
        this.viewObjects = viewObjects;
        for (myLedTable led : objects) {
            led.refresh(null);
        }
    }

    /**
     * Filtered tiles show only subscribers with a problem of the shown kind.
     */
    public boolean isFiltered() {
        return filtered;
    }

    private void setFiltered(boolean filtered) {
        // No arrange follows; BoardLayout skips any tile that is not visible.
        this.filtered = filtered;
        for (myLedTable led : objects) {
            led.setFiltered(filtered);
        }
    }

    /**
     * Tiles can be dragged only in the absolute view with the table unlocked.
     */
    public boolean isLocked() {
        // Example: with the lock off but the flow view active this still returns true, so tiles
        // can be dragged only when both conditions allow it.
        return locked || view != StamProperties.TABLE_VIEW_ABSOLUT;
    }

    private void setLocked(boolean locked) {
        this.locked = locked;
        for (myLedTable led : objects) {
            // Tiles without a drag gesture listener are skipped; the others are enabled exactly
            // when isLocked is false.
            if (led.getPanelDragGestureListener() != null) {
                led.getPanelDragGestureListener().setEnabled(!isLocked());
            }
        }
    }

    /**
     * Moved tiles make the table dirty until their positions are saved.
     */
    public void setDirty(boolean dirty) {
        // Only switches the Save button; the per-tile dirty flags are kept by the tiles
        // themselves.
        jButtonSave.setEnabled(dirty);
    }

    public Icon getTableZone_1a() {
        // Index pairs follow the constructor's fill: 2*i for the plain icon of zone i+1 and 2*i+1
        // for its "s" variant.
        return tableZone[0];
    }

    public Icon getTableZone_1as() {
        return tableZone[1];
    }

    public Icon getTableZone_2a() {
        return tableZone[2];
    }

    public Icon getTableZone_2as() {
        return tableZone[3];
    }

    public Icon getTableZone_3a() {
        return tableZone[4];
    }

    public Icon getTableZone_3as() {
        return tableZone[5];
    }

    public Icon getTableZone_4a() {
        return tableZone[6];
    }

    public Icon getTableZone_4as() {
        return tableZone[7];
    }

    /**
     * The dragged tile itself follows the cursor, so no picture of it is drawn.
     */
    @Override
    public void setDragImage(BufferedImage dragImage) {
    }

    @Override
    public void setDragObject(DragObject dragObject, Point dragOrigin) {
        // Any DragObject given here must be a myLedTable, or the cast fails. Z order 0 draws the
        // dragged tile above the others while it moves.
        this.dragObject = (myLedTable) dragObject;
        this.dragOrigin = dragOrigin;
        if (dragObject != null) {
            jPanelObjects.setComponentZOrder(this.dragObject, 0);
        } else {
            // When the drag ends, the layout runs again: in the absolute view the tile goes to its
            // new coordinates, and in the flow view it returns to its slot.
            jPanelObjects.revalidate();
        }
    }

    /**
     * Moves the dragged tile with the cursor, keeping the grabbed point under it; a drop gives
     * the tile its new coordinates.
     */
    private class BoardDropTargetListener extends DropTargetAdapter {

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            // Example: a tile grabbed at (10, 5) with the cursor at (200, 150) is moved to (190,
            // 145).
            if (dragObject != null) {
                Point p = dtde.getLocation();
                dragObject.setLocation(p.x - dragOrigin.x, p.y - dragOrigin.y);
            }
        }

        @Override
        public void drop(DropTargetDropEvent dtde) {
            // A drop with no drag started from this window is refused.
            if (dragObject == null) {
                dtde.rejectDrop();
                return;
            }
            dtde.acceptDrop(DnDConstants.ACTION_MOVE);
            Point p = dtde.getLocation();
            // The same grab-offset sum as in dragOver gives the stored coordinates; the tile's
            // dirty flags then make savePositions send them.
            dragObject.setCoordinates(new Point(p.x - dragOrigin.x, p.y - dragOrigin.y));
            dragObject.setDirtyCoordinates(true);
            dragObject.setDirty(true);
            dtde.dropComplete(true);
        }
    }

    /**
     * Places the visible tiles: in the flow view row by row in number order, wrapping at the
     * width of the viewport; in the absolute view at their coordinates.
     */
    private class BoardLayout implements LayoutManager {

        @Override
        public void addLayoutComponent(String name, Component comp) {
        }

        @Override
        public void removeLayoutComponent(Component comp) {
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            // Measuring only: with place false, layoutObjects returns the extent of the tiles
            // without moving any of them.
            return layoutObjects(false);
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            return layoutObjects(false);
        }

        @Override
        public void layoutContainer(Container parent) {
            layoutObjects(true);
        }

        private Dimension layoutObjects(boolean place) {
            // Rows wrap at the visible width of the viewport, not at the panel's own width.
            int width = jScrollPane.getViewport().getWidth();
            int x = 0;
            int y = 0;
            Dimension size = new Dimension();
            for (myLedTable led : objects) {
                if (!led.isVisible()) {
                    continue;
                }
                Dimension d = led.getPreferredSize();
                Point p;
                if (view == StamProperties.TABLE_VIEW_ABSOLUT) {
                    p = led.getCoordinates();
                } else {
                    // The x > 0 test gives a tile wider than the viewport a row of its own.
                    // Example: width 300 with tiles 100 wide and 40 high puts three tiles at x 0,
                    // 100 and 200; the fourth would reach 400 > 300, so it goes to (0, 40). Each
                    // row advances by the height of the tile that wraps.
                    if (x > 0 && x + d.width > width) {
                        x = 0;
                        y += d.height;
                    }
                    p = new Point(x, y);
                    x += d.width;
                }
                // The dragged tile keeps the spot that dragOver gave it, but its layout position
                // still counts towards the size.
                if (place && led != dragObject) {
                    led.setBounds(p.x, p.y, d.width, d.height);
                }
                // The preferred size is the furthest right and bottom edge of any visible tile,
                // which sets the scrolling area.
                size.width = Math.max(size.width, p.x + d.width);
                size.height = Math.max(size.height, p.y + d.height);
            }
            return size;
        }
    }

    /**
     * Real-time "SUB COORDINATES" rows (PositionSubscriber: subscriber id, x, y): tile positions
     * saved by another client.
     */
    public class ListenerStamImpl extends ListenerStam {

        /**
         * The only method code that messageCreate handles.
         */
        public static final int COORDINATES = 7;

        @Override
        public boolean messageCreate(int method, String[] table) {
            // Any other method returns false and is left to other handlers.
            if (method != COORDINATES) {
                return false;
            }
            // The row is parsed here, and the tile is changed later on the Swing thread through
            // setPosition.
            PositionSubscriber p = new PositionSubscriber(new DbRowResult(table));
            SwingUtilities.invokeLater(() -> setPosition(p.getSubscriberId(), p.getPosition()));
            return true;
        }
    }
}
