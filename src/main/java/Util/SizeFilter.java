/*
 * Checks every edit against the text it would leave. Insertions and removals are rewritten as
 * replacements, and replace builds the resulting text and applies the edit only if test accepts
 * it. Subclasses narrow the rule by overriding test.
 */
package Util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Accepts an edit only if the text it leaves passes test(): here, at most maxLength characters.
 * A refused edit beeps and leaves the text unchanged.
 */
public class SizeFilter extends DocumentFilter {

    private final int maxLength;

    public SizeFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    protected boolean test(String text) {
        return text.length() <= maxLength;
    }

    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attributes) throws BadLocationException {
        // An insertion is a replacement of zero characters at offset.
        replace(fb, offset, 0, text, attributes);
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
        if (test(result(fb, offset, length, text))) {
            super.replace(fb, offset, length, text, attributes);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    @Override
    public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
        // A removal replaces the range with empty text, so deleting can be refused too.
        replace(fb, offset, length, "", null);
    }

    private static String result(DocumentFilter.FilterBypass fb, int offset, int length, String text) throws BadLocationException {
        Document doc = fb.getDocument();
        StringBuilder sb = new StringBuilder(doc.getText(0, doc.getLength()));
        // E.g. text "abc" with offset 1, length 1 and "XY" gives "aXYc", four characters, which is
        // refused when maxLength is 3.
        sb.replace(offset, offset + length, text == null ? "" : text);
        return sb.toString();
    }
}
