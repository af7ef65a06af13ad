/*
 * Builds SQL for the FilterRegEx table and runs it through DbObjectDAO, reading rows into
 * FilterRegEx objects through FilterImpl. Filters can be listed all at once, by subscriber through
 * the notifications that use them, or by a set of ids. Saving inserts or updates depending on
 * whether the object is new, and deleting first checks that no notification still refers to the
 * filter.
 */
package DAO;

import STAM.BaseObject.FilterRegEx;
import STAM.Bundle;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FilterRegExDAO  extends DbObjectDAO<FilterRegEx> {

    private String listSql() {
        return String.format("SELECT * FROM FilterRegEx;");
    }

    private String listSql(int subscriberId) {
        // Reaches the subscriber's filters through Notification2FilterRegEx and Notification,
        // matching on the notification's subscriber_id.
        return String.format("SELECT f.* FROM FilterRegEx f "
                + "INNER JOIN Notification2FilterRegEx n2f "
                + "INNER JOIN Notification n "
                + "ON(f.id = n2f.filter_id AND n2f.notification_id=n.id) "
                + "WHERE n.subscriber_id='%d'", subscriberId);
    }
    
    @Override
    protected ListenerStam.Obj<FilterRegEx> createListener() {
        return new FilterRegExDAO.FilterImpl();
    }

    @Override
    protected String getTableName() {
        return "FilterRegEx";
    }

    @Override
    protected String insertSQL(FilterRegEx n) {
        return String.format("INSERT INTO FilterRegEx VALUES(NULL, '%s', '%s');",
                text(n.getName()), text(n.getValue()));
    }

    /**
     * Doubles single quotes so the name and value can sit inside quoted SQL literals; null stays
     * null.
     */
    private static String text(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    @Override
    public String updateSQL(FilterRegEx o, FilterRegEx n) {
        return String.format("UPDATE FilterRegEx SET name='%s', value='%s' WHERE id='%d';", text(n.getName()), text(n.getValue()), n.getId());
    }

    @Override
    protected String deleteSQL(FilterRegEx o) {
        return String.format("DELETE FROM FilterRegEx WHERE id='%d'", o.getId());
    }

     public List<FilterRegEx> list() {
        return super.list(listSql());
    }

    public List<FilterRegEx> list(int subscriberId) {
        return super.list(listSql(subscriberId));
    }
    
    public List<FilterRegEx> list(Collection<Integer> ids) {
        // Joins the ids with commas, e.g. 3, 7 and 9 become 3,7,9; an empty collection yields an
        // empty IN list.
        StringBuilder sbi = new StringBuilder();
        for(Iterator<Integer> it = ids.iterator();it.hasNext();){
            sbi.append(Integer.toString(it.next()));
            if(it.hasNext()){
                sbi.append(",");
            }
        }
        String sql = String.format("SELECT * FROM FilterRegEx WHERE id IN (%s);", sbi.toString());
        FilterRegExDAO.FilterImpl impl = new FilterRegExDAO.FilterImpl();
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(impl, 1);
        task.setArgv(sql);
        addTask(task);
        return impl.getResult();
    }
    
    public FilterRegEx save(FilterRegEx f) {
        if(f.isNewObject()) {
            FilterImpl impl = new FilterImpl();
            String sql = insertSQL(f);
            // A new filter is inserted and the stored row is read back through the listener, so
            // the returned object carries the assigned id.
            super.insert(sql, impl, "FilterRegEx", 1);
            return impl.getFirst();
        }  else {
            // An existing filter is updated by id and the same object is returned.
            String sql = String.format("UPDATE FilterRegEx SET "
                    + "name='%s', value='%s' WHERE id='%d';", text(f.getName()), text(f.getValue()), f.getId());
            super.insert(sql);
            return f;
        }
    }
    
    private String canDelete(FilterRegEx f) {
        // Returns the name of one notification still using the filter, or null when none does;
        // LIMIT 1 suffices since any single use blocks deletion.
        String sql =  String.format("SELECT n.imie FROM Notification2FilterRegEx n2f "
                + "INNER JOIN Notification n "
                + "ON(n2f.notification_id=n.id) "
                + "WHERE n2f.filter_id='%d' "
                + "LIMIT 1;", f.getId());
        ListenerStam.StringImpl impl = new ListenerStam.StringImpl();
        super.select(impl, sql, 1);
        return impl.getValue();
        
    }
    
      @Override
      public void delete(FilterRegEx f) throws DaoException {
        // a filter still used by a notification cannot be deleted
        String name = canDelete(f);
        if(name != null) {
            // The notification's name is passed into the localized message so the user can see
            // which one holds the filter.
            throw new DaoException(Bundle.getString("Nie_mozna_usunac_filtra", name));
        }
        super.delete(f);
    }

    private class FilterImpl extends ListenerStam.Obj<FilterRegEx> {
          public FilterImpl() {
              super(FilterRegEx.class);
          }
    }
}
