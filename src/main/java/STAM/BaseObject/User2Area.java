/*
 * Links one operator to one area through a row read in column order: link id, user id, area id.
 * The no-argument constructor leaves all three at 0. The link id has no setter and is set only
 * from a row.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

/**
 * Przypisanie operatora do rejonu (tabela User2Area: id, user_id, area_id).
 */
public class User2Area extends DBObject {

    private int id;
    private int userId;
    private int areaId;

    public User2Area() {
    }

    public User2Area(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        userId = r.parseInteger();
        areaId = r.parseInteger();
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
