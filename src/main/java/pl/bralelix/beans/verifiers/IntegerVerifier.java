/*
 * Swing input verifier for a JTextField holding an int within an inclusive [min, max] range. Each
 * check parses the text and stores the last accepted value. On bad input, depending on the param
 * bits from the parent class, it shows a localized warning dialog and either clamps the field to
 * the violated bound or restores the last accepted value.
 */
package pl.bralelix.beans.verifiers;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import pl.bralelix.beans.lang.Localization;

public class IntegerVerifier extends InputVerifier {

    /**
     * lastValue is the restore target when auto-correction is off.
     */
    private int min, max, lastValue;

    /**
     * Creates default verifier for numbers of type int ranging from 0 to 1000.
     */
    public IntegerVerifier() {

        // No setParam call, so param is 0: no correction, warning or trimming.
        this.setMin(0);
        this.setMax(1000);
        this.setLastValue(0);
    }

    /**
     * Creates verifier for numbers of type int with given minimum and maximum.
     *
     * @param min
     * @param max
     */
    public IntegerVerifier(int min, int max) {
        // AUTO_WARNING (3) sets the auto-correct and warning bits; trimming (4) stays off.
        this(min, max, InputVerifier.AUTO_WARNING);
    }

    /**
     * Creates extended verifier with parameter to control settings(correction, warnings).
     *
     * @param min
     * @param max
     * @param param
     */
    public IntegerVerifier(int min, int max, int param) {
        this.setMin(min);
        this.setMax(max);
        // Starting at min means the first failed check without auto-correction writes min back.
        this.setLastValue(min);
        this.setParam(param);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
     */
    @Override
    public boolean verify(JComponent content) {

        // A root set through setRoot overrides the parent as the dialog's owner.
        Component cRoot = content.getParent();
        if (root != null)
            cRoot = root;

        // Any component other than a JTextField causes a ClassCastException.
        JTextField tf = (JTextField) content;

        String text = tf.getText();
        boolean verify;
        int value = this.getMin(); // Just for intializing if first test string is not a number;
        try {
            // Integer.parseInt rejects surrounding spaces, so without the TRIM bit " 5" is treated
            // as non-numeric.
            if (this.isTrim())
                text = text.trim();
            // Non-numeric text leaves value at min, so auto-correction writes min, e.g. "x"
            // becomes "0" with the default range.
            value = Integer.parseInt(text);
            // Example with range 0 to 1000: "-3" is clamped to 0 and the VerifierException routes
            // control to the range branch, which writes "0".
            if (value < this.getMin()) {
                value = this.getMin(); //For autocorrection procedure.
                throw new VerifierException();
            }
            if (value > this.getMax()) {
                value = this.getMax(); //For autocorrection procedure.
                throw new VerifierException();
            }
            // Corrected values never reach lastValue; only input already within range does.
            this.setLastValue(value);
            verify = true;
        } catch (NumberFormatException nfe) {
            verify = false;
            if (this.isWarning()) {
                String head = Localization.getString("InputVerifier.wrong.value");
                String mess = Localization.getString("InputVerifier.value.not.integer");
                JOptionPane.showMessageDialog(cRoot, mess, head, JOptionPane.WARNING_MESSAGE);
            }
            if (this.isAutoCorrect()) {
                tf.setText(Integer.toString(value));
                verify = true;
            } else
                tf.setText(Integer.toString(this.getLastValue()));
        } catch (VerifierException ex) {
            if (this.isWarning()) {
                String head = Localization.getString("InputVerifier.wrong.value");
                String mess = String.format("%s : %d - %d", Localization.getString("InputVerifier.value.out.of.range"), this.getMin(), this.getMax());
                JOptionPane.showMessageDialog(cRoot, mess, head, JOptionPane.WARNING_MESSAGE);
            }
            // Auto-correction accepts the clamped text; otherwise the field reverts and
            // verification fails, keeping focus in the field.
            if (this.isAutoCorrect()) {
                tf.setText(Integer.toString(value));
                verify = true;
            } else {
                tf.setText(Integer.toString(this.getLastValue()));
                verify = false;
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

    /**
     * Changes only on accepted input or through the setter.
     */
    public int getLastValue() {
        return lastValue;
    }

    public void setLastValue(int lastValue) {
        this.lastValue = lastValue;
    }

}
