/*
 * Keeps the link table between subscribers and areas, building SQL strings and running them
 * through DAO_2 select, insert, update and delete. Reads collect rows with a Subscriber2AreaImpl
 * listener and return its list or first element. Beside plain CRUD, it checks whether an area may
 * be deleted and does maintenance: it finds subscribers with more than one link, gives an area to
 * subscribers that lack one, and removes links whose subscriber row no longer exists.
 */
package DAO;

import STAM.BaseObject.Area;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Subscriber2Area;
import STAM.BaseObject.User;
import STAM.ListenerStam;

import java.util.List;
import java.util.ResourceBundle;

public class Subscriber2AreaDAO extends DAO_2 {

    private String listSQL() {
        return "SELECT * FROM Subscriber2Area;";
    }

    /**
     * Returns every link whose area is assigned to the given user through User2Area.
     */
    private String listSQL(final User user) {
        return String.format("SELECT s2a.* FROM Subscriber2area s2a "
                + "INNER JOIN User2Area u2a ON (s2a.area_id=u2a.area_id) "
                + "WHERE u2a.user_id='%d'",
                user.getId());
    }

    private String insertSQL(final Subscriber2Area s2a) {
        String strSQL;
        // Only new links may be inserted: a nonzero id throws Error, and the NULL id column lets
        // the database assign the key.
        if (s2a.getId() != 0) {
            throw new Error();
        }
        strSQL = String.format("INSERT INTO Subscriber2Area VALUES(NULL, '%d', '%d');",
                s2a.getSubscriberId(),
                s2a.getAreaId());
        return strSQL;
    }

    private String updateSQL(final Subscriber2Area s2a) {
        String strSQL = String.format("UPDATE Subscriber2Area SET subscriber_id='%d', area_id ='%d' WHERE id='%d';",
                s2a.getSubscriberId(),
                s2a.getAreaId(),
                s2a.getId());
        return strSQL;
    }

    private String getSubscriberAreaSQL(final Subscriber subscriber) {
        String strSQL = String.format("SELECT * FROM Subscriber2Area WHERE subscriber_id='%d';",
                subscriber.getId());
        return strSQL;
    }

    public List<Subscriber2Area> list() {
        Subscriber2AreaImpl impl = new Subscriber2AreaImpl();
        super.select(impl, listSQL(), 1);
        return impl.getResult();
    }

    public List<Subscriber2Area> list(final User user) {
        Subscriber2AreaImpl impl = new Subscriber2AreaImpl();
        super.select(impl, listSQL(user), 1);
        return impl.getResult();
    }

    /**
     * Passes the listener and table name along with the SQL, then returns the first link the
     * listener collected.
     */
    public Subscriber2Area insert(final Subscriber2Area s2a) {
        Subscriber2AreaImpl impl = new Subscriber2AreaImpl();
        super.insert(insertSQL(s2a), impl, "Subscriber2Area", 1);
        return impl.getFirst();
    }

    /**
     * Returns only the first link found, even if the subscriber has several; findMultiRelations
     * finds those cases.
     */
    public Subscriber2Area getSubscriberArea(final Subscriber sub) {
        Subscriber2AreaImpl impl = new Subscriber2AreaImpl();
        super.select(impl, getSubscriberAreaSQL(sub), 1);
        return impl.getFirst();
    }

    public void update(final Subscriber2Area s2a) {
        super.update(updateSQL(s2a));
    }

    /**
     * A null link is ignored, so callers may pass a missing lookup result straight in.
     */
    public void delete(final Subscriber2Area s2a) {
        if (s2a == null) {
            return;
        }
        String strSQL = String.format("DELETE FROM subscriber2Area where id='%d'",
                s2a.getId());
        super.delete(strSQL);
    }

    /**
     * Throws DaoException with the bundle message when any subscriber is still linked to the area,
     * and returns normally otherwise.
     */
    public void canDelete(final Area area) throws DaoException {
        Subscriber2AreaImpl impl = new Subscriber2AreaImpl();
        String sql;
        sql = String.format("SELECT * FROM Subscriber2Area WHERE area_id='%d';", area.getId());
        super.select(impl, sql, 1);
        if (!impl.isEmpty()) {
            ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
            throw new DaoException(bundle.getString("Nie_mozna_usunac_strefy"));
        }
    }

    /**
     * Groups links by subscriber and keeps groups with more than one row, giving one row for each
     * subscriber linked to several areas, not every duplicate.
     */
    public List<Subscriber2Area> findMultiRelations() {
        String sql = "SELECT id, subscriber_id, area_id FROM "
                + "(SELECT count(id) AS count, * FROM "
                + "Subscriber2Area GROUP BY subscriber_id) "
                + "WHERE count > 1";
        Subscriber2AreaImpl impl = new Subscriber2AreaImpl();
        super.select(impl, sql, 1);
        return impl.getResult();
    }

    /**
     * Links each subscriber with number of zero or more and no link at all to areaId; subscribers
     * marked removed with a negative number are skipped.
     */
    public void repairSubscribersWithoutArea(int areaId) {
        String sql = "INSERT INTO Subscriber2Area "
                + "(subscriber_id, area_id) "
                + "SELECT a.abonent_id, " + areaId + " "
                + "FROM Abonent a "
                + "LEFT JOIN Subscriber2Area s2a ON(a.abonent_id == s2a.subscriber_id) "
                + "WHERE s2a.id is NULL AND a.number>=0;";
        super.update(sql);
    }

    /**
     * Deletes links whose subscriber_id matches no Abonent row, found by a left join that yields
     * NULL abonent_id.
     */
    public void removeGhosts() {
        // Remove ghost subscriber2Areas
        String sql = "DELETE FROM Subscriber2Area WHERE id IN ("
                + "SELECT s.id "
                + "FROM Subscriber2Area s "
                + "LEFT JOIN Abonent a ON (s.subscriber_id=a.abonent_id)"
                + " WHERE a.abonent_id IS NULL);";
        super.delete(sql);
    }

    private class Subscriber2AreaImpl extends ListenerStam.Obj<Subscriber2Area> {

        public Subscriber2AreaImpl() {
            super(Subscriber2Area.class);
        }

    }

}
