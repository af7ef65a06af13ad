/*
 * Text area that keeps no tab characters: a TAB press inserts getTabSize spaces at the caret, and
 * after any other key binding changes the text, every tab in it is replaced by spaces.
 */
package SyriNia;

import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class MyTextArea extends JTextArea {

    public MyTextArea() {
        InputMap im = getInputMap();
        ActionMap am = getActionMap();
        KeyStroke tab = KeyStroke.getKeyStroke("TAB");
        KeyStroke space = KeyStroke.getKeyStroke("SPACE");
        // TAB is bound to the same action key that SPACE uses.
        im.put(tab, im.get(space));
        am.put(im.get(space), am.get(space));
    }

    /**
     * Replaces tab by spaces
     */
    public void repleaceTabs() {
        StringBuffer tabString = new StringBuffer();
        // The caret offset is restored after setText; it is not shifted for the extra characters
        // each expanded tab adds.
        int pos = getCaretPosition();
        for (int i = 0; i < getTabSize(); i++) {
            tabString.append(" ");
        }
        String t = getText();
        t = t.replace("\t", tabString.toString());
        setText(t);
        setCaretPosition(pos);
    }

    @Override
    public boolean processKeyBinding(KeyStroke ks, KeyEvent e,
            int condition, boolean pressed) {
        // TAB inserts spaces instead of a tab character
        if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)) {
            ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
            Document doc = getDocument();
            int pos = getCaretPosition();
            Logger.getLogger(MyTextArea.class.getName()).log(Level.INFO, "caret pos:{0}", pos);
            try {
                StringBuffer tabString = new StringBuffer();
                for (int i = 0; i < getTabSize(); i++) {
                    tabString.append(" ");
                }
                doc.insertString(pos, tabString.toString(), null);
            } catch (BadLocationException err) {
            }
            // Returning true marks the key as handled so no default binding runs.
            return true;
        }
        // The text is compared around the default handling, such as a paste, and tabs are expanded
        // only when it changed.
        String before = getText();
        boolean ret = super.processKeyBinding(ks, e, condition, pressed);
        String after = getText();
        if (!before.equals(after)) {
            repleaceTabs();
        }

        return ret;
    }
}
