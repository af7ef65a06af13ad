/*
 * Builds the SQL for the User table and runs it through the inherited task queue, turning result
 * rows into User objects with inner listener classes. Reads skip rows whose deleted flag is not 0,
 * while deleteSQL removes the row outright. getLoggedUser finds a user by name and password, then
 * attaches its User2Area links and assigns a default area when it has none.
 */
package DAO;

import STAM.BaseObject.User;
import STAM.BaseObject.User2Area;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.List;

public class UserDAO extends DbObjectDAO<User> {
	private static final String TABLE_NAME = "User";

	public static String getAll()
	{
		return "SELECT * FROM User WHERE deleted=0 ORDER BY name;";
	}

	private static String check(String name, String password) {
		// Login lookup: name and password must both match exactly and the row must not be flagged
		// deleted.
		return String.format("SELECT * FROM User WHERE name='%s' AND password='%s' AND deleted=0;", escape(name), escape(password));
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	protected String deleteSQL(User u) {
		return String.format("DELETE FROM User WHERE id='%d';", u.getId());
	}

	@Override
	protected String updateSQL(User o, User n) {
		// Values come from n while the row is picked by o's id, so the id itself is never changed
		// here.
		return String.format("UPDATE User SET name='%s', address='%s', tel='%s', password='%s', status='%d', access='%d' WHERE id='%d';", escape(n.getName()), escape(n.getAddress()), escape(n.getPhoneNumber()), escape(n.getPassword()), n.getStatus(), n.getAccess(), o.getId());
	}
	
	private String updatePasswordSQL(User u) {
		return String.format("UPDATE User SET password= '%s' WHERE id= '%d';", escape(u.getStringPass().getNewPassword()), u.getId());
	}
	
	

	@Override
	protected String insertSQL(User u) {
		// NULL lets the database assign the id; the trailing 0 and empty string fill the remaining
		// columns, so the column order of User must match this value list.
		return String.format("INSERT INTO User VALUES (NULL, '%s', '%s', '%s', '%s', '%d', '%d', 0, '');", 
				escape(u.getName()), 
				escape(u.getAddress()), 
				escape(u.getPhoneNumber()), 
				escape(u.getPassword()), 
				u.getStatus(), 
				u.getAccess());
	}

	@Override
	protected ListenerStam.Obj<User> createListener() {
		return new UserImpl();
	}
	
		
	public boolean updatePassword(User u) {
		myTask task = new myTask();
		task.setInstruction(myTask.UPDATE);
		task.setArgv(updatePasswordSQL(u));
		addTask(task, true);
		
		// The outcome is read from the task's error flag right after addTask, so the update counts
		// as done only when no error was recorded.
		if(! task.isError()) {
			return true;
		}
		else 
			return false;
	}
	

	public User getLoggedUser(String name, String password) {
		String sql = check(name, password);
		UserImpl l = new UserImpl();

		super.select(l, sql, 1);
		
		User u = l.getFirst();
		// A null here means no matching row; it is returned as is and no relations are loaded.
		if(u != null) {
			//rozwiązywanie relacji User2Area
			for(User2Area uu : new User2AreaDAO().userList(u)) {
				u.addUser2Area(uu);
			}
			
			//ustawiamy obszar domyślny
			if(u.getAreas().isEmpty()) {
				new User2AreaDAO().setDefaultArea(u);
			}
		}
		
		return u;
	}
	
	public boolean startEdit(boolean start) {
		StartEditImpl l = new StartEditImpl();

		String a = "START";
		if(! start)
			a = "STOP";
		// The first argument is START or STOP depending on the flag; the answer comes back as the
		// first BoolDbObject row collected by the listener.
		Object o[] = {a, Integer.toString(-10)};
				
		myTask task = new myTask();
		task.setInstruction(myTask.EDIT_SUB);
		task.setMessageCreate(l, 1);
		task.setArgv(o);
		
		addTask(task);
		
		ListenerStam.BoolDbObject u = l.getFirst();
		return u.getResult();
	}
	
	
	/**
	 * Listuje userów. Nie rozrwiązuje relacji
	 */
	public List<User> list() {
		UserImpl l = new UserImpl();

		super.select(l, getAll(), 1);
		return l.getResult();
	}



	private class UserImpl extends ListenerStam.Obj<User> {
		public UserImpl() {
			super(User.class);
		}
	}
	
	private class StartEditImpl extends ListenerStam.Obj<ListenerStam.BoolDbObject> {
		public StartEditImpl() {
			super(ListenerStam.BoolDbObject.class);
		}
	}


	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	
}
