package Java.TableEx;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undo adds every cleared row back, redo clears the model again.
 */
public class UndoableClear<K extends TableObjectEx,V> extends AbstractUndoableEdit {
    private final ArrayList<TableObjectEx> removed;
    private final ObjectTableModelEx<K,V> model;

    public UndoableClear(Collection<TableObjectEx> removed, ObjectTableModelEx<K,V> model) {
        // The model passes the live values of its map, which clear() empties next, so they are
        // copied here.
        this.removed = new ArrayList<TableObjectEx>(removed);
        this.model = model;
    }

    @Override
    public void undo() {
        super.undo();
        model.setLock(true);
        // Rows come back in the order the model's values had when it was cleared.
        for (TableObjectEx entity : removed) {
            // The entities came from this model, so they are of type K.
            model.add((K) entity);
        }
        model.setLock(false);
    }

    @Override
    public void redo() {
        super.redo();
        model.setLock(true);
        // The clear runs under the lock, so redo does not record a second UndoableClear.
        model.clear();
        model.setLock(false);
    }
}
