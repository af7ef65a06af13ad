/*
 * Links one subscriber to one area through a row read in column order: link id, subscriber id,
 * area id. The no-argument constructor leaves all three at 0. The link id has no setter, so it
 * only comes from a row.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

/**
 * Przypisanie abonenta do rejonu (tabela Subscriber2Area: id, subscriber_id, area_id).
 */
public class Subscriber2Area extends DBObject {

    private int id;
    private int subscriberId;
    private int areaId;

    public Subscriber2Area() {
    }

    public Subscriber2Area(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        subscriberId = r.parseInteger();
        areaId = r.parseInteger();
    }

    public int getId() {
        return id;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
