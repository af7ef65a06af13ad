/*
 * Shows a list whose rows carry their own checked flag, separate from the list's selection; each
 * row has an int key and a value of type E. Each row is stored in the model as a ListObject
 * wrapper. The add methods create wrappers, and the getters unwrap them by position, by key, or by
 * collecting every checked row. Releasing the left mouse button or the space key toggles the flag
 * of the row under the list selection, fires a "change selected" property event that carries that
 * wrapper as its old value, and repaints. The renderer paints checked rows in the selection
 * colours.
 */
package Java;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class JListStatic<E> extends JList {

    /**
     * Holds ListObject wrappers only; every read casts back to ListObject, so the getters and the
     * renderer expect nothing else in the model.
     */
    DefaultListModel model;

    public JListStatic() {
        model = new DefaultListModel();
        setValueIsAdjusting(true);
        setModel(model);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jListMouseReleased(evt);
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jListKeyReleased(evt);
            }
        });

        // Installs the renderer that colours rows by their checked flag instead of by the list
        // selection.
        setCellRenderer(new CellRenderer());

    }

    /**
     * Appends a row at the end; keys are not checked for duplicates, so two rows may share a key.
     */
    public void addElement(int key, E value, boolean selected) {
        model.addElement(new ListObject<>(key, value, selected));
    }

    public void addElement(int key, E value) {
        addElement(key, value, false);
    }

    public void clear() {
        model.clear();
    }

    /**
     * Unwraps the row at a model position; an index outside 0..size-1 throws from the model.
     */
    public E getElementAt(int index) {
        return (E) ((ListObject) (model.get(index))).getValue();
    }

    /**
     * Scans in model order and returns the value of the first row whose key matches, or null when
     * none does; with duplicate keys, later rows with that key are never reached.
     */
    public E getElementByKey(int key) {
        E ret = null;

        for (int i = 0; i < model.size(); i++) {
            ListObject<E> ob = (ListObject<E>) model.getElementAt(i);
            if (ob.getKey() == key) {
                ret = ob.getValue();
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the values of checked rows in model order; the list is new on each call and empty
     * when nothing is checked or the model is empty.
     */
    public ArrayList<E> getSelected() {

        ArrayList<E> list = new ArrayList<>();

        for (int i = 0; i < model.size(); i++) {
            ListObject<E> o = (ListObject<E>) (model.get(i));
            if (o.isSelected()) {
                list.add(o.getValue());
            }
        }

        return list;
    }

    /**
     * Changes only the flag: unlike the mouse and key handlers, it fires no property event and
     * does not repaint.
     */
    public void setSelectedObjectAt(int index, boolean e) {
        ((ListObject) (model.get(index))).setSelected(e);
    }

    /**
     * Unlike getElementByKey, this loop does not stop at a match, so every row carrying the key
     * gets the flag.
     */
    public void setSelectedObject(int key, boolean e) {
        for (int i = 0; i < model.size(); i++) {
            ListObject ob = (ListObject) model.get(i);
            if (ob.getKey() == key) {
                setSelectedObjectAt(i, e);
            }
        }
    }

    public void setSelectedAllObject(boolean e) {
        for (int i = 0; i < model.size(); i++) {
            setSelectedObjectAt(i, e);
        }
    }

    /**
     * Toggles only on button 1; getSelectedValue is the row picked by the press, and null means no
     * row is selected.
     */
    private void jListMouseReleased(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            ListObject<E> o = (ListObject<E>) getSelectedValue();
            if (o == null) {
                return;
            }
            o.changeState();
            // Passing the wrapper as the old value and null as the new one keeps the two values
            // different, so the event is always delivered; listeners read it through
            // getObjectFromProperty and isSelectedFromProperty.
            firePropertyChange("change selected", o, null);
            repaint();
        }
    }

    /**
     * Space toggles the row the same way a left click does, so the checked state can be changed
     * from the keyboard.
     */
    private void jListKeyReleased(KeyEvent evt) {
        if (evt.getKeyChar() == ' ') {
            ListObject<E> o = (ListObject<E>) getSelectedValue();
            if (o == null) {
                return;
            }

            o.changeState();
            firePropertyChange("change selected", o, null);
            repaint();
        }
    }

    public E getObjectFromProperty(PropertyChangeEvent property) {
        return (((ListObject<E>) property.getOldValue()).getValue());
    }

    /**
     * The flag is toggled before the event fires, so this reports the new state: a row that was
     * unchecked gives true.
     */
    public boolean isSelectedFromProperty(PropertyChangeEvent property) {
        return ((((ListObject<E>) property.getOldValue()).isSelected()));
    }

    /**
     * Model entry: the key identifies a row for lookups, and the selected flag is the checked
     * state the renderer shows, independent of the JList selection.
     */
    class ListObject<E> {

        private int key;
        private E value;
        boolean selected;

        public ListObject(int key, E value, boolean selected) {
            this.key = key;
            this.value = value;
            this.selected = selected;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public E getValue() {
            return value;
        }

        public void setValue(E value) {
            this.value = value;
        }

        public void changeState() {
            setSelected(!selected);
        }

        @Override
        public String toString() {
            // The renderer shows this text, so value must be non-null by the time a row is
            // painted.
            return String.format("%s", value.toString());
        }
    }

    /**
     * Renders rows like DefaultListCellRenderer, except that the background and foreground follow
     * the row's checked flag.
     */
    class CellRenderer extends DefaultListCellRenderer {

        private final Border SAFE_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

        @Override
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {

            setComponentOrientation(list.getComponentOrientation());

            Color bg = null;
            Color fg = null;

            JList.DropLocation dropLocation = list.getDropLocation();
            // During a drag, a drop onto this row (not between rows) counts as selected, which
            // only affects the focus border chosen below.
            if (dropLocation != null
                    && !dropLocation.isInsert()
                    && dropLocation.getIndex() == index) {

                isSelected = true;
            }

            setBackground(list.getBackground());
            setForeground(list.getForeground());

            // Checked rows get the selection colours; unchecked rows keep the list colours even
            // when they are the JList selection, since isSelected is not consulted here.
            if (((ListObject) value).isSelected()) {
                if (bg == null) {
                    bg = list.getSelectionBackground();
                }
                setBackground(bg);
                setForeground(list.getSelectionForeground());
            }

            if (value instanceof Icon) {
                setIcon((Icon) value);
                setText("");
            } else {
                setIcon(null);
                setText((value == null) ? "" : value.toString());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());

            Border border = null;
            // A focused cell prefers the look-and-feel's focused-and-selected border and falls
            // back to the plain focus border when that key yields null.
            if (cellHasFocus) {
                if (isSelected) {
                    border = UIManager.getBorder("List.focusSelectedCellHighlightBorder");
                }
                if (border == null) {
                    border = UIManager.getBorder("List.focusCellHighlightBorder");
                }
            } else {
                border = getNoFocusBorder();
            }
            setBorder(border);

            return this;
        }

        private Border getNoFocusBorder() {
            // noFocusBorder is the field inherited from DefaultListCellRenderer.
            return noFocusBorder;
        }
    };

}
