/*
 * Shows the shortcuts of a Shortcuts collection as tiles and keeps the grid in step with it
 * through a listener, which moves to each new collection that is set. Edits start from a popup on
 * a tile or on free space and open a small form. They write through ShortcutDAO first and then
 * change the collection, whose listener rebuilds the grid later on the Swing thread. Popups appear
 * only after setEditable(true) and while a collection is set.
 */
package SyriNia;

import DAO.DaoException;
import DAO.ShortcutDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.Shortcut;
import STAM.BaseObject.Shortcuts;
import STAM.Bundle;

import SOLVANO.DialogDescriptor;
import SOLVANO.DialogDisplayer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Skróty abonenta w siatce kafelków: nazwa, pod nią podpowiedź. W trybie edycji menu podręczne
 * dodaje, zmienia i usuwa skróty, zapisując je od razu przez ShortcutDAO.
 */
public class ShortcutsGridPanel extends JPanel {

    /**
     * The row count is open (0), so n shortcuts need ceil(n / 4) rows. For example, 9 tiles make 3
     * rows, the last holding one tile.
     */
    private static final int COLUMNS = 4;

    private Shortcuts shortcuts;
    private boolean editable;
    private final JPanel jPanelGrid = new JPanel(new GridLayout(0, COLUMNS, 5, 5));

    /**
     * Zmiany kolekcji (także z wątku klienta) przerysowują siatkę w wątku Swinga.
     */
    private final DbObjects.CollectionListener<Shortcut> collectionListener = new DbObjects.CollectionListener<Shortcut>() {
        @Override
        public void add(DbObjects source, Shortcut newObject) {
            refreshLater();
        }

        @Override
        public void update(DbObjects source, Shortcut oldObject, Shortcut newObject) {
            refreshLater();
        }

        @Override
        public void remove(DbObjects source, Shortcut oldObject) {
            refreshLater();
        }

        @Override
        public void clear(DbObjects source) {
            refreshLater();
        }

        @Override
        public void addAll(DbObjects source, Collection<Shortcut> newObjects) {
            refreshLater();
        }

        // Marking the collection dirty does not redraw the grid.
        @Override
        public void dirty(DbObjects source) {
        }
    };

    public ShortcutsGridPanel() {
        setLayout(new BorderLayout());
        jPanelGrid.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The grid sits at the top, so a few shortcuts keep their natural height.
        JPanel jPanelTop = new JPanel(new BorderLayout());
        jPanelTop.add(jPanelGrid, BorderLayout.NORTH);
        add(new JScrollPane(jPanelTop), BorderLayout.CENTER);
        // A popup on free space offers only adding, since this listener carries no shortcut. Each
        // tile gets its own listener.
        jPanelTop.addMouseListener(new PopupListener(null));
    }

    public void setShortcuts(Shortcuts shortcuts) {
        // The listener is removed from the old collection first, so that collection's later
        // changes no longer redraw this panel. A null collection leaves an empty grid.
        if (this.shortcuts != null) {
            this.shortcuts.removeCollectionListener(collectionListener);
        }
        this.shortcuts = shortcuts;
        if (shortcuts != null) {
            shortcuts.addCollectionListener(collectionListener);
        }
        // Rebuilds at once, unlike the listener's deferred redraw.
        refresh();
    }

    /**
     * @param editable true - menu podręczne z dodawaniem, edycją i usuwaniem
     */
    public void setEditable(boolean editable) {
        // Read only when a popup is triggered, so no redraw is needed.
        this.editable = editable;
    }

    private void refreshLater() {
        // Listener calls may come from another thread. Each one queues a full rebuild.
        SwingUtilities.invokeLater(this::refresh);
    }

    private void refresh() {
        // The whole grid is rebuilt every time, so tiles are never updated in place. revalidate
        // then lays out the new tiles.
        jPanelGrid.removeAll();
        if (shortcuts != null) {
            for (Shortcut s : shortcuts.values()) {
                jPanelGrid.add(createTile(s));
            }
        }
        jPanelGrid.revalidate();
        jPanelGrid.repaint();
    }

