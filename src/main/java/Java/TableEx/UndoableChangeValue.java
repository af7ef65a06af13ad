package Java.TableEx;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undo writes the old value back into the cell, redo the new one. The row is found again by its
 * primary key, since undone adds and removes move rows.
 */
public class UndoableChangeValue<K extends TableObjectEx,V> extends AbstractUndoableEdit {
    private final ObjectTableModelEx<K,V> model;
    private final long primaryKey;
    private final int column;
    private final Object oldValue;
    private final Object newValue;

    public UndoableChangeValue(ObjectTableModelEx<K,V> model, int row, int column, Object oldValue, Object newValue) {
        this.model = model;
        // The key comes from the row index at construction time, so row must still point at the
        // changed entity.
        this.primaryKey = model.getPrimaryKey(row);
        this.column = column;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public void undo() {
        super.undo();
        // The undo state check runs before the value is written back.
        setValue(oldValue);
    }

    @Override
    public void redo() {
        super.redo();
        setValue(newValue);
    }

    private void setValue(Object value) {
        model.setLock(true);
        // The row index is looked up again on each replay, because the row may have moved since
        // the edit was made.
        model.setValueAt(value, model.findRowIndex(primaryKey), column);
        model.setLock(false);
    }
}
