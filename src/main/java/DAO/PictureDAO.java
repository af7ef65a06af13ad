/*
 * Stores pictures in the Maps table, where the image bytes sit in a data column apart from the id,
 * subscriber id and description. Listings read only the light columns, and getData fetches the
 * bytes for one picture when they are needed. Writes that carry a file go through a myTask with
 * INSERT_FILE, holding the SQL with a ? placeholder plus the file, and are handed over with
 * addTask. insert then reads the newest row to learn the new id. Deleting a picture also deletes
 * its SubMaps rows through PictureObjectDAO.
 */
package DAO;

import STAM.BaseObject.BlobDbObject;
import STAM.BaseObject.Picture;
import STAM.BaseObject.User;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.List;

public class PictureDAO extends DbObjectDAO<Picture>
{
    public static String listSQL(int id)
    {
        // The data column is left out, so listing many pictures does not load their bytes.
        return String.format("SELECT id, abonent_id, desc FROM Maps WHERE abonent_id='%d' "
                + "ORDER BY abonent_id, desc;", id);
    }

    private static String sqlText(Object value)
    {
        return value == null ? null : value.toString().replace("'", "''");
    }

    public static String listFastSQL()
    {
        return "SELECT id, abonent_id, desc FROM Maps ORDER BY abonent_id, desc;";
    }

    public static String listFastSQL(User user)
    {
        // Same columns, limited to subscribers in areas linked to the user through Subscriber2area
        // and User2Area.
        return String.format("SELECT m.id, m.abonent_id, m.desc FROM maps m INNER JOIN Abonent s INNER JOIN Subscriber2area s2a " 
                + "INNER JOIN User2Area u2a ON (m.abonent_id=s.abonent_id AND s.abonent_id = s2a.subscriber_id  and s2a.area_id=u2a.area_id) "
                + "WHERE u2a.user_id='%d';",
                user.getId());
    }

    public List<Picture> list(final int subscriberId)
    {
        // Each read passes a fresh PictureImpl to select and takes the collected rows from it.
        PictureImpl impl = new PictureImpl();
        super.select(impl, listSQL(subscriberId), 1);
        return impl.getResult();
    }

    public List<Picture> listFast()
    {
        PictureImpl impl = new PictureImpl();
        super.select(impl, listFastSQL(), 1);
        return impl.getResult();
    }

    public List<Picture> listFast(User user)
    {
        PictureImpl impl = new PictureImpl();
        super.select(impl, listFastSQL(user), 1);
        return impl.getResult();
    }

    public BlobDbObject getData(Picture p)
    {
        String sql = String.format("SELECT data FROM Maps WHERE id='%d';", p.getId());
        DataImpl impl = new DataImpl();
        super.select(impl, sql, 1);
        // getFirst gives the object built from the first row, which is the blob read for this
        // picture's id.
        return impl.getFirst();
    }

    public Picture getLast()
    {
        PictureImpl impl = new PictureImpl();
        // The highest rowid is the most recently inserted row, so insert calls this right after
        // queuing its statement to learn the new id.
        String sql = String.format("SELECT m.id, m.abonent_id, m.desc FROM Maps m ORDER BY rowid DESC LIMIT 1;");
        super.select(impl, sql, 1);
        return impl.getFirst();
    }

    @Override
    protected ListenerStam.Obj<Picture> createListener()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected String getTableName()
    {
        return "Maps";
    }

    @Override
    protected String insertSQL(Picture n)
    {
        // The ? is the slot for the image bytes; this string is meant for the INSERT_FILE task in
        // insert, which passes it along with the file.
        return String.format("INSERT INTO Maps VALUES(NULL, %d, '%s', ?);",
                n.getSubscriber().getId(), sqlText(n.getDescription()));
    }

    @Override
    protected String updateSQL(Picture o, Picture n)
    {
        return String.format("UPDATE Maps SET desc='%s' WHERE id='%d';", sqlText(n.getDescription()), o.getId());
    }

    @Override
    protected String deleteSQL(Picture o)
    {
        StringBuilder b = new StringBuilder();
        b.append(String.format("DELETE FROM Maps WHERE id='%d';", o.getId())).append("\n");
        // The picture's SubMaps rows are removed in the same string, after its Maps row.
        b.append(PictureObjectDAO.deleteSQL(o));
        return b.toString();
    }

    @Override
    public Picture insert(Picture n) throws DaoException
    {
        // Without a file there are no bytes for the ? slot, so insert stops with an InternalError.
        if (n.getFileToSave() == null)
        {
            throw new InternalError("No file to save");
        }
        myTask task = new myTask();
        task.setInstruction(myTask.INSERT_FILE);
        task.setArgv(insertSQL(n), n.getFileToSave());
        addTask(task);
        // The id is taken from the newest row, so this step must follow addTask and depends on
        // this picture's row being the last one written.
        Picture p = getLast();
        n.setId(p.getId());
        // The saved file moves to the temporary slot and the to-save slot is cleared, so a later
        // update with no new file takes the plain path.
        n.setFileTemporary(n.getFileToSave());
        n.setFileToSave(null);
        n.clearFlag();
        return n;
    }

    @Override
    public void update(Picture o, Picture n)
    {
        // With no new file, only the description changes, through the base update and updateSQL.
        if (n.getFileToSave() == null)
        {
            super.update(o, n);
        }
        else
        {
            // The row is matched on the old object's id, as in updateSQL.
            String sql = String.format("UPDATE Maps SET desc='%s', data=? WHERE id='%d';", sqlText(n.getDescription()), o.getId());
            myTask task = new myTask();
            task.setInstruction(myTask.INSERT_FILE);
            task.setArgv(sql, n.getFileToSave());
            addTask(task);
            n.setFileTemporary(n.getFileToSave());
            n.setFileToSave(null);
            n.clearFlag();
        }
    }

    private class PictureImpl extends ListenerStam.Obj<Picture>
    {
        public PictureImpl()
        {
            super(Picture.class);
        }
    }

    public static class DataImpl extends ListenerStam.Obj<BlobDbObject>
    {
        public DataImpl()
        {
            super(BlobDbObject.class);
        }
    }

}
