/*
 * Shows a live list of events under a header row of column titles and keeps that list in step with
 * one FilterEvent. init loads the starting events on a background thread. Afterwards each public
 * addEvent call inserts, replaces or removes a row depending on isValidate. Mouse and key actions
 * on the list forward the selected event to the owning FrameHistory for serving, handling, status
 * display or filtering. One DialogFilter is kept in a static field and shared by every panel.
 * setFilter must be called before init, which fails when no filter is set.
 */
package SyriNia.Panels;

import DAO.DaoException;
import DAO.EventDAO;
import DAO.ReactionDAO;

import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;
import STAM.Bundle;
import STAM.Factory;
import STAM.FilterEvent;
import STAM.StamProperties;
import STAM.myFocusTraversalPolicy;

import SyriNia.MyList;

import FenteVex.ArrayListException;
import Util.Exceptions.BooleanException;

import SOLVANO.DialogFilter;
import SOLVANO.FrameHistory;
import SOLVANO.FrameTable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelMonitor
        extends JPanel {

    /**
     * A null filter makes isValidate accept every event that is not older than the first row; init
     * refuses to run without one.
     */
    private FilterEvent filter;
    private MyList jList;
    private FrameHistory frameHistory;
    /**
     * Shared by all panels; made by onFilter when the popup's filter item has not made it yet.
     */
    private static DialogFilter dialogFilter;
    /**
     * Number shown in the tab title and in the refreshStatus error message.
     */
    private int index;

    /**
     * The panel is named after the shared dialog's current filter description, or "mainPanel" when
     * there is none. jList is created after initComponents and added without a constraint, so it
     * fills the BorderLayout centre. Font size, listeners and focus order all need jList, so they
     * come after it. The panel starts hidden.
     */
    public PanelMonitor(FrameHistory h, int index, User userLogged) {
        if (dialogFilter != null && dialogFilter.getFilterEvent() != null) {
            this.setName(dialogFilter.getFilterEvent().getDesc());
        } else {
            this.setName("mainPanel");
        }
        setIndex(index);
        frameHistory = h;;
        initComponents();
        jList = new MyList();
        this.add(jList);
        // Font size is read from the Log_events_font_size property, defaulting to 16.
        int sizeFont = StamProperties.getDefault().getInteger("Log_events_font_size", 16);
        setFontSize(sizeFont);
        setListeners();
        setFocusOrder();
        setVisible(false);
    }

    public static DialogFilter getDialogFilter() {
        return dialogFilter;
    }

    public static void setDialogFilter(DialogFilter dialogFilter) {
        PanelMonitor.dialogFilter = dialogFilter;
    }

    public void clear() {
        jList.getModelData().clear();
        System.gc();
    }

    public void updateBorder() {
        jList.updateBorder();
    }

    /**
     * Routes the popup to the list, so it opens over the events rather than over the header row.
     */
    @Override
    public void setComponentPopupMenu(JPopupMenu popup) {
        jList.setComponentPopupMenu(popup);
    }

    private void setListeners() {
        // Status is pushed to FrameHistory only while this panel is on screen, so selection
        // changes in a hidden panel do not reach it.
        jList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                if (isShowing()) {
                    refreshStatus();
                }
            }
        });

        jList.getList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a left-button double click opens the action dialog.
                if (evt.getClickCount() == 2) {
                    if (evt.getButton() == MouseEvent.BUTTON1) {
                        onAction();
                    }
                }
            }
        });
        // Enter runs onAction and F runs onFilter. Ctrl+Z runs onHandleFinish only when Ctrl is
        // the sole modifier, because the modifier mask is compared for equality. Space starts a
        // ReactionDAO.RefreshTask for the selected event. With no selection, getEvent throws, and
        // the exception is only logged.
        jList.getList().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    onAction();
                } else if (evt.getKeyCode() == KeyEvent.VK_F) {
                    onFilter();
                } else if (evt.getKeyCode() == KeyEvent.VK_Z) {
                    if (evt.getModifiers() == InputEvent.CTRL_MASK) {
                        onHandleFinish();
                    }
                } else if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
                    try {
                        int selectedIndex = jList.getSelectedIndex();
                        Zdarzenie event = getEvent(selectedIndex);
                        new ReactionDAO.RefreshTask(event).start();
                    } catch (ArrayListException ex) {
                        Logger.getLogger(PanelMonitor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
    }

    /**
     * The bundle's Filtr text is followed by the index; for example, index 3 gives that text then
     * " 3".
     */
    public String getTitleTab() {
        return String.format(Bundle.getString("Filtr") + " %d", index);
    }

    /**
     * A negative index means the event was not found, so it is appended; otherwise the row at that
     * position is replaced. In both cases the tooltip count is refreshed.
     */
    private void addEvent(Zdarzenie oEvent, int index) {
        if (index < 0) {
            jList.addElement(oEvent);
        } else {
            jList.setElementAt(index, oEvent);
        }
        updateStatus();
    }

    /**
     * A negative index means there is nothing to remove.
     */
    private void removeEvent(int index) {
        if (index >= 0) {
            jList.removeElementAt(index);
        }
    }

    /**
     * The existing row is located by event index before validation. An event that now passes is
     * inserted or updated in place. One that no longer passes has its old row removed, and is
     * simply dropped if it was never listed.
     */
    public void addEvent(Zdarzenie oEvent) {
        int indexI = this.findEvent(oEvent);
        if (isValidate(oEvent)) {
            this.addEvent(oEvent, indexI);
        } else {
            this.removeEvent(indexI);
        }
    }

    /**
     * Returns null both for no selection and for a selection past the end of the model.
     */
    public Zdarzenie getSelectedEvent() {
        int i = jList.getSelectedIndex();
        if (i < 0) {
            return null;
        }
        try {
            return (Zdarzenie) jList.getElementAt(i);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }

    /**
     * A linear scan that compares getIndex values and returns the first matching row, or -1. A
     * failing getEvent also ends the scan with -1.
     */
    public int findEvent(Zdarzenie oEvent) {
        int indexI = -1;
        Zdarzenie s;
        int size = jList.getModelData().size();
        for (int i = 0; i < size; i++) {
            try {
                s = this.getEvent(i);
                if (s.getIndex() == oEvent.getIndex()) {
                    indexI = i;
                    break;
                }
            } catch (ArrayListException ex) {
                Logger.getLogger(PanelMonitor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                indexI = -1;
                break;
            }
        }
        return indexI;
    }

    /**
     * The decision is carried by a BooleanException that is thrown and then caught. Checks run in
     * order. First, an event whose index is below the first row's index is rejected, even when
     * there is no filter; for example, with a first row of 100, event 95 is refused. Then a null
     * filter accepts, and otherwise the filter decides. An ArrayListException counts as
     * acceptance.
     */
    public boolean isValidate(Zdarzenie oEvent) {
        boolean isValidate;
        try {
            if (jList.getModelData().size() > 0) {
                if (oEvent.getIndex() < this.getEvent(0).getIndex()) {
                    throw (new BooleanException(false));
                }
            }
            if (this.filter == null) {
                throw (new BooleanException(true));
            }
            if (!this.filter.isValidateEvent(oEvent)) {
                throw (new BooleanException(false));
            }
            isValidate = true;
        } catch (ArrayListException ale) {
            isValidate = true;
        } catch (BooleanException be) {
            isValidate = be.isTrue();
        }
        return isValidate;
    }

    /**
     * The tooltip on the status icon shows the bundle's Pamiec_zdarzen text and the current row
     * count.
     */
    private void updateStatus() {
        jLabelStatus.setToolTipText(ResourceBundle.getBundle("resources/Bundle").getString("Pamiec_zdarzen")
                + " : " + jList.getModelData().size());
    }

    /**
     * Sets a centred title border in bold 14-point Tahoma.
     */
    public void setDesc(String title) {
        this.setBorder(new TitledBorder(null, title, TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14)));
    }

    /**
     * The list is the default and only component of the focus policy. Because the panel is a focus
     * cycle root, Tab keeps focus on the list.
     */
    private void setFocusOrder() {
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jList.getList());
        newPolicy.addComponent(jList.getList());
        this.setFocusTraversalPolicyProvider(true);
        this.setFocusCycleRoot(true);
        this.setFocusTraversalPolicy(newPolicy);
    }

    /**
     * Runs on a new thread, so the call returns before the events are loaded. It fetches the
     * events for the filter and the current user and installs them as the list model. The cursor
     * is reset and the count refreshed in finally, even after a DaoException or the InternalError
     * raised for a missing filter.
     */
    public void init() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    EventDAO eventDAO = new EventDAO();
                    if (filter == null) {
                        throw new InternalError("filter == null");
                    }
                    List<Zdarzenie> events = eventDAO.get_(filter, Factory.getUser());

                    TreeMap<Integer, Zdarzenie> tree = new TreeMap<Integer, Zdarzenie>();
                    for (Zdarzenie e : events) {
                        tree.put(e.getIndex(), e);
                    }
                    jList.setModelData(events);
                } catch (DaoException ex) {
                    Logger.getLogger(PanelMonitor.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    updateStatus();
                }
            }
        };
        t.start();
    }

    /**
     * Converts out-of-range indexes, including -1 for no selection, into ArrayListException, which
     * the action methods catch and log.
     */
    public Zdarzenie getEvent(int index) throws ArrayListException {
        if (index >= jList.getModelData().size() || index < 0) {
            throw new ArrayListException("ArrayListOutBounds");
        }
        return (Zdarzenie) jList.getElementAt(index);
    }

    public List<Zdarzenie> getAllEvents() {
        return jList.getModelData();
    }

    public MyList getList() {
        return jList;
    }

    /**
     * Moving focus here also pushes the selected event's status, and this happens each time the
     * panel is shown.
     */
    @Override
    public void grabFocus() {
        jList.getList().grabFocus();
        refreshStatus();
    }

    /**
     * Creates the shared dialog on first use. When this panel has no filter, the dialog's filter
     * is seeded from the selected event, which may be null, together with its identifier from
     * frameHistory. Otherwise the dialog gets a clone of this panel's filter. Only a result of 2
     * applies anything, through a new FilterEvent copied from the dialog and handed to
     * frameHistory.
     */
    public void onFilter() {
        Zdarzenie e = this.getSelectedEvent();
        if (dialogFilter == null) {
            dialogFilter = new DialogFilter(frameHistory);
        }
        if (this.filter == null) {
            dialogFilter.getFilterEvent().setEvent(e, frameHistory.getIdent(e));
            dialogFilter.updateSpinnerDate();
        } else {
            dialogFilter.setFilterEvent(this.filter.clone());
        }
        dialogFilter.setVisible(true);
        if (dialogFilter.getResult() == 2) {
            FilterEvent newFilter = new FilterEvent(dialogFilter.getFilterEvent());
            frameHistory.applyFilter(newFilter);
        }
    }

    /**
     * Opens information in FrameTable for the selected event's sub id.
     */
    public void onInfo() {
        try {
            int selectedIndex = jList.getSelectedIndex();
            Zdarzenie event = getEvent(selectedIndex);
            FrameTable.getInstance().openInformation(event.getSubId());
        } catch (ArrayListException ex) {
            Logger.getLogger(PanelMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void onAction() {
        try {
            int selectedIndex = jList.getSelectedIndex();
            Zdarzenie event = getEvent(selectedIndex);
            frameHistory.openDialogServeOrInfo(event);
        } catch (ArrayListException ex) {
            Logger.getLogger(PanelMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reached only through Ctrl+Z on the list; frameHistory handles the selected event.
     */
    private void onHandleFinish() {
        try {
            int selectedIndex = jList.getSelectedIndex();
            Zdarzenie event = getEvent(selectedIndex);
            frameHistory.handleEvent(event);
        } catch (ArrayListException ex) {
            Logger.getLogger(PanelMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Selects the last row; on an empty list the requested index is -1.
     */
    public void setSelectedLastIndex() {
        jList.setSelectedIndex(jList.getModelData().size() - 1, true);
    }

    public int getFontSize() {
        return jList.getFontSize();
    }

    public void setFontSize(int sizeFont) {
        jList.setFontSize(sizeFont);
    }

    /**
     * Builds the fixed header row of column titles at the top, with a status icon at the right,
     * and an empty debug label at the bottom. The event list is added into the centre later by the
     * constructor.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabelLine = new JLabel();
        jLabelDate = new JLabel();
        jLabelIdent = new JLabel();
        jLabelCode = new JLabel();
        jLabelDesc = new JLabel();
        jLabelStatus = new JLabel();
        jLabelDebugInfo = new JLabel();

        //======== this ========
        setFocusable(false);
        setMinimumSize(new Dimension(6, 23));
        setPreferredSize(new Dimension(6, 23));
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                formComponentShown(e);
            }
        });
        setLayout(new BorderLayout());

        //======== jPanel1 ========
        {
            jPanel1.setPreferredSize(new Dimension(747, 27));

            //---- jLabelLine ----
            jLabelLine.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabelLine.setHorizontalAlignment(SwingConstants.CENTER);
            // Column titles are taken from resources/Bundle.
            ResourceBundle b = ResourceBundle.getBundle("resources/Bundle");
            jLabelLine.setText(b.getString("Adres"));
            jLabelLine.setPreferredSize(new Dimension(50, 14));

            //---- jLabelDate ----
            jLabelDate.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabelDate.setHorizontalAlignment(SwingConstants.CENTER);
            jLabelDate.setText(b.getString("Data"));
            jLabelDate.setPreferredSize(new Dimension(210, 14));

            //---- jLabelIdent ----
            jLabelIdent.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabelIdent.setHorizontalAlignment(SwingConstants.CENTER);
            jLabelIdent.setText(b.getString("ID"));
            jLabelIdent.setPreferredSize(new Dimension(50, 14));

            //---- jLabelCode ----
            jLabelCode.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabelCode.setHorizontalAlignment(SwingConstants.CENTER);
            jLabelCode.setText(b.getString("Kod"));
            jLabelCode.setPreferredSize(new Dimension(150, 14));

            //---- jLabelDesc ----
            jLabelDesc.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabelDesc.setText(b.getString("Opis"));
            jLabelDesc.setPreferredSize(new Dimension(100, 14));

            //---- jLabelStatus ----
            jLabelStatus.setIcon(new ImageIcon(getClass().getResource("/Icony/question_mark_12.png")));
            jLabelStatus.setToolTipText("123123123");

            GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            // The titles sit side by side with related gaps. Only the description column
            // stretches, and it is followed by a fixed gap of 117 before the icon.
            jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabelLine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelIdent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(117, 117, 117)
                        .add(jLabelStatus))
            );
            // The row starts 5 pixels from the top, with all titles sharing one baseline and the
            // icon fixed at 17 pixels high.
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabelLine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabelDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabelIdent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabelCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabelDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabelStatus, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }
        add(jPanel1, BorderLayout.NORTH);
        add(jLabelDebugInfo, BorderLayout.PAGE_END);
    }

    private void formComponentShown(ComponentEvent e) {
        grabFocus();
    }

    /**
     * With no selection, or a selection beyond the model, the exception is swallowed and nothing
     * is reported. Otherwise the selected event goes to frameHistory.
     */
    public void refreshStatus() {
        int indexI = jList.getSelectedIndex();
        try {
            if (indexI == -1
                    || indexI >= jList.getModelData().size()) //to się nie powinno się wykonać
            {
                throw new ArrayListException("selectedIndex out of bounds : " + this.index);
            }
            Zdarzenie e = (Zdarzenie) jList.getElementAt(indexI);
            frameHistory.refreshStatus(e);
        } catch (ArrayListException e) {
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public FilterEvent getFilter() {
        return filter;
    }

    /**
     * The filter must be non-null here, because its event limit becomes the list's maximum number
     * of rows.
     */
    public void setFilter(FilterEvent filter) {
        this.filter = filter;
        this.jList.setMaxElements(filter.getLimitEvents());
    }
    private JPanel jPanel1;
    private JLabel jLabelLine;
    private JLabel jLabelDate;
    private JLabel jLabelIdent;
    private JLabel jLabelCode;
    private JLabel jLabelDesc;
    private JLabel jLabelStatus;
    private JLabel jLabelDebugInfo;
}
