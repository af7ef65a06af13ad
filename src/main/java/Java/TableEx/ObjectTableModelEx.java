/*
 * Extends an entity table model with deletion tracking, validation flags, undo notification and
 * change events. Each mutation (add, remove, clear or setValueAt) runs the base model change, then
 * listener events, then per-row validation and dirty checks, then a duplicate scan, and emits an
 * UndoableEdit to the single undo listener unless lock is set. Entities that already exist in the
 * database are moved into `deleted` with DIRTY set when removed, so isDirty still reports unsaved
 * deletions; re-adding an entity takes it back out of that list. Any flag change is written into
 * the status column through setValueAt, which skips undo and validation for that column. A static
 * map keyed by class is shared by all models as an in-process clipboard.
 */
package Java.TableEx;

import STAM.BaseObject.DBObjectFieldException;
import STAM.Bundle;

import Util.Table.ObjectTableModel;

import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

public abstract class ObjectTableModelEx<K extends TableObjectEx,V> extends ObjectTableModel<K, V> implements ClipboardOwner {
    protected ArrayList<K> deleted = new ArrayList<K>();
    /**
     * Static, so every model instance reads and writes the same per-class row arrays.
     */
    private static HashMap<Class, Object[][]> clipboard = new HashMap<Class, Object[][]>();
    protected UndoableEditListener undoableEditListener;
    /**
     * While true, fireUndoableEdit drops every edit.
     */
    private boolean lock = false;
    protected DataFlavor [] dataFlavors;
    private boolean editable = true;
    /**
     * Transient and created lazily by getListeners, so it may be null until the first listener
     * call.
     */
    private transient List<ObjectTableModelListener> listeners;

    public ObjectTableModelEx(){
        // The representation class is the concrete subclass, so each model type gets its own
        // flavor, named after its class.
        dataFlavors = new DataFlavor[]{new DataFlavor(this.getClass(), this.getClass().getName())};
    }

    public abstract K addNewRow();

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void addUndoableEditListener(UndoableEditListener l) {
        this.undoableEditListener = l;
    }

    public void removeUndoableEditListener(UndoableEditListener l) {
        this.undoableEditListener = null;
    }

    /**
     * Iterates over a copy because add removes each entity from `deleted`; walking the live list
     * would modify it during iteration and throw ConcurrentModificationException.
     */
    public void getBack(){
        ArrayList<K> clone = (ArrayList<K>)getDeleted().clone();
        Iterator<K> it = clone.iterator();
        while(it.hasNext()){
            add(it.next());
        }
    }

    /**
     * The undo edit is fired before super.clear so it is built while the rows are still in the
     * model.
     */
    @Override
    public void clear() {
        Collection<K>c = getValues().values();
        Iterator<K> it = c.iterator();
        while(it.hasNext()){
            K entity = it.next();
            if(!entity.getDbObject().isNewObject()){
                entity.setFlag(TableObjectEx.DIRTY);
                deleted.add(entity);
            }
        }
        fireUndoableEdit(new UndoableClear((Collection<TableObjectEx>)getValues().values(), this));
        super.clear();
    }

    /**
     * The order matters: checkAll lets checkRow clear ERROR on valid rows first, and
     * checkDuplicates then re-marks any remaining duplicates. Run the other way round, the
     * duplicate flags would be wiped.
     */
    @Override
    public void remove(K entity) {
        if(!entity.getDbObject().isNewObject()){
            entity.setFlag(TableObjectEx.DIRTY);
            deleted.add(entity);
        }
        super.remove(entity);
        fireRemoveEntity(entity);
        checkAll();
        checkDuplicates();
        fireUndoableEdit(new UndoableRemoveRow(entity, this));
    }

    /**
     * Checks deleted entities before live rows, so a pending deletion alone makes the model dirty.
     */
    public boolean isDirty(){
        Iterator<K> it = deleted.iterator();
        while(it.hasNext()){
            K t = it.next();
            if(t.isDirty()){
                return true;
            }
        }
        Iterator<K> entityIt = iterator();
        while(entityIt.hasNext()){
            K t = entityIt.next();
            if(t.isDirty()){
                return true;
            }
        }
        return false;
    }

