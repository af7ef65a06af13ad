/*
 * Shows notification templates from two stores in one table and routes edits back to the right
 * store. Each row wraps a NotificationTemplateUni whose local flag decides where it is kept:
 * either in the LocalNotificationTemplates list, written out by its store call, or through
 * NotificationTemplateDAO. connect loads both stores into a fresh collection, and the table model
 * indexes rows separately per store. The proxy serializer turns insert, update and delete into
 * calls on the matching store, and it moves a template between stores by deleting and reinserting
 * it. Each row is edited in a NotificationTemplateEditor form, and apply only rebuilds the SMS
 * sender's template cache.
 */
package pl.bralelix.stam.notification;

import DAO.DaoException;
import DAO.NotificationTemplateDAO;

import Java.ComponentStateWriter;
import Java.Copyable;
import Java.PropertyEditor.CustomPropertyEditor;

import STAM.BaseObject.DBObject;
import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;
import SOLVANO.DialogDescriptor;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.openide.util.NbBundle;

public final class NotificationTemplatesEditor extends DbObjectTable<NotificationTemplatesEditor.NotificationTemplateUni> implements CustomPropertyEditor {

    //<editor-fold defaultstate="collapsed" desc="CLASSES">
    private static class NotificationTemplateTMO extends DbObjectsTableModel<NotificationTemplateTO, NotificationTemplateUni> {

        /**
         * Instance field initialisers run before this body, so the two index maps below already
         * exist when refresh fills the model. With null objects the model starts empty.
         */
        public NotificationTemplateTMO(DbObjects<NotificationTemplateUni> objects) {
            if (objects != null) {
                refresh(objects.values());
            }
        }
        /**
         * Rows are indexed by template id in two maps because a local and a remote template can
         * carry the same id. A second row with the same id in the same store replaces the first in
         * its map.
         */
        private HashMap<Long, NotificationTemplateTO> indexRemote = new HashMap<>();
        private HashMap<Long, NotificationTemplateTO> indexLocal = new HashMap<>();

        @Override
        public NotificationTemplateTO create(NotificationTemplateUni v) {
            // Every row the model creates is also recorded in the index for its store, which is
            // what find consults later.
            NotificationTemplateTO to = new NotificationTemplateTO(v);
            HashMap<Long, NotificationTemplateTO> index;
            if (to.getObject().isLocal()) {
                index = indexLocal;
            } else {
                index = indexRemote;
            }
            index.put(to.getObject().getId(), to);
            return to;
        }

        @Override
        public boolean[] getColumnEditable() {
            // All four columns are read-only in the table.
            return new boolean[]{false, false, false, false};
        }

        @Override
        public String[] getColumnNames() {
            // Column order must match getColumnClasses and NotificationTemplateTO.getTableObject:
            // key, name, message, local flag.
            return new String[]{"ID", NbBundle.getMessage(NotificationTemplateTMO.class, "Nazwa"),
                NbBundle.getMessage(NotificationTemplateTMO.class, "Wiadomosc"),
                NbBundle.getMessage(NotificationTemplateTMO.class, "Tylko_dla_mnie")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, String.class, Boolean.class};
        }

        @Override
        public NotificationTemplateTO find(NotificationTemplateUni e) {
            // Looks up the id in the map for the object's own store, so a local template 3 and a
            // remote template 3 resolve to different rows.
            if (e.isLocal()) {
                return indexLocal.get(e.getId());
            } else {
                return indexRemote.get(e.getId());
            }
        }

        @Override
        public int getColumnIndexPK() {
            // Column 0 is filled from getPrimaryKey(), and the key given to each row's constructor
            // is the counter below, not the template id.
            return 0;
        }
    }

    private static class NotificationTemplateTO extends DbTableObject<NotificationTemplateUni> {

        /**
         * Shared by every row of every model and pre-incremented, so the first row gets key 2 and
         * the next gets 3; keys are not reused while the class stays loaded.
         */
        private static long unique = 1;

        public NotificationTemplateTO(NotificationTemplateUni template) {
            super(++unique, template);
        }

        private NotificationTemplateUni getObject() {
            return obj;
        }

