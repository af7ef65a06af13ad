/*
 * A window that shows one subscriber's events through a SubscriberInfo tab panel, with a
 * right-aligned row of buttons below it to serve, delete, delete all, filter, open maps and close.
 * The constructor builds the components, gives the subscriber to SubscriberInfo, and then has it
 * create the alarm, trouble, zone and test lists. Selection, double-click and Enter handlers are
 * attached to the alarm and trouble lists only. updateButton recomputes button visibility and
 * enablement from the selected tab's name, the operator's rights and the list selection, and runs
 * on every tab change and list selection. Serve and delete actions pick the alarm or trouble list
 * by the tab name "Alarm" or "Trouble".
 */
package SOLVANO;

import DAO.EventDAO;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;
import STAM.Calendar;
import STAM.Dokument;
import STAM.FilterEvent;

import SyriNia.Frame;
import SyriNia.SubscriberInfo;
import SyriNia.myLedTable;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Okno tablicy pracujące w trybie "Extended". 
 * 
 */
public class FrameTableEx extends Frame {

    // zmienne dołączone
    private myLedTable ledTable;
    /**
     * Supplies the current operator whose rights updateButton reads on every call.
     */
    private Dokument m_Doc;
    /**
     * Subscriber shown in the window; setSub replaces it, and onFiltr reads its id when building
     * the history filter.
     */
    private Subscriber sub;
    private JScrollPane jScrollPane1;
    private JPanel jPanelTabs;
    private SubscriberInfo subscriberInfo;
    private JPanel jPanelButtonAlarm;
    private JButton jButtonServe;
    private JButton jButtonDelete;
    private JButton jButtonDeleteAll;
    private JButton jButtonFiltr;
    private JButton jButtonMaps;
    private JButton jButtonClose;
    private JTextPane jText;

    // zmienne niedołączone
    private JList<Zdarzenie> jListAlarm;
    /**
     * Both lists are created by subscriberInfo inside initList, so they are null until the
     * constructor reaches that call; updateButton checks for null for that reason.
     */
    private JList<Zdarzenie> jListFailure;

    /** 
     * Creates new form FrameTableEx
     */
    public FrameTableEx(myLedTable led, Dokument m_Doc) {
        // The title starts empty and is filled in later by setLanguage.
        super("", "Icony/Frame/frameTable.png", "Icony/mainTable.png");

        this.ledTable = led;
        this.sub = led.getSubscriber();
        this.m_Doc = m_Doc;

        // Must run first, because it creates subscriberInfo and every button that the following
        // lines use.
        initComponents();

        int subId = sub.getId();
        // A subscriber id of 0 hides the maps button.
        if (subId == 0) {
            jButtonMaps.setVisible(false);
        }

        subscriberInfo.setSubscriber(sub);
        // Button state depends on which tab is selected, so it is recomputed whenever
        // SubscriberInfo fires the "tabbedChangeSelected" property.
        subscriberInfo.addPropertyChangeListener(new PropertyChangeListener(){
            @Override
            public void propertyChange(final PropertyChangeEvent evt){
                if(evt.getPropertyName().equals("tabbedChangeSelected"))
                    updateButton();
            }
        });
        
        
        // Lists are created only after the subscriber is set, and the refresh follows so that the
        // newly created lists are populated.
        initList();
        subscriberInfo.refresh();

        setLocation(getCentralLocation());
        setHelpID("table.infoEx");
        setLanguage();
        setMnemonic();
        setInputMap();
        setFocusOrder();
    }

    /**
     * Clears the subscriber panel before disposing, unlike onClose and the Escape key, which only
     * dispose.
     */
    @Override
    public void destroy(){
        subscriberInfo.clear();
        dispose();
    }
    
    
    
    /**
     * Ustawia abonenta.
     */
    public void setSub(Subscriber sub) {
        // Compares by reference, so passing the same Subscriber object does not reload the panel,
        // while an equal but distinct object does.
        if (sub != this.sub) {
            this.sub = sub;
            subscriberInfo.setSubscriber(sub);
        }
    }

