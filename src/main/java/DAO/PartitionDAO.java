package DAO;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Partitions;
import STAM.BaseObject.User;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

/**
 * Tworzenie zapytań SQL do manipulowania obiektem Partitions z bazą danych.
 *
 */
public class PartitionDAO extends DbObjectDAO<Partition>
{
    private static String listSQL()
    {
        return String.format("SELECT * FROM tableZone;");
    }

    private static String sqlText(Object value)
    {
        return value == null ? null : value.toString().replace("'", "''");
    }

    private static String listSQL(User user)
    {
        // Reaches the user's partitions through station, subscriber and area links. A partition is
        // returned once for each matching path, so a subscriber reachable through several of the
        // user's areas yields repeated rows.
        return String.format("SELECT p.* FROM tableZone p INNER JOIN Stacje i INNER JOIN Abonent s INNER JOIN Subscriber2area s2a INNER JOIN User2Area u2a ON (p.ident = i.ident AND i.abonent_id=s.abonent_id AND s.abonent_id = s2a.subscriber_id  and s2a.area_id=u2a.area_id) WHERE u2a.user_id='%d';",
                user.getId());
    }

    /**
     * Metoda ta tworzy ciąg z SQL do czyszczenia wszystkich rekordów partycji obiektu nadrzędnego
     * tzn. dla terminalu czyści wszystkie rekordy możliwej liczby kolejnych partycji tego terminalu
     * z tabeli TableZone
     *
     * @param partitions Obiekt Partitions, którego identyfikator wskazuje terminal
     * @return ciąg SQL
     */
    private static String clearSQL(Partitions partitions)
    {
        // Deletes every partition row of the terminal. insertAllSql uses it only when the
        // Partitions collection is empty.
        return String.format("DELETE FROM tableZone WHERE ident=%d", partitions.getIdentifier().getIdentifier());
    }

    /**
     * Metoda ta tworzy ciąg z SQL do czyszczenia wszystkich rekordów partycji obiektu nadrzędnego
     * tzn. dla terminalu czyści wszystkie rekordy możliwej liczby kolejnych partycji tego terminalu
     * z tabeli TableZone oraz powiązane rekordy tabel relacyjnych
     *
     * @param identifier Przekazuje obiekt interface Identifier
     * @return ciąg SQL
     */
    public static String clearWithRelationsSQL(Identifier identifier)
    {
        StringBuilder sql = new StringBuilder();
        // Partition rows of the terminal go first, then its TableTime, TableTimeEx and Action
        // rows; each statement ends with a newline.
        sql.append(String.format("DELETE FROM tableZone WHERE ident=%d;", identifier.getIdentifier())).append("\n");
        sql.append(TableTimeDAO.clearSQL(identifier)).append("\n");
        sql.append(TableTimeExDAO.clearSQL(identifier)).append("\n");
        sql.append(ActionDAO.clearSQL(identifier)).append("\n");
        return sql.toString();
    }

    public static String clearWithRelationsSQL(Partition p)
    {
        StringBuilder sql = new StringBuilder();
        // Same sequence as the Identifier version, but limited to the one partition given by
        // identifier and SS.
        sql.append(String.format("DELETE FROM tableZone WHERE ident=%d and SS='%s';", p.getIdentifier().getIdentifier(), sqlText(p.getSS()))).append("\n");
        sql.append(TableTimeDAO.clearSQL(p)).append("\n");
        sql.append(TableTimeExDAO.clearSQL(p)).append("\n");
        sql.append(ActionDAO.clearSQL(p)).append("\n");
        return sql.toString();
    }

    /**
     * Metoda ta tworzy ciąg z SQL do kopiowania rekordów partycji jednego terminala do drugiego
     * z tabeli tableZone
     *
     * @param identifierSrc - identifier source
     * @param identifierDst - identifier destination
     * @return ciąg SQL
     */
    public static String copySQL(Identifier identifierSrc, Identifier identifierDst)
    {
        return copySQL(identifierSrc, identifierDst, null);
    }

    /**
     * Metoda ta tworzy ciąg z SQL do kopiowania rekordu partycji jednego terminala do drugiego
     * z tabeli tableZone
     * @param identifierSrc Obiekt współrzędnych terminala źródlowego ( skąd )
     * @param identifierDst Obiekt współrzędnych terminala docelowego ( dokąd )
     * @param partitionSrc  Partycja do skopiowania
     * @return ciąg SQL
     */
    public static String copySQL(Identifier identifierSrc, Identifier identifierDst, Partition partitionSrc)
    {
        // With no partition, every partition of the source terminal is copied; otherwise only the
        // row with the same SS.
        String whereSS = "";
        if (partitionSrc != null)
        {
            whereSS = String.format("AND SS='%s'", sqlText(partitionSrc.getSS()));
        }
        // Copies only SS, desc and stateZoneDef; stateZone and state are not listed, so they get
        // the table defaults. desc is in backticks because it is an SQL keyword. Example: source
        // 5, destination 9, no partition gives SELECT 9, SS, ... WHERE ident=5.
        return String.format("INSERT INTO tableZone (ident, SS, `desc`, stateZoneDef) SELECT %d, SS, `desc`, stateZoneDef FROM tableZone "
                + "WHERE ident=%d %s;", identifierDst.getIdentifier(), identifierSrc.getIdentifier(), whereSS);
    }

