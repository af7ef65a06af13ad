/*
 * A table editor listing SMS notification numbers drawn from two stores: the local
 * LocalPhoneNumbers list and the global numbers reached through GsmDAO. PhoneNumberUni carries
 * either kind plus a local flag. PhoneNumbersUni merges both stores when read, and
 * DbObjectProxyDao sends each insert, update or delete to the store that matches the flag.
 * PhoneNumberTMO shows the rows and indexes them by id separately for each store, because ids from
 * the two stores can be equal. Each row opens in a PhoneNumberEditor.
 */
package pl.bralelix.stam.notification;

import DAO.DaoException;
import DAO.GsmDAO;

import Java.ComponentStateWriter;
import Java.Copyable;
import Java.PropertyEditor.CustomPropertyEditor;

import STAM.BaseObject.DBObject;
import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;
import SOLVANO.DialogDescriptor;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.openide.util.NbBundle;

/**
 * Edytuje listę numerów telefonicznych, na które zostaną wysłane powiadomienia SMS.
 */
public class PhoneNumbersEditor extends DbObjectTable<PhoneNumbersEditor.PhoneNumberUni> implements CustomPropertyEditor {

    /**
     * The proxy DAO given to the base table decides, for every write, between the local store and
     * GsmDAO.
     */
    public PhoneNumbersEditor() {
        super(new DbObjectProxyDao());
        setName("PhoneNumbersEditor");    //NOI18N
        ComponentStateWriter.getInstance().install(this);
    }