    public boolean isCorrect(){
        Iterator<K> it = iterator();
        while(it.hasNext()){
            K t = it.next();
            if(t.isError()){
                return false;
            }
        }
        return true;
    }

    protected void fireUndoableEdit(UndoableEdit edit){
        if(!lock && undoableEditListener != null){
            undoableEditListener.undoableEditHappened(new UndoableEditEvent(this, edit));
        }
    }

    /**
     * Validates only the new row, flags entities not yet in the database as DIRTY, and drops the
     * entity from `deleted` so an undone removal no longer counts as a deletion.
     */
    @Override
    public void add(K entity) {
        super.add(entity);
        fireAddEntity(entity);
        checkRow(findRowIndex(entity.getPrimaryKey()));
        if(entity.getDbObject().isNewObject()){
            entity.setFlag(TableObjectEx.DIRTY);
        }
        deleted.remove(entity);
        fireUndoableEdit(new UndoableAddRow(entity, this));
        checkDuplicates();
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        Object oldValue = getValueAt(row, column);
        if(column != getColumnIndexStatus()){
            fireUndoableEdit(new UndoableChangeValue(this, row, column, oldValue, aValue));
        }
        super.setValueAt(aValue, row, column);
        if(column != getColumnIndexStatus()){
            boolean correct = checkRow(row);
            if(!correct){
                return;
            }
            checkDirty(row);
            checkAll();
            checkDuplicates();
        }
        fireUpdateEntity((TableObjectEx) getEntity(getPrimaryKey(row)), oldValue, aValue);
    }

    public void checkDirty(){
        for(int i = 0; i < getRowCount(); i++){
            checkDirty(i);
        }
    }

    /**
     * Writes the entity itself into the status column for StateCellRenderer to draw; -1 means the
     * model has no status column.
     */
    private void refreshStateColumn(TableObjectEx tableObjectEx, int row){
        int colIndex = getColumnIndexStatus();
        if(colIndex != -1){
            setValueAt(tableObjectEx, row, colIndex);
        }
    }

    /**
     * Collects the row's current values in column order, status column included, as the input to
     * updateDbObjectTmp.
     */
    private Object[] getObjectFromTable(int row){
        Object[] o = new Object[getColumnCount()];
        for(int col = 0; col < o.length; col++){
            o[col] = getValueAt(row, col);
        }
        return o;
    }

    /**
     * Throws for the first row found in error, carrying that row's DB object and tooltip text.
     */
    public void checkValidateFields()throws DBObjectFieldException {
        Iterator<K> it = iterator();
        while(it.hasNext()){
            K t = it.next();
            if(t.isError()){
                throw new DBObjectFieldException(t.getDbObject(),t.getTooltip());
            }
        }
    }

    protected void checkAll(){
        for(int i = 0; i < getRowCount(); i++){
            checkRow(i);
        }
    }

    /**
     * Pushes the row values into the entity's DB object and validates it. On success ERROR and the
     * tooltip are cleared; on failure ERROR is set with the exception message. The status cell is
     * rewritten only when the flag actually changed.
     */
    protected boolean checkRow(int row){
        boolean correct = true;
        TableObjectEx t = (TableObjectEx)getEntity(getPrimaryKey(row));
        boolean needRefreshState;
        try{
            Object[] o = getObjectFromTable(row);
            t.updateDbObjectTmp(o);
            needRefreshState = t.unsetFlag(TableObjectEx.ERROR);
            t.setTooltip(null);
        }catch(DBObjectFieldException ex){
            needRefreshState = t.setFlag(TableObjectEx.ERROR);
            t.setTooltip(ex.getMessage());
            correct = false;
        }
        if(needRefreshState){
            refreshStateColumn(t, row);
        }
        return correct;
    }

