package Java;

import javax.swing.event.ChangeListener;

/**
 * Listener of a DataModel: stateChanged is called with the model as the event source whenever
 * the model's data change.
 */
public interface ChangeDataModelListener extends ChangeListener {
}