    private JLabel createTile(Shortcut s) {
        // The label renders HTML, so the name and hint are escaped here. The tooltip gets the raw
        // hint.
        JLabel tile = new JLabel(String.format("<html><center><b>%s</b><br>%s</center></html>", html(s.getName()), html(s.getHint())), SwingConstants.CENTER);
        tile.setToolTipText(s.getHint());
        tile.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(8, 8, 8, 8)));
        tile.addMouseListener(new PopupListener(s));
        return tile;
    }

    private static String html(String text) {
        // Escapes & first so the entities added next are not escaped twice; for example, "a<b"
        // becomes "a&lt;b".
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Menu podręczne kafelka (shortcut) albo wolnego miejsca (null).
     */
    private class PopupListener extends MouseAdapter {

        private final Shortcut shortcut;

        PopupListener(Shortcut shortcut) {
            this.shortcut = shortcut;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Checked on both press and release, because platforms differ in which of them reports
            // isPopupTrigger.
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            // No menu is shown while not editable or without a collection, since every action
            // needs shortcuts.
            if (!e.isPopupTrigger() || !editable || shortcuts == null) {
                return;
            }
            JPopupMenu menu = new JPopupMenu();
            JMenuItem add = new JMenuItem(Bundle.getString("Dodaj"));
            add.addActionListener(evt -> onAdd());
            menu.add(add);
            if (shortcut != null) {
                JMenuItem edit = new JMenuItem(Bundle.getString("Edycja"));
                edit.addActionListener(evt -> onEdit(shortcut));
                menu.add(edit);
                JMenuItem delete = new JMenuItem(Bundle.getString("Usun"));
                delete.addActionListener(evt -> onDelete(shortcut));
                menu.add(delete);
            }
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    private void onAdd() {
        Shortcut n = new Shortcut();
        // The new shortcut is bound to the collection's subscriber before the form opens.
        n.setSubscriber(shortcuts.getSubscriber());
        if (openEditor(n, Bundle.getString("Nowy"))) {
            try {
                // The collection receives the object the DAO returns. If the insert fails, nothing
                // is added and the grid stays as it is.
                shortcuts.add(new ShortcutDAO().insert(n));
            } catch (DaoException ex) {
                showError(ex);
            }
        }
    }

    private void onEdit(Shortcut o) {
        // The form edits a clone, so cancelling leaves o untouched.
        Shortcut n = o.clone();
        if (openEditor(n, Bundle.getString("Edycja"))) {
            // The DAO gets both the old and the new value, then the collection swaps o for n,
            // which triggers a redraw.
            new ShortcutDAO().update(o, n);
            shortcuts.repleace(o, n);
        }
    }

    private void onDelete(Shortcut o) {
        if (JOptionPane.showConfirmDialog(this, Bundle.getString("Czy_na_pewno_chcesz_usunac", o.getName()),
                Bundle.getString("Potwierdzenie_usuniecia"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            try {
                // The database delete comes before the collection change, so a failing delete
                // keeps the tile.
                new ShortcutDAO().delete(o);
                shortcuts.remove(o);
            } catch (DaoException ex) {
                showError(ex);
            }
        }
    }

    private void showError(DaoException ex) {
        JOptionPane.showMessageDialog(this, ex.getMessage(), Bundle.getString("Nieudana_proba_zapisania_danych"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Nazwa i podpowiedź skrótu; OK tylko z niepustą nazwą.
     *
     * @return true - zatwierdzone, pola s ustawione
     */
    private boolean openEditor(Shortcut s, String title) {
        final JTextField jTextName = new JTextField(s.getName(), 20);
        final JTextField jTextHint = new JTextField(s.getHint(), 20);
        JPanel form = new JPanel(new GridLayout(0, 1, 2, 2));
        form.add(new JLabel(Bundle.getString("Nazwa")));
        form.add(jTextName);
        form.add(new JLabel(Bundle.getString("Opis")));
        form.add(jTextHint);
        final DialogDescriptor dd = new DialogDescriptor(form, title);
        // OK starts disabled when the starting name is blank or only spaces.
        dd.setValid(!jTextName.getText().trim().isEmpty());
        jTextName.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                // Insert and remove both go through changedUpdate, so every keystroke rechecks the
                // name.
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                dd.setValid(!jTextName.getText().trim().isEmpty());
            }
        });
        // Any answer other than OK, including closing the dialog, leaves s unchanged.
        if (DialogDisplayer.getDefault().notify(dd, this) != DialogDescriptor.OK_OPTION) {
            return false;
        }
        // Only the name is trimmed; the hint is stored as typed.
        s.setName(jTextName.getText().trim());
        s.setHint(jTextHint.getText());
        return true;
    }
}
