package Java.TableEx;

/**
 * The add of a row run backwards: undo adds the removed row back, which also takes it out of the
 * model's deleted rows; redo removes it again.
 */
public class UndoableRemoveRow<K extends TableObjectEx,V> extends UndoableAddRow<K,V> {

    public UndoableRemoveRow(K entity, ObjectTableModelEx<K,V> model) {
        // added = false swaps the roles of undo and redo in UndoableAddRow.
        super(entity, model, false);
    }
}
