/*
 * Verifier for text made only of digits, each of which must lie between IntegerVerifier's min and
 * max, with an optional length limit. Failures take two paths: NumberFormatException for a text
 * that is too long or holds a non-digit, BooleanException for a digit out of range. Each path may
 * warn, then either writes the corrected value (auto-correct) or puts back the last accepted text.
 */
package Util;

import XML.Lang_2;

import Util.Exceptions.BooleanException;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class DecimalVerifier extends IntegerVerifier {

    /**
     * Maximum text length; -1 turns the check off.
     */
    private int len;
    private String lastText;

    public DecimalVerifier() {
        setMin(0);
        setMax(1000);
        setLen(10);
        setLastText("");
    }

    public DecimalVerifier(int min, int max, int len, int param) {
        setMin(min);
        setMax(max);
        setLen(len);
        setLastText("");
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
        // value starts at min and then holds the last digit read, which is what auto-correct
        // writes back on failure.
        int value = getMin();
        try {
            if (isTrim()) {
                text = text.trim();
            }
            if (len != -1 && text.length() > len) {
                throw new NumberFormatException("len");
            }
            // Each character is parsed on its own, so "123" is checked as 1, 2 and 3, not as 123;
            // empty text passes and is stored.
            for (int i = 0; i < text.length(); i++) {
                String t = text.substring(i, i + 1);
                value = Integer.parseInt(t);
                // An out-of-range digit is clamped to the nearer bound before throwing, so with
                // min 1 and max 5 the text "17" auto-corrects to "5".
                if (value < getMin()) {
                    value = getMin();
                    throw new BooleanException(false);
                }
                if (value > getMax()) {
                    value = getMax();
                    throw new BooleanException(false);
                }
            }
            setLastText(text);
            verify = true;
        } catch (NumberFormatException nfe) {
            verify = false;
            if (isWarning()) {
                head = Lang_2.getText("InputVerifier", "incorrect_data");
                // The "len" message tells the length failure apart from parseInt's own message.
                if (nfe.getMessage().equals("len")) {
                    mess = Lang_2.getText("InputVerifier", "maximum_length_is");
                    mess = String.format(mess, Integer.toString(getLen()));
                } else {
                    mess = Lang_2.getText("InputVerifier", "wrong_value");
                }
                JOptionPane.showMessageDialog(cRoot, mess, head,
                        JOptionPane.WARNING_MESSAGE);
            }
            if (isAutoCorrect()) {
                // Example: "12a" fails at 'a' with value still 2, so the field becomes "2"; a
                // too-long text leaves value at min.
                tf.setText(Integer.toString(value));
                verify = true;
            } else {
                tf.setText(getLastText());
                verify = false;
            }
        } catch (BooleanException be) {
            if (isWarning()) {

                mess = String.format("%s : %d - %d",
                        Lang_2.getText("InputVerifier", "wrong_value"),
                        getMin(), getMax());
                head = Lang_2.getText("InputVerifier", "incorrect_data");
                JOptionPane.showMessageDialog(cRoot, mess, head,
                        JOptionPane.WARNING_MESSAGE);
            }
            if (isAutoCorrect()) {
                tf.setText(Integer.toString(value));
                verify = true;
            } else {
                tf.setText(getLastText());
                verify = be.isTrue();
            }

        }
        return verify;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public String getLastText() {
        return lastText;
    }

    public void setLastText(String lastValue) {
        this.lastText = lastValue;
    }

}
