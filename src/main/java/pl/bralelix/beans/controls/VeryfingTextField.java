package pl.bralelix.beans.controls;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A text field that only allows certain inputs.
 */
@SuppressWarnings("serial")
public class VeryfingTextField extends JTextField {

    /**
     * Creates a TextField with disabled input limits.
     */
    public VeryfingTextField() {
        // -1 for either bound disables that check.
        this(-1, -1);
    }

    /**
     * Overloaded constructor, which allows to choose maximum length.
     *
     * @param maximumLength Maximum length of field
     */
    public VeryfingTextField(int maximumLength) {
        this(-1, maximumLength);
    }

    /**
     * Overloaded constructor, which allows to choose minimum and maximum length.
     *
     * @param minimumLength Minimum length of field
     * @param maximumLength Maximum length of field
     */
    public VeryfingTextField(int minimumLength, int maximumLength) {
        super();
        this.minimumLength = minimumLength;
        this.maximumLength = maximumLength;
        this.acceptableChars = "";
    }

    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // Edit is applied first and reverted with a beep if the new text fails verification.
        String oldText = getText();
        previousLength = oldText.length();
        boolean ret = super.processKeyBinding(ks, e, condition, pressed);
        if (!verify()) {
            setText(oldText);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return ret;
    }

    private boolean verify(String text) {
        // An empty acceptableChars allows every character; null throws on the next key.
        if ("".equals(acceptableChars) || text.length() == 0) {
            return true;
        }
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
     * <li>maximumLength &lt; 0 - Allow unlimited chars input</li>
     * <li>maximumLength >= 0 - Allows at most maximumLength chars</li>
     * <li>minimumLength >= 0 - Requires at least minimumLength chars</li>
     *
     * @return If TextField passes verification successful it returns true. Otherwise it returns false
     */
    private boolean verify() {
        String text = getText();
        if (!verify(text)) {
            return false;
        }
        // Any negative value disables a bound, unlike the text area, which only accepts -1.
        if (getMaximumLength() >= 0 && getText().length() > getMaximumLength()) {
            return false;
        }
        // The minimum is checked on every key, so with a minimum of 3 a field holding 3 chars
        // cannot be cut below 3, while a field still under 3 chars can be edited freely;
        // setText from code bypasses this check.
        if (getMinimumLength() >= 0 && getText().length() < getMinimumLength()
                && previousLength >= getMinimumLength()) {
            return false;
        }
        return true;
    }

    public int getMaximumLength() {
        return maximumLength;
    }

    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    /**
     * Kept for older callers and sets the same maximumLength.
     */
    @Deprecated
    public void setInputMaximumLength(int maximumLength) {
        setMaximumLength(maximumLength);
    }

    public String getAcceptableChars() {
        return acceptableChars;
    }

    public void setAcceptableChars(String chars) {
        this.acceptableChars = chars;
    }

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }
    private int maximumLength;
    private int minimumLength;
    private String acceptableChars;
    private int previousLength;
}
