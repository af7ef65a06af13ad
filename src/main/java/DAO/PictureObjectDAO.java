/*
 * Builds SQL for SubMaps rows, which place one definition on one picture. Each row is keyed by the
 * picture id and the definition id, and holds a kind, written as 0 by both insert and update, and
 * the points text. Static deletes remove all rows of a picture (appended by PictureDAO when it
 * deletes one), of a definition, or of every definition under a terminal identifier. Listings join
 * def, so each row carries both the placement and its definition.
 */
package DAO;

import STAM.BaseObject.Definition;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Picture;
import STAM.BaseObject.PictureObject;
import STAM.ListenerStam;

import java.util.List;

public class PictureObjectDAO extends DbObjectDAO<PictureObject>
{

    @Override
    protected ListenerStam.Obj<PictureObject> createListener()
    {
        return new ObjectImpl();
    }

    @Override
    protected String getTableName()
    {
        return "SubMaps";
    }

    @Override
    public String insertSQL(PictureObject n)
    {
        // Column order is picture id, definition id, kind, points.
        return String.format("INSERT INTO SubMaps VALUES ( %d, %d, 0, '%s' );", 
                n.getPicture().getId(), n.getDefinition().getId(), n.getPointAsString());
    }

    @Override
    protected String updateSQL(PictureObject o, PictureObject n)
    {
        // The picture and definition ids pick the row, so an update cannot move a placement to
        // another picture or definition.
        return String.format("UPDATE SubMaps SET kind=0, points='%s' WHERE idMap=%d AND idDef=%d", 
                n.getPointAsString(), n.getPicture().getId(), n.getDefinition().getId());
    }

    @Override
    protected String deleteSQL(PictureObject o)
    {
        return String.format("DELETE FROM SubMaps WHERE idMap=%d AND idDef=%d", 
                o.getPicture().getId(), o.getDefinition().getId());
    }

    public static String deleteSQL(Picture p)
    {
        return String.format("DELETE FROM SubMaps WHERE idMap=%d;", p.getId());
    }

    public static String deleteSQL(Definition d)
    {
        return String.format("DELETE FROM SubMaps WHERE idDef=%d;", d.getId());
    }

    public static String clearSQL(Identifier ident)
    {
        // Selects definitions by terminal through the def table; e.g. identifier 12 clears the
        // placements of every def row whose ident is 12.
        return String.format("DELETE FROM SubMaps WHERE idDef IN (SELECT id FROM def d WHERE d.ident='%d');", ident.getIdentifier());
    }

    private static String listSQL()
    {
        return String.format("SELECT s.*, d.* FROM SubMaps s INNER JOIN def d ON (s.idDef=d.id)");
    }

    private static String listSQL(Picture p)
    {
        return String.format("SELECT s.*, d.* FROM SubMaps s INNER JOIN def d ON (s.idDef=d.id) WHERE s.idMap=%d", p.getId());
    }

    public List<PictureObject> list(Picture p)
    {
        ObjectImpl impl = new ObjectImpl();
        // A new ObjectImpl per call collects the rows, so separate calls share no result state.
        super.select(impl, listSQL(p), 1);
        return impl.getResult();
    }

    public List<PictureObject> list()
    {
        ObjectImpl impl = new ObjectImpl();
        super.select(impl, listSQL(), 1);
        return impl.getResult();
    }

    private class ObjectImpl extends ListenerStam.Obj<PictureObject>
    {
        public ObjectImpl()
        {
            super(PictureObject.class);
        }
    }

}