    /**
     * Compares the entity with its clone and mirrors the result into both the DIRTY flag and the
     * DB object's own dirty flag.
     */
    protected void checkDirty(int row){
        K tableObject = getEntity(getPrimaryKey(row));
        boolean needRefreshState;
        if(tableObject.checkDirty()){
            needRefreshState = tableObject.setFlag(TableObjectEx.DIRTY);
            tableObject.getDbObject().setDirty(true);
        }else{
            needRefreshState = tableObject.unsetFlag(TableObjectEx.DIRTY);
            tableObject.getDbObject().setDirty(false);
        }
        if(needRefreshState){
            refreshStateColumn(tableObject, row);
        }
    }

    /**
     * Pairwise scan over rows not already in error. A pair is a duplicate when the later row has
     * no DB object or its isUnique check fails against the earlier row; both rows then get ERROR
     * and the localized tooltip. For example, if rows 0 and 2 match, both are flagged when i=0.
     */
    protected void checkDuplicates(){

        for(int i = 0; i < getRowCount(); i++){
            TableObjectEx t = (TableObjectEx)getEntity(getPrimaryKey(i));
            if(!t.isError()){
                for(int j = i+1; j < getRowCount(); j++){
                    TableObjectEx t2 = (TableObjectEx)getEntity(getPrimaryKey(j));
                    if(!t2.isError() && (t2.getDbObject() == null || !t2.getDbObject().isUnique(t.getDbObject()))){
                        boolean needRefreshState = t.setFlag(TableObjectEx.ERROR);
                        t.setTooltip(Bundle.getString("Zdublowany_rekord"));
                        if(needRefreshState){
                            refreshStateColumn(t, i);
                        }
                        needRefreshState = t2.setFlag(TableObjectEx.ERROR);
                        t2.setTooltip(Bundle.getString("Zdublowany_rekord"));
                        if(needRefreshState){
                            refreshStateColumn(t2, j);
                        }
                    }
                }
            }
        }
    }

    public abstract int getColumnIndexStatus();

    public ArrayList<K> getDeleted(){
        return deleted;
    }

    public Object[][] getClipboard(Class c){
        return clipboard.get(c);
    }

    public void setClipboard(Class c, Object[][] clipboard){
        this.clipboard.put(c, clipboard);
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public DataFlavor[] getDataFlavors(){
        return dataFlavors;
    }

    /**
     * Iterates the base class's map values directly, so the order follows that map and not the
     * displayed rows.
     */
    public Iterator<K> iterator(){
        return map.values().iterator();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void addObjectTableModelListener(ObjectTableModelListener pcl) {
        getListeners().add(pcl);
    }

    public void removeObjectTableModelListener(ObjectTableModelListener pcl) {
        getListeners().remove(pcl);
    }

    private List<ObjectTableModelListener> getListeners() {
        if (listeners == null) {
            listeners = Collections.synchronizedList(new LinkedList<ObjectTableModelListener>());
        }
        return listeners;
    }

    /**
     * Each listener gets its own event built with the added entity; the listener list is iterated
     * without holding its lock.
     */
    public void fireAddEntity(TableObjectEx entity) {
        Iterator<ObjectTableModelListener> it = getListeners().iterator();
        while (it.hasNext()) {
            // event type 1: entity added
            it.next().tableChanged(new ObjectTableModelExEvent(this, 1, entity));
        }
    }

    public void fireUpdateEntity(TableObjectEx entity, Object oldValue, Object newValue) {
        Iterator<ObjectTableModelListener> it = getListeners().iterator();
        while (it.hasNext()) {
            // event type 2: entity updated
            it.next().tableChanged(new ObjectTableModelExEvent(this, 2, entity, oldValue, newValue));
        }
    }

    public void fireRemoveEntity(TableObjectEx entity) {
        Iterator<ObjectTableModelListener> it = getListeners().iterator();
        while (it.hasNext()) {
            // event type 3: entity removed
            it.next().tableChanged(new ObjectTableModelExEvent(this, 3, entity));
        }
    }
}