        @Override
        public Object[] getTableObject() {
            // Values come in the same order as the column names and classes.
            return new Object[]{getPrimaryKey(), obj.getName(), obj.getMessage(), obj.isLocal()};
        }
    }

    private static class DbObjectProxyDao implements Serializer<NotificationTemplateUni> {

        private NotificationTemplateDAO dao = new NotificationTemplateDAO();
        private LocalNotificationTemplates local = LocalNotificationTemplates.getInstance();

        @Override
        public NotificationTemplateUni insert(NotificationTemplateUni newObject) throws SerializerException {
            try {
                // For a local template, the next id is taken from the local store and written into
                // both the stored copy and the passed object, so the table row and the saved entry
                // agree. The whole list is then written out by store.
                if (newObject.local) {
                    NotificationTemplate obj = newObject.convertToLocal();
                    long nextId = local.getNextId();
                    obj.setId(nextId);
                    newObject.setId(nextId);
                    local.getMessages().add(obj);
                    local.store();
                } else {
                    // A remote insert takes the id returned by the DAO. The same object instance
                    // is returned in both branches, and IO or DAO failures surface as
                    // SerializerException.
                    STAM.BaseObject.NotificationTemplate dbTemplate = dao.insert(newObject.convertToRemote());
                    newObject.setId(dbTemplate.getId());
                }
                return newObject;
            } catch (IOException | DaoException ex) {
                throw new SerializerException(ex);
            }
        }

        @Override
        public void update(NotificationTemplateUni oldObject, NotificationTemplateUni newObject) throws SerializerException {
            try {
                // There are four cases by old and new flag: local to local edits in place, a
                // change of store deletes then inserts, and remote to remote hands both versions
                // to the DAO.
                if (newObject.local) {
                    if (oldObject.local) {
                        // Only name and message are copied onto the entry with the old id. If no
                        // entry matches, the list is left as it is but still stored.
                        for (NotificationTemplate t : local.getMessages()) {
                            if (t.getId() == oldObject.getId()) {
                                t.setName(newObject.getName());
                                t.setMessage(newObject.getMessage());
                                break;
                            }
                        }
                        local.store();
                    } else {
                        // Moving between stores gives the template a new id, because insert
                        // assigns one from the target store.
                        delete(oldObject);
                        insert(newObject);
                    }
                } else if (oldObject.local) {
                    delete(oldObject);
                    insert(newObject);
                } else {
                    STAM.BaseObject.NotificationTemplate tOld = oldObject.convertToRemote();
                    STAM.BaseObject.NotificationTemplate tNew = newObject.convertToRemote();
                    dao.update(tOld, tNew);
                }
            } catch (IOException ex) {
                throw new SerializerException(ex);
            }

        }

        @Override
        public void delete(NotificationTemplateUni object) throws SerializerException {
            if (object.local) {
                // Removes the first entry with that id. The break ends the loop right after the
                // removal, so iteration does not go on over the list it just changed.
                for (NotificationTemplate t : local.getMessages()) {
                    if (t.getId() == object.getId()) {
                        local.getMessages().remove(t);
                        break;
                    }
                }
                try {
                    local.store();
                } catch (IOException ex) {
                    throw new SerializerException(ex);
                }
            } else {
                try {
                    // Builds the same id, name and message that convertToRemote would, and hands
                    // the result to the DAO.
                    STAM.BaseObject.NotificationTemplate tOld = new STAM.BaseObject.NotificationTemplate();
                    tOld.setId(object.getId());
                    tOld.setName(object.getName());
                    tOld.setMessage(object.getMessage());
                    dao.delete(tOld);
                } catch (DaoException ex) {
                    throw new SerializerException(ex);
                }
            }
        }

    }

    private static class NotificationsUni extends DbObjects<NotificationTemplateUni> {

        public NotificationsUni() {
            super(null, null);
        }

