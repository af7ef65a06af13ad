/*
 * Lists the saved event-log filters held by a FilterManager and lets the operator open, edit or
 * delete the selected one. Every change goes through the manager first. refreshList then rebuilds
 * the list model from the manager's map and recomputes which buttons are enabled, so the list
 * always mirrors the manager's current map. The three action buttons are enabled only while a row
 * is selected, and closing the window only hides it.
 */
package SOLVANO;

import STAM.Bundle;
import STAM.FilterEvent;
import STAM.FilterManager;

import SyriNia.Frame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * The saved filters of the event log (the "Filtry" menu of FrameHistory): open, edit and delete
 * them. The FilterManager keeps them in the configuration and in the menu.
 */
public class FrameFiltersManager extends Frame {

    private final FilterManager manager;
    private JList<FilterEvent> jListFilters;
    private JButton jButtonOpen;
    private JButton jButtonEdit;
    private JButton jButtonDelete;

    public FrameFiltersManager(FrameHistory owner, FilterManager manager) {
        super(Bundle.getString("Manager_filtrow"), "Icony/Frame/frameHistory.png", "Icony/mainHistory.png");
        this.manager = manager;
        initComponents();
        // Must follow initComponents, because it uses the list and the buttons created there.
        refreshList();
        setLocationRelativeTo(owner);
    }

    /**
     * Saves the filter as a new one; FilterManager gives it an id, and a name when it has none.
     */
    public void addFilterEvent(FilterEvent f) {
        manager.addFilter(f);
        refreshList();
    }

    private void refreshList() {
        // A fresh model drops the previous selection, so updateButtons then disables all three
        // action buttons; rows follow the iteration order of the manager's map values.
        DefaultListModel<FilterEvent> model = new DefaultListModel<>();
        for (FilterEvent f : manager.getMapFilters().values()) {
            model.addElement(f);
        }
        jListFilters.setModel(model);
        updateButtons();
    }

    private void updateButtons() {
        // -1 means that no row is selected.
        boolean selected = jListFilters.getSelectedIndex() != -1;
        jButtonOpen.setEnabled(selected);
        jButtonEdit.setEnabled(selected);
        jButtonDelete.setEnabled(selected);
    }

    private void onOpen() {
        // The button is enabled only with a selection, so a non-null filter is passed here.
        FrameHistory.openFilter(jListFilters.getSelectedValue());
    }

    /**
     * DialogFilter writes its fields into the filter itself when closed with OK; the filter is then
     * saved under its id, and its menu item follows the new name.
     */
    private void onEdit() {
        FilterEvent f = jListFilters.getSelectedValue();
        DialogFilter dialog = new DialogFilter(this);
        dialog.setFilterEvent(f);
        dialog.setVisible(true);
        f.uninstall(dialog);
        // The filter is saved for both RES_APPLY and RES_NULL; any other result leaves the manager
        // and the list unchanged.
        if (dialog.getResult() == DialogFilter.RES_APPLY || dialog.getResult() == DialogFilter.RES_NULL) {
            // The same object is passed as both the old and the new filter, because the dialog
            // edited it in place.
            manager.updateFilter(f, f);
            refreshList();
        }
    }

    private void onDelete() {
        manager.removeFilter(jListFilters.getSelectedValue());
        refreshList();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        jListFilters = new JList<>();
        jListFilters.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListFilters.setCellRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Rows show the filter's name rather than the object's own text.
                return super.getListCellRendererComponent(list, ((FilterEvent) value).getName(), index, isSelected, cellHasFocus);
            }
        });
        // Every selection change re-evaluates the buttons.
        jListFilters.addListSelectionListener(evt -> updateButtons());
        JScrollPane jScrollPane = new JScrollPane(jListFilters);
        // Preferred size 300 by 250, which the pack call at the end uses to size the window.
        jScrollPane.setPreferredSize(new Dimension(300, 250));
        getContentPane().add(jScrollPane, BorderLayout.CENTER);

        jButtonOpen = new JButton(Bundle.getString("Otworz"));
        jButtonOpen.addActionListener(evt -> onOpen());
        jButtonEdit = new JButton(Bundle.getString("Edycja"));
        jButtonEdit.addActionListener(evt -> onEdit());
        jButtonDelete = new JButton(Bundle.getString("Usun"));
        jButtonDelete.addActionListener(evt -> onDelete());
        JButton jButtonClose = new JButton(Bundle.getString("Zamknij"));
        // Hides rather than disposes, like the window close button, so the same instance can be
        // shown again.
        jButtonClose.addActionListener(evt -> setVisible(false));
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.add(jButtonOpen);
        jPanelButtons.add(jButtonEdit);
        jPanelButtons.add(jButtonDelete);
        jPanelButtons.add(jButtonClose);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);

        pack();
    }
}
