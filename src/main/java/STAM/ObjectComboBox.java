/*
 * A combo-box item that pairs an int value and a display text with an optional attached object.
 * toString returns the text, which is what JComboBox shows, and compareTo orders items by text.
 * The static helpers find an item's index in a JComboBox by value or by text.
 */
package STAM;

import javax.swing.JComboBox;

public class ObjectComboBox implements Comparable{

    private int value;
    private String text;
    //przekazuj w tym obiekcie dodatkowe formularze(z bazy)
    private Object object;

    /**
     * The defaults are value -1, empty text and no object.
     */
    public ObjectComboBox() {
        this(-1, "", null);
    }

    public ObjectComboBox(int value, String text) {
        this(value, text, null);
    }
    public ObjectComboBox(int value, String text, Object object) {
        setValue(value);
        setText(text);
        setObject(object);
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

    public String toString() {
        return getText();
    }

    /**
     * Returns the first matching index, or -1. Every item must be an ObjectComboBox, or the cast
     * throws.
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
    /**
     * The match is exact and case-sensitive; a null text throws NullPointerException.
     */
    public static int getIndexText(JComboBox c, String text) {
       int index = -1;
        for (int i = 0; i < c.getItemCount(); i++) {
            ObjectComboBox ocb = (ObjectComboBox) c.getItemAt(i);
            if (text.equals(ocb.getText())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int compareTo(Object o) {
        // Orders items by case-sensitive lexical comparison of their texts; an item with null text
        // throws.
        String s_ = ((ObjectComboBox)o).getText();
        String s = getText();
        return s.compareTo(s_);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