    /**
     * Creates the four lists through subscriberInfo and wires the alarm and trouble lists
     * identically: a selection change refreshes the buttons and sets a delay tooltip, and a double
     * click or Enter opens the serve dialog for the selected event. The zone and test lists get no
     * listeners here.
     */
    private void initList() {

        jListAlarm = subscriberInfo.createListAlarm();
        jListAlarm.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                Zdarzenie e = jListAlarm.getSelectedValue();
                updateButton();
                showDelay(jListAlarm, e);
            }
        });
        jListAlarm.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if ((evt.getClickCount() == 2)) {
                    onServeAlarm();
                }
            }
        });
        jListAlarm.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Enter arrives as the '\n' key character; handling it on release opens the dialog
                // once per key press.
                if ((evt.getKeyChar()) == '\n') {
                    onServeAlarm();
                }
            }
        });

        jListFailure = subscriberInfo.createListTrouble();
        jListFailure.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                Zdarzenie e = jListFailure.getSelectedValue();
                updateButton();
                showDelay(jListFailure, e);
            }
        });
        jListFailure.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if ((evt.getClickCount() == 2)) {
                    onServeFailure();
                }
            }
        });
        jListFailure.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if ((evt.getKeyChar()) == '\n') {
                    onServeFailure();
                }
            }
        });

        subscriberInfo.createListZone();
        subscriberInfo.createListTest();
    }

    private void onClose() {
        this.dispose();
    }

    private void onFiltr() {
        FrameHistory.openFilter(getFiltr(this.sub.getId()));
    }

    /**
     * Builds a history filter restricted to one subscriber: subscriber filter mode 1, the given
     * id, and the limit and continues flags switched on. It is static, so other code can build the
     * same filter without a window.
     */
    public static FilterEvent getFiltr(int subId) {
        FilterEvent filtr = new FilterEvent();
        filtr.setSubFilter(1);
        filtr.setSubId(subId);
        filtr.setLimit(true);
        filtr.setContinues(true);
        return filtr;
    }

    /**
     * getSelectedValue returns null when nothing is selected, and that null goes straight to
     * openServeDialog.
     */
    private void onServeAlarm() {
        Zdarzenie event = jListAlarm.getSelectedValue();
        DialogHandle.getInstance().openServeDialog(this, event);
    }

    private void onServeFailure() {
        Zdarzenie event = jListFailure.getSelectedValue();
        DialogHandle.getInstance().openServeDialog(this, event);
    }

    /**
     * Wywołuje akcję "Refresh" na informatorze o abonencie.
     */
    public void refreshSubscriberInfo() {
        subscriberInfo.refresh();
    }

    public void refreshAlarm(){
        subscriberInfo.refreshListAlarm();
    }
    
    public void refreshFailure(){
        subscriberInfo.refreshListTrouble();
    }
    
    public void refreshZone(){
        subscriberInfo.refreshListZone();
    }
    
    public void refreshTest(){
        subscriberInfo.refreshListTest();
    }
    
    /**
     * Sets the list tooltip to the time elapsed since the event's system time, formatted as
     * "<html><b>label:  </b>delta</html>" with the localized "zwloka" label. With no selected
     * event the tooltip text becomes an empty string.
     */
    private void showDelay(JComponent field, Zdarzenie e) {
        String text;
        if (e == null) {
            text = "";
        } else {
            String zwloka = Lang_2.getText("dialog_tablica", "zwloka");
            String delta = new Calendar().diff(e.getSystemTime()).toDiffString();
            text = String.format("<html><b>%s:  </b>%s</html>", zwloka, delta);
        }
        field.setToolTipText(text);
    }

    private void setLanguage() {
        setTitle(Lang_2.getText("dialog_tablica", "title2"));
        jButtonServe.setText(Lang_2.getText("button", "obsluz"));
        jButtonDelete.setText(Lang_2.getText("button", "skasuj"));
        jButtonDeleteAll.setText(Lang_2.getText("button", "skasuj_wszystkie"));
        jButtonFiltr.setText(Lang_2.getText("button", "filtr"));
        jButtonMaps.setText(Lang_2.getText("button", "plany"));
        jButtonClose.setText(Lang_2.getText("button", "zamknij"));
    }

    /**
     * No mnemonic is assigned to the maps button.
     */
    private void setMnemonic() {
        jButtonServe.setMnemonic(KeyEvent.VK_O);
        jButtonDelete.setMnemonic(KeyEvent.VK_S);
        jButtonDeleteAll.setMnemonic(KeyEvent.VK_A);
        jButtonFiltr.setMnemonic(KeyEvent.VK_F);
        jButtonClose.setMnemonic(KeyEvent.VK_Z);
    }

    /**
     * Binds the Escape key release anywhere in the focused window to onClose through the close
     * button's input and action maps; the "cancelAction" key links the two maps.
     */
    private void setInputMap() {
        Action cancelAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onClose();
            }
        };
        jButtonClose.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancelAction");
        jButtonClose.getActionMap().put("cancelAction", cancelAction);
    }

    /**
     * Uaktualnia przyciski pod tablicą.
     */
    private void updateButton() {
        // wstępnie wszytko ukryte
        Component selected = subscriberInfo.getSelectedTabbed();
        // Visibility comes from the operator's rights, and enablement comes from the list state.
        User e = m_Doc.getOperator();
        boolean filterVisible = e.isHistBrowsing();
        // All flags start false, so on the Partition and Test tabs, or any other tab name, the
        // serve and delete buttons end up hidden and disabled. Filter visibility depends only on
        // the history-browsing right, whatever the tab.
        boolean serveEnabled = false, deleteEnabled = false, deleteAllEnabled = false;
        boolean serveVisible = false, deleteVisible = false, deleteAllVisible = false;

        if (selected.getName().equals("Alarm")) {
            // Because true & x is simply x, each button is visible exactly when the operator has
            // the matching right.
            serveVisible = true & e.isEventService();
            deleteVisible = true & e.isDeleteAlarm();
            // On the Alarm tab, delete-all visibility uses the alarm-delete right.
            deleteAllVisible = true &  e.isDeleteAlarm();

            if (jListAlarm != null) {
                serveEnabled = jListAlarm.getSelectedIndex() != -1;
                deleteEnabled = jListAlarm.getSelectedIndex() != -1;
                // Delete-all is enabled whenever the list has at least one entry, even with no
                // selection.
                deleteAllEnabled = jListAlarm.getModel().getSize() > 0;
            }
        } else if (selected.getName().equals("Trouble")) {
            serveVisible = true & e.isEventService();
            deleteVisible = true & e.isDeleteFailure();
            deleteAllVisible = true &  e.isDeleteFailure();

            if (jListFailure != null) {
                if (jListFailure.getSelectedIndex() != -1) {
                    Zdarzenie event = jListFailure.getSelectedValue();
                    // A selected trouble event can be served unless its getServeL() value is 2,
                    // whereas on the alarm tab any selection enables serving.
                    serveEnabled = event.getServeL() != 2;
                }
                deleteEnabled = jListFailure.getSelectedIndex() != -1;
                deleteAllEnabled = jListFailure.getModel().getSize() > 0;
            }
        } else if (selected.getName().equals("Partition")) {
        } else if (selected.getName().equals("Test")) {
        }

        jButtonServe.setEnabled(serveEnabled);
        jButtonServe.setVisible(serveVisible);
        jButtonDelete.setEnabled(deleteEnabled);
        jButtonDelete.setVisible(deleteVisible);
        jButtonDeleteAll.setEnabled(deleteAllEnabled);
        jButtonDeleteAll.setVisible(deleteAllVisible);
        jButtonFiltr.setVisible(filterVisible);
    }

    /**
     * Zwraca informator.
     * 
     * @return informator
     */
    public SubscriberInfo getSubscriberInfo(){
        return subscriberInfo;
    }
    
    /**
     * Zwraca listę zdarzeń alarmu.
     * 
     * @return lista zdarzeń alarmu
     */
    public ListModel getListModelAlarm(){
        // Valid only after the constructor has run initList; before that jListAlarm is null.
        return jListAlarm.getModel();
    }
    
    /**
     * Zwraca listę zdarzeń awarii.
     * 
     * @return lista zdarzeń awarii
     */
    public ListModel getListModelFailure(){
        return jListFailure.getModel();
    }

    /**
     * Lays out a scroll pane holding jPanelTabs, with subscriberInfo in the centre and the button
     * row at the bottom. The hard-coded Polish button texts are replaced by setLanguage when the
     * constructor continues.
     */
    private void initComponents() {
        jText = new JTextPane();
        jScrollPane1 = new JScrollPane();
        jPanelTabs = new JPanel();
        subscriberInfo = new SubscriberInfo();
        jPanelButtonAlarm = new JPanel();
        jButtonServe = new JButton();
        jButtonDelete = new JButton();
        jButtonDeleteAll = new JButton();
        jButtonFiltr = new JButton();
        jButtonMaps = new JButton();
        jButtonClose = new JButton();

        jText.setBackground(new Color(212, 208, 200));
        jText.setEditable(false);
        jText.setMinimumSize(new Dimension(313, 20));

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jScrollPane1.setPreferredSize(new Dimension(850, 460));

        jPanelTabs.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanelTabs.setPreferredSize(new Dimension(700, 450));
        jPanelTabs.setLayout(new BorderLayout());

        subscriberInfo.setOpaque(false);
        jPanelTabs.add(subscriberInfo, BorderLayout.CENTER);

        jPanelButtonAlarm.setPreferredSize(new Dimension(370, 33));
        jPanelButtonAlarm.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jButtonServe.setText("Obsłuż");
        jButtonServe.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonServeActionPerformed(evt);
            }
        });

        jPanelButtonAlarm.add(jButtonServe);

        jButtonDelete.setText("Skasuj");
        jButtonDelete.setMargin(new Insets(2, 10, 2, 10));
        jButtonDelete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jPanelButtonAlarm.add(jButtonDelete);

        jButtonDeleteAll.setText("Skasuj wszystkie");
        jButtonDeleteAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteAllActionPerformed(evt);
            }
        });

        jPanelButtonAlarm.add(jButtonDeleteAll);

        jButtonFiltr.setText("Filtr");
        jButtonFiltr.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltrActionPerformed(evt);
            }
        });

        jPanelButtonAlarm.add(jButtonFiltr);

        jButtonMaps.setText("Mapy");
        jButtonMaps.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onMaps(evt);
            }
        });

        jPanelButtonAlarm.add(jButtonMaps);

        jButtonClose.setText("Zamknij");
        jButtonClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jPanelButtonAlarm.add(jButtonClose);

        jPanelTabs.add(jPanelButtonAlarm, BorderLayout.PAGE_END);

        jScrollPane1.setViewportView(jPanelTabs);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        pack();
    }

    private void onMaps(ActionEvent evt) {
        ledTable.onMaps();
    }

    /**
     * Passes the selected event of the current tab to EventDAO.deleteAllEvent, and that call
     * decides which events are removed. Nothing happens when no event is selected or when the tab
     * is neither Alarm nor Trouble.
     */
    private void jButtonDeleteAllActionPerformed(ActionEvent evt) {
        Zdarzenie event = null;
        if (subscriberInfo.getSelectedTabbed().getName().equals("Alarm")) {
            event = jListAlarm.getSelectedValue();
        } else if (subscriberInfo.getSelectedTabbed().getName().equals("Trouble")) {
            event = jListFailure.getSelectedValue();
        }
        if (event != null) {
            new EventDAO().deleteAllEvent(event);
        }
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        onClose();
    }

    /**
     * Deletes only the selected event of the Alarm or Trouble tab; with no selection, or on any
     * other tab, the click does nothing.
     */
    private void jButtonDeleteActionPerformed(ActionEvent evt) {
        Zdarzenie event = null;
        if (subscriberInfo.getSelectedTabbed().getName().equals("Alarm")) {
            event = jListAlarm.getSelectedValue();
        } else if (subscriberInfo.getSelectedTabbed().getName().equals("Trouble")) {
            event = jListFailure.getSelectedValue();
        }
        if (event != null) {
            new EventDAO().deleteEvent(event);
        }
    }

    private void jButtonFiltrActionPerformed(ActionEvent evt) {
        onFiltr();
    }

    /**
     * On any tab other than Alarm or Trouble the click is ignored; serving itself is handed to
     * DialogHandle through onServeAlarm or onServeFailure.
     */
    private void jButtonServeActionPerformed(ActionEvent evt) {
        if (subscriberInfo.getSelectedTabbed().getName().equals("Alarm")) {
            onServeAlarm();
        } else if (subscriberInfo.getSelectedTabbed().getName().equals("Trouble")) {
            onServeFailure();
        }
    }
}