        /**
         * Local templates come first, then the server list, each wrapped with its local flag set.
         * Each call creates a new DAO and queries the server again.
         */
        public Collection<NotificationTemplateUni> readCollection() {
            ArrayList<NotificationTemplateUni> list = new ArrayList<>();
            // local saved messages
            for (NotificationTemplate t : LocalNotificationTemplates.getInstance().getMessages()) {
                NotificationTemplateUni uni = new NotificationTemplateUni();
                uni.setId(t.getId());
                uni.setName(t.getName());
                uni.setMessage(t.getMessage());
                uni.setLocal(true);
                list.add(uni);
            }
            // server saved messages
            for (STAM.BaseObject.NotificationTemplate t : new NotificationTemplateDAO().list()) {
                NotificationTemplateUni uni = new NotificationTemplateUni();
                uni.setId(t.getId());
                uni.setName(t.getName());
                uni.setMessage(t.getMessage());
                uni.setLocal(false);
                list.add(uni);
            }
            return list;
        }
    }
    //</editor-fold>

    public NotificationTemplatesEditor() {
        // Hands the store-routing serializer above to the table base class.
        super(new DbObjectProxyDao());
        // auto save/restore component state
        ComponentStateWriter.getInstance().install(this);
    }

    //<editor-fold defaultstate="collapsed" desc="OVERRIDE">
    @Override
    protected NotificationTemplateUni newObject() {
        // A new template starts with id 0, no name or message and the local flag off, so by
        // default it goes to the server store.
        return new NotificationTemplateUni();
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<NotificationTemplateUni>, NotificationTemplateUni> createTableModel(DbObjects<NotificationTemplateUni> objects) {
        return new NotificationTemplateTMO(objects);
    }

    @Override
    protected AbstractEditor<NotificationTemplateUni> getEditor(NotificationTemplateUni obj) {
        // Every row is edited in a NotificationTemplateEditor bound to that row's object.
        return new NotificationTemplateEditor(obj);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="CustomPropertyEditor">
    public Component getCustomEditor() {
        // The table itself serves as the custom editor component.
        return this;
    }

    @Override
    public void connect() {
        // Each connect builds a fresh collection from both stores instead of reusing an earlier
        // one.
        NotificationsUni notifications = new NotificationsUni();
        notifications.refresh();
        setObjects(notifications);
    }

    @Override
    public void apply() {
        // Does not write templates itself; it only calls SmsSenderPanel.initCache.
        SmsSenderPanel.initCache();
    }

    @Override
    public void cancel() {

    }

    @Override
    public Object[] getOptions() {
        // Offers only the OK button.
        return new Object[]{DialogDescriptor.OK_OPTION};
    }
    //</editor-fold> 

    //<editor-fold defaultstate="collapsed" desc="inner class NotificationTemplateUni">
    public static class NotificationTemplateUni extends DBObject implements Comparable<NotificationTemplateUni>, Copyable {

        private long id;
        private String name;
        private String message;
        /**
         * Chooses the store: true for the local list, false for the server DAO.
         */
        private boolean local;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }

        @Override
        public NotificationTemplateUni clone() {
            try {
                // A shallow field copy; the fields are a long, two strings and a boolean.
                return (NotificationTemplateUni) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e.toString());
            }
        }

        /**
         * The local flag is not carried over; the target type gets only id, name and message, as
         * in convertToLocal.
         */
        public STAM.BaseObject.NotificationTemplate convertToRemote() {
            STAM.BaseObject.NotificationTemplate t = new STAM.BaseObject.NotificationTemplate();
            t.setId(getId());
            t.setName(getName());
            t.setMessage(getMessage());
            return t;
        }

        public pl.bralelix.stam.notification.NotificationTemplate convertToLocal() {
            pl.bralelix.stam.notification.NotificationTemplate t = new pl.bralelix.stam.notification.NotificationTemplate();
            t.setId(getId());
            t.setName(getName());
            t.setMessage(getMessage());
            return t;
        }

        @Override
        public Copyable copy() {
            // The copy keeps the clone's id, name, message and local flag, and generateUnique is
            // then called on it.
            NotificationTemplateUni copy = clone();
            copy.generateUnique();
            return copy;
        }

        @Override
        public int compareTo(NotificationTemplateUni other) {
            // Orders by id, then by local flag with false first. For example, a remote and a local
            // template that both have id 3 compare as remote before local.
            int res = Long.compare(id, other.id);
            if (res == 0) {
                res = Boolean.compare(local, other.local);
            }
            return res;
        }

    }
    //</editor-fold>

}
