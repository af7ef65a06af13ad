/*
 * Shows the event history as a single window of tabs, each holding a PanelMonitor: tab 0 is the
 * unclosable history panel and every other tab shows events through its own FilterEvent. Each
 * event that EventsStorage reports is pushed to every tab, and each panel decides how to show it.
 * One popup menu is shared by all panels, and every action first finds the PanelMonitor that
 * opened it before working on that panel's selected event. A strip along the bottom shows the
 * reactions, the subscriber and a kind summary of the event passed to refreshStatus. The window's
 * size, position, split divider and font size are stored in StamProperties and restored on the
 * next build; getInstance creates the window and destroy tears it down and clears the singleton.
 */
package SOLVANO;

import DAO.EventDAO;
import DAO.ReactionDAO;
import DAO.StoreSubscriber;

import Html.Tag;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Reaction;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;
import STAM.Calendar;
import STAM.EventsStorage;
import STAM.Factory;
import STAM.FilterEvent;
import STAM.LogEventsColors;
import STAM.Registry;
import STAM.Reports.FilterLogReportPrinter;
import STAM.Reports.LogReport;
import STAM.Reports.ReportPrinter;
import STAM.StamProperties;
import STAM.VideoWindowsManager;
import STAM.myFocusTraversalPolicy;

import SyriNia.CloseableTabbedPane;
import SyriNia.Frame;
import SyriNia.PanelMessage;
import SyriNia.Panels.KeratronikStatusPanel;
import SyriNia.Panels.PanelMonitor;
import SyriNia.ReactionsPanel;
import SyriNia.SubscriberSimpleInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JSplitPane;

/**
 * Klasa wyswietlajaca historie zdarzen
 */
public class FrameHistory extends Frame {

    /**
     * Ids of the built-in filters, used both as keys of mapFilter and as the cases of
     * buildFiltrEvent. Any other id builds no filter, so opening it reaches createPanelMonitor
     * with null and stops there with an InternalError, unless some tab has a null filter.
     */
    public static final int STATIC_FILTER_SERVE_ALARM = 1;
    public static final int STATIC_FILTER_SERVE_FAILURE = 2;
    public static final int STATIC_FILTER_SERVE_TIMES = 3;

    /**
     * Panel made by createMonitor or set through setMonitor. addPanelMonitor and the filter action
     * recognise the history tab by comparing a panel with this field by identity.
     */
    private PanelMonitor monitor;
    /**
     * Latest filter dialog. A new one is made each time the Filter item is chosen, and destroy
     * disposes whichever one is current.
     */
    private DialogFilter dialogFiltr;
    /**
     * Cache of the built-in filters by id, so repeated calls hand out the same FilterEvent
     * instance. applyFilter matches tabs by identity, so this reuse lets a second open of the same
     * filter select its existing tab instead of adding a duplicate.
     */
    private Map<Integer, FilterEvent> mapFilter = new HashMap<>();

    /**
     * Every child is cast to PanelMonitor throughout the class, so only PanelMonitor instances may
     * be inserted as tabs.
     */
    private CloseableTabbedPane jTabMonitor;
    private ReactionsPanel reactionsPanel = new ReactionsPanel();
    private FrameFiltersManager frameFiltersManager;
    /**
     * Bold and plain variants used to mark the popup's default action. They are derived from menu
     * item fonts, so they can only be created after initComponents has run.
     */
    private Font defaultAction;
    private Font noDefaultAction;

    /**
     * Singleton slot. destroy resets it to null so that the next getInstance builds a fresh window
     * with fresh listeners.
     */
    private static FrameHistory instance;

    /**
     * Widgets built by initComponents. jLabel receives the HTML kind summary and jLabel1 the time
     * difference written by refreshStatus.
     */
    private javax.swing.JLabel jLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenu jMenuColors;
    private javax.swing.JMenu jMenuComments;
    private javax.swing.JMenu jMenuFilrts;
    private javax.swing.JMenuItem jMenuFiltr;
    private javax.swing.JMenu jMenuFonts;
    private javax.swing.JMenuItem jMenuInformacje;
    private javax.swing.JMenuItem jMenuItemComment;
    private javax.swing.JMenuItem jMenuItemDetails;
    private javax.swing.JMenuItem jMenuItemEdit;
    private javax.swing.JMenuItem jMenuItemFilterSave;
    private javax.swing.JMenuItem jMenuItemFontBigger;
    private javax.swing.JMenuItem jMenuItemFontSmaller;
    private javax.swing.JMenuItem jMenuItemHandle;
    private javax.swing.JMenuItem jMenuItemHandleFinish;
    private javax.swing.JMenuItem jMenuItemManager;
    private javax.swing.JMenuItem jMenuItemPrint;
    private javax.swing.JMenuItem jMenuItemReaction;
    private javax.swing.JMenuItem jMenuItemReactionRefresh;
    private javax.swing.JMenuItem jMenuItemSTAM1;
    private javax.swing.JMenuItem jMenuItemSTAM2;
    private javax.swing.JMenuItem jMenuItemService;
    private javax.swing.JMenuItem jMenuItemVideo;
    private javax.swing.JMenuItem jMenuTable;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelReactions;
    private javax.swing.JPopupMenu jPopupMonitor;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSplitPane jSplitPane1;
    private SubscriberSimpleInfo subscriberSimpleInfo1;

