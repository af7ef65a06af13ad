/*
 * Shows users from UserDAO in a read-only table and extends the base table's insert, update and
 * delete with extra writes. Each change also records an EditEvent naming the current user and
 * keeps the user's area links in User2Area rows in step. Deletes also remove manipulator access
 * rows. prepare loads a user's stored area links, and update compares the old and new link sets by
 * area id to decide what to insert or delete.
 */
package SOLVANO;

import DAO.EventDAO;
import DAO.ManipulatorAccessDAO;
import DAO.User2AreaDAO;
import DAO.UserDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.User;
import STAM.BaseObject.User2Area;
import STAM.Bundle;
import STAM.EditEvent;
import STAM.Factory;

import SyriNia.DbObjectTable;

import java.util.Collection;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class PanelUsers extends DbObjectTable<User> {

    public PanelUsers() {
        super(new UserDAO());
        // Users loads its collection in its own constructor, so the list is read when the panel is
        // built.
        setObjects(new Users());
    }

    private PanelUsers.Users getUsers() {
        return (PanelUsers.Users) getObjects();
    }

    /**
     * The area links are inserted after the user is saved and take their id from savedUser, as
     * returned by super.insert. An information dialog is then shown.
     */
    @Override
    protected User insert(User n) throws SerializerException {
        User savedUser = super.insert(n);
        EditEvent e = new EditEvent();
        e.setNewEmployee(n, Factory.getUser());
        new EventDAO().insert_(e);
        User2AreaDAO u2aDao = new User2AreaDAO();
        for (User2Area u2a : n.getAreas()) {
            u2a.setUserId(savedUser.getId());
            u2aDao.insert(u2a);
        }

        JOptionPane.showMessageDialog(this,
                Bundle.getString("Zmiany_po_zalogowaniu"), Bundle.getString("Uwaga"), JOptionPane.INFORMATION_MESSAGE);

        return savedUser;
    }

    /**
     * Only adds locking on this panel around the base edit.
     */
    @Override
    public synchronized void onEdit() {
        super.onEdit();
    }

    @Override
    protected void update(User o, User n) throws SerializerException {
        super.update(o, n);
        EditEvent e = new EditEvent();
        e.setEditEmployee(n, o, Factory.getUser());
        new EventDAO().insert_(e);
        User2AreaDAO u2aDao = new User2AreaDAO();
        // Links are matched by area id alone, so two links with the same area count as the same
        // link.
        Comparator<User2Area> comparator = (User2Area o1, User2Area o2) -> Integer.compare(o1.getAreaId(), o2.getAreaId());
        TreeSet<User2Area> oldSet = new TreeSet<>(comparator),
                newSet = new TreeSet<>(comparator);
        oldSet.addAll(o.getAreas());
        // For example, with old areas {1, 2} and new areas {2, 3}: 2 is removed from oldSet and
        // kept, 3 is inserted, and the 1 left in oldSet is deleted below.
        for (User2Area u2a : n.getAreas()) {
            boolean wasInOld
                    = oldSet.remove(u2a);
            if (wasInOld) {
                continue;
            }
            newSet.add(u2a);
            u2aDao.insert(u2a);
        }
        // Whatever remains in oldSet had no match in the new list.
        for (User2Area u2a : oldSet) {
            u2aDao.delete(u2a);
        }
        JOptionPane.showMessageDialog(this,
                Bundle.getString("Zmiany_po_zalogowaniu"), Bundle.getString("Uwaga"), JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * The base delete runs first. Then each user gets its own delete event, and its area links and
     * manipulator access rows are removed by user.
     */
    @Override
    protected void delete(Collection<User> list) throws SerializerException {
        super.delete(list);

        User2AreaDAO u2aDao = new User2AreaDAO();
        ManipulatorAccessDAO accessDao = new ManipulatorAccessDAO();
        EventDAO eventDao = new EventDAO();
        for (User u : list) {
            EditEvent e = new EditEvent();
            e.setDelEmployee(u, Factory.getUser());
            eventDao.insert_(e);
            u2aDao.delete(u);
            accessDao.delete(u);
        }
    }

    @Override
    protected User newObject() {
        return new User();
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<User>, User> createTableModel(DbObjects<User> objects) {
        return new PanelUsers.UserTMO(getUsers());
    }

    /**
     * Replaces origin's areas with the rows stored for that user, so the object carries its
     * current area links.
     */
    @Override
    protected void prepare(User origin) {
        super.prepare(origin);
        origin.setAreas(new User2AreaDAO().userList(origin));        
    }
            
    /**
     * The editor receives all loaded users alongside the one being edited.
     */
    @Override
    protected AbstractEditor<User> getEditor(User obj) {
        return new PanelUserEditor(obj, getUsers().values());
    }

    /**
     * One table row per user, keyed by the user's id.
     */
    private class UserTO extends DbTableObject<User> {

        public UserTO(User user) {
            super(user.getId(), user);
        }

        @Override
        public Object[] getTableObject() {
            // Column order must match getColumnNames and getColumnClasses: id, name, address,
            // phone, status.
            return new Object[]{primaryKey, obj.getName(), obj.getAddress(), obj.getPhoneNumber(), obj.getTextStatus()};
        }
    }

    private final class UserTMO extends DbObjectsTableModel<UserTO, User> {

        public UserTMO(Users users1) {
            // A null Users leaves the model empty.
            if (users1 != null) {
                this.refresh(users1.values());
            }
        }

        @Override
        public boolean[] getColumnEditable() {
            // All five columns are read-only.
            return new boolean[]{false, false, false, false, false};
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
            return new String[]{"ID", bundle.getString("Login"), bundle.getString("Adres"), bundle.getString("Telefon"), bundle.getString("Status")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, String.class, String.class, String.class};
        }

        @Override
        public UserTO create(User e) {
            return new UserTO(e);
        }

        /**
         * Looks rows up by id, so a different User object with the same id still finds its row.
         */
        @Override
        public UserTO find(User e) {
            return getEntity(e.getId());
        }
    }

    /**
     * Supplies the table's users: readCollection reads them all through UserDAO, and refresh is
     * called at construction.
     */
    private static class Users extends DbObjects<User> {

        public Users() {
            super(null, null);
            refresh();
        }
        
        @Override
        public Collection<User> readCollection() {
            return new UserDAO().list();
        }
    }

}
