/*
 * Manages User2Area links between users and areas through the inherited DAO_2 select, insert and
 * delete helpers. A User2Area listener collects the rows that are selected or inserted. Private
 * builders produce the SQL. A delete can target one link by id, or every link of a user or of an
 * area.
 */
package DAO;

import STAM.BaseObject.Area;
import STAM.BaseObject.User;
import STAM.BaseObject.User2Area;
import STAM.ListenerStam;

import java.util.List;

public class User2AreaDAO extends DAO_2 {
		    	
	private String listSQL() {
		return "SELECT * FROM User2Area;";
	}
	private String insertSQL(User2Area u2a) {
		// id is passed as NULL, and user_id and area_id follow positionally.
		return String.format("INSERT OR REPLACE INTO User2Area VALUES(NULL, '%d', '%d');", u2a.getUserId(), u2a.getAreaId());
	}
	private String deleteSQL(User2Area u2a) {
		return String.format("DELETE FROM User2Area WHERE id='%d';", u2a.getId());		
	}
	private String deleteSQL(User user) {
		return String.format("DELETE FROM User2Area WHERE user_id='%d';", user.getId());		
	}
	private String deleteSQL(Area area) {
		return String.format("DELETE FROM User2Area WHERE area_id='%d';", area.getId());		
	}
	
	private String getByUserSQL(User user) {
		return String.format("SELECT * FROM User2Area WHERE user_id='%d';", user.getId());		
	}
	
	public List<User2Area> list() {
		User2AreaImpl impl = new User2AreaImpl();
		super.select(impl, listSQL(), 1);
		return impl.getResult();
	}
	
	public List<User2Area> userList(User user) {
		User2AreaImpl impl = new User2AreaImpl();
		super.select(impl, getByUserSQL(user), 1);
		return impl.getResult();
	}
	
	public User2Area insert(User2Area u2a) {
		User2AreaImpl impl = new User2AreaImpl();
		// The listener is registered for table User2Area with message code 1. The result is the
		// first object it collected.
		super.insert(insertSQL(u2a), impl, "User2Area", 1);
		return impl.getFirst();
	}
		
	public void delete(User2Area u2a) {
		super.delete(deleteSQL(u2a));
	}

	public void delete(User user) {
		super.delete(deleteSQL(user));
	}
	
	public void delete(Area area) {
		super.delete(deleteSQL(area));
	}
	
	/**
	 * Writes a link from the user to Area.DEFAULT and appends that link to the user's in-memory
	 * list. The appended object holds only the user and area ids set here.
	 */
	void setDefaultArea(User u) {
		User2Area u2a = new User2Area();
		u2a.setAreaId(Area.DEFAULT.getId());
		u2a.setUserId(u.getId());
		String sql = insertSQL(u2a);
		insert(sql);
		u.addUser2Area(u2a);
	}
	
	private class User2AreaImpl extends ListenerStam.Obj<User2Area> {
		public User2AreaImpl() {
			super(User2Area.class);
		}
	}
	
	
}
