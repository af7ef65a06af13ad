package Java.TableEx;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undo removes the added row again, redo adds it back. The model is locked meanwhile, so the
 * replay records no new edit.
 */
public class UndoableAddRow<K extends TableObjectEx,V> extends AbstractUndoableEdit {
    private final K entity;
    private final ObjectTableModelEx<K,V> model;
    private final boolean added;

    public UndoableAddRow(K entity, ObjectTableModelEx<K,V> model) {
        this(entity, model, true);
    }

    /**
     * @param added false for a removed row, whose undo adds it back
     */
    protected UndoableAddRow(K entity, ObjectTableModelEx<K,V> model, boolean added) {
        this.entity = entity;
        this.model = model;
        this.added = added;
    }

    @Override
    public void undo() {
        // The base class checks the edit state first and throws before the model is touched.
        super.undo();
        // For a removed row (added false), undo makes the row present again.
        setRowPresent(!added);
    }

    @Override
    public void redo() {
        super.redo();
        // Redo repeats the original action: it adds an added row and removes a removed one.
        setRowPresent(added);
    }

    private void setRowPresent(boolean present) {
        // The lock must be set before the model changes, so the replay does not push a new edit
        // onto the undo history.
        model.setLock(true);
        if (present) {
            model.add(entity);
        } else {
            model.remove(entity);
        }
        model.setLock(false);
    }
}