    /** Creates new form FrameHistory */
    private FrameHistory() {
        // The empty title is replaced later by initComponents, which reads the real title from the
        // resource bundle.
        super("", "Icony/Frame/frameHistory.png", "Icony/mainHistory.png");

        blockEsc();
        initComponents();
        // Must come after initComponents, because the menu items whose fonts are derived here do
        // not exist before it runs.
        defaultAction = jMenuInformacje.getFont().deriveFont(Font.BOLD);
        noDefaultAction = jMenuItemHandle.getFont().deriveFont(Font.PLAIN);

        // The tab pane is created after initComponents, so it fills the content pane's centre
        // while the status strip already sits in the south.
        jTabMonitor = new CloseableTabbedPane();

        // Each tab removal, whether through removeTab, destroy or the pane itself, clears the
        // removed panel. The cast assumes the child is a PanelMonitor.
        jTabMonitor.addContainerListener(new ContainerAdapter() {

            @Override
            public void componentRemoved(ContainerEvent evt) {
                PanelMonitor p = ((PanelMonitor) evt.getChild());
                p.clear();
            }
        });
        jPanelReactions.add(reactionsPanel, BorderLayout.CENTER);
        getContentPane().add(jTabMonitor, BorderLayout.CENTER);

        // Restores the stored divider position and falls back to -1 when no value has been stored;
        // jSplitPane1PropertyChange writes this key back on every move.
        jSplitPane1.setDividerLocation(StamProperties.getDefault().getInteger("Log_events_sliders_divider_location", -1));
        setHelpID("history.main");
        // Needs jTabMonitor to exist, because both focus policies are set up around it.
        setFocusOrder();

//		---event subscibers---
        StamProperties.getDefault().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Applies a font size change made anywhere through StamProperties to all tabs.
                // onChangeFontSize then stores the same value again under the same key.
                if (evt.getPropertyName().equals("Log_events_font_size")) {
                    onChangeFontSize((Integer) evt.getNewValue());
                }
            }
        });
        
        // Forwards each changed or new event from the shared storage to every open tab through
        // addEvent. The listener lives as long as the storage keeps it.
        EventsStorage.getInstance().addListener(new EventsStorage.Listener() {

            @Override
            public void eventWasChanged(EventsStorage.WasChangedEvent event) {
                addEvent(event.getEvent());
            }
        });
