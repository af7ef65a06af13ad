package Java;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Auxiliary class helping in implementing the change event firing pattern. To
 * use declare a member variable of this class. Then recall the various methods
 * to your matching ones when your caller registers changes and then call
 * {@link #fireChange} when your model changes.
 *
 */
public final class ChangeSupport {

    /**
     * List of {@link ChangeListener}s.
     */
    final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    /**
     * Source the change happens to. Can't be null.
     */
    private final Object source;

    /**
     * Constructs new change support helper.
     *
     */
    public ChangeSupport(Object source) {
        this.source = source;
    }

    /**
     * Register a listener which will be notified of a change.
     *
     */
    public void addChangeListener(ChangeListener l) {

        // Null listeners are ignored instead of stored.
        if (l == null) {
            return;
        }

        // Duplicates are allowed; the same listener added twice is notified twice.
        listeners.add(l);
    }

    /**
     * Unregister a listener from being notified of changes.
     *
     */
    public void removeChangeListener(ChangeListener l) {

        if (l == null) {
            return;
        }

        listeners.remove(l);
    }

    /**
     * Fires changed picking the source object of this change support.
     *
     */
    public void fireChange() {

        // Skips creating an event when no one is listening.
        if (listeners.isEmpty()) {
            return;
        }
        fireChange(new ChangeEvent(source));
    }

    /**
     * Fires changes passed in as an argument.
     *
     * @param event event to be fired
     */
    private void fireChange(ChangeEvent event) {
        assert event != null;

        for (ChangeListener l : listeners) {
            try {
                l.stateChanged(event);
            } catch (RuntimeException ex) {
                Logger.getLogger(ChangeSupport.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);

            }
        }
    }

    /**
     * Check whether there are any registered listeners.
     *
     * @return true if there are listeners
     */
    public boolean hasListeners() {
        return !listeners.isEmpty();
    }
}
