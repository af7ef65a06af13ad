package Java;

import javax.swing.event.ChangeEvent;

/**
 * Base of data models watched by ChangeDataModelListeners; subclasses call fireChangeData after
 * changing their data.
 */
public class DataModel {

    private ChangeSupport changeSupport = new ChangeSupport(this);

    public void addChangeListener(ChangeDataModelListener l) {
        changeSupport.addChangeListener(l);
    }

    /**
     * Registers a view of the model and shows it the current data at once.
     */
    public void install(ChangeDataModelListener l) {
        changeSupport.addChangeListener(l);
        // The first call runs on the caller's thread, before install returns, with the model as
        // the source.
        l.stateChanged(new ChangeEvent(this));
    }

    public void uninstall(ChangeDataModelListener l) {
        changeSupport.removeChangeListener(l);
    }

    public void fireChangeData() {
        changeSupport.fireChange();
    }

    /**
     * A copy starts without listeners, so the views and menus of the original do not follow it.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        DataModel model = (DataModel) super.clone();
        // super.clone copies the field, so without a new support the copy would share the
        // original's listener list.
        model.changeSupport = new ChangeSupport(model);
        return model;
    }
}
