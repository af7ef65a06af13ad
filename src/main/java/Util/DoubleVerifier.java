/*
 * Verifier that accepts a JTextField's text when it parses as a double within min and max. A parse
 * failure and an out-of-range value each may warn and then either write a corrected number or put
 * back the last accepted value, which is kept as a double and written back through
 * Double.toString.
 */
package Util;

import pl.bralelix.beans.verifiers.InputVerifier;

import XML.Lang_2;

import Util.Exceptions.BooleanException;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class DoubleVerifier extends InputVerifier {

    private double min;
    private double max;
    /**
     * Last accepted number; starts at 0.0 or at min depending on the constructor.
     */
    private double lastValue;

    public DoubleVerifier() {
        setMin(0);
        setMax(1000.0);
        setLastValue(0.0);
    }

    public DoubleVerifier(double min, double max) {
        this(min, max, 3);
    }

    public DoubleVerifier(double min, double max, int param) {
        setMin(min);
        setMax(max);
        setLastValue(min);
        setParam(param);
    }

    @Override
    public boolean verify(JComponent input) {
        boolean verify;
        Component cRoot = input.getParent();
        if (root != null) {
            cRoot = root;
        }
        String mess;
        String head;
        JTextField tf = (JTextField) input;
        String text = tf.getText();
        // value starts at min so that text which fails to parse auto-corrects to min.
        double value = getMin();
        try {
            if (isTrim()) {
                text = text.trim();
            }
            value = Double.parseDouble(text);
            // Out-of-range input is clamped before throwing; with range 0 to 100, "150"
            // auto-corrects to "100.0".
            if (value < getMin()) {
                value = getMin();
                throw new BooleanException(false);
            }
            if (value > getMax()) {
                value = getMax();
                throw new BooleanException(false);
            }
            setLastValue(value);
            verify = true;
        } catch (NumberFormatException nfe) {
            verify = false;
            if (isWarning()) {
                head = Lang_2.getText("InputVerifier", "wrong_value");
                mess = Lang_2.getText("InputVerifier", "value_must_be_an_double");
                JOptionPane.showMessageDialog(cRoot, mess, head,
                        JOptionPane.WARNING_MESSAGE);
            }
            if (isAutoCorrect()) {
                tf.setText(Double.toString(value));
                verify = true;
            } else {
                // Restoring rewrites the text from the stored double, so an accepted "5" comes
                // back as "5.0".
                tf.setText(Double.toString(getLastValue()));
                verify = false;
            }
        } catch (BooleanException be) {
            if (isWarning()) {

                head = Lang_2.getText("InputVerifier", "wrong_value");
                // %f prints each bound with six decimals, e.g. 0.000000 - 100.000000, with the
                // default locale's separator.
                mess = String.format("%s : %f - %f",
                        Lang_2.getText("InputVerifier", "value_must_be_in_the_range"),
                        getMin(), getMax());
                JOptionPane.showMessageDialog(cRoot, mess, head,
                        JOptionPane.WARNING_MESSAGE);
            }
            if (isAutoCorrect()) {
                tf.setText(Double.toString(value));
                verify = true;
            } else {
                tf.setText(Double.toString(getLastValue()));
                verify = be.isTrue();
            }

        }
        return verify;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getLastValue() {
        return lastValue;
    }

    public void setLastValue(double lastValue) {
        this.lastValue = lastValue;
    }

}
