/*
 * Opens a URL in the system browser, using Desktop.browse where java.awt.Desktop is supported and
 * otherwise running xdg-open with the URL. The variant taking a parent trims the URL and shows any
 * failure in an error dialog.
 */
package Java;

import java.awt.Component;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JOptionPane;

import org.openide.util.Exceptions;

public class Browser {

    public static void open(Component parent, String url) {
        try {
            open(url.trim());
        } catch (IOException | URISyntaxException | RuntimeException ex) {
            String message = ex.getMessage();
            String words[] = message.split(" ");
            StringBuilder string = new StringBuilder();
            StringBuilder line = new StringBuilder();
            // Word-wraps the message: a line is flushed once it passes 40 characters, and a word
            // longer than 40 characters gets a line to itself.
            for (String word : words) {
                if (word.length() > 40) {
                    // a long word gets a line of its own
                    string.append(line).append("\n").append(word).append("\n");
                    line = new StringBuilder();
                    continue;
                }
                line.append(word).append(" ");
                if (line.length() > 40) {
                    string.append(line).append("\n");
                    line = new StringBuilder();
                }
            }
            string.append(line);
            JOptionPane.showMessageDialog(parent, string.toString(), "", JOptionPane.ERROR_MESSAGE);
            Exceptions.printStackTrace(ex);
        }
    }

    public static void open(String url) throws IOException, URISyntaxException, RuntimeException {

        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            // A string that is not a valid URI throws URISyntaxException here.
            desktop.browse(new URI(url));
        } else {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("xdg-open " + url);
        }
    }
}
