/*
 * Builds SQL text for the action table, whose rows are keyed by station ident, partition SS and
 * kind and carry five text fields D1 to D5. It runs that SQL through the DAO_2 task queue. Quoted
 * values pass through literal. Reads hand an ActionsAImpl listener to a SELECT task and return the
 * Action objects it collected. Ident 0 holds the global actions, which getSystemActions reads and
 * insertGlobal replaces.
 */
package DAO;

import STAM.BaseObject.Action;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActionDAO extends DbObjectDAO<Action> {

    private String getSQL(int ident) {
        ArrayList<Integer> identAl = new ArrayList<Integer>();
        identAl.add(ident);
        return get(identAl);
    }

    /**
     * getWhere joins the idents with OR, so [3, 5] gives WHERE ident = 3  OR ident = 5 ORDER BY
     * ident, SS.
     */
    public static String get(ArrayList<Integer> identAl) {
        return String.format("SELECT * FROM action WHERE %s ORDER BY ident, SS;", getWhere(identAl, "ident"));
    }

    /**
     * Doubles each single quote so the value fits inside a quoted SQL literal: O'Neil becomes
     * O''Neil. Null stays null, and String.format then prints the word null.
     */
    private static String literal(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    private String listSQL(Partition partition) {
        return String.format("SELECT * FROM action WHERE ident='%d' AND ss='%s' ORDER BY ss;", partition.getIdentifierInt(), literal(partition.getSS()));
    }

    public static String getAll(int abonentId) {
        // The join with stacje keeps only actions of stations whose abonent_id matches.
        return String.format("SELECT t.* FROM action t INNER JOIN stacje s ON (t.ident=s.ident) WHERE s.abonent_id=%d ORDER BY t.ident, t.SS;", abonentId);
    }

    public static String clearSQL(Identifier ident) {
        return String.format("DELETE FROM action WHERE ident='%d';", ident.getIdentifier());
    }

    public static String clearSQL(Partition p) {
        return String.format("DELETE FROM action WHERE ident='%d' AND SS='%s';", p.getIdentifier().getIdentifier(), literal(p.getSS()));
    }

    /**
     * Copies the src station's actions to dst, optionally limited to some kinds and one partition.
     * For types [1, 10] and SS A the tail is AND (kind=1 OR kind=10) AND SS='A'. An empty type
     * list adds no kind filter, and a null pSrc adds no SS filter.
     */
    public static String copySQL(Identifier src, Identifier dst, Partition pSrc, List<Integer> types) {
        StringBuilder where = new StringBuilder();
        Iterator<Integer> it = types.iterator();
        if (it.hasNext()) {
            where.append("AND (");
            while (it.hasNext()) {
                where.append(String.format("kind=%d", it.next()));
                if (it.hasNext())
                    where.append(" OR ");
            }
            where.append(")");
        }
        if (pSrc != null)
            where.append(" AND ").append(String.format("SS='%s'", literal(pSrc.getSS())));
        
        return String.format("INSERT INTO action (ident, SS, kind, D1, D2, D3, D4, D5) SELECT %d, SS, kind, D1, D2, D3, D4, D5 FROM action WHERE ident=%d %s;",
                dst.getIdentifier(), src.getIdentifier(), where.toString());
    }

    private static class ActionsAImpl extends ListenerStam.Obj<Action> {

        public ActionsAImpl() {
            super(Action.class);
        }
    }

    @Override
    protected ListenerStam.Obj<Action> createListener() {
        return new ActionsAImpl();
    }

    @Override
    protected String getTableName() {
        return "action";
    }

    @Override
    public String insertSQL(Action a) {
        Partition p = a.getPartition();
        Identifier i = p.getIdentifier();

        // A total length of zero means every field is empty, and then an empty string is returned,
        // so callers that concatenate statements, such as insertGlobal, add nothing for that
        // action.
        int len = 0;
        for (String x : a.getFields())
            len += x.length();

        if (len > 0)
            return String.format("INSERT INTO action (ident, SS, kind, D1, D2, D3, D4, D5) VALUES ('%d', '%s', '%d', '%s', '%s', '%s', '%s', '%s');",
                    i.getIdentifier(), literal(p.getSS()),
                    a.getKind(), literal(a.getD(0)), literal(a.getD(1)), literal(a.getD(2)), literal(a.getD(3)), literal(a.getD(4)));
        return "";
    }

    @Override
    protected String updateSQL(Action o, Action n) {
        // An action whose new state is empty is deleted rather than stored with blank fields.
        if (n.isEmpty()) {
            return deleteSQL(o);
        } else {
            Partition p = o.getPartition();
            Identifier i = p.getIdentifier();
            // The row is found by the old action's ident, SS and kind, and only D1 to D5 change.
            return String.format("UPDATE action set D1='%s', D2='%s', D3='%s', D4='%s', D5='%s' WHERE ident='%d' AND SS='%s' AND kind='%d';",
                    literal(n.getD(0)), literal(n.getD(1)), literal(n.getD(2)), literal(n.getD(3)), literal(n.getD(4)),
                    i.getIdentifier(), literal(p.getSS()), o.getKind());
        }
    }

    @Override
    protected String deleteSQL(Action a) {
        Partition p = a.getPartition();
        Identifier i = p.getIdentifier();
        return String.format("DELETE FROM action WHERE ident='%d' AND SS='%s' AND kind='%d';",
                i.getIdentifier(), literal(p.getSS()), a.getKind());
    }

    protected String deleteSQL(Partition p) {
        Identifier i = p.getIdentifier();
        return String.format("DELETE FROM action WHERE ident='%d' AND SS='%s';", i.getIdentifier(), literal(p.getSS()));
    }

    /**
     * Maps kind codes 0, 2 and 3 to 1, 10 and 11. No target code is the source of another
     * statement, so each row changes at most once.
     */
    public void repairBadTypeOfActions() {
        update("UPDATE action set kind = 1 where kind = 0");
        update("UPDATE action set kind = 10 where kind = 2");
        update("UPDATE action set kind = 11 where kind = 3");
    }

    public void removeEmptyActions() {
        super.update("DELETE FROM action WHERE D1='' AND D2='' AND D3='' AND D4='' AND D5=''");
    }

    public List<Action> list(int abonent) {
        return list(getAll(abonent));
    }

    /**
     * Keys the partition's actions by kind, so a later row with the same kind replaces an earlier
     * one. A null list gives an empty map.
     */
    public HashMap<Integer, Action> list(Partition partition) {
        List<Action> list = list(listSQL(partition));
        HashMap<Integer, Action> map = new HashMap<Integer, Action>();
        if (list != null)
            for (Action a : list) {
                map.put(a.getKind(), a);
            }
        return map;
    }


    public List<Action> getSystemActions() {
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        ActionsAImpl actions = new ActionsAImpl();
        task.setMessageCreate(actions, 1);
        task.setArgv(getSQL(0));
        addTask(task);
        return actions.getResult();
    }

    //usuń wszystkie stare akcje globalne i dodaj nowe
    public void insertGlobal(Action[] actions) {
        // Deletes every ident 0 row and then appends one insert per action, so the whole
        // replacement goes out as a single task string.
        String sql = "DELETE FROM action WHERE ident=0;";
        for (Action n : actions)
            sql += insertSQL(n);
        myTask task = new myTask();
        task.setInstruction(myTask.INSERT);
        task.setArgv(sql);
        Factory.addTask(task);
    }

}