    @Override
    protected ListenerStam.Obj<Partition> createListener()
    {
        return new PartOldImpl();
    }

    @Override
    protected String getTableName()
    {
        return "TableZone";
    }

    @Override
    public String insertSQL(Partition p)
    {
        // The state column receives getStateRT().
        return String.format("INSERT INTO tableZone (ident, SS, `desc`, stateZone, stateZoneDef, state) VALUES ('%d', '%s', '%s', '%d', '%d', '%d');",
                p.getIdentifierInt(), sqlText(p.getSS()), sqlText(p.getDesc()), p.getStateZone(), p.getStateZoneDef(), p.getStateRT());
    }

    @Override
    protected String updateSQL(Partition o, Partition n)
    {
        // When the SS has changed, the row is found by the old identifier and old SS, and SS is
        // overwritten. If o is given, its SS must not be null.
        if (o!=null && !o.getSS().equals(n.getSS()))
            return String.format("UPDATE tableZone SET SS='%s', `desc`='%s', stateZoneDef=%d  WHERE ident=%d AND SS='%s';",
                    sqlText(n.getSS()), sqlText(n.getDesc()), n.getStateZoneDef(), o.getIdentifierInt(), sqlText(o.getSS()));
        // With o null or the same SS, the row is found by the new object's identifier and SS.
        return String.format("UPDATE tableZone SET `desc`='%s', stateZoneDef=%d WHERE ident=%d AND SS='%s';",
                sqlText(n.getDesc()), n.getStateZoneDef(), n.getIdentifierInt(), sqlText(n.getSS()));
    }

    @Override
    protected String deleteSQL(Partition p)
    {
        // Removes the partition row together with its Action, TableTime and TableTimeEx rows.
        DbObjectDAO.BuilderMultiSql b = new BuilderMultiSql();
        b.append(String.format("DELETE FROM tableZone WHERE ident=%d AND SS='%s';", p.getIdentifierInt(), sqlText(p.getSS())));
        b.append(new ActionDAO().deleteSQL(p));
        b.append(new TableTimeDAO().deleteSQL(p));
        b.append(new TableTimeExDAO().deleteSQL(p));
        return b.toString();
    }

    /**
     * Always takes the no-rename form, because o is null.
     */
    protected String updateSQL(Partition p)
    {
        return updateSQL(null, p);
    }

    public static String get(ArrayList<Integer> identAL)
    {
        // getWhere builds the condition over the ident column from the list; rows are ordered by
        // ident, then SS.
        return String.format("SELECT * FROM tableZone WHERE %s ORDER BY ident, SS;", getWhere(identAL, "ident"));
    }

    /**
     * Metoda ta tworzy ciąg z SQL do odczytu wszystkich rekordów partycji terminali wskazanego abonenta
     *
     * @param subscriberId ID abonenta
     * @return ciąg SQL
     */
    public static String getAll(int subscriberId)
    {
        return String.format("SELECT z.* FROM tableZone z INNER JOIN stacje s ON (z.ident=s.ident) WHERE s.abonent_id=%d ORDER BY z.ident, z.SS;", subscriberId);
    }

    public static String listSQL(Identifier identifier)
    {
        return String.format("SELECT z.* FROM tableZone z WHERE z.ident=%d ORDER BY z.SS;", identifier.getIdentifier());
    }

    /**
     * Builds one script from the change flags. An empty collection produces only the delete of all
     * the terminal's partitions. Otherwise, removed entries are deleted only if flagged deleted.
     * Current entries are inserted if new and updated if dirty; a new entry is never also updated.
     */
    public String insertAllSql(Partitions partitions)
    {
        StringBuilder sql = new StringBuilder();
        boolean clear = partitions.isEmpty();
        if (clear)
        {
            sql.append(clearSQL(partitions));
        }
        else
        {
            for (Partition d : partitions.removedValues())
            {
                if (d.isDeleted())
                {
                    sql.append(deleteSQL(d)).append("\n");
                }
            }
            for (Partition d : partitions.values())
            {
                if (d.isNewObject())
                {
                    sql.append(insertSQL(d)).append("\n");
                }
                else if (d.isDirty())
                {
                    // No newline is appended after an update; the statement itself ends with a
                    // semicolon.
                    sql.append(updateSQL(d));
                }
            }
        }
        return sql.toString();
    }

    public List<Partition> list(int subscriberId)
    {
        return super.list(getAll(subscriberId));
    }

    public List<Partition> list(Identifier identifier)
    {
        return super.list(listSQL(identifier));
    }

    public List<Partition> list(User user)
    {
        return super.list(listSQL(user));
    }

    private class PartOldImpl extends ListenerStam.Obj<Partition>
    {
        public PartOldImpl()
        {
            super(Partition.class);
        }
    }
}
