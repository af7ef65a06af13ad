/*
 * Maps Def rows, keyed by station ident, to SQL and runs the queries through DbObjectDAO with a
 * DefinitionImpl listener. Removing definitions also removes the matching picture data through
 * PictureObjectDAO, both for one definition and for a whole station. insertAllSql turns the
 * pending changes of a Definitions collection into one SQL string without running it.
 */
package DAO;

import STAM.BaseObject.Definition;
import STAM.BaseObject.Definitions;
import STAM.BaseObject.Identifier;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

public class DefinitionDAO extends DbObjectDAO<Definition> {
    private final static String TABLE_NAME = "Def";

    private static String clearSQL(Definitions definitions) {
        return clearSQL(definitions.getIdentifier());
    }

    /**
     * Deletes every definition of the station, followed by PictureObjectDAO's clear statements for
     * the same ident.
     */
    public static String clearSQL(Identifier ident) {
        StringBuilder sql = new StringBuilder();
        sql.append(String.format("DELETE FROM Def WHERE ident='%d';", ident.getIdentifier())).append("\n");
        sql.append(PictureObjectDAO.clearSQL(ident));
        return sql.toString();
    }

    public static String copySQL(Identifier src, Identifier dst) {
        // Copies all definitions of src to dst. The id column is left out of the column list.
        return String.format("INSERT INTO def (ident, typ, kod, dekod, SS, CCC, nazwa) SELECT %d, typ, kod, dekod, SS, CCC, nazwa FROM def WHERE ident=%d;", dst.getIdentifier(), src.getIdentifier());
    }

    public static String get(ArrayList<Integer> identAL) {
        return String.format("SELECT * FROM Def WHERE %s ORDER BY ident, kod, SS, CCC;", getWhere(identAL, "ident"));
    }

    private static String listSQL(int subscriberId) {
        // Links subscribers to definitions through stacje.abonent_id and orders the rows by ident,
        // type, SS and CCC.
        return String.format("SELECT d.* FROM def d INNER JOIN stacje s ON (d.ident=s.ident) WHERE s.abonent_id='%d' ORDER BY d.ident, d.typ, d.SS, d.CCC;", subscriberId);
    }

    private static String listSQL(Identifier identifier) {
        return String.format("SELECT d.* FROM def d WHERE d.ident='%d' ORDER BY d.ident, d.typ, d.SS, d.CCC;", identifier.getIdentifier());
    }

    private static String literal(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    @Override
    public String insertSQL(Definition d) {
        // NULL leaves the id for the database to assign, and the other values follow the table's
        // column order.
        return String.format("INSERT INTO Def VALUES(NULL, %d, %d, '%s', '%s', '%s', '%s', '%s');",
                d.getIdentifier().getIdentifier(), d.getType(), literal(d.getCode()), literal(d.getDecode()), literal(d.getSS()), literal(d.getCCC()), literal(d.getName()));
    }

    @Override
    protected String updateSQL(Definition o, Definition n) {
        // Selects the row by the new object's id and overwrites every editable column.
        return String.format("UPDATE Def SET typ='%d', SS='%s', dekod='%s', kod='%s', CCC='%s', nazwa='%s' WHERE id=%d;", n.getType(), literal(n.getSS()), literal(n.getDecode()), literal(n.getCode()), literal(n.getCCC()), literal(n.getName()), n.getId());
    }

    @Override
    protected String deleteSQL(Definition d) {
        // Each deletion also carries the picture deletion for that definition.
        StringBuilder sql = new StringBuilder();
        sql.append(String.format("DELETE FROM Def WHERE id=%d;", d.getId())).append("\n");
        sql.append(PictureObjectDAO.deleteSQL(d));
        return sql.toString();
    }

    private class DefinitionImpl extends ListenerStam.Obj<Definition> {
        public DefinitionImpl() {
            super(Definition.class);
        }
    }

    @Override
    protected ListenerStam.Obj<Definition> createListener() {
        return new DefinitionImpl();
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    public List<Definition> list(int subscriberId) {
        DefinitionImpl impl = new DefinitionImpl();
        super.select(impl, listSQL(subscriberId), 1);
        return impl.getResult();
    }

    public List<Definition> list(Identifier identifier) {
        DefinitionImpl impl = new DefinitionImpl();
        super.select(impl, listSQL(identifier), 1);
        return impl.getResult();
    }

    public String insertAllSql(Definitions definitions) {
        StringBuilder sql = new StringBuilder();
        // An empty collection clears the station's definitions and pictures entirely. Otherwise
        // removed values marked deleted get delete statements, new objects get inserts, and dirty
        // existing ones get updates, while unchanged objects add nothing.
        boolean clear = definitions.isEmpty();
        if (clear) {
            sql.append(clearSQL(definitions));
        } else {
            for (Definition d : definitions.removedValues()) {
                if (d.isDeleted())
                    sql.append(deleteSQL(d)).append("\n");
            }
            for (Definition d : definitions.values()) {
                if (d.isNewObject()) {
                    sql.append(insertSQL(d)).append("\n");
                } else if (d.isDirty()) {
                    sql.append(updateSQL(d, d));
                }
            }
        }
        return sql.toString();
    }
}
