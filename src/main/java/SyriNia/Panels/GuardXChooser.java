/*
 * Lists the given GuardX files in a single-selection list, each shown by its identifier text.
 * Whether one is chosen is reported as a "valid" property change, and getSelected hands the chosen
 * file to the caller.
 */
package SyriNia.Panels;

import STAM.BaseObject.GuardXFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wybór jednej z kilku konfiguracji GuardX abonenta, po identyfikatorze. Każda zmiana wyboru
 * zgłasza właściwość "valid": true, gdy konfiguracja jest wybrana.
 */
public class GuardXChooser extends JPanel {

    private final JList<GuardXFile> jListFiles;

    public GuardXChooser(ArrayList<GuardXFile> files) {
        super(new BorderLayout());
        // The list is copied into an array, so later changes to files do not show in it.
        jListFiles = new JList<>(files.toArray(new GuardXFile[0]));
        jListFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListFiles.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Only the displayed text is replaced; the list still holds the GuardXFile
                // objects. Every value must therefore be a GuardXFile.
                String text = ((GuardXFile) value).getIdentifier().getIdentifierAsString();
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        jListFiles.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // The old value is null, so the event is always fired, because firePropertyChange
                // skips only equal non-null values. Clearing the selection sends false.
                firePropertyChange("valid", null, getSelected() != null);
            }
        });
        add(new JScrollPane(jListFiles), BorderLayout.CENTER);
    }

    public GuardXFile getSelected() {
        // Null when nothing is selected.
        return jListFiles.getSelectedValue();
    }
}
