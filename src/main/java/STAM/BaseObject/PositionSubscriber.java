/*
 * Holds a subscriber's tile position read from a row as the subscriber id, then x and y combined
 * into a Point. getPosition returns that same Point, so a caller that moves it changes this
 * object's position.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

import java.awt.Point;

/**
 * Położenie kafelka abonenta w tablicy abonentów (tabela PositionSubscriber: subscriber_id, x, y).
 */
public class PositionSubscriber extends DBObject {

    private final int subscriberId;
    private final Point position;

    public PositionSubscriber(DbRowResult r) {
        super(r);
        subscriberId = r.parseInteger();
        int x = r.parseInteger();
        int y = r.parseInteger();
        position = new Point(x, y);
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public Point getPosition() {
        return position;
    }
}