    @Override
    protected PhoneNumberUni newObject() {
        return new PhoneNumberUni();
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<PhoneNumberUni>, PhoneNumberUni> createTableModel(DbObjects<PhoneNumberUni> objects) {
        return new PhoneNumberTMO(objects);
    }

    @Override
    protected AbstractEditor<PhoneNumberUni> getEditor(PhoneNumberUni obj) {
        return new PhoneNumberEditor(obj);
    }

    @Override
    public Component getCustomEditor() {
        return this;
    }

    @Override
    public void connect() {
        // Builds a new merged collection and refreshes it before handing it to the table, so each
        // connect starts from the current state of both stores.
        PhoneNumbersUni n = new PhoneNumbersUni();
        n.refresh();
        setObjects(n);
    }

    @Override
    public void apply() {
        // Only rebuilds SmsSenderPanel's cache; the numbers themselves are written through
        // DbObjectProxyDao, not here.
        SmsSenderPanel.initCache();
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object[] getOptions() {
        // Only an OK button is offered.
        return new Object[]{DialogDescriptor.OK_OPTION};
    }

    /**
     * Numer telefonu (globalny oraz lokalny).
     */
    public static class PhoneNumberUni extends DBObject implements Comparable<PhoneNumberUni>, Copyable {

        /**
         * Ids come from two sources (LocalPhoneNumbers.getNextId and the DAO), so an id is unique
         * only together with the local flag.
         */
        private long id;
        private String name;
        private String phoneNumber;
        private boolean local;

        public long getId() {
            return this.id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }

        @Override
        public PhoneNumberUni clone() {
            try {
                return (PhoneNumberUni) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e.toString());
            }
        }

        /**
         * Konwersja do obiektu biznesowego.
         *
         * @return obiekt biznesowy
         */
        public Gsm convertToRemote() {
            // A new Identifier is attached on every call. The local flag is dropped, since a Gsm
            // is always a global entry.
            Gsm t = new Gsm();
            t.setId(getId());
            t.setName(getName());
            t.setPhonNumber(getPhoneNumber());
            t.setIdentifier(new Identifier());
            return t;
        }

        /**
         * Konwersja do obiektu biznesowego.
         *
         * @return obiekt biznesowy
         */
        public PhoneNumber convertToLocal() {
            // Copies id, name and number; the local flag has no counterpart in PhoneNumber.
            PhoneNumber t = new PhoneNumber();
            t.setId(getId());
            t.setName(getName());
            t.setPhoneNumber(getPhoneNumber());
            return t;
        }

        @Override
        public Copyable copy() {
            // The clone keeps id and local, but generateUnique gives it a new DBObject identity.
            PhoneNumberUni copy = clone();
            copy.generateUnique();
            return copy;
        }

        @Override
        public int compareTo(PhoneNumberUni o) {
            // Orders by id and breaks ties with local, where false sorts first. For example, a
            // remote id 3 and a local id 3 compare as 3 versus 3, then false versus true, so the
            // remote one comes first.
            int res = Long.compare(id, o.id);
            if (res == 0) {
                res = Boolean.compare(local, o.local);
            }
            return res;
        }
    }

    /**
     * Uniwersalny narzędzie do pobierania numerów globalnych i lokalnych.
     */
    public static class PhoneNumbersUni extends DbObjects<PhoneNumberUni> {

        public PhoneNumbersUni() {
            super(null, null);
        }

        @Override
        public Collection<PhoneNumberUni> readCollection() {
            // Local numbers are listed first with local=true, then the global ones from GsmDAO
            // with local=false.
            ArrayList<PhoneNumberUni> list = new ArrayList<>();
            for (PhoneNumber t : LocalPhoneNumbers.getInstance().getNumbers()) {
                PhoneNumberUni uni = new PhoneNumberUni();
                uni.setId(t.getId());
                uni.setName(t.getName());
                uni.setPhoneNumber(t.getPhoneNumber());
                uni.setLocal(true);
                list.add(uni);
            }
            for (Gsm t : new GsmDAO().listGlobal()) {
                PhoneNumberUni uni = new PhoneNumberUni();
                uni.setId(t.getId());
                uni.setName(t.getName());
                uni.setPhoneNumber(t.getPhoneNumber());
                uni.setLocal(false);
                list.add(uni);
            }
            return list;
        }
    }

    /**
     * insert, update and delete choose the local store or GsmDAO by the local flag and wrap
     * IOException as SerializerException.
     */
    private static class DbObjectProxyDao implements Serializer<PhoneNumberUni> {

        private final GsmDAO dao;
        private final LocalPhoneNumbers local;

        DbObjectProxyDao() {
            dao = new GsmDAO();
            local = LocalPhoneNumbers.getInstance();
        }

        @Override
        public PhoneNumberUni insert(PhoneNumberUni n) throws SerializerException {
            try {
                if (n.local) {
                    PhoneNumber nT = n.convertToLocal();
                    // The id from getNextId is written back into n, so the table row and the
                    // stored entry share the same id.
                    nT.setId(local.getNextId());
                    n.setId(nT.getId());
                    local.getNumbers().add(nT);
                    local.store();
                } else {
                    // The DAO returns the stored Gsm, and its id is copied back to n.
                    Gsm t = dao.insert(n.convertToRemote());
                    n.setId(t.getId());
                }
            } catch (IOException | DaoException ex) {
                throw new SerializerException(ex);
            }
            return n;
        }

        @Override
        public void update(PhoneNumberUni o, PhoneNumberUni n) throws SerializerException {
            try {
                // Four cases, keyed on the old and new local flags. Local to local changes the
                // matching entry in place, and remote to remote goes through dao.update. When the
                // flag changes, the entry is deleted from the old store and inserted into the new
                // one, so n gets a fresh id from that store.
                if (n.local) {
                    if (o.local) {
                        for (PhoneNumber t : local.getNumbers()) {
                            if (t.getId() == o.getId()) {
                                t.setName(n.getName());
                                t.setPhoneNumber(n.getPhoneNumber());
                                break;
                            }
                        }
                        // The store is written even when no entry had a matching id.
                        local.store();
                    } else {
                        delete(o);
                        insert(n);
                    }
                } else {
                    if (o.local) {
                        delete(o);
                        insert(n);
                    } else {
                        Gsm tOld = o.convertToRemote();
                        Gsm tNew = n.convertToRemote();
                        dao.update(tOld, tNew);
                    }
                }
            } catch (IOException ex) {
                throw new SerializerException(ex);
            }
        }

        @Override
        public void delete(PhoneNumberUni o) throws SerializerException {
            try {
                if (o.local) {
                    // The loop stops right after remove, so it never keeps iterating over the
                    // collection it just changed.
                    for (PhoneNumber t : local.getNumbers()) {
                        if (t.getId() == o.getId()) {
                            local.getNumbers().remove(t);
                            break;
                        }
                    }
                    local.store();
                } else {
                    try {
                        // Deletion only needs a Gsm holding the old id, name and number, not the
                        // full object from convertToRemote.
                        Gsm tOld = new Gsm();
                        tOld.setId(o.getId());
                        tOld.setName(o.getName());
                        tOld.setPhonNumber(o.getPhoneNumber());
                        dao.delete(tOld);
                    } catch (DaoException ex) {
                        throw new SerializerException(ex);
                    }
                }
            } catch (IOException ex) {
                throw new SerializerException(ex);
            }
        }
    }

    private static class PhoneNumberTO extends DbTableObject<PhoneNumberUni> {
        /**
         * Shared by all rows and pre-incremented, so the first row gets primary key 2, the next 3,
         * and so on. These keys count rows and have nothing to do with number ids.
         */
        private static long unique = 1L;

        public PhoneNumberTO(PhoneNumberUni template) {
            super(++unique, template);
        }

        private PhoneNumberUni getObject() {
            return this.obj;
        }

        @Override
        public Object[] getTableObject() {
            // The values follow the column order and classes: key (Long), name, number, local
            // (Boolean).
            return new Object[]{getPrimaryKey(), obj.getName(), obj.getPhoneNumber(), obj.isLocal()};
        }
    }

    private static class PhoneNumberTMO extends DbObjectsTableModel<PhoneNumberTO, PhoneNumberUni> {

        /**
         * There are two maps, so a local and a remote number with the same id, such as 5, can both
         * be found. find picks the map by the same flag that create used.
         */
        private HashMap<Long, PhoneNumberTO> indexRemote;

        private HashMap<Long, PhoneNumberTO> indexLocal;

        public PhoneNumberTMO(DbObjects<PhoneNumberUni> objects) {
            indexRemote = new HashMap<>();
            indexLocal = new HashMap<>();
            if (objects != null) {
                refresh(objects.values());
            }
        }

        @Override
        public PhoneNumberTO create(PhoneNumberUni v) {
            PhoneNumberTO to = new PhoneNumberTO(v);
            HashMap<Long, PhoneNumberTO> index;
            if (to.getObject().isLocal()) {
                index = indexLocal;
            } else {
                index = indexRemote;
            }
            // An entry already stored under this id and flag is replaced by the new row.
            index.put(to.getObject().getId(), to);
            return to;
        }

        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false, false, false};
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"ID", //NON-NLS
                NbBundle.getMessage(PhoneNumbersEditor.class, "Nazwa"),
                NbBundle.getMessage(PhoneNumbersEditor.class, "Numer_telefonu"),
                NbBundle.getMessage(PhoneNumbersEditor.class, "Tylko_dla_mnie")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, String.class, Boolean.class};
        }

        @Override
        public PhoneNumberTO find(PhoneNumberUni e) {
            if (e.isLocal()) {
                return indexLocal.get(e.getId());
            } else {
                return indexRemote.get(e.getId());
            }
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }
    }
}
