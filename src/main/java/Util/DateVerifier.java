/*
 * Input verifier that accepts a JTextField's text only when it is a date in the given
 * SimpleDateFormat pattern, or a text registered through addException. On failure it can warn with
 * a dialog, then either replaces the text with the current time or restores the last accepted
 * text, depending on the inherited warning and auto-correct settings.
 */
package Util;

import pl.bralelix.beans.verifiers.InputVerifier;

import XML.Lang_2;

import Util.Exceptions.BooleanException;

import java.awt.Component;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class DateVerifier extends InputVerifier {

    private String format;
    private String lastValue;

    /**
     * Texts accepted as they are, without parsing; only the keys are read.
     */
    HashMap<String, Boolean> exception = new HashMap<String, Boolean>();

    public DateVerifier(String format) {
        setFormat(format);
        setParam(3);
        // Starts the last accepted text at the current time in the format, so a restore always has
        // a value.
        setLastValue(new Calendar().toString(format));
    }

    public DateVerifier(String format, int param) {
        setFormat(format);
        setParam(param);
        setLastValue(new Calendar().toString(format));
    }

    @Override
    public boolean verify(JComponent input) {
        boolean verify;
        Component cRoot = input.getParent();
        // Dialogs are parented to the inherited root when it is set, else to the field's parent.
        if (root != null) {
            cRoot = root;
        }
        JTextField tf = (JTextField) input;
        String text = tf.getText();
        if (exception.get(text) != null) {
            return true;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(getFormat());
        ParsePosition pos = new ParsePosition(0);
        Date d = formatter.parse(text, pos);
        try {
            // Parsing with a ParsePosition does not throw, so the date is also formatted back and
            // compared: partial matches, extra characters, missing leading zeros and lenient
            // roll-over (day 30 of month 02 moving into month 03) all fail.
            if (d == null || !formatter.format(d).equals(text)) {
                throw new BooleanException(false);
            }
            setLastValue(text);
            verify = true;
        } catch (BooleanException be) {
            if (isWarning()) {
                String head = Lang_2.getText("InputVerifier", "incorrect_data");
                String mess = String.format("%s\n%s [%s]", Lang_2.getText("InputVerifier", "wrong_value"), text, getFormat());
                JOptionPane.showMessageDialog(cRoot, mess, head,
                        JOptionPane.WARNING_MESSAGE);
            }
            // Auto-correct writes the current time and accepts; otherwise the last accepted text
            // is put back.
            if (isAutoCorrect()) {
                Calendar now = new Calendar();
                tf.setText(now.toString(format));
                verify = true;
            } else {
                tf.setText(getLastValue());
                verify = be.isTrue();
            }
        }
        return verify;
    }

    public void addException(String format) {
        exception.put(format, true);
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }


}
