package pl.bralelix.beans.controls;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * A text area that only allows certain inputs.
 */
@SuppressWarnings("serial")
public class VeryfingTextArea extends JTextArea {

    /**
     * Creates a TextArea with disabled input limits.
     */
    public VeryfingTextArea() {
        this.inputMaximumLength = -1;
        this.acceptableChars = "";
    }

    /**
     * Overloaded constructor, which allows to choose limit of chars
     *
     * @param maxLen Maximum length of field
     */
    public VeryfingTextArea(int maxLen) {
        this.inputMaximumLength = maxLen;
        this.acceptableChars = "";
    }

    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // Edit is applied first and rolled back if the resulting text fails; the beep signals the
        // rejected key. setText here also moves the caret.
        String oldText = getText();
        boolean ret = super.processKeyBinding(ks, e, condition, pressed);
        if (!verify()) {
            setText(oldText);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return ret;
    }

    private boolean verify(String text) {
        // An empty acceptableChars means any character is allowed; setting it to null throws on
        // the next key.
        if ("".equals(acceptableChars) || text.length() == 0) {
            return true;
        }
        // Every character is checked, so pasted or inserted text must also pass, not just the
        // typed key.
        for (int t = 0; t < text.length(); t++) {
            char keyChar = text.charAt(t);
            if (!verify(keyChar)) {
                return false;
            }
        }
        return true;
    }

    private boolean verify(char keyChar) {
        for (int i = 0; i < acceptableChars.length(); i++) {
            if (acceptableChars.charAt(i) == keyChar) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verify input, it have following solutions:
     * <ul>
     * <li>inputMaximumLength = -1 - Allow unlimited chars input</li>
     * <li>inputMaximumLength >= 0 - Allows at most inputMaximumLength chars</li>
     * </ul>
     *
     * @return If the text passes verification it returns true. Otherwise it returns false
     */
    private boolean verify() {
        String text = getText();
        // Verification of single chars
        boolean c = verify(text);
        // Verification check if text length isn't more
        // than specified value for var inputMaximumLength
        boolean l = getText().length() <= getInputMaximumLength()
                || inputMaximumLength == -1;
        return c && l;
    }

    public int getInputMaximumLength() {
        return inputMaximumLength;
    }

    public void setInputMaximumLength(int maxLen) {
        this.inputMaximumLength = maxLen;
    }

    public String getAcceptableChars() {
        return acceptableChars;
    }

    public void setAcceptableChars(String chars) {
        this.acceptableChars = chars;
    }

    private int inputMaximumLength;
    private String acceptableChars;
}
