/*
 * Keeps the pictures of one subscriber, loaded through PictureDAO by subscriber id and indexed by
 * picture id for findById. Each event goes to every picture, and one optional listener hears
 * PROP_STATE_CHANGE for each picture with a matching marker.
 */
package STAM.BaseObject;

import DAO.PictureDAO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

public class Pictures extends DbObjects<Picture> {

    private final IdIndex index = new IdIndex();
    public final static String PROP_STATE_CHANGE = "state_change";
    private transient PropertyChangeListener propertyChangeListener;

    public Pictures(Subscriber subscriber) throws NoSuchMethodException {
        super(subscriber, Picture.class.getMethod("setSubscriber", Subscriber.class));
        setIndex(index);
    }

    public Subscriber getSubscriber() {
        return (Subscriber) root;
    }

    public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.propertyChangeListener = propertyChangeListener;
    }

    @Override
    public Collection<Picture> readCollection() {
        return new PictureDAO().list(getSubscriber().getId());
    }

    public Picture findById(int id) {
        return index.find(id);
    }

    public void setEvent(Zdarzenie e) {
        for (Picture p : values()) {
            // Old and new values are fixed at true and false; only the source picture tells the
            // listener which one changed.
            if (p.setEvent(e) && propertyChangeListener != null) {
                propertyChangeListener.propertyChange(new PropertyChangeEvent(p, PROP_STATE_CHANGE, true, false));
            }
        }
    }

    private static class IdIndex extends DbObjects.Index<Integer, Picture> {

        @Override
        public Integer getKey(Picture obj) {
            return obj.getId();
        }
    }
}
