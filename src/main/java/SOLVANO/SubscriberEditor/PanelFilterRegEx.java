/*
 * Editor that picks one FilterRegEx for a Notification2FilterRegEx link. A table lists stored
 * filters, a text field narrows the list, and the selected row is written to the edited object.
 * Each key release starts a FilterTask thread that interrupts a running one, reloads all filters
 * from FilterRegExDAO and keeps those whose name or value contains the typed text, ignoring case.
 * Before any list reaches the table, filters already attached to the edited object's notification
 * are removed, so they are not offered again. Validation only requires a selected row.
 */
package SOLVANO.SubscriberEditor;

import DAO.FilterRegExDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.FilterRegEx;
import STAM.BaseObject.Notification2FilterRegEx;
import STAM.Bundle;

import SyriNia.BusyLabel;
import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class PanelFilterRegEx extends AbstractEditor<Notification2FilterRegEx> {

    /**
     * Most recently started filter thread; filter replaces it on every call.
     */
    private FilterTask filterTask;
    private StoreFilters storeFilters = null;
    // Tabela Filtra powiązane z powiadomieniem
    private PanelFilterRegEx.FilterTablePanel tablePanel;
    private BusyLabel busyLabel;
    private javax.swing.JLabel jLabelFiltr;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelFilter;
    private javax.swing.JTextField jTextFieldFastFilter;

    public PanelFilterRegEx(Notification2FilterRegEx obj) {
        super(obj);
    }

    /**
     * Zastosuj filtr
     */
    private void filter() {
        if ((filterTask != null) && filterTask.isEnabled() && !filterTask.isInterrupted()) {
            filterTask.interrupt();
        }
        filterTask = new FilterTask(jTextFieldFastFilter.getText());
        filterTask.start();
    }

    /**
     * Czysci filtr.
     */
    public void clearFilter() {
        jTextFieldFastFilter.setText("");

    }

    /**
     * Lays out a filter row (label, text field and a 28-pixel busy indicator) above jPanel2.
     * jPanel2 gets a 331-pixel height and a BorderLayout, and initForm places the filter table in
     * it.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanelFilter = new javax.swing.JPanel();
        jLabelFiltr = new javax.swing.JLabel();
        jTextFieldFastFilter = new javax.swing.JTextField();
        busyLabel = new BusyLabel();
        jPanel2 = new javax.swing.JPanel();

        this.setLayout(new java.awt.BorderLayout());

        jPanelFilter.setPreferredSize(new java.awt.Dimension(568, 40));

        jLabelFiltr.setText("Filtr");

        // Every key release refilters, including keys that leave the text unchanged.
        jTextFieldFastFilter.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldFastFilterKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanelFilterLayout = new javax.swing.GroupLayout(jPanelFilter);
        jPanelFilter.setLayout(jPanelFilterLayout);
        jPanelFilterLayout.setHorizontalGroup(
                jPanelFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelFilterLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelFiltr)
                .addGap(18, 18, 18)
                .addComponent(jTextFieldFastFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(busyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        jPanelFilterLayout.setVerticalGroup(
                jPanelFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelFilterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(jLabelFiltr)
                .addComponent(jTextFieldFastFilter)
                .addComponent(busyLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(337, 337, 337)));

        jPanel2.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(jPanel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanelFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanelFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 331, javax.swing.GroupLayout.PREFERRED_SIZE)));

        this.add(jPanel1, java.awt.BorderLayout.CENTER);
    }

    private void jTextFieldFastFilterKeyReleased(java.awt.event.KeyEvent evt) {
        // -- zastosuj filtr
        filter();
    }

    /**
     * tablePanel must exist before filter runs, because the task hands its result to it. The first
     * filter call uses the empty text, which every lowercased name contains, so all stored filters
     * are listed.
     */
    @Override
    protected void initForm() {
        initComponents();

        // -- Panel Filtra
        tablePanel = new FilterTablePanel();
        jPanel2.add(tablePanel, BorderLayout.CENTER);

        // -- Baza filtra
        storeFilters = new StoreFilters();

        // -- Ustawmy z całą bazą
        filter();

    }

    /**
     * Each change of the selected row fires a change, so the editor re-evaluates the form.
     */
    @Override
    protected void initValidation() {

        // -- Zdarzenie zmiany wyboru
        tablePanel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                fireChange();
            }
        });
    }

    @Override
    protected void loadToForm() {
       
        // -- Ustawiam filtry 
        tablePanel.setStoreFilters(new StoreFilters());

    }

    /**
     * getSelected yields null when no row is chosen; the validator rejects that case.
     */
    @Override
    protected void loadFromForm() {
        // -- Obiekt na podstawie ustawień
        editorObject.setFilterRegEx(tablePanel.getSelected());

    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {

        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                FilterRegEx f = tablePanel.getSelected();
                if (f == null) {
                    throw new ValidException(Bundle.getString("Nie_wybrano_filtra"));
                }
                return true;
            }
        };
        return v;
    }

    /**
     * Panel z tablicą filtrów.
     */
    final private class FilterTablePanel extends DbObjectTable<FilterRegEx> {

        public FilterTablePanel() {
            super(new FilterRegExDAO());
        }

        /**
         * The cast relies on the table's objects having been set through setStoreFilters.
         */
        private StoreFilters getStoreFilters() {
            return (StoreFilters) getObjects();
        }

        /** 
         * Ustawia bieżącą listę filtrów.
         * @param storeFilters lista filtrów.
         */
        public void setStoreFilters(StoreFilters storeFilters) {
            // -- usuńmy te co mamy z Notyfikacji

            for (Notification2FilterRegEx n2f : editorObject.getNotification().getFilters().values()) {
                if (storeFilters.contains(n2f.getFilterRegEx()) != null) {
                    storeFilters.remove(n2f.getFilterRegEx());
                }
            }

            super.setObjects(storeFilters);
        }

        @Override
        protected FilterRegEx newObject() {
            return new FilterRegEx();
        }

        /**
         * Builds the model from the current StoreFilters rather than from the objects argument.
         */
        @Override
        protected FiltersTMO createTableModel(DbObjects<FilterRegEx> objects) {
            return new FiltersTMO(getStoreFilters());
        }

        @Override
        protected PanelFilterRegExEditor getEditor(FilterRegEx obj) {
            return new PanelFilterRegExEditor(obj);
        }
    }

    /**
     * Model tablicy.
     */
    private static class FiltersTMO extends DbObjectsTableModel<FiltersTO, FilterRegEx> {

        /**
         * A null list leaves the model empty.
         */
        public FiltersTMO(StoreFilters ports) {

            // -- Ustaw
            if (ports != null) {
                refresh(ports.values());
            }
        }

        @Override
        public FiltersTO find(FilterRegEx e) {
            // Rows are located by the filter's id, which FiltersTO uses as its primary key.
            return this.getEntity(e.getId());
        }

        @Override
        public FiltersTO create(FilterRegEx e) {
            return new FiltersTO(e);
        }

        @Override
        public String[] getColumnNames() {
            final String[] columnNames = {Bundle.getString("ID"),
                Bundle.getString("Nazwa_filtra"),
                Bundle.getString("Wartosc_filtra")};

            return columnNames;
        }

        @Override
        public int getColumnIndexPK() {
            return FiltersTO.FIELD_ID;
        }

        /**
         * Indexing by the FIELD_ constants keeps this array aligned with getColumnNames and with
         * the row array from getTableObject.
         */
        @Override
        public Class[] getColumnClasses() {
            final Class<?>[] columnClasses = new Class<?>[getColumnNames().length];
            columnClasses[FiltersTO.FIELD_ID] = Long.class;
            columnClasses[FiltersTO.FIELD_NAME] = String.class;
            columnClasses[FiltersTO.FIELD_VALUE] = String.class;
            return columnClasses;
        }

        @Override
        public boolean[] getColumnEditable() {
            // All three columns are read-only.
            final boolean[] editable = new boolean[getColumnCount()];
            editable[FiltersTO.FIELD_ID] = false;
            editable[FiltersTO.FIELD_NAME] = false;
            editable[FiltersTO.FIELD_VALUE] = false;
            return editable;
        }
    }

    private static class FiltersTO extends DbTableObject<FilterRegEx> {

        /**
         * Column positions shared by the row values, the column classes and the editable flags.
         */
        public static final int FIELD_ID = 0;
        public static final int FIELD_NAME = 1;
        public static final int FIELD_VALUE = 2;

        public FiltersTO(FilterRegEx obj) {
            super(obj.getId(), obj);
        }

        @Override
        public Object[] getTableObject() {
            Object[] values = {primaryKey,
                obj.getName(),
                obj.getValueAsString()};
            return values;
        }
    }

    /**
     * Background filter run. enabled is true only while run executes, and filter reads it to
     * decide whether to interrupt.
     */
    class FilterTask extends Thread {

        private String filter;
        private boolean enabled;

        public FilterTask(String filter) {
            this.filter = filter;
            this.enabled = false;
        }

        @Override
        public void run() {
            enabled = true;
            busyLabel.start();
            StoreFilters temp;
            try {
                // The constructor checks for interruption before each filter and throws; temp is
                // then null and the table keeps its rows.
                temp = new StoreFilters(filter, this);
            } catch (InterruptedException ex) {
                temp = null;
            }
            if (temp != null) {
                tablePanel.setStoreFilters(temp);
            }
            // Cleared before the busy indicator stops, so a newer filter call no longer tries to
            // interrupt this finished task.
            enabled = false;
            busyLabel.stop();

        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }
    }

    private class StoreFilters extends DbObjects<FilterRegEx> {

        /**
         * Unfiltered set: every filter the DAO lists.
         */
        public StoreFilters() {
            super(null, null);
            Collection<FilterRegEx> list = new FilterRegExDAO().list();
            set(list);
        }

        @Override
        public Collection<FilterRegEx> readCollection() {
            throw new UnsupportedOperationException("Not supported yet."); 
        }
        
        /**
         * Wyszukaj wszystkie rekordy od wszystkich pól.
         * @param filter łancuch wyszukiwania.
         * @param thread 
         * @return lista pasujących filtrów.
         * @throws java.lang.InterruptedException gdy wątek został przerwany.
         */
        @Deprecated
        private Collection<FilterRegEx> findAllByAllField(String filter, FilterTask thread) throws InterruptedException {

            filter = filter.toLowerCase();
            ArrayList<FilterRegEx> list = new ArrayList<FilterRegEx>();

            for (FilterRegEx p : values()) {
                if (thread != null && thread.isInterrupted()) {
                    throw new InterruptedException();
                }

                if (p.getName().toLowerCase().contains(filter)
                        || p.getValue().toLowerCase().contains(filter)) {

                    list.add(p);

                }
            }
            return list;
        }

        /**
         * Lowercases both the typed text and each name and value before the containment test. For
         * example, "Err" becomes "err" and matches a filter named "ServerError". The check for
         * interruption runs once per filter, so a newer search can stop a long scan part way
         * through.
         */
        public StoreFilters(String filter, FilterTask thread) throws InterruptedException {
            super(null, null);
            filter = filter.toLowerCase();
            Collection<FilterRegEx> list = new FilterRegExDAO().list();
            Collection<FilterRegEx> foundlist = new ArrayList<FilterRegEx>();

            for (FilterRegEx p : list) {

                if (thread != null && thread.isInterrupted()) {
                    throw new InterruptedException();
                }

                if (p.getName().toLowerCase().contains(filter)
                        || p.getValue().toLowerCase().contains(filter)) {

                    foundlist.add(p);

                }
            }
            set(foundlist);
        }
    }
}
