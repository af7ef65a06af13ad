/*
 * Maps Area rows, which hold an id and a name, to SQL and runs them through DbObjectDAO, reading
 * results with an AreaImpl listener. Deleting an area first asks Subscriber2AreaDAO whether it may
 * go, then removes user links, then removes the row itself.
 */
package DAO;

import STAM.BaseObject.Area;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.List;

public class AreaDAO extends DbObjectDAO<Area> {
    private String listSQL() {
        return "SELECT * FROM Area ORDER BY name;";
    }

    private static String literal(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    @Override
    protected String insertSQL(Area o) {
        // NULL in the first column leaves the id for the database to assign.
        return String.format("INSERT INTO Area VALUES(NULL, '%s');", literal(o.getName()));
    }

    @Override
    protected String updateSQL(Area so, Area n) {
        return String.format("UPDATE Area SET name = '%s' WHERE id='%d';", literal(n.getName()), n.getId());
    }

    @Override
    protected String deleteSQL(Area o) {
        return String.format("DELETE FROM Area WHERE id='%d';", o.getId());
    }

    @Override
    protected ListenerStam.Obj<Area> createListener() {
        return new AreaImpl();
    }

    @Override
    protected String getTableName() {
        return "Area";
    }

    @Override
    public void delete(Area o) throws DaoException {
        // The check comes first, so if canDelete throws, no link or row has been removed yet.
        new Subscriber2AreaDAO().canDelete(o);
        new User2AreaDAO().delete(o);
        super.delete(o);
    }

    public List<Area> list() {
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        AreaImpl message = new AreaImpl();
        task.setMessageCreate(message, 1);
        task.setArgv(listSQL());
        addTask(task);
        return message.getResult();
    }

    public Area getDefault() {
        Area obj = null;
        // The area with the lowest id counts as the default.
        String sql = "SELECT * from Area ORDER BY id LIMIT 1";
        AreaImpl impl = new AreaImpl();
        super.select(impl, sql, 1);
        obj = impl.getFirst();
        return obj;
    }

    //klasa wewnętrzna - obserwator zdarzeń obiektu
    private class AreaImpl extends ListenerStam.Obj<Area> {
        public AreaImpl() {
            super(Area.class);
        }
    }

}
