/*
 * Shows a collection of database objects in a table with a toolbar for add, copy, edit and delete.
 * Each action runs in the same order: editor dialog, then persistence, then a change to the
 * collection. The Serializer stores the change first. Only after that does the DbObjects
 * collection change, and the table model and a private listener, both registered on it, redraw the
 * rows and refresh the toolbar buttons. Subclasses supply the new object, the table model and the
 * editor, and hand in the data through setObjects. A read-only flag hides the toolbar and makes
 * every action return early.
 */
package SyriNia;

import DAO.DaoException;
import DAO.DbObjectDAO;

import Java.Copyable;
import Java.TableStateWriter;

import STAM.BaseObject.DBObject;
import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.Bundle;

import SOLVANO.AbstractEditor;
import SOLVANO.DialogDisplayer;
import SOLVANO.NotifyDescriptor;
import SOLVANO.TableToolbar;

import Util.Table.XTableColumnModel;

import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public abstract class DbObjectTable<K extends DBObject> extends JPanel implements TableToolbar.TableInterface, TableToolbar.ButtonsController {

    /**
     * The row source. It is null until a subclass calls setObjects with a collection, and insert,
     * update and delete use it without a null check.
     */
    private DbObjects<K> objects;

    /**
     * The persistence step each action runs before touching the collection, so a thrown
     * SerializerException leaves the table unchanged.
     */
    private final Serializer<K> dao;

    protected DbObjectsTableModel<? extends DbTableObject<K>, K> tableModel;
    private boolean readOnly = false;

    /**
     * Keeps the toolbar buttons in step with the collection's contents; addAll and dirty leave the
     * buttons as they are.
     */
    private DbObjects.CollectionListener listener = new DbObjects.CollectionListener() {

        @Override
        public void add(DbObjects source, Object newObject) {
            tableToolbar.refreshButtons(DbObjectTable.this);
        }

        @Override
        public void update(DbObjects source, Object oldObject, Object newObject) {
            tableToolbar.refreshButtons(DbObjectTable.this);
        }

        @Override
        public void remove(DbObjects source, Object oldObject) {
            tableToolbar.refreshButtons(DbObjectTable.this);
        }

        @Override
        public void clear(DbObjects source) {
            tableToolbar.refreshButtons(DbObjectTable.this);
        }

        @Override
        public void addAll(DbObjects source, Collection newValues) {
        }

        @Override
        public void dirty(DbObjects source) {
        }

    };

    /**
     * Carries persistence failures to the action handlers, which show its message in a dialog on
     * this panel.
     */
    public static class SerializerException extends Exception {

        public SerializerException(String message) {
            super(message);
        }

        public SerializerException(String message, Throwable cause) {
            super(message, cause);
        }

        public SerializerException(Throwable cause) {
            super(cause);
        }

        public SerializerException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }

    /**
     * insert returns the stored object, which replaces the argument in the collection. update
     * receives both the original and the edited object.
     */
    public interface Serializer<K> {

        public K insert(K n) throws SerializerException;

        public void update(K o, K n) throws SerializerException;

        public void delete(K n) throws SerializerException;
    }

    /**
     * Adapts a DbObjectDAO. It wraps each DaoException from insert and delete in a
     * SerializerException; update goes straight to the DAO with no wrapping.
     */
    public static class DbSerializer<K extends DBObject> implements Serializer<K> {

        private final DbObjectDAO<K> dao;

        public DbSerializer(DbObjectDAO<K> dao) {
            this.dao = dao;
        }

        @Override
        public K insert(K n) throws SerializerException {
            try {
                return dao.insert(n);
            } catch (DaoException ex) {
                throw new SerializerException(ex);
            }
        }

        @Override
        public void update(K o, K n) {
            dao.update(o, n);
        }

        @Override
        public void delete(K n) throws SerializerException {
            try {
                dao.delete(n);
            } catch (DaoException ex) {
                throw new SerializerException(ex);
            }
        }
    }

    public DbObjectTable(DbObjectDAO<K> dao) {
        this(new DbSerializer<K>(dao));
    }

    /**
     * initComponents has to run first because initToolbar and initTable use the table and toolbar
     * it creates.
     */
    public DbObjectTable(Serializer<K> dao) {
        initComponents();
        this.dao = dao;
        initToolbar();
        initTable();
    }

    /**
     * Besides hiding the toolbar, the flag makes onAdd, onCopy, onEdit and onDelete return at
     * once.
     */
    public void setAccessControl(boolean readOnly) {
        tableToolbar.setVisible(!readOnly);
        this.readOnly = readOnly;
    }

    protected abstract K newObject();

    /**
     * Delegates to the current table model, so it reflects whichever model the latest setObjects
     * call installed.
     */
    public K getSelected() {
        return tableModel.getSelected(jTable);
    }

    public void setSelected(K selected) {
        tableModel.setSelectedObject(jTable, tableModel.find(selected));
    }

    public Collection<K> getSelectedAll() {
        return tableModel.getSelectedAll(jTable);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPaneTable = new javax.swing.JScrollPane();
        jTable = new javax.swing.JTable();
        tableToolbar = new TableToolbar();

        setLayout(new java.awt.BorderLayout());

        jScrollPaneTable.setPreferredSize(new java.awt.Dimension(100, 100));

        jTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPaneTable.setViewportView(jTable);

        add(jScrollPaneTable, java.awt.BorderLayout.CENTER);

        add(tableToolbar, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * initTable calls this with null before any data exists, so implementations must accept a null
     * collection.
     */
    protected abstract DbObjectsTableModel<? extends DbTableObject<K>, K> createTableModel(DbObjects<K> objects);

    protected abstract AbstractEditor<K> getEditor(K object);

    @Override
    public JTable getTable() {
        return jTable;
    }

    /**
     * The new object is stored only when the editor's openForNew returns true. A
     * SerializerException from the store is shown as a message dialog on this panel.
     */
    @Override
    public void onAdd() {
        try {
            if (readOnly) {
                return;
            }
            if (!canAdd()) {
                return;
            }
            K n = newObject();
            AbstractEditor<K> editor = getEditor(n);
            if (editor.openForNew(this)) {
                insert(editor.getEditorObject());
            }
        } catch (SerializerException ex) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(ex.getMessage(), 0);
            DialogDisplayer.getDefault().notify(nd, this);
        }
    }

    @Override
    public void onCopy() {

        try {
            if (readOnly) {
                return;
            }
            if (!canCopy()) {
                return;
            }
            K o = getSelected();
            // The editor works on a copy of the selected row, so a row type that does not
            // implement Copyable ends in InternalError here.
            AbstractEditor<K> editor = getEditor(copy(o));
            if (editor.openForNew(this)) {
                insert(editor.getEditorObject());
            }
        } catch (SerializerException ex) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(ex.getMessage(), 0);
            DialogDisplayer.getDefault().notify(nd, this);
        }
    }

    /**
     * Synchronized on the panel, so only one thread at a time runs an edit on this table.
     */
    @Override
    public synchronized void onEdit() {
        if (readOnly) {
            return;
        }
        if (!canEdit()) {
            return;
        }
        K o = getSelected();
        if (o == null) {
            return;
        }
        // prepare runs on the original before it is cloned, so the subclass's preparation carries
        // into the edited copy. The editor changes only the clone, and the original stays
        // untouched when the dialog is cancelled.
        prepare(o);
        K n = clone(o);
        AbstractEditor<K> editor = getEditor(n);
        if (editor.openForEdit(this)) {
            try {
                update(o, editor.getEditorObject());
            } catch (SerializerException ex) {
                NotifyDescriptor nd = new NotifyDescriptor.Message(ex.getMessage(), 0);
                DialogDisplayer.getDefault().notify(nd, this);
            }
        }
    }

    @Override
    public void onDelete() {
        try {
            if (readOnly) {
                return;
            }
            if (!canDelete()) {
                return;
            }
            // Deletes every selected row, not only the one canDelete checked. The confirmation is
            // asked inside delete.
            Collection<K> list = getSelectedAll();
            delete(list);
        } catch (SerializerException ex) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(ex.getMessage(), 0);
            DialogDisplayer.getDefault().notify(nd, this);
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void prepare(K origin) {
    }

    @Override
    public void pre() {
    }

    /**
     * Adding needs no selection; copy, edit and delete below each need one.
     */
    @Override
    public boolean canAdd() {
        return true;
    }

    @Override
    public void post() {
    }

    @Override
    public boolean canEdit() {
        return getSelected() != null;
    }

    @Override
    public boolean canCopy() {
        return getSelected() != null;
    }

    @Override
    public boolean canDelete() {
        return getSelected() != null;
    }

    /**
     * Detaches both listeners from the old collection before the swap, so the old collection no
     * longer drives a replaced model. Each call builds a new table model. Because initTable turned
     * off automatic column creation, the table keeps its existing columns for the new model.
     */
    protected void setObjects(DbObjects<K> objects) {
        if (this.objects != null) {
            this.objects.removeCollectionListener(tableModel);
            this.objects.removeCollectionListener(listener);
        }
        this.objects = objects;

        tableModel = createTableModel(objects);

        if (this.objects != null) {
            this.objects.addCollectionListener(tableModel);
            this.objects.addCollectionListener(listener);
        }
        jTable.setModel(tableModel);
        tableModel.setCellRenderers(jTable);
    }

    protected DbObjects<K> getObjects() {
        return objects;
    }

    /**
     * The collection receives, and this method returns, the object the serializer gives back, not
     * the one passed in.
     */
    protected K insert(K n) throws SerializerException {
        n = dao.insert(n);
        objects.insertOrRepleace(n);
        return n;
    }

    /**
     * Stores first and swaps the object in the collection only when storing succeeds.
     */
    protected void update(K o, K n) throws SerializerException {
        dao.update(o, n);
        objects.repleace(o, n);
    }

    /**
     * An empty selection returns without a dialog. The message names a single element or the
     * count, for example five. A dialog result of 0 is JOptionPane's yes. Items are deleted and
     * removed one at a time, so a failure partway leaves the earlier ones gone and stops the loop.
     */
    protected void delete(Collection<K> list) throws SerializerException {
        if (list.isEmpty()) {
            return;
        }
        String message;
        if (list.size() == 1) {
            message = Bundle.getString("ten_element");
        } else {
            message = Bundle.getString("x_elementow", list.size());
        }
        if (0 == JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(tableToolbar), Bundle.getString("Czy_na_pewno_chcesz_usunac", message), Bundle.getString("Potwierdzenie_usuniecia"), JOptionPane.YES_NO_OPTION)) {
            for (K o : list) {
                dao.delete(o);
                objects.remove(o);
            }
        }
    }

    /**
     * copy serves onCopy and clone serves onEdit. Both require the object to implement Copyable
     * and throw InternalError otherwise.
     */
    private K copy(Object c) {
        if (c instanceof Copyable) {
            Copyable<K> copy = (Copyable<K>) c;
            return copy.copy();
        } else {
            throw new InternalError("Object is not Copyable");
        }
    }

    private K clone(Object c) {
        if (c instanceof Copyable) {
            Copyable<K> copy = (Copyable<K>) c;
            return copy.clone();
        } else {
            throw new InternalError("Object is not Copyable");
        }
    }

    private void initToolbar() {
        tableToolbar.setRootTable(this, this);
    }

    /**
     * setObjects(null) first installs a model for the column model below to be built from. Columns
     * are created once here, and the first one is hidden.
     */
    private void initTable() {
        setObjects(null);
        
        XTableColumnModel columnModel = new XTableColumnModel();         
        jTable.setColumnModel(columnModel);
        jTable.setAutoCreateColumnsFromModel(false);
        jTable.setAutoCreateRowSorter(true);           
        jTable.getTableHeader().setReorderingAllowed(false);
        jTable.createDefaultColumnsFromModel();        
        columnModel.setColumnVisible(columnModel.getColumn(0), false);        
    }

    public TableToolbar getToolbar() {
        return tableToolbar;
    }
    
    /**
     * Pairs with the install done in setName; call it when the panel is discarded.
     */
    public void destroy() {
        TableStateWriter.getInstance().uninstall(jTable);
    }
    
    /**
     * Names the table after the panel with a ".table" suffix before installing TableStateWriter on
     * it.
     */
    @Override
    public void setName(String name) {
        super.setName(name);
        jTable.setName(name + ".table");
        TableStateWriter.getInstance().install(jTable);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPaneTable;
    private javax.swing.JTable jTable;
    private TableToolbar tableToolbar;
    // End of variables declaration//GEN-END:variables
}
