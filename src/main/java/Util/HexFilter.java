/*
 * Document filter that lets only hexadecimal digits into a text component and can force letter
 * case. insertString and replace both convert the incoming text when one case is disallowed, then
 * test it; a rejected edit leaves the document unchanged and beeps.
 */
package Util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

@SuppressWarnings("serial")

public class HexFilter extends DocumentFilter {

    private boolean allowLowerCase  = true;
    private boolean allowUpperCase  = true;

    public HexFilter(boolean allowlowerCase, boolean allowUpperCase) {
        this.allowLowerCase = allowlowerCase;
        this.allowUpperCase = allowUpperCase;
    }

    /**
     * Accepts 0-9, A-F and a-f; an empty string passes.
     */
    protected boolean test(String text) {
        boolean ret = true;
        for (char z: text.toCharArray()) {
            if ( ((z < '0' || z > '9') && (z < 'A' || z > 'F')) &&
                 (z < 'a' || z > 'f')
                )
                return false;
        }
        return ret;
    }

    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attributes) throws BadLocationException {
        // When both cases are disallowed the lower-case check wins and text becomes upper case.
        // With lower case disallowed, typing "ab" inserts "AB" and typing "g" beeps.
        if ( !(allowLowerCase && allowUpperCase) ) {
            if (!allowLowerCase) {
                text = text.toUpperCase();
            } else
            if (!allowUpperCase) {
                text = text.toLowerCase();
            }
        }
        if (test(text)) {
            super.insertString(fb, offset, text, attributes);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
        if ( text != null && !(allowLowerCase && allowUpperCase) ) {
            if (!allowLowerCase) {
                text = text.toUpperCase();
            } else
            if (!allowUpperCase) {
                text = text.toLowerCase();
            }
        }
        // Tests the whole text as it would read after the replace, not only the new piece;
        // capacity 2 only sizes the builder at first, which grows as needed.
        Document doc = fb.getDocument();
        StringBuilder sb = new StringBuilder(2);
        sb.append(doc.getText(0, doc.getLength()));
        sb.replace(offset, offset + length, text);

        if (test(sb.toString())) {
            super.replace(fb, offset, length, text, attributes);
        } else
            {
                Toolkit.getDefaultToolkit().beep();
            }
    }
}
