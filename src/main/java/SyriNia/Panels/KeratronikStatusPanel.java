/*
 * Turns a space-separated status string of label-dash-value tokens into an HTML list shown in one
 * label inside a padded panel. The constructor builds the label and then calls parse, which splits
 * each token at its first dash, maps the pair to display text through translate, and replaces the
 * label's text. The static check tests whether a string has enough dash tokens to be shown at all.
 */
package SyriNia.Panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class KeratronikStatusPanel extends JPanel {

    /**
     * initComponents must run first, because parse writes into jLabel1, which is still null before
     * it.
     */
    public KeratronikStatusPanel(String status) {
        initComponents();
        parse(status);
    }

    /**
     * Needs at least four space-separated tokens and at least four of them containing a dash. For
     * example "KOM-OK ANT-5 AKU-OK AC-OK" passes, while "KOM-OK ANT-5 AKU-OK" fails at the token
     * count. Tokens with more than one dash still count here, though parse skips them.
     */
    public static boolean check(String status) {
        StringTokenizer st = new StringTokenizer(status, " ", false);
        if (st.countTokens() < 4) {
            return false;
        }
        int count = 0;
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            int separator = t.indexOf("-");
            if (separator == -1) {
                continue;
            }
            count++;
        }
        return (count >= 4);
    }

    /**
     * Each kept token becomes a bold label, a dash and a value, ended by a line break. Tokens with
     * no dash, or with a second dash after the first, are skipped. For example "AC-AL" gives
     * "<b>Zasilanie podstawowe</b>-Awaria<br>". An input with no usable tokens leaves only the
     * empty HTML wrapper.
     */
    public final void parse(String status) {
        StringTokenizer st = new StringTokenizer(status, " ", false);
        StringBuilder sb = new StringBuilder();
        sb.append("<HTML>");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            int separator = t.indexOf("-");
            if (separator == -1) {
                continue;
            }
            String label = t.substring(0, separator);
            String value = t.substring(separator + 1);
            if (value.indexOf("-") != -1) {
                continue;
            }
            String[] labels = translate(label, value);
            sb.append("<b>").append(labels[0]).append("</b>").append("-").append(labels[1]).append("<br>");
        }
        sb.append("</HTML>");
        jLabel1.setText(sb.toString());
    }

    /**
     * Returns a two-element array holding the display label and the display value. Labels starting
     * with WE whose value has at least three characters are read as a two-character status, a
     * one-character logic flag and a trailing state. So "WE3" with "OK1*" becomes "Wejście 3" and
     * "OK [NO-Aktywne]". Unrecognised labels, and WE labels with shorter values, are shown as
     * given.
     */
    private String[] translate(String x, String y) {
        String[] z = new String[2];
        if (x.equals("KOM")) {
            z[0] = "Moduł";
            if (y.equals("OK")) {
                z[1] = "aktywny";
            } else if (y.equals("BL")) {
                z[1] = "zablokowany";
            }

        } else if (x.equals("ANT")) {
            z[0] = "Poziom sygnału";
            z[1] = y;
        } else if (x.equals("AKU")) {
            z[0] = "Zasilanie awaryjne";
            if (y.equals("OK")) {
                z[1] = "OK";
            } else if (y.equals("AL")) {
                z[1] = "Awaria";
            }
        } else if (x.equals("AC")) {
            z[0] = "Zasilanie podstawowe";
            if (y.equals("OK")) {
                z[1] = "OK";
            } else if (y.equals("AL")) {
                z[1] = "Awaria";
            }

        } else if (x.startsWith("WE") && y.length() >= 3) {
            z[0] = "Wejście " + x.substring(2);
            String status = y.substring(0, 2);
            String logic = y.substring(2, 3);
            String state = y.substring(3);
            if (status.startsWith("OK")) {
                status = "OK";
            } else if (status.startsWith("AL")) {
                status = "Naruszone";
            }
            if (logic.equals("0")) {
                logic = "NC";
            } else if (logic.equals("1")) {
                logic = "NO";
            }
            if (state.equals("*")) {
                state = "Aktywne";
            } else if (state.equals("!")) {
                state = "Zablokowane";
            }
            z[1] = status + " [" + logic + "-" + state + "]";
        } else {
            z[0] = x;
            z[1] = y;
        }
        return z;
    }

    private void initComponents() {

        jLabel1 = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setFont(new Font("Tahoma", 0, 14)); // NOI18N
        setPreferredSize(new Dimension(300, 250));
        setLayout(new BorderLayout());

        // Placeholder text only; the constructor's parse call replaces it straight away.
        jLabel1.setText("asdasd");
        jLabel1.setVerticalAlignment(SwingConstants.NORTH);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        add(jLabel1, BorderLayout.CENTER);
    }
    private JLabel jLabel1;
}
