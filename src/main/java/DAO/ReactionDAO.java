/*
 * Loads and stores reaction records in the Reakcje table, each linked to an event. Queries are
 * built as SQL text and run through the base class as myTask objects. A ReactionImpl listener
 * turns each returned row into a Reaction, attaches the event it was created with, and collects
 * them in a list that the method returns after addTask. Filter-based reads reuse EventDAO's id
 * subselect; when the filter's source is 2 they run with SELECT_1 plus the archive log id instead
 * of SELECT_0. RefreshTask runs the per-event read on its own thread and stores the result back on
 * the event.
 */
package DAO;

import STAM.BaseObject.Reaction;
import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;
import STAM.DbRowResult;
import STAM.FilterEvent;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReactionDAO extends DAO_2 {

    private static String quoteSql(final Object o) {
	return o == null ? null : o.toString().replace("'", "''");
    }

    /**
     * Kind 14 uses INSERT ... SELECT ... WHERE id NOT IN, so a reaction whose id is already stored
     * is skipped instead of inserted twice. Every other kind is a plain positional INSERT whose
     * value order must match the table's columns.
     */
    private String insert(final Reaction r) {
	if (r.getKind() == 14) {
	    return String.format("INSERT INTO reakcje (id, kiedy, kto, typ, opis, wiecej, dzialanie) SELECT %1$d, '%2$s', '%3$s', '%4$d', '%5$s', '%6$s', %7$d WHERE %1$d NOT IN (SELECT id FROM reakcje WHERE id=%d);",
		    r.getIndex(), quoteSql(r.getWhen().toString()), quoteSql(r.getWho()),
		    r.getKind(), quoteSql(r.getDesc()), quoteSql(r.getMoreDesc()), r.getAction(), 
		    r.getIndex());
	};
	return String.format("INSERT INTO Reakcje VALUES('%d', '%s', '%s', %d, '%s', '%s', '%d');",
		r.getIndex(), quoteSql(r.getWhen().toString()), quoteSql(r.getWho()),
		r.getKind(), quoteSql(r.getDesc()), quoteSql(r.getMoreDesc()), r.getAction());
    }

    /**
     * Selects reactions whose id is among the event ids that EventDAO's subselect returns for the
     * filter, and logs the full statement at INFO.
     */
    private String listSQL(final FilterEvent fe) {
	StringBuffer sql = new StringBuffer();
	sql.append("SELECT r.* FROM Reakcje r WHERE id IN (");
	sql.append(new EventDAO().subselectId(fe, null));
	sql.append(");");
	Logger.getLogger(EventDAO.class.getName()).log(Level.INFO, sql.toString());
	return sql.toString();
    }

    private String listSQL(final FilterEvent fe, User user) {
	StringBuffer sql = new StringBuffer();
	sql.append("SELECT r.* FROM Reakcje r WHERE id IN (");
	sql.append(new EventDAO().subselectId(fe, null));
	sql.append(");");
	Logger.getLogger(EventDAO.class.getName()).log(Level.INFO, sql.toString());
	return sql.toString();
    }

    private String listSQL(final Zdarzenie event) {
	return String.format("SELECT * FROM Reakcje WHERE id='%d';",
		event.getIndex());
    }

    public ArrayList<Reaction> get(Zdarzenie event) {
	myTask task = new myTask();
	task.setInstruction(myTask.SELECT_0);
	ReactionImpl impl = new ReactionImpl(event);
	task.setMessageCreate(impl, ReactionImpl.Create);
	task.setArgv(listSQL(event));
	this.addTask(task);
	return impl.reactions;
    }

    /**
     * Any exception while building or queuing the task, e.g. from a null archive log when the
     * source is 2, is rethrown wrapped in DaoException.
     */
    public ArrayList<Reaction> get_(final FilterEvent filterEvent) throws DaoException {
	ReactionImpl impl = new ReactionImpl(null);
	try {
	    myTask task = new myTask();
	    // Source 2 passes the archive log id, sent as text, together with the SQL to SELECT_1.
	    if (filterEvent.getSource() == 2) {
		task.setInstruction(myTask.SELECT_1);
		task.setMessageCreate(impl, ReactionImpl.Create);
		String sId = Integer.toString(filterEvent.getArchiveLog().getId());
		String sql = listSQL(filterEvent);
		task.setArgv(sId, sql);
	    } else {
		task.setInstruction(myTask.SELECT_0);
		task.setMessageCreate(impl, ReactionImpl.Create);
		task.setArgv(listSQL(filterEvent));
	    };
	    this.addTask(task);
	} catch (Exception ex) {
	    throw new DaoException(ex);
	};
	return impl.reactions;
    }

    public ArrayList<Reaction> get_(final FilterEvent filterEvent, User user) throws DaoException {
	ReactionImpl impl = new ReactionImpl(null);
	try {
	    myTask task = new myTask();
	    if (filterEvent.getSource() == 2) {
		task.setInstruction(myTask.SELECT_1);
		task.setMessageCreate(impl, ReactionImpl.Create);
		String sId = Integer.toString(filterEvent.getArchiveLog().getId());
		String sql = listSQL(filterEvent, user);
		task.setArgv(sId, sql);
	    } else {
		task.setInstruction(myTask.SELECT_0);
		task.setMessageCreate(impl, ReactionImpl.Create);
		task.setArgv(listSQL(filterEvent, user));
	    };
	    this.addTask(task);
	} catch (Exception ex) {
	    throw new DaoException(ex);
	};
	return impl.reactions;
    }

    public void insert_(final Reaction r) {
	myTask task = new myTask();
	task.setInstruction(myTask.INSERT);
	task.setArgv(insert(r));
	this.addTask(task, false);
    }

    class ReactionImpl extends ListenerStam {

	public final static int Create = 1;

	/**
	 * Starts empty, so a query with no rows returns an empty list rather than null.
	 */
	private ArrayList<Reaction> reactions = new ArrayList<>();
	/**
	 * Null for filter queries, so the reactions they return carry no event.
	 */
	private Zdarzenie event;

	public ReactionImpl(Zdarzenie event) {
	    this.event = event;
	}

	@Override
	public boolean message(int method, DbRowResult row) {
	    boolean ret = true;
	    switch (method) {
		case ReactionImpl.Create:
		    Reaction r = new Reaction(row);
		    r.setEvent(event);
		    reactions.add(r);
		    break;
		default:
		    ret = false;
	    };
	    return ret;
	}
    }

    public static class RefreshTask extends Thread {

	private Zdarzenie event;

	public RefreshTask(Zdarzenie event) {
	    this.event = event;
	}

	/**
	 * Queries on this thread and replaces the event's reaction list with the result, which may be
	 * empty.
	 */
	@Override
	public void run() {
	    ArrayList<Reaction> list = new ReactionDAO().get(event);
	    event.setArrayReaction(list);
	}

	public Zdarzenie getEvent() {
	    return event;
	}

	public void setEvent(Zdarzenie event) {
	    this.event = event;
	}
    }
}
