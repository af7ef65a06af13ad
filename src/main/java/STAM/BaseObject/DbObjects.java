/*
 * Keeps an in-memory set of database objects keyed by each object's unique number, with an
 * optional secondary Index and a list of listeners told of changes. add, repleace, set, remove and
 * clear update the map first, then the index, then notify listeners, so listeners see the
 * collection already changed. Stored objects that are removed or cleared get a delete flag and go
 * to the removed list, while objects not yet saved are simply dropped. Subclasses supply
 * readCollection, which refresh uses to reload everything, and may pass a setter that stamps the
 * collection's root onto each added object.
 */
package STAM.BaseObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DbObjects<K extends DBObject> {

    /**
     * Set only by refresh; refreshIfNeeded uses it so readCollection runs once.
     */
    protected boolean refreshed = false;
    private final static Logger logger = Logger.getLogger(DbObjects.class.getName());
    /**
     * Value handed to setRootMethod for each added object; changing it affects only objects added
     * afterwards.
     */
    protected Object root;
    /**
     * Setter invoked reflectively on each added object with root as its argument; when null,
     * nothing is stamped.
     */
    private final transient Method setRootMethod;
    /**
     * A hash map from getUnique() to object, so iteration order follows hashing; values() sorts on
     * demand.
     */
    protected HashMap<Integer, K> treeSet = new HashMap<Integer, K>();
    /**
     * Previously stored objects taken out by remove or clear and flagged for deletion;
     * removedValues returns this list itself and nothing here empties it.
     */
    protected ArrayList<K> removed = new ArrayList<K>();
    /**
     * No-op index by default; setIndex installs a real one, and objects already present are not
     * indexed by it.
     */
    private transient Index<?, K> index = new DummyIndex();
    /**
     * Synchronized list; each fire method iterates a copy taken under its lock, so a listener may
     * add or remove listeners while being notified.
     */
    private transient List<DbObjects.CollectionListener<K>> listeners = Collections.synchronizedList(new LinkedList<DbObjects.CollectionListener<K>>());

    public DbObjects(Object root, Method setRootMethod) {
        this.root = root;
        this.setRootMethod = setRootMethod;
    }

    public interface CollectionListener<K> {

        void add(DbObjects source, K newObject);

        void update(DbObjects source, K oldObject, K newObject);

        void remove(DbObjects source, K oldObject);

        void clear(DbObjects source);

        void addAll(DbObjects source, Collection<K> newObjects);

        void dirty(DbObjects source);
    }

    public void addCollectionListener(CollectionListener<K> pcl) {
        getListeners().add(pcl);
    }

    public void removeCollectionListener(CollectionListener<K> pcl) {
        getListeners().remove(pcl);
    }

    /**
     * Recreates the list when the transient field is null, so callers never receive null.
     */
    private List<DbObjects.CollectionListener<K>> getListeners() {
        if (listeners == null) {
            listeners = Collections.synchronizedList(new LinkedList<DbObjects.CollectionListener<K>>());
        }
        return listeners;
    }

    /**
     * Each fire method snapshots the listeners first, so changes to the listener list during a
     * callback take effect from the next event.
     */
    private void fireAdd(K newObject) {
        ArrayList<CollectionListener<K>> list = new ArrayList<CollectionListener<K>>(getListeners());
        for (CollectionListener<K> it : list) {
            it.add(this, newObject);
        }
    }

    private void fireAddAll(Collection<K> newObjects) {
        ArrayList<CollectionListener<K>> list = new ArrayList<CollectionListener<K>>(getListeners());
        for (CollectionListener<K> it : list) {
            it.addAll(this, newObjects);
        }
    }

    private void fireRemove(K oldObject) {
        ArrayList<CollectionListener<K>> list = new ArrayList<CollectionListener<K>>(getListeners());
        for (CollectionListener<K> it : list) {
            it.remove(this, oldObject);
        }
    }

    private void fireUpdate(K oldObject, K newObject) {
        ArrayList<CollectionListener<K>> list = new ArrayList<CollectionListener<K>>(getListeners());
        for (CollectionListener<K> it : list) {
            it.update(this, oldObject, newObject);
        }
    }

    protected void fireClear() {
        ArrayList<CollectionListener<K>> list = new ArrayList<CollectionListener<K>>(getListeners());
        for (CollectionListener<K> it : list) {
            it.clear(this);
        }
    }

    public void fireDirty() {
        ArrayList<CollectionListener<K>> list = new ArrayList<CollectionListener<K>>(getListeners());
        for (CollectionListener<K> it : list) {
            it.dirty(this);
        }
    }

    /**
     * Calls setRootMethod on o with root, e.g. Definitions stamps its Identifier onto each
     * Definition; skipped when root or the method is null, and a reflection failure becomes an
     * InternalError carrying only the message.
     */
    private void setRoot(Object o) {
        if (root == null || setRootMethod == null) {
            return;
        }
        try {
            setRootMethod.invoke(o, root);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            throw new InternalError(ex.getMessage());
        }
    }

    /**
     * Only swaps the reference without filling the new index, so install it while empty or follow
     * with refresh, which clears and refills the index.
     */
    protected void setIndex(Index<?, K> index) {
        this.index = index;
    }

    /**
     * Rejects an object whose unique number is already stored, logging a warning and returning
     * false with no index change or event; the root is applied before that check, so a rejected
     * object still receives it.
     */
    public boolean add(K o) {
        setRoot(o);
        if (treeSet.get(o.getUnique()) != null) {
            logger.log(Level.WARNING, "not add {0}", o);
            return false;
        }
        treeSet.put(o.getUnique(), o);
        logger.log(Level.INFO, "add {0}", o);
        index.add(o);
        fireAdd(o);
        return true;
    }

    /**
     * find matches by compareTo, not by unique number; a match is replaced by o, otherwise o is
     * added. Example: a Definition under the same type 0 identifier with the same code as a stored
     * one replaces it even though its unique number differs.
     */
    public boolean insertOrRepleace(K o) {
        K old = find(o);
        if (old != null) {
            return repleace(old, o);
        } else {
            return add(o);
        }
    }

    /**
     * Removes the entry under o's unique number and stores n under n's own number; returns false
     * and changes nothing when o's number is absent. Listeners get one update event instead of
     * remove plus add.
     */
    public boolean repleace(K o, K n) {
        logger.log(Level.INFO, "remove {0} and add {1}", new Object[]{o, n});
        K old = treeSet.remove(o.getUnique());
        if (old == null) {
            logger.log(Level.WARNING, "not found {0}", o);
            return false;
        }
        index.remove(old);
        setRoot(n);
        o.setFlagUpdate();
        treeSet.put(n.getUnique(), n);
        index.add(n);
        fireUpdate(o, n);
        return true;
    }

    /**
     * clear first moves stored objects to removed and fires clear; then every element is stored
     * without add's duplicate check, so a later element with the same unique number overwrites an
     * earlier one, and one addAll event follows unless the input is empty.
     */
    public void set(Collection<K> set) {
        clear();
        for (K p : set) {
            setRoot(p);
            treeSet.put(p.getUnique(), p);
            index.add(p);
        }
        if (!set.isEmpty()) {
            fireAddAll(set);
        }
    }

    /**
     * Looks up by unique number; an unknown object is ignored with no event. Objects not yet saved
     * are dropped outright, others are flagged and kept in removed.
     */
    public void remove(K d) {
        K old = treeSet.remove(d.getUnique());
        if (old != null) {
            index.remove(old);
            if (!d.isNewObject()) {
                d.setFlagDelete();
                removed.add(old);
            }
            fireRemove(old);
        }
    }

    /**
     * Returns early when empty, so an already empty collection fires no clear event.
     */
    public void clear() {
        if (treeSet.isEmpty()) {
            return;
        }
        for (Iterator<K> it = treeSet.values().iterator(); it.hasNext();) {
            K d = it.next();
            if (!d.isNewObject()) {
                d.setFlagDelete();
                removed.add(d);
            }
        }
        treeSet.clear();
        index.clear();
        fireClear();
    }

    public boolean exists(K o) {
        return treeSet.get(o.getUnique()) != null;
    }

    public Collection<K> removedValues() {
        return removed;
    }

    /**
     * Sorted read-only snapshot ordered by compareTo; elements must be Comparable, and two that
     * compare as 0 appear only once.
     */
    public Collection<K> values() {
        return Collections.unmodifiableSortedSet(new TreeSet<K>(treeSet.values()));

    }

    /**
     * First in hash-map iteration order, not the smallest by compareTo; null when empty.
     */
    public K first() {
        if (treeSet.isEmpty()) {
            return null;
        }
        return treeSet.values().iterator().next();
    }

    /**
     * Returns another stored object that compareTo reports equal to newValue, skipping deleted
     * objects and any with newValue's own unique number; null if none.
     */
    public K contains(K newValue) {
        return contains(treeSet.values(), newValue);
    }

    /**
     * Linear scan for the first stored object comparing as 0 to newValue, with no skipping of
     * deleted objects or newValue's own entry; null if none.
     */
    public K find(K newValue) {
        for (K d : treeSet.values()) {
            Comparable cc1 = (Comparable) d;
            if (cc1.compareTo(newValue) == 0) {
                return d;
            }
        }
        return null;
    }

    private K contains(Collection<K> src, K newValue) {
        for (K d : src) {
            if (d.isDeleted() || d.getUnique() == newValue.getUnique()) {
                continue;
            }
            Comparable cc1 = (Comparable) d;
            if (cc1.compareTo(newValue) == 0) {
                return d;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return treeSet.isEmpty();
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    public DbObjects<K> refreshIfNeeded() {
        if (!refreshed) {
            refresh();
        }
        return this;
    }

    /**
     * Clears map and index directly, so current objects are neither flagged nor added to removed,
     * fires clear, then set reloads from readCollection; set's own clear finds the map empty and
     * does nothing.
     */
    public final DbObjects<K> refresh() {
        treeSet.clear();
        index.clear();
        fireClear();
        set(readCollection());
        refreshed = true;
        return this;
    }

    public abstract Collection<K> readCollection();

    /**
     * Secondary lookup from a key computed by getKey to one object; an object whose key is already
     * present replaces the earlier one, and remove drops whatever is stored under the object's
     * key.
     */
    public static abstract class Index<K, E extends DBObject> {

        private final HashMap<K, E> index = new HashMap<K, E>();

        protected Index() {
        }

        public abstract K getKey(E obj);

        public E find(K key) {
            return index.get(key);
        }

        public void add(E obj) {
            index.put(getKey(obj), obj);
        }

        public void remove(E obj) {
            index.remove(getKey(obj));
        }

        public void clear() {
            index.clear();
        }
    }

    /**
     * Default index whose add, remove and clear do nothing, so its inherited find always returns
     * null.
     */
    private static class DummyIndex extends Index {

        @Override
        public Object getKey(DBObject obj) {
            return null;
        }

        @Override
        public void add(DBObject obj) {
        }

        @Override
        public void remove(DBObject obj) {
        }

        @Override
        public void clear() {
        }
    }
}
