/*
 * Reads and writes the taskScheduler table, whose rows hold an id, launchDate, name and value.
 * Every statement is wrapped in a myTask handed to the inherited addTask. Selects use SELECT_0
 * with a TaskSchedulerImpl listener that builds TaskScheduler objects from result rows. Inserts,
 * updates and deletes pass only the SQL. Before text values are embedded, escape doubles their
 * single quotes.
 */
package DAO;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TaskScheduler;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;

public class TaskSchedulerDAO extends DAO_2 {

	public String list() {
		return "SELECT * FROM taskScheduler";
	}
	private String get_(String name) {
		return "SELECT * FROM taskScheduler WHERE name='"+escape(name)+"'";		
	}

	private static String escape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	public String getService(Subscriber subscriber) {
		// Service entries are stored under the name endServiceSubscriber, with the subscriber id
		// as the value.
		return String.format("SELECT * FROM taskScheduler WHERE name='%s' AND value='%d';","endServiceSubscriber", subscriber.getId());
	}
	
	public String listAllServicesSql() {
		return String.format("SELECT * FROM taskScheduler WHERE name='%s' OR name='%s';","endServiceSubscriber", "endServiceSubscriberSilent");
	}
	
	public String setTask(TaskScheduler task) {
		// The id column is given NULL. launchDate is stored as its toString() text.
		return String.format("INSERT INTO taskScheduler VALUES(NULL, '%s', '%s', '%s');",
				escape(task.getLaunchDate().toString()),
				escape(task.getName()),
				escape(task.getValue()));
	}
	public String updateTask(TaskScheduler task) {
		// Only launchDate changes, and the row is chosen by id.
		return String.format("UPDATE taskScheduler SET launchDate='%s' WHERE id=%d;",
				escape(task.getLaunchDate().toString()),
				task.getId());
	}
	public String deleteTask(TaskScheduler task) {
		return String.format("DELETE FROM taskScheduler WHERE id=%d;",
				task.getId());
	}
	/**
	 * Returns the first row in the result, or null when there is none.
	 */
	public TaskScheduler getService_(Subscriber subscriber) {
		ArrayList<TaskScheduler> list = get(getService(subscriber));
		if (list.size()>0) {
			return list.get(0);
		} else {
			return null;
		}
	}
	public TaskScheduler getNextBackup() {
		ArrayList<TaskScheduler> list = get(get_("runBackup"));
		if (list.size()>0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Builds a SELECT_0 task whose fresh listener is registered for message code Create, queues it
	 * with addTask, and returns the listener's list. message() appends one TaskScheduler to that
	 * list per Create call.
	 */
	private ArrayList<TaskScheduler> get(String sql) {
		TaskSchedulerImpl listener = new TaskSchedulerImpl();
		myTask task = new myTask();
		task.setInstruction(myTask.SELECT_0);
		task.setMessageCreate(listener, TaskSchedulerImpl.Create);
		task.setArgv(sql);
		addTask(task);
		return listener.array;
	}

	public ArrayList<TaskScheduler> list_() {
		return get(list());
	}
	public ArrayList<TaskScheduler> listAllServices(){
		return get(listAllServicesSql());		
	}
	
	/**
	 * Removes every row with this name. The name is escaped first, so it's becomes it''s.
	 */
	public void remove(String name) {
		myTask task= new myTask();
		task.setInstruction(myTask.DELETE);
		String sql = String.format("DELETE FROM TaskScheduler WHERE name='%s';",escape(name));
		task.setArgv(sql);
		addTask(task);		
	}
	public void insert_(TaskScheduler taskScheduler) {
		myTask task = new myTask();
		task.setInstruction(myTask.INSERT);
		task.setArgv(setTask(taskScheduler));
		addTask(task);
	}	
	public void update_(TaskScheduler taskScheduler) {
		myTask task = new myTask();
		task.setInstruction(myTask.UPDATE);
		task.setArgv(updateTask(taskScheduler));
		addTask(task);
	}	
	public void remove(TaskScheduler taskScheduler) {
		myTask task = new myTask();
		task.setInstruction(myTask.DELETE);
		task.setArgv(deleteTask(taskScheduler));
		addTask(task);
	}	
	/**
	 * For any message code other than Create, message() returns false and adds nothing.
	 */
	class TaskSchedulerImpl extends ListenerStam {
		static final int Create = 1;
		private ArrayList<TaskScheduler> array = new ArrayList<TaskScheduler>();
		
		@Override
		public boolean message(int method, DbRowResult row) {
			boolean ret = true;
			switch (method) {
			case Create:
				TaskScheduler taskScheduler= new TaskScheduler(row);
				array.add(taskScheduler);
				break;
			default:
				ret = false;
				break;
			}
			return ret;
		}

	}

}