//		---closed event subscibres---

        setSize(StamProperties.getDefault().getDimension("Log_events_size", new Dimension(900, 600)));
        // Size and location are set after initComponents has called pack, so the stored values
        // (900x600 and the origin by default) replace the packed size.
        setLocation(StamProperties.getDefault().getPoint("Log_events_position", new Point()));
    }

    /**
     * The first call builds the window and registers its listeners. Later calls return that same
     * window until destroy clears the field.
     */
    public static final FrameHistory getInstance() {
        if (instance == null) {
            instance = new FrameHistory();
        }
        return instance;
    }

    /**
     * Makes the window visible before filtering. Because static filters are cached, a second call
     * with the same id selects the tab that is already open.
     */
    public static void openStaticFilter(int filtId) {
        FrameHistory frameHistory = getInstance();
        frameHistory.setVisible(true);
        frameHistory.applyFilter(frameHistory.getStaticFilter(filtId));
    }

    /**
     * The filter is matched against open tabs by identity, so an equal but separate FilterEvent
     * opens an additional tab.
     */
    public static void openFilter(FilterEvent filtr) {
        FrameHistory frameHistory = getInstance();
        frameHistory.setVisible(true);
        frameHistory.applyFilter(filtr);
    }

    public static void tryDestroy() {
        if (instance != null) {
            instance.destroy();
        }
    }

    /**
     * Closes all tabs, the filter dialog and the window, and resets the singleton so that
     * getInstance starts again.
     */
    @Override
    public void destroy() {
        // Removes from the last tab to the first so the remaining indexes stay valid. Each removal
        // fires componentRemoved, which clears that panel.
        for (int i = jTabMonitor.getComponentCount() - 1; i >= 0; i--) {
            jTabMonitor.remove(i);
        }
        if (dialogFiltr != null) {
            dialogFiltr.dispose();
        }
        instance = null;
        dispose();
    }

    public JMenu getMenuFiltrs() {
        return jMenuFilrts;
    }

    /**
     * Built on the first request with this frame and the filter manager from Factory, then reused.
     */
    public FrameFiltersManager getFrameFiltersManager() {
        if (frameFiltersManager == null) {
            frameFiltersManager = new FrameFiltersManager(this, Factory.getFiltrManager());
        }
        return frameFiltersManager;
    }

    /**
     * True once createMonitor or setMonitor has stored a panel, and false while the field is null.
     */
    public boolean isMonitor() {
        boolean isMonitor;
        if (getMonitor() == null) {
            isMonitor = false;
        } else {
            isMonitor = true;
        }

        return isMonitor;
    }

    /**
     * dodaj oEvent zdarzenia
     *
     * @param oEvent zdarzenie do dodania
     */
    public void addEvent(Zdarzenie oEvent) {
        // A null event is ignored, so no tab sees it.
        if (oEvent == null) {
            return;
        }
        // The tab count is read once; a tab added or removed during the loop is not accounted for.
        int size = jTabMonitor.getComponentCount();
        for (int i = 0; i < size; i++) {//dla kazdej monitor listy

            PanelMonitor monitor_list = ((PanelMonitor) jTabMonitor.getComponent(i));
            monitor_list.addEvent(oEvent);
        }
    }

    /**
     * Creates the history panel with index 0, which keeps filtered panels numbered from 1 upward.
     * It also overwrites the monitor field, so a history panel made earlier is no longer treated
     * as the history tab.
     */
    public PanelMonitor createMonitor() {
        monitor = new PanelMonitor(this, 0, Factory.getUser());
        monitor.setComponentPopupMenu(jPopupMonitor);
        // Starts with an empty description; filtered panels get their filter's description in
        // createPanelMonitor instead.
        monitor.setDesc(""); //$NON-NLS-1$
        return monitor;
    }

    /**
     * Removing the tab also clears the panel through the container listener set up in the
     * constructor.
     */
    public void removeTab(final int index) {
        jTabMonitor.remove(index);
    }

    /**
     * wyszykaj tabele obiekt po id identtyfikagtora i oznacz go jako zaznaczony
     * w oknie tabeli
     *
     * @param subId id identyfiaktor
     */
    public void selectTableObject(int subId) {
        // Looks up the object by subscriber id in the state table window and selects it there.
        FrameTable table = FrameTable.getInstance();
        table.setSelectedMyLedTable(table.getObject(subId));
    }

    /**
     * dodaj panel monitora jako karte
     *
     * @param monitor_list dodawany panel
     */
    public void addPanelMonitor(PanelMonitor monitor_list) {
        // Shows the window first, so that adding a tab always leaves the window visible.
        if (!isVisible()) {
            setVisible(true);
        }

        // Any panel other than the stored history panel is appended as a closable tab and
        // selected.
        if (monitor_list != getMonitor()) {
            // The count before insertion equals the index the appended tab will get; with three
            // tabs open, the new one lands at index 3 and index 3 is selected.
            int iTab = jTabMonitor.getComponentCount();
            String title = monitor_list.getFilter().getName();
            // An empty filter name falls back to the panel's own tab title. This path reads
            // getFilter without a null check, so filtered panels must carry a filter.
            if (title.length() == 0) {
                title = monitor_list.getTitleTab();
            }
            monitor_list.updateBorder();
            insertPanel(monitor_list, title, jTabMonitor.getComponentCount(), true);
            jTabMonitor.setSelectedIndex(iTab);
        } else {//wstawiamy historie
            // The history panel always goes to index 0 without a close icon and becomes the
            // frame's default focus component.
            String title = ResourceBundle.getBundle("resources/Bundle").getString("Historia");
            insertPanel(monitor_list, title, 0, false);
            ((myFocusTraversalPolicy) this.getFocusTraversalPolicy()).setDefaultComponent(monitor_list);
            jTabMonitor.setSelectedIndex(0);
        }

        // Moves the panel's selection to its last entry after insertion.
        monitor_list.setSelectedLastIndex();
    }

    /**
     * Inserts at the same index in the tab pane and in its focus policy, which keeps the tab order
     * and the focus traversal order aligned.
     */
    private void insertPanel(final PanelMonitor m, String title, int index, boolean doPaintCloseIcon) {
        jTabMonitor.insertTab(title, m, null, index, doPaintCloseIcon);
        myFocusTraversalPolicy policy = (myFocusTraversalPolicy) jTabMonitor.getFocusTraversalPolicy();
        policy.insertComponent(m, index);
    }

    /**
     * Walks up the parent chain from the popup's invoker, because the menu may be opened on a
     * child of a panel such as its list. The result is null when there is no invoker or no
     * PanelMonitor ancestor.
     */
    private PanelMonitor getInvokerPopupMenu() {
        Component invoker;
        for (invoker = jPopupMonitor.getInvoker(); invoker != null; invoker = invoker.getParent()) {
            if (invoker instanceof PanelMonitor) {
                break;
            }
        }
        if (invoker == null) {
            return null;
        }
        return (PanelMonitor) invoker;
    }

    /**
     * Resolves the event's identifier through the subscriber store's finder.
     */
    public Identifier getIdent(Zdarzenie e) {
        return StoreSubscriber.getDefault().getFinder().findIdentifier(e.getIdent());
    }

    /**
     * Fills the bottom strip for the given event: the reactions panel, the subscriber info, the
     * kind summary label and the age label.
     */
    public void refreshStatus(Zdarzenie e) {
        reactionsPanel.setEvent(e);
        Subscriber subscriber;
        // If the lookup throws NullPointerException, the subscriber becomes null and the info
        // panel is refreshed with null.
        try {
            subscriber = StoreSubscriber.getDefault().getFinder().findById(e.getSubId());
        } catch (NullPointerException ex) {
            subscriber = null;
        }
        subscriberSimpleInfo1.setSubscriber(subscriber);
        subscriberSimpleInfo1.refresh();

        // Builds the kind summary: the kind in bold, then an optional bracketed part. SMS events
        // add a bold phone-number label and the SS description. Other events add an SS pair and a
        // CCC pair, each only when its type text is non-null. For example, with an SS type but no
        // CCC type the bracket holds the bold "type: " and then the SS description followed by a
        // space.
        Tag html = new Tag("html");
        Tag kind = new Tag("b");
        kind.add(e.getTextKind());
        html.add(kind);

        // Raw list, because it mixes Tag and String items, which are later passed one by one to
        // Tag.add.
        ArrayList extraTags = new ArrayList();

        if (e.getKind() == Zdarzenie.TYPE_SMS) {
            Tag tagTel = new Tag("b");
            tagTel.add(
                    ResourceBundle.getBundle("resources/Bundle").getString("Numer_telefonu"));
            extraTags.add(tagTel);
            extraTags.add(e.getDescSS());
        } else {

            String SSType = e.getTextSSType();
            if (SSType != null) {
                Tag tagSSDesc = new Tag("b");
                tagSSDesc.add(SSType + ": ");
                extraTags.add(tagSSDesc);
                extraTags.add(e.getDescSS() + " ");
            }
            String CCCType = e.getTextCccType();
            if (CCCType != null) {
                Tag tagCCCDesc = new Tag("b");
                tagCCCDesc.add(CCCType + ": ");
                extraTags.add(tagCCCDesc);
                extraTags.add(e.getDescCCC());
            }
        }
        // With no extra items the brackets are left out and only the bold kind is shown.
        if (extraTags.size() > 0) {
            html.add(" [ ");
            for (Object o : extraTags) {
                html.add(o);
            }
            html.add(" ] ");
        }
        jLabel.setText(html.toString());

        // Age shown in milliseconds as system time minus event time, formatted by
        // Calendar.toDiffString; a system time 5 s after the event time gives 5000.
        jLabel1.setText(Calendar.toDiffString(e.getSystemTime().getTimeInMillis() - e.getWhen().getTimeInMillis()));
    }

    /** 
     * metoda otwierajaca nowa (lub uzywa starej) karte dla wybranok filtra i z niej
     * w ramach tej karty filtruje
     *  
     * @param filter
     */
    public void applyFilter(FilterEvent filter) {
        // Looks for a tab whose filter is this exact instance and selects the first match. Only
        // when none exists does it build and add a new panel.
        boolean b = false;
        for (int i = 0; i < jTabMonitor.getComponentCount(); i++) {
            PanelMonitor m = ((PanelMonitor) jTabMonitor.getComponent(i));
            if (m.getFilter() == filter) {
                b = true;
                jTabMonitor.setSelectedComponent(m);
                break;
            }
        }
        if (!b) {
            PanelMonitor m = createPanelMonitor(filter);
            addPanelMonitor(m);
        }
    }

    /**
     * Builds a hidden panel for the filter, numbered one past the last tab's index. The tab pane
     * takes over its visibility once addPanelMonitor inserts it.
     */
    private PanelMonitor createPanelMonitor(FilterEvent fe) {

        if (fe == null) {
            throw new InternalError("createPanelMonitor fe==null");
        }
        // The index comes from the last tab, not from the largest index; with tabs numbered 0, 1
        // and 2 the new panel gets 3.
        int lastIndex = getLastIndex();

        PanelMonitor m = new PanelMonitor(this, lastIndex + 1, Factory.getUser());
        m.setComponentPopupMenu(jPopupMonitor);
        m.setFilter(fe);
        m.setDesc(fe.getDesc());
        m.setVisible(false);


        // init runs after the filter and description are set, so the panel starts from its filter.
        m.init();
        return m;
    }

    /**
     * Returns the cached filter for the id or builds and caches it. An unknown id stores and
     * returns null, and later calls try to build it again.
     */
    public FilterEvent getStaticFilter(int f) {
        FilterEvent filter = mapFilter.get(f);
        if (filter == null) {
            filter = buildFiltrEvent(f);
            mapFilter.put(f, filter);
        }

        return filter;
    }

    /**
     * Each case turns on the kind criterion with its own kind selection, sets not-served and turns
     * off the date criterion. The third case clears the kind list and fills it with two codes
     * instead of calling setKindI. Any other type returns null.
     */
    private FilterEvent buildFiltrEvent(int type) {
        FilterEvent filter = null;
        switch (type) {
            case STATIC_FILTER_SERVE_ALARM:
                filter = new FilterEvent();
                filter.setName(ResourceBundle.getBundle("resources/Bundle").getString("Alarmy"));
                filter.setKindB(true);
                filter.setKindI(1);

                filter.setNotServeB(true);
                filter.setDateB(false);
                break;

            case STATIC_FILTER_SERVE_FAILURE:
                filter = new FilterEvent();
                filter.setName(ResourceBundle.getBundle("resources/Bundle").getString("Awarie"));
                filter.setKindB(true);
                filter.setKindI(4);
                filter.setNotServeB(true);
                filter.setDateB(false);
                break;

            case STATIC_FILTER_SERVE_TIMES:
                filter = new FilterEvent();
                filter.setName(ResourceBundle.getBundle("resources/Bundle").getString("Bledne_czuwania"));
                filter.setKindB(true);
                filter.getKindAl().clear();
                filter.getKindAl().add(Integer.valueOf(10));
                filter.getKindAl().add(Integer.valueOf(11));
                filter.setNotServeB(true);
                filter.setDateB(false);
                break;
        }
        return filter;
    }

    public void openDialogServeOrInfo(Zdarzenie oEvent) {
        try {
            // 14 + 1 keeps the low four bits of the serve value. A value of 0 or 1 opens the serve
            // dialog; for example 17 & 15 = 1 opens it, while 18 & 15 = 2 goes on to the video or
            // info branch.
            int serveB = oEvent.getServe() & (14 + 1);

            if (serveB == 1 || serveB == 0) {
                DialogHandle.getInstance().openServeDialog(this, oEvent);
            } else if (oEvent.isVAV()) {
                PanelMonitor m = getInvokerPopupMenu();
                VideoWindowsManager.getDefault().openWindow(m != null ? ((PanelMonitor) m).getFilter().getArchiveLog() : null, oEvent);
            } else {
                FrameTable.getInstance().openInformation(oEvent.getSubId());
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * metoda obsluguje zdarzenie
     *
     * @param event obslugiwane zdarzenie
     */
    public void handleEvent(Zdarzenie event) {
        // Delegates the finish-handling action to the shared DialogHandle.
        DialogHandle.getInstance().handleAction(event);
    }

    /**
     * sprawdz ostatni indeks w kartach
     *
     * @return wartosc ostatniego indeksu
     */
    private int getLastIndex() {

        // Returns 0 when there are no tabs, otherwise the index stored in the last tab's panel;
        // createPanelMonitor adds one to it.
        int lastIndex = 0;
        if (jTabMonitor.getComponentCount() > 0) {
            PanelMonitor m = ((PanelMonitor) jTabMonitor.getComponent(jTabMonitor.getComponentCount() - 1));
            lastIndex = m.getIndex();

        }
        return lastIndex;
    }

    /**
     * ustawia komponenty w strukturze tabulacji
     */
    @Override
    protected void setFocusOrder() {
        // The frame's policy holds only the tab pane. The tab pane is its own focus cycle root
        // with an empty policy that insertPanel fills in tab order. addPanelMonitor casts both
        // policies to myFocusTraversalPolicy, so they must remain of that type.
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jTabMonitor);
        newPolicy.addComponent(jTabMonitor);
        setFocusTraversalPolicy(newPolicy);

        newPolicy = new myFocusTraversalPolicy();
        jTabMonitor.setFocusCycleRoot(true);
        jTabMonitor.setFocusTraversalPolicyProvider(true);
        jTabMonitor.setFocusable(true);
        jTabMonitor.setFocusTraversalPolicy(newPolicy);
    }

    /**
     * zmien wielkosc czcionki
     *
     * @param size wielkosc czcionki
     */
    public void onChangeFontSize(int size) {
        // Stores the size, applies it to every tab and updates the menu. The menu handlers keep it
        // within 8 to 30: Smaller is disabled at 8 and Bigger at 30.
        StamProperties.getDefault().setInteger("Log_events_font_size", size);
        int s = jTabMonitor.getComponentCount();

        for (int i = 0; i < s; i++) {
            PanelMonitor monitor_list = ((PanelMonitor) jTabMonitor.getComponent(i));
            monitor_list.setFontSize(size);
        }
        jMenuItemFontSmaller.setEnabled(size != 8);
        jMenuItemFontBigger.setEnabled(size != 30);
    }

    public void setSelectedPanel(int index) {
        jTabMonitor.setSelectedIndex(index);
    }

    public PanelMonitor getMonitor() {
        return monitor;
    }

    
    public void setMonitor(PanelMonitor monitor) {
        this.monitor = monitor;
    }
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated UI: one popup menu that every PanelMonitor receives through
        // setComponentPopupMenu, plus the bottom strip of subscriber info, reactions and labels.
        jPopupMonitor = new javax.swing.JPopupMenu();
        jMenuInformacje = new javax.swing.JMenuItem();
        jMenuItemDetails = new javax.swing.JMenuItem();
        jMenuItemHandle = new javax.swing.JMenuItem();
        jMenuItemHandleFinish = new javax.swing.JMenuItem();
        jMenuItemVideo = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        jMenuComments = new javax.swing.JMenu();
        jMenuItemComment = new javax.swing.JMenuItem();
        jMenuItemReaction = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jMenuFiltr = new javax.swing.JMenuItem();
        jMenuFilrts = new javax.swing.JMenu();
        jSeparator1 = new javax.swing.JSeparator();
        jMenuItemFilterSave = new javax.swing.JMenuItem();
        jMenuItemManager = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        jMenuTable = new javax.swing.JMenuItem();
        jMenuItemEdit = new javax.swing.JMenuItem();
        jMenuItemService = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        jMenuFonts = new javax.swing.JMenu();
        jMenuItemFontSmaller = new javax.swing.JMenuItem();
        jMenuItemFontBigger = new javax.swing.JMenuItem();
        jMenuColors = new javax.swing.JMenu();
        jMenuItemSTAM1 = new javax.swing.JMenuItem();
        jMenuItemSTAM2 = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        jMenuItemPrint = new javax.swing.JMenuItem();
        jMenuItemReactionRefresh = new javax.swing.JMenuItem();
        jPanel3 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanelReactions = new javax.swing.JPanel();
        subscriberSimpleInfo1 = new SyriNia.SubscriberSimpleInfo();
        jPanel1 = new javax.swing.JPanel();
        jLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        // Before each showing, the popup is rebuilt for the invoking panel's selected event in
        // jPopupMonitorPopupMenuWillBecomeVisible.
        jPopupMonitor.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                jPopupMonitorPopupMenuWillBecomeVisible(evt);
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
        });
        jPopupMonitor.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPopupMonitorComponentShown(evt);
            }
        });

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jMenuInformacje.setText(bundle.getString("Informacje")); // NOI18N
        jMenuInformacje.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuInformacjeActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuInformacje);

        jMenuItemDetails.setText("Keratronik");   //NOI18N
        jMenuItemDetails.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemDetailsActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemDetails);

        jMenuItemHandle.setText(bundle.getString("Obsluz")); // NOI18N
        jMenuItemHandle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemHandleActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemHandle);

        // Ctrl+Z is bound to finishing the handling of the selected event.
        jMenuItemHandleFinish.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemHandleFinish.setText(bundle.getString("Obsluz_zakoncz")); // NOI18N
        jMenuItemHandleFinish.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemHandleFinishActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemHandleFinish);

        jMenuItemVideo.setText(bundle.getString("Weryfikacja")); // NOI18N
        jMenuItemVideo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemVideoActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemVideo);

        jPopupMonitor.add(jSeparator3);

        jMenuComments.setText(bundle.getString("Komentarze")); // NOI18N

        jMenuItemComment.setText(bundle.getString("Nowe_zdarzenie")); // NOI18N
        jMenuItemComment.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCommentActionPerformed(evt);
            }
        });
        jMenuComments.add(jMenuItemComment);

        jMenuItemReaction.setText(bundle.getString("Do_zdarzenia")); // NOI18N
        jMenuItemReaction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemReactionActionPerformed(evt);
            }
        });
        jMenuComments.add(jMenuItemReaction);

        jPopupMonitor.add(jMenuComments);

        jSeparator2.setEnabled(false);
        jPopupMonitor.add(jSeparator2);

        jMenuFiltr.setText(bundle.getString("Filtr")); // NOI18N
        jMenuFiltr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuFiltrActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuFiltr);

        jMenuFilrts.setText(bundle.getString("Filtry")); // NOI18N
        jMenuFilrts.add(jSeparator1);

        jMenuItemFilterSave.setText(bundle.getString("Zapisz_aktualny")); // NOI18N
        jMenuItemFilterSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFilterSaveActionPerformed(evt);
            }
        });
        jMenuFilrts.add(jMenuItemFilterSave);

        jMenuItemManager.setText(bundle.getString("Manager_filtrow")); // NOI18N
        jMenuItemManager.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemManagerActionPerformed(evt);
            }
        });
        jMenuFilrts.add(jMenuItemManager);

        jPopupMonitor.add(jMenuFilrts);

        jPopupMonitor.add(jSeparator4);

        jMenuTable.setText(bundle.getString("Tablica_stanow")); // NOI18N
        jMenuTable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuTableActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuTable);

        jMenuItemEdit.setText(bundle.getString("Edycja")); // NOI18N
        jMenuItemEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemEditActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemEdit);

        jMenuItemService.setText(bundle.getString("Serwis")); // NOI18N
        jMenuItemService.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemServiceActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemService);

        jPopupMonitor.add(jSeparator5);

        jMenuFonts.setText(bundle.getString("Czcionka")); // NOI18N

        jMenuItemFontSmaller.setText(bundle.getString("Mniejsza")); // NOI18N
        jMenuItemFontSmaller.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFontSmallerActionPerformed(evt);
            }
        });
        jMenuFonts.add(jMenuItemFontSmaller);

        jMenuItemFontBigger.setText(bundle.getString("Wieksza")); // NOI18N
        jMenuItemFontBigger.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFontBiggerActionPerformed(evt);
            }
        });
        jMenuFonts.add(jMenuItemFontBigger);

        jPopupMonitor.add(jMenuFonts);

        jMenuColors.setText(bundle.getString("Kolory")); // NOI18N

        jMenuItemSTAM1.setText(bundle.getString("STAM1")); // NOI18N
        jMenuItemSTAM1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSTAM1ActionPerformed(evt);
            }
        });
        jMenuColors.add(jMenuItemSTAM1);

        jMenuItemSTAM2.setText(bundle.getString("STAM2")); // NOI18N
        jMenuItemSTAM2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSTAM2ActionPerformed(evt);
            }
        });
        jMenuColors.add(jMenuItemSTAM2);

        jPopupMonitor.add(jMenuColors);

        jPopupMonitor.add(jSeparator6);

        jMenuItemPrint.setText(bundle.getString("Zapisz_do_pdf")); // NOI18N
        jMenuItemPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemPrintActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemPrint);

        // Space is bound to reloading the reactions of the selected event.
        jMenuItemReactionRefresh.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_SPACE, 0));
        jMenuItemReactionRefresh.setText(bundle.getString("Odswiez_reakcje")); // NOI18N
        jMenuItemReactionRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemReactionRefreshActionPerformed(evt);
            }
        });
        jPopupMonitor.add(jMenuItemReactionRefresh);

        // Closing the window only disposes the frame; the singleton field is cleared by destroy
        // alone.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("Historia_zdarzen")); // NOI18N
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                formComponentMoved(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        // Bottom strip: a split pane with subscriber info on the left and reactions on the right,
        // under a row holding the kind label and the age label.
        jPanel3.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jPanel3.setFocusable(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 140));
        jPanel3.setRequestFocusEnabled(false);
        jPanel3.setVerifyInputWhenFocusTarget(false);
        jPanel3.setLayout(new java.awt.BorderLayout(5, 5));

        jSplitPane1.setOneTouchExpandable(true);
        // Stores every divider move, which the constructor reads back on the next build.
        jSplitPane1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSplitPane1PropertyChange(evt);
            }
        });

        jPanelReactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanelReactions.setPreferredSize(new java.awt.Dimension(500, 10));
        jPanelReactions.setLayout(new java.awt.BorderLayout());
        jSplitPane1.setRightComponent(jPanelReactions);

        jSplitPane1.setLeftComponent(subscriberSimpleInfo1);

        jPanel3.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(906, 25));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 0));
        jLabel.setFocusable(false);
        jLabel.setPreferredSize(new java.awt.Dimension(5, 25));
        jLabel.setRequestFocusEnabled(false);
        jLabel.setVerifyInputWhenFocusTarget(false);
        jPanel1.add(jLabel, java.awt.BorderLayout.CENTER);

        jPanel1.add(jLabel1, java.awt.BorderLayout.EAST);

        jPanel3.add(jPanel1, java.awt.BorderLayout.NORTH);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        getAccessibleContext().setAccessibleParent(this);

        // Packs first; the constructor then sets the stored size and location over the packed
        // ones.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Gives focus to the first tab panel that is showing, which is the selected tab, because the
     * tab pane hides the others.
     */
    private void formWindowActivated(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
        if (jTabMonitor.getTabCount() > 0) {
            for (int i = 0; i < jTabMonitor.getTabCount(); i++) {
                PanelMonitor p = (PanelMonitor) jTabMonitor.getComponentAt(i);
                if (p.isShowing()) {
                    p.grabFocus();
                    return;
                }
            }
        }
    }//GEN-LAST:event_formWindowActivated

    /**
     * Saves the size only while the window is visible, so sizing during construction is not
     * stored.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        if (!isVisible()) {
            return;
        }
        StamProperties.getDefault().setDimension("Log_events_size", getSize());
    }//GEN-LAST:event_formComponentResized

    /**
     * Saves the position only while the window is showing, for the same reason as resizing.
     */
    private void formComponentMoved(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentMoved
        if (!isShowing()) {
            return;
        }
        StamProperties.getDefault().setPoint("Log_events_position", getLocation());


    }//GEN-LAST:event_formComponentMoved

    /**
     * Shows the info of the panel that opened the popup, and does nothing if no panel opened it.
     */
    private void jMenuInformacjeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuInformacjeActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        if (m == null) {
            return;
        }
        m.onInfo();
    }//GEN-LAST:event_jMenuInformacjeActionPerformed

    /**
     * Opens a new filter dialog, also registered with PanelMonitor, seeded from the invoking
     * panel. With no selected event, or on a non-history panel that has a filter, it starts from a
     * clone of that panel's filter and adds the selected event when there is one. Otherwise the
     * dialog's own filter takes the event and refreshes its date spinner. A result of 2 applies a
     * new FilterEvent built from the dialog, which is never identical to an open tab's filter, so
     * it always opens a new tab.
     */
    private void jMenuFiltrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuFiltrActionPerformed
        dialogFiltr = new DialogFilter(this);
        PanelMonitor.setDialogFilter(dialogFiltr);
        PanelMonitor m = getInvokerPopupMenu();
        if (m == null) {
            return;
        }
        Zdarzenie e = m.getSelectedEvent();
        if (e == null || m != monitor && m.getFilter() != null) {
            FilterEvent f = m.getFilter().clone();
            if (e != null) {
                Identifier ident = getIdent(e);
                f.setEvent(e, ident);
            }
            dialogFiltr.setFilterEvent(f);
        } else {
            dialogFiltr.getFilterEvent().setEvent(e, getIdent(e));
            dialogFiltr.updateSpinnerDate();
        }

        dialogFiltr.setVisible(true);
        if (dialogFiltr.getResult() == 2) {
            FilterEvent filterEvent = new FilterEvent(dialogFiltr.getFilterEvent());
            applyFilter(filterEvent);
        }
    }//GEN-LAST:event_jMenuFiltrActionPerformed

    /**
     * Selects the selected event's subscriber in the state table window.
     */
    private void jMenuTableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuTableActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        if (m == null) {
            return;
        }
        Zdarzenie e = m.getSelectedEvent();
        selectTableObject(e.getSubId());
    }//GEN-LAST:event_jMenuTableActionPerformed

    /**
     * Steps the invoking panel's size down by one but not below 8; at 8 the step gives 7, which is
     * raised back to 8.
     */
    private void jMenuItemFontSmallerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemFontSmallerActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        if (m == null) {
            return;
        }
        int size = m.getFontSize() - 1;
        if (size < 8) {
            size = 8;
        }
        onChangeFontSize(size);
    }//GEN-LAST:event_jMenuItemFontSmallerActionPerformed

    /**
     * Steps the size up by one but not above 30, so 30 stays 30.
     */
    private void jMenuItemFontBiggerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemFontBiggerActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        if (m == null) {
            return;
        }
        int size = m.getFontSize() + 1;
        if (size > 30) {
            size = 30;
        }
        onChangeFontSize(size);
    }//GEN-LAST:event_jMenuItemFontBiggerActionPerformed

    private void jMenuItemManagerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemManagerActionPerformed
        getFrameFiltersManager().setVisible(true);
    }//GEN-LAST:event_jMenuItemManagerActionPerformed

    /**
     * Passes the filter manager a new FilterEvent built from the invoking panel's filter.
     */
    private void jMenuItemFilterSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemFilterSaveActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        getFrameFiltersManager().addFilterEvent(new FilterEvent(m.getFilter()));
    }//GEN-LAST:event_jMenuItemFilterSaveActionPerformed

    private void jPopupMonitorComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPopupMonitorComponentShown
    }//GEN-LAST:event_jPopupMonitorComponentShown

    /**
     * Enables and shows the popup items for the invoking panel's selected event. The handle items
     * appear only for alarm, trouble, bad arm and bad disarm events, and finishing also requires a
     * serve level other than 2.
     */
    private void jPopupMonitorPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_jPopupMonitorPopupMenuWillBecomeVisible
        PanelMonitor m = getInvokerPopupMenu();
        jMenuItemFilterSave.setEnabled(m.getFilter() != null);
        Zdarzenie e = m.getSelectedEvent();
        boolean eventToHandle = false;
        if (e != null) {
            switch (e.getKind()) {
                case Zdarzenie.TYPE_ALARM:
                case Zdarzenie.TYPE_TROUBLE:
                case Zdarzenie.TYPE_BAD_ARM:
                case Zdarzenie.TYPE_BAD_DISARM:
                    eventToHandle = true;
                    break;
            }
        }
        jMenuItemHandle.setVisible(eventToHandle);
        jMenuItemHandleFinish.setVisible(eventToHandle && e.getServeL()!=2);
        boolean canService = false;
        // Service is enabled only when a subscriber with a non-zero id is found. A missing event
        // or subscriber raises NullPointerException, which leaves the item disabled.
        try {
            Subscriber sub = StoreSubscriber.getDefault().getFinder().findById(e.getSubId());
            if (sub.getId()==0) {
                throw new NullPointerException();
            } else {
                canService = true;
            }
        } catch (NullPointerException ex) {
            canService = false;
        }
        jMenuItemService.setEnabled(canService);
        // Bolds one default action: Handle while the serve level is not 2, otherwise Video for VAV
        // events, otherwise Info, which is also the choice when there is no event.
        if (e != null && e.getServeL()!=2) {
            jMenuItemHandle.setFont(defaultAction);
            jMenuInformacje.setFont(noDefaultAction);
            jMenuItemVideo.setFont(noDefaultAction);
        } else if (e != null && e.isVAV()) {
            jMenuItemHandle.setFont(noDefaultAction);
            jMenuInformacje.setFont(noDefaultAction);
            jMenuItemVideo.setFont(defaultAction);
        } else {
            jMenuItemHandle.setFont(noDefaultAction);
            jMenuInformacje.setFont(defaultAction);
            jMenuItemVideo.setFont(noDefaultAction);
        }
        jMenuInformacje.setEnabled(true);
        jMenuItemVideo.setEnabled(e != null && e.isVAV());
        jMenuComments.setEnabled(true);
        jMenuTable.setEnabled(e != null);
        // Edit needs a selected event with a non-zero subscriber id and the user's edit right.
        // Print needs at least one event in the panel and the report right.
        jMenuItemEdit.setEnabled(e != null && e.getSubId()!=0 && Factory.getUser().isEditSub());
        jMenuItemPrint.setEnabled(!m.getAllEvents().isEmpty() && Factory.getUser().isPrintReport());
        // Details appears only for SMS events whose text passes the status panel's check.
        jMenuItemDetails.setVisible(e != null && e.getKind() == Zdarzenie.TYPE_SMS && KeratronikStatusPanel.check(e.getText()));
    }//GEN-LAST:event_jPopupMonitorPopupMenuWillBecomeVisible

    /**
     * Asks for a PDF target first and stops if it is cancelled or the panel has no filter. It then
     * puts all the panel's events into a LogReport and hands it to the printer, with a blocking
     * message panel over this window.
     */
    private void jMenuItemPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemPrintActionPerformed
        final ReportPrinter.Format format = ReportPrinter.Format.PDF;
        File file = FrameReport.getFile(this, "Report_system_path", format);
        if (file == null) {
            return;
        }
        PanelMonitor m = getInvokerPopupMenu();
        if (m.getFilter() == null) {
            return;
        }
        final LogReport logReport = new LogReport(m.getFilter(), false, true);
        final List<Zdarzenie> l = m.getAllEvents();
        for (Zdarzenie event : l) {
            logReport.addEvent(event);
        }
        PanelMessage panelMessage = new PanelMessage(PanelMessage.PANEL_BLOCK);
        panelMessage.setGlassPane(this);
        panelMessage.setHandleMouseEvents(true);
        new FilterLogReportPrinter(panelMessage, logReport, file);
    }//GEN-LAST:event_jMenuItemPrintActionPerformed

    /**
     * Opens the video window for the selected event with the archive log of the panel's filter.
     */
    private void jMenuItemVideoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemVideoActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        Zdarzenie e = m.getSelectedEvent();
        if (e != null) {
            VideoWindowsManager.getDefault().openWindow(m.getFilter().getArchiveLog(), e);
        }
    }//GEN-LAST:event_jMenuItemVideoActionPerformed

    /**
     * The dialog's OK stays disabled until the comment panel reports "valid" as true. On OK the
     * comment goes to EventDAO.insert_.
     */
    private void jMenuItemCommentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemCommentActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        Zdarzenie e = m.getSelectedEvent();
        if (e != null) {
            final CommentPanel cp = new CommentPanel(StoreSubscriber.getDefault().getFinder().findById(e.getSubId()));
            final DialogDescriptor ds = new DialogDescriptor(cp, java.util.ResourceBundle.getBundle("resources/Bundle").getString("Komentarz")); //NOI18N
            ds.setValid(false);

            cp.addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals("valid")) {
                        Boolean valid = (Boolean) evt.getNewValue();
                        ds.setValid(valid);
                    }
                }
            });
            Object o = DialogDisplayer.getDefault().notify(ds, this);
            if (o == DialogDescriptor.OK_OPTION) {
                new EventDAO().insert_(cp.getComment());

            }
        }
    }//GEN-LAST:event_jMenuItemCommentActionPerformed

    /**
     * On OK the reaction is inserted through ReactionDAO and then added to the event itself, so
     * the event carries it without being loaded again.
     */
    private void jMenuItemReactionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemReactionActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        Zdarzenie e = m.getSelectedEvent();
        if (e != null) {
            final CommentEventPanel cp = new CommentEventPanel(e);
            final DialogDescriptor ds = new DialogDescriptor(cp, java.util.ResourceBundle.getBundle("resources/Bundle").getString("Komentarz")); //NOI18N
            ds.setValid(false);

            cp.addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals("valid")) {
                        Boolean valid = (Boolean) evt.getNewValue();
                        ds.setValid(valid);
                    }
                }
            });
            Object o = DialogDisplayer.getDefault().notify(ds, this);
            if (o == DialogDescriptor.OK_OPTION) {
                Reaction r = cp.getReaction();
                new ReactionDAO().insert_(r);
                e.addReaction(r);
            }
        }
    }//GEN-LAST:event_jMenuItemReactionActionPerformed

    /**
     * Opens the subscriber editor for the selected event's subscriber, passing false as the second
     * argument.
     */
    private void jMenuItemEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemEditActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        Zdarzenie e = m.getSelectedEvent();
        Subscriber subscriber = StoreSubscriber.getDefault().getFinder().findById(e.getSubId());
        Factory.getDocument().getFrameSub().onEdit(subscriber, false);
    }//GEN-LAST:event_jMenuItemEditActionPerformed

    /**
     * Switches to colour scheme 1, stores the colour map, and sets every tab's list background to
     * the scheme's BACKGROUND before repainting.
     */
    private void jMenuItemSTAM1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemSTAM1ActionPerformed
        LogEventsColors colors = LogEventsColors.getDefault();
        colors.setDefault(1);
        StamProperties.getDefault().setMap("Log_events_colors", colors.getColors(), Color.class);
        for (int i = 0; i < jTabMonitor.getComponentCount(); i++) {
            PanelMonitor panel = (PanelMonitor) jTabMonitor.getComponent(i);
            panel.getList().setBackground(colors.getColor("BACKGROUND"));
            panel.repaint();
        }
        repaint();
    }//GEN-LAST:event_jMenuItemSTAM1ActionPerformed

    /**
     * Same as scheme 1 but selects scheme 2.
     */
    private void jMenuItemSTAM2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemSTAM2ActionPerformed
        LogEventsColors colors = LogEventsColors.getDefault();
        colors.setDefault(2);
        StamProperties.getDefault().setMap("Log_events_colors", colors.getColors(), Color.class);
        for (int i = 0; i < jTabMonitor.getComponentCount(); i++) {
            PanelMonitor panel = (PanelMonitor) jTabMonitor.getComponent(i);
            panel.getList().setBackground(colors.getColor("BACKGROUND"));
            panel.repaint();
        }
        repaint();
    }//GEN-LAST:event_jMenuItemSTAM2ActionPerformed

    /**
     * Only divider location changes are stored; all other split pane properties are ignored.
     */
    private void jSplitPane1PropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jSplitPane1PropertyChange
        if (evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
            Integer newLocation = (Integer) evt.getNewValue();
            StamProperties.getDefault().setInteger("Log_events_sliders_divider_location", newLocation);
        }
    }//GEN-LAST:event_jSplitPane1PropertyChange

    /**
     * Opens the serve dialog for the selected event.
     */
    private void jMenuItemHandleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemHandleActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        DialogHandle.getInstance().openServeDialog(this, m.getSelectedEvent());
    }//GEN-LAST:event_jMenuItemHandleActionPerformed

    /**
     * Handles the selected event only when DialogHandle's access check for this frame passes.
     */
    private void jMenuItemHandleFinishActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemHandleFinishActionPerformed
        if (DialogHandle.checkAccessToHandle(this)) {
            PanelMonitor m = getInvokerPopupMenu();
            handleEvent(m.getSelectedEvent());
        }
    }//GEN-LAST:event_jMenuItemHandleFinishActionPerformed

    /**
     * Gets the service dialog from Registry under "service_dialog_class", with
     * DialogServiceSubscriber and the frame and subscriber passed alongside their types. A result
     * of 1 leads to apply.
     */
    private void jMenuItemServiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemServiceActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        Zdarzenie e = m.getSelectedEvent();
        Subscriber s = StoreSubscriber.getDefault().getFinder().findById(e.getSubId());
        StamDialog d = Registry.getInstance().get("service_dialog_class", DialogServiceSubscriber.class,
                JFrame.class, FrameHistory.this, Subscriber.class, s);
        if (d.getResult() == 1) {
            d.apply();
        }
    }//GEN-LAST:event_jMenuItemServiceActionPerformed

    /**
     * Starts a ReactionDAO refresh task for the selected event.
     */
    private void jMenuItemReactionRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemReactionRefreshActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        Zdarzenie e = m.getSelectedEvent();
        new ReactionDAO.RefreshTask(e).start();
    }//GEN-LAST:event_jMenuItemReactionRefreshActionPerformed

    /**
     * Checks the event text again before building the status panel from it, and shows that panel
     * in a dialog.
     */
    private void jMenuItemDetailsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemDetailsActionPerformed
        PanelMonitor m = getInvokerPopupMenu();
        Zdarzenie e = m.getSelectedEvent();
        if (KeratronikStatusPanel.check(e.getText())) {
            DialogDescriptor dd = new DialogDescriptor(new KeratronikStatusPanel(e.getText()), "Keratronic status");
            DialogDisplayer.getDefault().notify(dd);
        }
    }//GEN-LAST:event_jMenuItemDetailsActionPerformed
}
