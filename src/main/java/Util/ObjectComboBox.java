/*
 * Holds a combo box item made of an int key, a display text and an optional attached object.
 * toString shows the text, compareTo orders by text, and the static helpers find an item's index
 * in a combo box by key or by text.
 */
package Util;

import java.io.Serializable;

import javax.swing.JComboBox;

public class ObjectComboBox<O> implements Comparable, Serializable {

    private int value;
    private String text;
    private O object;

    public ObjectComboBox() {
        // The default item has key -1, empty text and no object.
        this(-1, "", null);
    }

    public ObjectComboBox(int value, String text) {
        this(value, text, null);
    }

    public ObjectComboBox(int value, String text, O object) {
        this.setValue(value);
        this.setText(text);
        this.setObject(object);
    }

    /**
     * The display text comes from object.toString(), so a null object throws NullPointerException
     * here.
     */
    public ObjectComboBox(int value, O object) {
        this.setValue(value);
        this.setText(object.toString());
        this.setObject(object);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return getText();
    }

    /**
     * Linear scan returning the first item whose key matches, or -1 if none does; every item must
     * be an ObjectComboBox or the cast throws ClassCastException.
     */
    public static int getIndexValue(JComboBox c, int value) {
        int index = -1;
        for (int i = 0; i < c.getItemCount(); i++) {
            ObjectComboBox ocb = (ObjectComboBox) c.getItemAt(i);
            if (value == ocb.getValue()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int getIndexText(JComboBox c, String text) {
        int index = -1;
        for (int i = 0; i < c.getItemCount(); i++) {
            ObjectComboBox ocb = (ObjectComboBox) c.getItemAt(i);
            // Calls equals on the argument, so text must not be null; the first exact,
            // case-sensitive match wins.
            if (text.equals(ocb.getText())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Orders items by display text alone using String.compareTo, so key and object are ignored and
     * "B" sorts before "a".
     */
    @Override
    public int compareTo(Object o) {
        String s_ = ((ObjectComboBox) o).getText();
        String s = getText();
        return s.compareTo(s_);
    }

    /**
     * @return the object
     */
    public O getObject() {
        return object;
    }

    /**
     * @param object the object to set
     */
    public void setObject(O object) {
        this.object = object;
    }
    
    
    
}
