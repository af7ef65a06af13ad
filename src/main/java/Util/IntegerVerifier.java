/*
 * Checks that a text field holds an integer within a range and reacts when it does not. verify
 * parses the optionally trimmed text, stores it as the last good value when it is in range, and
 * otherwise branches on the parent's warning and auto-correct settings. With auto-correct the
 * field gets the nearest bound (or the minimum for unparsable text) and the check passes; without
 * it the last good value is written back.
 */
package Util;

import pl.bralelix.beans.verifiers.InputVerifier;

import XML.Lang_2;

import Util.Exceptions.BooleanException;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class IntegerVerifier extends InputVerifier {

    private int min;
    private int max;
    /**
     * Last value that passed the range check; it starts at the minimum (0 with the no-argument
     * constructor).
     */
    private int lastValue;

    /**
     * Default range is 0 to 1000 inclusive; param is left at the parent's setting.
     */
    public IntegerVerifier() {
        this.setMin(0);
        this.setMax(1000);
        this.setLastValue(0);

    }

    /**
     * Delegates with param 3.
     */
    public IntegerVerifier(int min, int max) {
        this(min, max, 3);
    }

    public IntegerVerifier(int min, int max, int param) {
        this.setMin(min);
        this.setMax(max);
        this.setLastValue(min);
        this.setParam(param);
    }

    @Override
    public boolean verify(final JComponent input) {
        // Warning dialogs are centred on root when the parent has one set, otherwise on the
        // field's parent.
        Component cRoot = input.getParent();
        if (root != null) {
            cRoot = root;
        }
        JTextField tf = (JTextField) input;
        String text = tf.getText();
        // value starts at the minimum, so an unparsable text auto-corrects to the minimum.
        int value = getMin();
        boolean verify;
        try {
            if (isTrim()) {
                text = text.trim();
            }
            value = Integer.parseInt(text);
            // Out-of-range values are clamped before the throw; with range 0 to 1000, "1500"
            // becomes 1000 and "-3" becomes 0, the value auto-correct writes back.
            if (value < getMin()) {
                value = getMin();
                // The BooleanException skips the in-range branch and routes range failures to
                // their own handler below.
                throw new BooleanException(false);
            } else if (value > getMax()) {
                value = getMax();
                throw new BooleanException(false);
            } else {
                setLastValue(value);
                verify = true;
            }
        } catch (NumberFormatException nfe) {
            // Unparsable text, such as "" or "12a", ends up here.
            verify = false;
            if (isWarning()) {
                String head = Lang_2.getText("InputVerifier", "wrong_value");
                String mess = Lang_2.getText("InputVerifier", "value_must_be_an_integer");
                JOptionPane.showMessageDialog(cRoot, mess, head, JOptionPane.WARNING_MESSAGE);
            }
            // Auto-correct writes the minimum into the field and passes the check; otherwise the
            // last good value is restored and the check fails.
            if (isAutoCorrect()) {
                tf.setText(Integer.toString(value));
                verify = true;
            } else {
                tf.setText(Integer.toString(this.getLastValue()));
                verify = false;
            }
        } catch (BooleanException be) {
            // The range message names both bounds, for example ": 0 - 1000".
            if (isWarning()) {
                String head = Lang_2.getText("InputVerifier", "wrong_value");
                String mess = String.format("%s : %d - %d",
                        Lang_2.getText("InputVerifier", "value_must_be_in_the_range"),
                        getMin(), getMax());
                JOptionPane.showMessageDialog(cRoot, mess, head, JOptionPane.WARNING_MESSAGE);
            }
            if (isAutoCorrect()) {
                tf.setText(Integer.toString(value));
                verify = true;
            } else {
                tf.setText(Integer.toString(this.getLastValue()));
                // Without auto-correct the result comes from the exception, which both throws
                // above construct with false.
                verify = be.isTrue();
            }

        }
        return verify;

    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getLastValue() {
        return lastValue;
    }

    public void setLastValue(int lastValue) {
        this.lastValue = lastValue;
    }

}
