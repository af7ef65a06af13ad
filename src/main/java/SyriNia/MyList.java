/*
 * Shows a possibly long list of entries by painting only the rows that fit, not by handing every
 * entry to a Swing list. Entries live in modelData, and a separate vertical JScrollBar picks the
 * first row shown. A Refresher queued on the event thread copies that scroll value into
 * firstVisible and countVisible; the inner JLabel then paints each visible row as an icon from
 * MyCellRenderer. Selection is an index into modelData, changed by keys, clicks, drags and the
 * wheel through setSelectedIndex, which notifies ListSelectionListeners and moves the scroll bar
 * only when asked. addElement trims the oldest entries once the list grows past its limit and can
 * keep the selection on the newest entry.
 */
package SyriNia;

import STAM.Calendar;
import STAM.LogEventsColors;
import STAM.MyCellRenderer;
import STAM.StamProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MyList extends JPanel {
    /**
     * Index in modelData of the top painted row; it is -1 until the first refresh runs.
     */
    private int firstVisible = -1;
    /**
     * Number of rows painted, capped at the entry count; Refresher is the only writer of this and
     * firstVisible.
     */
    private int countVisible = -1;
    private int selectedIndex = -1;
    private List modelData = new ArrayList();
    private JList jList;
    private MyCellRenderer cellRenderer;
    /**
     * Milliseconds without a selection change after which addElement moves the selection back to
     * the newest entry; 0 or less turns this off.
     */
    private int autoRecoverSelectedTimer = 300;
    /**
     * Time of the last selection change, recorded in setSelectedIndex.
     */
    private long lastAutoRecoverSelected = 0;
    /**
     * Size used for trimming in addElement and as the threshold in updateBorder.
     */
    private int maxElements;

    /** Creates new form MyList */
    public MyList() {
        // The property is read in seconds and scaled to milliseconds, so the default 300 gives
        // 300000.
        autoRecoverSelectedTimer = StamProperties.getDefault().getInteger("Log_event_watchdog_list_selection", 300) * 1000;
        initComponents();
        // jScrollPane1 is created in initComponents and receives this label as its viewport view
        // below.
        jList = new JList();
        jList.setMinimumSize(new Dimension(0, 0));
        // A new label height changes how many rows fit, so the scroll range and the painted window
        // are recomputed.
        jList.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent evt) {
                jListComponentResized(evt);
            }
        });
        maxElements = StamProperties.getDefault().getInteger("Filter_limit", 300);
        jScrollPane1.setViewportView(jList);
        cellRenderer = new MyCellRenderer();

        setCellRenderer(cellRenderer);
        jList.setOpaque(true);
        setInputMap();
        setBackground(LogEventsColors.getDefault().getColor("BACKGROUND"));
    }

    public int getMaxElements() {
        return maxElements;
    }

    public void setMaxElements(int maxElements) {
        this.maxElements = maxElements;
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        // This can run before jList is assigned, for example from the superclass constructor,
        // hence the null check.
        if (jList != null) {
            jList.setBackground(bg);
        }

    }

    @Override
    public void setComponentPopupMenu(JPopupMenu popup) {
        // The popup goes on the row label because that component receives the mouse events.
        jList.setComponentPopupMenu(popup);
    }

    @Override
    public JPopupMenu getComponentPopupMenu() {
        return jList.getComponentPopupMenu();
    }

    private void jListComponentResized(ComponentEvent evt) {
        calibrateScrollValues();
        refresh();

    }


    private void initComponents() {

        // The scroll pane only gives horizontal scrolling for wide rows; the vertical position
        // comes from jScrollBar on the east side, whose value is the index of the first shown row.
        jScrollPane1 = new JScrollPane();
        jScrollBar = new JScrollBar();

        setFocusable(false);
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }

            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        setLayout(new BorderLayout());

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setOpaque(false);
        jScrollPane1.setRequestFocusEnabled(false);
        add(jScrollPane1, BorderLayout.CENTER);

        // Starts at 0; calibrateScrollValues later sets it from the entry count and the rows that
        // fit.
        jScrollBar.setMaximum(0);
        jScrollBar.setPreferredSize(new Dimension(18, 48));
        // Every value change, by the user or by setSelectedIndex, queues a refresh that moves the
        // painted window.
        jScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                jScrollBarAdjustmentValueChanged(evt);
            }
        });
        add(jScrollBar, BorderLayout.EAST);
    }

    private void formComponentShown(ComponentEvent evt) {
        calibrateScrollValues();
        refresh();
    }

    private void formComponentResized(ComponentEvent evt) {
    }

    private void jScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {
        refresh();
    }


    public void setFontSize(int size) {
        // Only calibrateScrollValues follows; no refresh is queued directly here.
        cellRenderer = new MyCellRenderer(size);
        setCellRenderer(cellRenderer);
        calibrateScrollValues();
    }

    public int getFontSize() {
        return cellRenderer.getFontSize();
    }

    private void setInputMap() {
        // The bindings are installed for WHEN_FOCUSED only, so the keys act only while the row
        // label has focus, which a mouse press gives it.
        InputMap inputMap = new InputMap();
        ActionMap actionMap = new ActionMap();
        final Action scrollDown =
                new AbstractAction() {

                    public void actionPerformed(ActionEvent evt) {
                        scrollDown();
                    }
                };

        final Action scrollUp =
                new AbstractAction() {

                    public void actionPerformed(ActionEvent evt) {
                        scrollUp();
                    }
                };
        final Action scrollPageDown =
                new AbstractAction() {

                    public void actionPerformed(ActionEvent evt) {
                        scrollPageDown();
                    }
                };

        final Action scrollPageUp =
                new AbstractAction() {

                    public void actionPerformed(ActionEvent evt) {
                        scrollPageUp();
                    }
                };
         final Action scrollHome =
                new AbstractAction() {

                    public void actionPerformed(ActionEvent evt) {
                        scrollHome();
                    }
                };

         final Action scrollEnd =
                new AbstractAction() {

                    public void actionPerformed(ActionEvent evt) {
                        scrollEnd();
                    }
                };
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false), "scrollUp");

        actionMap.put("scrollUp", scrollUp);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false), "scrollDown");

        actionMap.put("scrollDown", scrollDown);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, false), "scrollPageDown");

        actionMap.put("scrollPageDown", scrollPageDown);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0, false), "scrollPageUp");
        actionMap.put("scrollPageUp", scrollPageUp);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, false), "scrollEnd");
        actionMap.put("scrollEnd", scrollEnd);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0, false), "scrollHome");
        actionMap.put("scrollHome", scrollHome);

        jList.setInputMap(JLabel.WHEN_FOCUSED, inputMap);
        jList.setActionMap(actionMap);

    }

    private void scrollUp() {
        // Does nothing at the first entry or with no selection (-1).
        if (selectedIndex <= 0) {
            return;
        }
        int index = selectedIndex - 1;
        // The scroll bar moves only when the new row lies outside the painted window, for example
        // when stepping up from the top row.
        boolean scroll = isVisibleDataIndex(index);
        setSelectedIndex(index, !scroll);
    }

    private void scrollDown() {

        // Also returns on an empty list, since -1 >= -1.
        if (selectedIndex >= modelData.size() - 1) {
            return;
        }
        int index = selectedIndex + 1;
        boolean scroll = isVisibleDataIndex(index);
        setSelectedIndex(index, !scroll);
    }

    private void scrollPageDown() {

        if (selectedIndex >= modelData.size() - 1) {
            return;
        }
        int index;
        boolean scroll;
        // From the bottom row the selection jumps a whole page and scrolls; otherwise it first
        // moves to the bottom row without scrolling. Example: firstVisible 10 and countVisible 20
        // make 29 the bottom row, so 15 goes to 29 and 29 goes to 49, which setSelectedIndex
        // clamps to the last entry.
        if (getLastVisibleIndex() == selectedIndex) {
            index = selectedIndex + countVisible;
            scroll = false;
        } else {
            index = getLastVisibleIndex();
            scroll = true;
        }
        setSelectedIndex(index, !scroll);
    }

    private void scrollPageUp() {

        if (selectedIndex <= 0) {
            return;
        }
        int index;
        boolean scroll;
        // Mirror of scrollPageDown: from the top row jump a page up, otherwise go to the top row;
        // setSelectedIndex clamps a target below -1 to 0.
        if (getFirstVisibleIndex() == selectedIndex) {
            index = selectedIndex - countVisible;
            scroll = false;
        } else {
            index = getFirstVisibleIndex();
            scroll = true;
        }
        setSelectedIndex(index, !scroll);
    }

    private void scrollHome() {
        int index = 0;

        // On an empty list setSelectedIndex clamps this 0 to size - 1, which is -1.
        boolean scroll = isVisibleDataIndex(index);
        setSelectedIndex(index, !scroll);
    }

    private void scrollEnd() {
        // With an empty list this is -1, which setSelectedIndex keeps as no selection.
        int index = modelData.size() - 1;

        boolean scroll = isVisibleDataIndex(index);
        setSelectedIndex(index, !scroll);
    }


    private void scrollMouse(int unit) {
        // Moves by the wheel's unit count and clamps to the entry range, giving -1 when empty.
        // Example: selection 3 and -5 units give 0.
        int index = selectedIndex + unit;
        if (index > modelData.size() - 1) {
            index = modelData.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        if (modelData.size() == 0) {
            index = -1;
        }
        boolean scroll = isVisibleDataIndex(index);
        setSelectedIndex(index, !scroll);
    }


    /**
     * Returns the number of rows currently displayed.
     */
    public int getMaxRowCount() {
        return countVisible;
    }

    /**
     * Returns the last visible index.
     * The index of first visible + maxRowCount -1
     */
    public int getLastVisibleIndex() {
        // With countVisible 0 this is one below firstVisible, so no index counts as visible.
        return firstVisible + countVisible - 1;
    }

    public int getFirstVisibleIndex() {
        return firstVisible;
    }

    /**
     * When the model changes it will be used to calibrate
     * ScrollBar
     */
    public void calibrateScrollValues() {
        // The largest scroll value is the entry count minus the rows that fit, never below 0.
        // Example: 50 entries and 20 rows give 30, so the lowest position shows entries 30 to 49.
        int maxValueScroll = modelData.size() - getMaxVisibleCount();
        if (maxValueScroll < 0) {
            maxValueScroll = 0;
        }
        jScrollBar.setMaximum(maxValueScroll);

    }

    public synchronized void addElement(Object element) {

        modelData.add(element);
        int size = modelData.size();
        // The limit never goes below 100. Once the size passes limit plus a third, a third of the
        // limit is dropped from the front: with limit 300 the 401st entry removes 100, leaving
        // 301.
        int limit = Math.max(maxElements, 100);
        if (size > limit + limit / 3) {
            for (int i = 0; i < limit / 3; i++) {
                modelData.remove(0);
            }
            // Keep the selection and the scroll position on the same entries after the trim.
            if (selectedIndex >= 0) {
                selectedIndex = Math.max(selectedIndex - limit / 3, 0);
            }
            jScrollBar.setValue(Math.max(jScrollBar.getValue() - limit / 3, 0));
        }

        long now = new Calendar().getTimeInMillis();

        // A hidden panel only stores the entry; the scroll range, repaint and selection follow-up
        // are skipped.
        if (isVisible()) {
            calibrateScrollValues();
            refresh();
            // If the selection has not changed for longer than the timer, the second-to-last entry
            // counts as selected, so the block below moves the selection onto the new entry.
            if (autoRecoverSelectedTimer > 0 && lastAutoRecoverSelected + autoRecoverSelectedTimer < now) {
                selectedIndex = modelData.size() - 2;
            } 
            // No selection, or an index past the previous last entry, is also treated as the
            // previous last entry.
            if (selectedIndex == -1 || selectedIndex > modelData.size() - 2) {
                selectedIndex = modelData.size() - 2;
            }
            // if the last element was selected, follow the newly added one
            if (selectedIndex == modelData.size() - 2 && isDisplayable()) {
                // Scrolling is requested so the new bottom entry comes into view.
                setSelectedIndex(selectedIndex + 1, true);

            }
        }
        
    }

    public void setElementAt(int index, Object element) {
        // Negative indexes and null elements are ignored; an index at or past the size makes
        // List.set throw.
        if(index>=0 && element!=null){
            modelData.set(index, element);
        }else{
            return;
        }

        // Only a change inside the painted window needs a repaint.
        if (isVisibleDataIndex(index)) {
            repaint();
        }

    }

    public void removeElementAt(int index) {
        if (index < 0) {
            return;
        }
        // Example: with selection 5, removing index 2 gives 4; removing the selected last entry
        // moves the selection to the entry before it.
        int newSelect = selectedIndex;
        if (selectedIndex == modelData.size() - 1 && index == selectedIndex) {
            newSelect--;
        } else if (index < selectedIndex) {
            // Removing an earlier entry shifts the selected entry up one row.
            newSelect--;
        }

        modelData.remove(index);
        refresh();
        calibrateScrollValues();

        // If newSelect equals the current index, setSelectedIndex returns early and fires no
        // selection event.
        setSelectedIndex(newSelect, false);
    }

    public Object getElementAt(int index) {
        return modelData.get(index);
    }

    private boolean isVisibleDataIndex(int dataIndex) {
        return (dataIndex >= firstVisible && dataIndex <= getLastVisibleIndex());
    }

    private int convertIndexDataToModel(int dataIndex) {
        return dataIndex - firstVisible;
    }

    /**
     * The most recently queued Refresher; refresh reuses it while it has not finished.
     */
    private Refresher refresher;

    private void refresh() {
        // A pending refresher runs once more instead of queuing a new one
        if (refresher != null && !refresher.finished) {
            // The counter is capped at 2, so any number of calls during one pending run add at
            // most one more pass.
            refresher.incrementCounter();
            return;
        } else {
            refresher = new Refresher();
            SwingUtilities.invokeLater(refresher);
        }


    }

    /**
     * Runs on the event thread, copies the scroll bar value into firstVisible and countVisible,
     * then repaints, looping once per counted request.
     */
    class Refresher implements Runnable {

        private boolean finished = false;
        private int counter = 0;
        private final Object mutex = new Object();

        public Refresher() {
            counter = 1;
        }

        public void run() {
            // When not displayable the window is left as it was, and finishing lets the next
            // refresh queue a new Refresher.
            if (!isDisplayable()) {
                finished = true;
                return;
            }

            while (true) {
                // Rows are clipped to the scroll pane width minus 5 pixels.
                int newWidth = jScrollPane1.getWidth() - 5;
                cellRenderer.setMaxWidth(newWidth);
                int start = jScrollBar.getValue();
                int maxCount = getMaxVisibleCount();
                if (maxCount > modelData.size()) {
                    maxCount = modelData.size();
                }
                firstVisible = start;
                countVisible = maxCount;

                repaint();

                // counter is shared with incrementCounter, which refresh calls, so both lock
                // mutex; at zero no further request arrived and the loop ends.
                synchronized (mutex) {
                    counter--;
                    if (counter == 0) {
                        break;
                    }
                }

            }
            finished = true;
        }

        public void incrementCounter() {
            synchronized (mutex) {
                if (counter < 2) {
                    counter++;
                }
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex, boolean shoudScroll) {
        // Selecting the current index again does nothing, and lastAutoRecoverSelected is not
        // updated.
        if (selectedIndex == this.selectedIndex) {
            return;
        }

        lastAutoRecoverSelected = new Calendar().getTimeInMillis();


        // -1 clears the selection and is kept; anything past the end becomes the last index and
        // anything below -1 becomes 0.
        if (selectedIndex != -1) {
        if (selectedIndex >= modelData.size()) {
            selectedIndex = modelData.size() - 1;
        } else if (selectedIndex < -1) {
            selectedIndex = 0;
        }
        }

        int oldValue = this.selectedIndex;
        int newValue = selectedIndex;
        this.selectedIndex = selectedIndex;
        // The event carries the new index as both first and last index and passes shoudScroll as
        // isAdjusting.
        fireSelectionValueChanged(selectedIndex, selectedIndex, shoudScroll);

        // don't scroll if it's not really necessary
        if (shoudScroll) {
            int top = jScrollBar.getValue();
            // A row below the window becomes the bottom row and a row above it becomes the top
            // row; either change reaches refresh through the adjustment listener. Example:
            // countVisible 20 and selection 45 set the value to 26, showing rows 26 to 45.
            if (selectedIndex > getLastVisibleIndex()) {
                jScrollBar.setValue(selectedIndex - countVisible + 1);
            } else if (selectedIndex < getFirstVisibleIndex()) {
                jScrollBar.setValue(selectedIndex);
            }

        } else {
            // Without scrolling only a refresh is queued so the highlight moves.
            refresh();
        }
    }

    private int getMaxVisibleCount() {
        if (modelData.size() == 0) {
            return 0;
        }
        Dimension bounds = jList.getSize();
        // Counts whole rows that fit in the label's height; a partly visible last row is not
        // counted.
        return (bounds.height ) / MyCellRenderer.CELL_HEIGHT;

    }

    public List getModelData() {
        return modelData;
    }

    public void setModelData(List modelData) {
        // The list is kept by reference, and getModelData returns that same list.
        this.modelData = modelData;
        calibrateScrollValues();
        refresh();
        setSelectedIndex(modelData.size() - 1, true);

    }

    public void setCellRenderer(MyCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;

    }

    /**
     * returns the jList
     */
    public JComponent getList() {
        return jList;
    }

    /**
     * A focusable JLabel used as the drawing surface; it reads modelData, firstVisible and
     * selectedIndex from the enclosing panel.
     */
    class JList extends JLabel {

        public JList() {
            setFocusable(true);
            addMouseMotionListener(new MouseMotionAdapter() {

                @Override
                public void mouseDragged(MouseEvent evt) {
                    // Dragging past the top or bottom edge gives an index outside the window, so
                    // the list scrolls to follow the pointer.
                    int index = locationToIndex(evt.getPoint());
                    boolean scroll = isVisibleDataIndex(index);
                    setSelectedIndex(index, !scroll);
                }
            });

            addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent evt) {

                    int index = locationToIndex(evt.getPoint());
                    // Focus is needed for the WHEN_FOCUSED key bindings.
                    jList.grabFocus();
                    setSelectedIndex(index, false);
                }
            });

            addMouseWheelListener(new MouseWheelListener() {

                public void mouseWheelMoved(MouseWheelEvent evt) {
                    scrollMouse(evt.getUnitsToScroll());
                }
            });
        }

        /**
         * returns the data index at the given location
         */
        public int locationToIndex(Point location) {
            // Example: with a cell height of 20, y = 45 is row 2, which is entry 102 when
            // firstVisible is 100. The result is not clamped here; setSelectedIndex does that.
            return ((int) (location.getY() / MyCellRenderer.CELL_HEIGHT)) + firstVisible;
        }

        @Override
        public void paint(Graphics g) {
            super.paint(g);
            int i = 0;
            // If entries were removed since the last refresh, firstVisible + i can run past the
            // end; painting then stops at that row.
            try {
                while (i < countVisible) {
                    Object item = modelData.get(firstVisible + i);
                    boolean selected = firstVisible + i == selectedIndex;
                    Icon icon = cellRenderer.getListCellRendererIcon(this, item, i, selected, false);
                    // Row i is drawn at y = i * CELL_HEIGHT.
                    icon.paintIcon(this, g, 0, MyCellRenderer.CELL_HEIGHT * i);
                    i++;
                }
            } catch (IndexOutOfBoundsException e) {
            }
            // The label's preferred width is set to the pane width when it matches the renderer's
            // max width, and to the renderer's max width otherwise, so the scroll pane's
            // horizontal bar covers wider rows; invalidate lets layout pick up the size.
            int newWidth = jScrollPane1.getWidth() - 5;
            int celMaxWidth = (int) cellRenderer.getMaxWidth();
            int labelWidth = jList.getPreferredSize().width;
            if (celMaxWidth == newWidth &&
                    labelWidth != newWidth) {
                jList.setPreferredSize(new Dimension(newWidth, (int) getPreferredSize().getHeight()));
                jList.invalidate();

            } else if (celMaxWidth != newWidth &&
                    labelWidth != celMaxWidth) {
                jList.setPreferredSize(new Dimension(celMaxWidth, (int) getPreferredSize().getHeight()));
                jList.invalidate();

            }
        }
    }

    public void addListSelectionListener(ListSelectionListener l) {
        listenerList.add(ListSelectionListener.class, l);
    }

    protected void fireSelectionValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
        Object[] listeners = listenerList.getListenerList();
        ListSelectionEvent e = null;

        // EventListenerList stores class and listener in pairs; they are walked from the end, and
        // one event is created lazily and shared by all matching listeners.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ListSelectionListener.class) {
                if (e == null) {
                    e = new ListSelectionEvent(this, firstIndex, lastIndex, isAdjusting);
                }
                ((ListSelectionListener) listeners[i + 1]).valueChanged(e);
            }
        }
    }

    private JScrollBar jScrollBar;
    private JScrollPane jScrollPane1;

    public void updateBorder() {
        // The red border marks that the list has reached maxElements; nothing here removes it.
        if (modelData.size() >= maxElements) {
            jScrollPane1.setBorder(BorderFactory.createLineBorder(Color.red, 2));
        }
    }
}
