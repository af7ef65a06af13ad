/*
 * Swing input verifier for a JTextField holding a double within an inclusive [min, max] range. On
 * each check it parses the text, remembers the last accepted value and, on bad input, may show a
 * warning dialog and either clamp the field or restore the last accepted value, depending on the
 * param bits inherited from the parent class.
 */
package pl.bralelix.beans.verifiers;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import pl.bralelix.beans.lang.Localization;

public class DoubleVerifier extends InputVerifier {

    /**
     * lastValue is the value the field reverts to when auto-correction is off.
     */
    private double min, max, lastValue;

    /**
     * Creates default verifier for numbers iof type double ranging from 0 to 1000.
     */
    public DoubleVerifier() {

        // param is never set here, so it stays 0: no auto-correction, no warning and no trimming.
        this.setMin(0.0);
        this.setMax(1000.0);
        this.setLastValue(0.0);
    }

    /**
     * Creates verifier for numbers of type double with given minimum and maximum.
     *
     * @param min
     * @param max
     */
    public DoubleVerifier(double min, double max) {
        // AUTO_WARNING (3) turns on auto-correction and warnings but not trimming.
        this(min, max, InputVerifier.AUTO_WARNING);
    }

    public DoubleVerifier(double min, double max, int param) {
        this.setMin(min);
        this.setMax(max);
        // Starting at min means a first invalid entry without auto-correction reverts the field to
        // min.
        this.setLastValue(min);
        this.setParam(param);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
     */
    @Override
    public boolean verify(JComponent content) {

        // Dialogs are placed over the explicitly set root if present, otherwise over the field's
        // parent.
        Component cRoot = content.getParent();
        if (root != null)
            cRoot = root;

        // Only text fields are supported; any other component causes a ClassCastException.
        JTextField tf = (JTextField) content;

        String text = tf.getText();
        boolean verify;
        // If parsing fails, value keeps min, so auto-correction of non-numeric text writes min,
        // e.g. "abc" becomes "0.0" with the default range.
        double value = this.getMin(); // Just for intializing if first test string is not a number.
        try {
            if (this.isTrim())
                text = text.trim();
            value = Double.parseDouble(text);
            // Example with range 0 to 1000: "1500" parses, is clamped to 1000, and the thrown
            // VerifierException lets the catch block write "1000.0".
            if (value < this.getMin()) {
                value = this.getMin(); // For autocorrection procedure.
                throw new VerifierException();
            }
            if (value > this.getMax()) {
                value = this.getMax(); // For autocorrection procedure.
                throw new VerifierException();
            }
            // Only accepted input updates lastValue; auto-corrected values do not.
            this.setLastValue(value);
            verify = true;
        } catch (NumberFormatException nfe) {
            verify = false;
            if (this.isWarning()) {
                String head = Localization.getString("InputVerifier.wrong.value");
                String mess = Localization.getString("InputVerifier.value.not.double");
                JOptionPane.showMessageDialog(cRoot, mess, head, JOptionPane.WARNING_MESSAGE);
            }
            // With auto-correction the corrected text is accepted and focus may move on.
            if (this.isAutoCorrect()) {
                tf.setText(Double.toString(value));
                verify = true;
            } else
                tf.setText(Double.toString(this.getLastValue()));
        } catch (VerifierException ex) {
            if (this.isWarning()) {
                String head = Localization.getString("InputVerifier.wrong.value");
                String mess = String.format("%s : %f - %f", Localization.getString("InputVerifier.value.out.of.range"), this.getMin(), this.getMax());
                JOptionPane.showMessageDialog(cRoot, mess, head, JOptionPane.WARNING_MESSAGE);
            }
            // Without auto-correction the field reverts to the last accepted value and
            // verification fails, keeping focus in the field.
            if (this.isAutoCorrect()) {
                tf.setText(Double.toString(value));
                verify = true;
            } else {
                tf.setText(Double.toString(this.getLastValue()));
                verify = false;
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

    /**
     * Changes only on accepted input or through the setter.
     */
    public double getLastValue() {
        return lastValue;
    }

    public void setLastValue(double lastValue) {
        this.lastValue = lastValue;
    }

}
