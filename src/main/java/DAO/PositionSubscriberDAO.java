package DAO;

import STAM.BaseObject.PositionSubscriber;
import STAM.BaseObject.User;
import STAM.ListenerStam;

import java.util.List;

public class PositionSubscriberDAO extends DAO_2 {

    /**
     * Positions of the subscribers in the user's areas. A subscriber reached through several of
     * the user's areas appears once per area.
     */
    private String listSQL(User user) {
        // The ON after the second join holds the conditions of both joins; the first INNER JOIN
        // has none of its own.
        return String.format("SELECT p.subscriber_id, p.x, p.y FROM PositionSubscriber p "
                + "INNER JOIN Subscriber2Area s2a INNER JOIN User2Area u2a "
                + "ON (p.subscriber_id = s2a.subscriber_id AND s2a.area_id = u2a.area_id) "
                + "WHERE u2a.user_id='%d';", user.getId());
    }

    public List<PositionSubscriber> list(User user) {
        PositionSubscriberImpl impl = new PositionSubscriberImpl();
        // The result may hold a subscriber more than once; see listSQL.
        super.select(impl, listSQL(user), 1);
        return impl.getResult();
    }

    private class PositionSubscriberImpl extends ListenerStam.Obj<PositionSubscriber> {

        public PositionSubscriberImpl() {
            super(PositionSubscriber.class);
        }
    }
}
