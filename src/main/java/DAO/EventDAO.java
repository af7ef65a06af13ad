/*
 * Builds and runs the SQL for live and archived events, wrapping it in myTask objects passed to
 * addTask and collecting rows into Zdarzenie objects. Queries are made from a FilterEvent,
 * optionally restricted to the areas a user is linked to, and can be capped to the newest N events
 * while still being returned oldest first. Every event read passes through one static EventCache,
 * so rows with the same index resolve to the same Zdarzenie instance, which is updated in place.
 * Serving or removing events is sent as a task whose numeric kind is picked from the event's kind.
 */
package DAO;

import STAM.BaseObject.Reaction;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;
import STAM.DbRowResult;
import STAM.Factory;
import STAM.FilterEvent;
import STAM.ListenerStam;
import STAM.myTask;

import SOLVANO.DialogHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventDAO extends DAO_2 {

    /**
     * Shared by all EventDAO instances, so every query updates the same cached event objects.
     */
    private final static EventCache eventCach = new EventCache();

    public static EventCache getCache() {
        return eventCach;
    }

    /**
     * Builds the INSERT with every event field in column order; text fields are quote-escaped and
     * the times are written as their toString form.
     */
    public String insert(Zdarzenie e) {
        return String.format("INSERT INTO Zdarzenie VALUES (NULL,"
                + " '%d', '%s', '%d', '%d', '%d', '%s', '%d', '%s', '%s', '%d', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s');",
                e.getLine(), e.getWhen().toString(), e.getIdent(),
                e.getSubId(), e.getKind(), text(e.getText()), e.getServe(),
                e.getWhenServe().toString(), text(e.getWhoServe()),
                e.getKindIdent(), text(e.getQ()), text(e.getXYZ()), text(e.getSS()), text(e.getCCC()), text(e.getGroup()), text(e.getTypeCCC()), text(e.getDescSS()), text(e.getDescCCC()), e.getSystemTime().toString());
    }

    private static String text(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    private static String getLastArchiveEventSQL() {
        return "SELECT * FROM ArchiveEvent ORDER BY id desc LIMIT 1;";
    }

    /**
     * Source 0 reads Zdarzenie, sources 1 and 2 read ArchiveEvent, and any other value falls back
     * to Zdarzenie.
     */
    private String listSQL(FilterEvent fe) {

        String tableName;
        switch (fe.getSource()) {
            case 0:
                tableName = "Zdarzenie";
                break;
            case 1:
                tableName = "ArchiveEvent";
                break;
            case 2:
                tableName = "ArchiveEvent";
                break;
            default:
                tableName = "Zdarzenie";
        }

        StringBuffer sql = new StringBuffer(String.format("SELECT z.* FROM %s z ", tableName));

        if (fe.getSubFilter() != 0) {
            // The join to Abonent is added only when a subscriber filter is set, since only then
            // does the filter's WHERE need subscriber columns.
            sql.append("INNER JOIN Abonent a ON (z.abonent_id=a.abonent_id) ");
        }
        sql.append(String.format("%s ", fe.getWhere(tableName, "z")));
        if (fe.isLimit()) {
            int limit = fe.getLimitEvents();
            // Taking the newest N by id descending and then re-sorting the outer query by id gives
            // the last N events oldest first; this branch returns before the log line.
            sql.append(String.format(" ORDER BY z.id DESC LIMIT %d", limit));
            return String.format("SELECT * FROM (%s) ORDER BY id; ", sql);
        } else {
            sql.append(";");
        }
        Logger.getLogger(EventDAO.class.getName()).log(Level.INFO, sql.toString());
        return sql.toString();
    }

    /**
     * Turns the event query into a subquery that yields only ids, for embedding in another
     * statement.
     */
    public String subselectId(FilterEvent fe, User user) {
        String s;
        if (user == null) {
            s = this.listSQL(fe);
        } else {
            s = this.listSQL(fe, user);
        }
        // With a limit the text ends in "; " with a trailing space, so it is trimmed before the
        // semicolon check, and the semicolon is removed so the text can be nested.
        s = s.replace("SELECT z.*", "SELECT z.id").trim();
        if (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private String listSQL(FilterEvent fe, User user) {
        String tableName;
        switch (fe.getSource()) {
            case 0:
                tableName = "Zdarzenie";
                break;
            case 1:
                tableName = "ArchiveEvent";
                break;
            case 2:
                tableName = "ArchiveEvent";
                break;
            default:
                tableName = "Zdarzenie";
        }
        StringBuffer sql = new StringBuffer(String.format("SELECT z.* FROM %s z ", tableName));
        // Source 2 gets no area joins and no user condition; the other sources are restricted to
        // the user's areas.
        if (fe.getSource() != 2) {
            if (fe.getSubFilter() == 0) {
                // Left outer joins keep events that have no matching subscriber or area, so the
                // WHERE below can still admit them.
                sql.append("LEFT OUTER JOIN (SELECT * FROM Abonent ab WHERE ab.abonent_id != 0) a ON (z.abonent_id=a.abonent_id) ");
            } else {
                sql.append("LEFT OUTER JOIN Abonent a ON (z.abonent_id=a.abonent_id) ");
            }
            sql.append("LEFT OUTER JOIN Subscriber2Area s2a ON (a.abonent_id = s2a.subscriber_id) ");
            sql.append("LEFT OUTER JOIN User2Area u2a ON (s2a.area_id=u2a.area_id) ");
        }
        String where = fe.getWhere(tableName, "z");

        if (fe.getSource() != 2) {
            if (where.length() == 0) {
                where = " WHERE ";
            } else {
                where += " AND ";
            }

            // Without a subscriber filter, events with subscriber id 0 or -1 are shown to every
            // user, alongside events from subscribers in the user's areas; with a filter only the
            // user's areas count.
            if (fe.getSubFilter() == 0) {
                where += String.format("(z.abonent_id=0 OR z.abonent_id=-1 OR u2a.user_id='%d') ", user.getId());
            } else {
                where += String.format("u2a.user_id='%d' ", user.getId());
            }
        }
        sql.append(String.format("%s ", where));
        if (fe.isLimit()) {
            int limit = fe.getLimitEvents();
            sql.append(String.format(" ORDER BY z.id DESC LIMIT %d", limit));
            return String.format("SELECT * FROM (%s) ORDER BY id;", sql);
        } else {
            sql.append(";");
        }
        Logger.getLogger(EventDAO.class.getName()).log(Level.INFO, sql.toString());
        return sql.toString();
    }

    
    /**
     * Source 2 passes the archive log id together with the SQL; other sources choose the
     * instruction from the server version.
     */
    public ArrayList<Zdarzenie> get_(FilterEvent filterEvent, User user) throws DaoException {
        EventImpl impl = new EventImpl();
        myTask task;
        try {
            task = new myTask();
            if (filterEvent.getSource() == 2) {
                task.setInstruction(myTask.SELECT_1);
                task.setMessageCreate(impl, 1);
                String sId = Integer.toString(filterEvent.getArchiveLog().getId());
                String sql = listSQL(filterEvent, user);
                task.setArgv(sId, sql);
            } else {

                // compareTo compares the version strings character by character, so for example
                // 1.5.20 counts as at least 1.5.14.
                if (Factory.getDocument().getLicense().getServerVersion().compareTo("1.5.14") >= 0) {
                    task.setInstruction(myTask.SELECT_2);
                } else {
                    task.setInstruction(myTask.SELECT_0);
                }
                task.setMessageCreate(impl, 1);
                task.setArgv(listSQL(filterEvent, user));
            }
            addTask(task);
        } catch (Exception ex) {
            Logger.getLogger(EventDAO.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            throw new DaoException(ex);
        }
        return impl.events;
    }

   
    /**
     * Sends the INSERT as an EVENT task and reads the stored event back through the listener to
     * learn its index.
     */
    public void insert_(Zdarzenie event) {
        
        myTask task = new myTask();
        task.setInstruction(myTask.EVENT);
        task.setArgv(insert(event));
        EventImpl impl = new EventImpl();
        task.setMessageCreate(impl, 1);
        addTask(task, true);
        // The first returned row is taken as the stored event; its index is copied to the caller's
        // object, and its reactions are then saved and attached to the returned instance.
        Zdarzenie e = impl.events.get(0);
        event.setIndex(e.getIndex());
        if (event.getArrayReaction() != null) {
            for (Reaction r : event.getArrayReaction()) {
                ReactionDAO reactionDAO = new ReactionDAO();
                reactionDAO.insert_(r);
                e.addReaction(r);
            }
        }

    }

    public void deleteEvent(Zdarzenie event) {
        // Kind 1 maps to 32; kind 4 maps to 2 when getServeH is 0 and to 32 otherwise; any other
        // kind sends no task.
        int kind = -1;
        if(event.getKind() == 1) {
            kind = 32;
        } else if (event.getKind() == 4) {
            if (event.getServeH() == 0) {
                kind = 2;
            }
            else  {
                kind = 32;
            }
        }
        if (kind != -1) {
            myTask task = new DialogHandle.ServeFactory().serve(event.getIndex(), kind);
            addTask(task);
        }
        
    }

    public void deleteAllEvent(Zdarzenie event) {
        // Kind 1 maps to 16 and kind 4 maps to 1; other kinds send nothing.
        int kind = -1;
        if(event.getKind() == 1) {
            kind = 16;
        } else if (event.getKind() == 4) {
            kind = 1;
        }
        if (kind != -1) {
            myTask task = new DialogHandle.ServeFactory().serve(event.getIndex(), kind);
            addTask(task);
        }
    }

    /**
     * The highest id in ArchiveEvent is taken as the last one; null when the table is empty.
     */
    public Zdarzenie getLastArchiveEvent() {
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setArgv(getLastArchiveEventSQL());
        EventImpl impl = new EventImpl();
        task.setMessageCreate(impl, 1);
        addTask(task, true);
        if (impl.events.size() > 0) {
            return impl.events.get(0);
        }
        return null;
    }

    public  List<Zdarzenie> getZonesAlarm(Subscriber subscriber) {
        // Selects the subscriber's events with kind 1 and ccctype 1 whose obsl is not 18, grouped
        // so each CCC value gives one row.
        String sql = String.format("SELECT * FROM zdarzenie "
                + "WHERE abonent_id=%d AND obsl!=%d AND kind=%d AND ccctype=%d "
                + "GROUP BY CCC;", 
                subscriber.getId(), 18, 1, 1);
        EventImpl impl = new EventImpl(); 
        select(impl, sql, 1);
        return impl.events;
    }
    /**
     * Create equals the method code 1 that callers pass to setMessageCreate, so only those rows
     * are collected; other codes return false.
     */
    class EventImpl extends ListenerStam {

        public final static int Create = 1;
        private ArrayList<Zdarzenie> events;

        public EventImpl() {
            events = new ArrayList<>();
        }

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            Zdarzenie e, cached;
            switch (method) {
                case Create:
                    // Events built from a DbRowResult start with an empty reaction list; either
                    // way the cache may swap the new object for the one it already holds.
                    e = new Zdarzenie(row);
                    e.setArrayReaction(new ArrayList<>());
                    cached = getCache().update(e);
                    if (cached != null) {
                        e = cached;
                    }
                    events.add(e);
                    break;
                default:
                    ret = false;
            }
            return ret;
        }

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            Zdarzenie e, cached;
            switch (method) {
                case Create:
                    e = new Zdarzenie(table);
                    cached = getCache().update(e);
                    if (cached != null) {
                        e = cached;
                    }
                    events.add(e);
                    break;
                default:
                    ret = false;
            }
            return ret;
        }
    }
    /**
     * Caches events by index in a TreeMap so that repeated reads return the same object.
     */
    public static class EventCache {

        private TreeMap<Integer, Zdarzenie> cache = new TreeMap<>();

        public Zdarzenie update(Zdarzenie event) {
            Zdarzenie e = cache.get(event.getIndex());
            // Over 30000 entries, the lowest indexes are removed first, 10001 entries per pass,
            // since count is checked after each removal.
            if (cache.size() > 30000) {
                int count = 0;
                ArrayList<Integer> keys = new ArrayList<>(cache.keySet());
                for (Integer id : keys) {
                    cache.remove(id);
                    count++;
                    Logger.getLogger(EventDAO.class.getName()).log(Level.INFO, "Count: {0}", count);
                    if (count > 10000) {
                        break;
                    }
                }
            }
            // An event already cached is merged into the cached object, which is returned;
            // otherwise the new event is stored and returned.
            if (e != null) {
                e.update(event);
                return e;
            }
            cache.put(event.getIndex(), event);
            return event;
        }

        public Zdarzenie get(int id) {
            return cache.get(id);
        }

        public void clear() {
            cache.clear();
        }
    }

}
