/*
 * Adds two plans for subscriber 1 through the editor dialog of a PicturesContainer, then places a
 * zone marker on the first plan. Because onAdd opens a modal dialog and blocks the EDT call that
 * makes it, a Swing Timer started before each call fills in and confirms the dialog from inside
 * the dialog's own event loop. After both plans are added, the test right-clicks the objects panel
 * and picks the first zone from the popup list. The database must then hold two pictures and one
 * picture object across them.
 */
package SyriNia.Panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import DAO.PictureDAO;
import DAO.PictureObjectDAO;
import DAO.StoreSubscriber;

import STAM.BaseObject.Picture;
import STAM.BaseObject.Subscriber;
import STAM.Dokument;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/** A subscriber's plans are added in the editor and a zone marker is put on one of them. */
class PictureEditorTest extends Station {

    @Test
    void twoPicturesAndAMarker() throws Exception {
        login();
        Dokument.setPro(true); // as the login answer of a Pro station would set it
        // The PNG is written to the temporary folder so that the editor's path field can point at
        // a real file.
        File png = new File(dir, "plan.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Subscriber sub = StoreSubscriber.getDefault().getFinder().findById(1);
        // Loads the subscriber's extra data before init, in the same order that the subscriber
        // editor follows when it opens.
        StoreSubscriber.getDefault().macroGetExtraData(sub); // as the subscriber editor opens
        PicturesContainer maps = onEdt(() -> {
            JFrame f = new JFrame();
            PicturesContainer c = new PicturesContainer(true);
            f.add(c);
            f.setSize(800, 600);
            f.setVisible(true);
            c.init(sub);
            return c;
        });
        PicturesList list = find(maps, PicturesList.class);
        for (String desc : new String[]{"Ground floor", "Cellar"}) {
            // Fires every 300 ms and returns until a window holding a PictureEditor is showing;
            // then it stops itself so that it fills in only this one dialog.
            Timer t = new Timer(300, e -> {
                Window w = window(PictureEditor.class);
                if (w == null) {
                    return;
                }
                ((Timer) e.getSource()).stop();
                PictureEditor editor = find(w, PictureEditor.class);
                // Enabled fields get the description and the others get the file path.
                for (JTextField field : all(editor, JTextField.class)) {
                    field.setText(field.isEnabled() ? desc : png.getPath());
                }
                for (AbstractButton b : all(w, AbstractButton.class)) {
                    // The OK button is matched by the look and feel's OK text instead of by a
                    // fixed label.
                    if (b.getText().equals(UIManager.getString("OptionPane.okButtonText"))) {
                        b.doClick();
                    }
                }
            });
            t.start();
            // onAdd returns only after the dialog closes, so the second plan is added after the
            // first one is saved.
            onEdt(() -> {
                list.onAdd();
                return null;
            });
        }
        onEdt(() -> {
            JTable table = list.getTable();
            table.getSelectionModel().setValueIsAdjusting(true);
            table.setRowSelectionInterval(0, 0);
            table.getSelectionModel().setValueIsAdjusting(false);
            // Fails with NoSuchElementException if no panel named PanelObjects exists.
            JPanel objects = all(maps, JPanel.class).stream().filter(p -> "PanelObjects".equals(p.getName())).findFirst().get();
            // A right click with the popup-trigger flag set, at 50,40 on the first selected plan,
            // opens the zone popup.
            objects.dispatchEvent(new MouseEvent(objects, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 40, 1, true, MouseEvent.BUTTON3));
            JList<?> zones = maps.jPopupMenu.getList();
            zones.setSelectedIndex(0);
            // A release on the list after index 0 is selected picks the first zone.
            zones.dispatchEvent(new MouseEvent(zones, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });

        List<Picture> stored = new PictureDAO().list(1);
        assertEquals(2, stored.size());
        // The marker counts of the two plans are added together, so the check holds whichever of
        // them list(1) returns first.
        assertEquals(1, new PictureObjectDAO().list(stored.get(0)).size() + new PictureObjectDAO().list(stored.get(1)).size());
    }

}
