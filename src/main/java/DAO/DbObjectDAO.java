/*
 * Generic base for DAOs of DBObject types. Subclasses supply the table name, the listener and the
 * insert, update and delete SQL. This class runs them and then sets the object's flags.
 */
package DAO;

import STAM.BaseObject.DBObject;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.List;

public abstract class DbObjectDAO<K extends DBObject> extends DAO_2 {
    protected abstract ListenerStam.Obj<K> createListener();

    /**
     * Null by default, so insert sends only the SQL and the table name. A non-null value is passed
     * as a third argument.
     */
    protected String lastInsertRowSQL() {
        return null;
    }

    protected abstract String getTableName();

    protected abstract String insertSQL(K o);

    protected abstract String updateSQL(K o, K n);

    protected abstract String deleteSQL(K o);


    /**
     * With a table name, the task carries a listener, and the first object it built is returned; a
     * task error throws DaoException with the task's message. Without a table name, the SQL runs
     * plainly and the given object is returned with its flag cleared.
     */
    public K insert(K n) throws DaoException {
        String tableName = getTableName();
        if (tableName != null) {
            myTask task = new myTask();
            task.setInstruction(myTask.INSERT);
            String lastInsertRowSql = lastInsertRowSQL();
            if (lastInsertRowSql == null)
                task.setArgv(insertSQL(n), tableName);
            else
                task.setArgv(insertSQL(n), tableName, lastInsertRowSql);

            ListenerStam.Obj<K> impl = createListener();
            task.setMessageCreate(impl, 1);
            addTask(task);
            if (task.isError())
                throw new DaoException(task.getErrorMessage());
            else
                return impl.getFirst();
        } else {
            super.insert(insertSQL(n));
            n.clearFlag();
            return n;
        }
    }

    public void update(K o, K n) {
        super.update(updateSQL(o, n));
        n.clearFlag();
    }

    public void delete(K o) throws DaoException {
        super.delete(deleteSQL(o));
        o.setFlagDelete();
    }

    protected List<K> list(String sql) {
        List<K> list;
        ListenerStam.Obj<K> impl = createListener();
        super.select(impl, sql, 1);
        list = impl.getResult();
        return list;
    }

    //niezależna od klasy klasa builder
    protected static class BuilderMultiSql {
        StringBuilder b = new StringBuilder(1024);

        public BuilderMultiSql() {
        }

        public BuilderMultiSql append(String sql) {
            sql = sql.trim();
            b.append(sql);
            if (!sql.endsWith(";")) b.append(";");
            b.append("\n");
            return this;
        }

        @Override
        public String toString() {
            return b.toString();
        }
    }

}
