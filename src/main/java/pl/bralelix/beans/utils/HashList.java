package pl.bralelix.beans.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementation of the <code>Map</code> interface which can be accessed by the key or by index. It features all the
 * utility methods you have come to expect in a <code>java.util</code> collections class.
 *
 * @param <K>
 * @param <V>
 */
@Deprecated
public class HashList<K, V> implements Cloneable, Map<K, V> {

    /**
     * Keys are kept in insertion order in this list and mapped to values in the table; the two
     * must always hold the same keys.
     */
    private final ArrayList<K> keys;
    /**
     * Hashtable rejects null keys and null values, so put throws an exception for either.
     */
    private final Hashtable<K, V> values;

    /**
     * Sole constructor.
     */
    public HashList() {

        keys = new ArrayList<K>();
        values = new Hashtable<K, V>();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#put(java.lang.Object, java.lang.Object) A default implementation of putting elements to hash list. Adds a new pair by the given key if such
     * a key does not exist. Updates value otherwise.
     */
    @Override
    public V put(K key, V value) {
        V oldValue = null;

        // A new key is appended at the end, while an existing key keeps its position and only its
        // value changes.
        if (!this.containsKey(key))
            keys.add(key);
        else
            oldValue = this.values.get(key);

        this.values.put(key, value);

        return oldValue;
    }

    /**
     * Puts a new value at the specified location using the given key. If any pair is already using this key, it will
     * be removed.
     *
     * @param key
     * @param value
     * @param index location index.
     */
    public void put(K key, V value, int index) {
        if (this.containsKey(key)) {
            final int i = this.indexOf(key);
            // A key already at the target index keeps its place and only its value is updated.
            if (i == index) {
                this.values.put(key, value);
                return; // Already in right place, just update value
            }
            // Removing the key shifts later entries down by one, so a target after the old slot
            // moves back one. For example, key at 1 moved to 3 is inserted at 2.
            if (index > i)
                index--;
            this.remove(key);
        }
        keys.add(index, key);
        this.values.put(key, value);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#remove(java.lang.Object) Removes a key-value pair by given key.
     */
    @Override
    public V remove(Object key) {
        // A missing key gives -1, and then the list is left unchanged.
        final int index = this.indexOf(key);
        if (index >= 0)
            this.keys.remove(index);
        return this.values.remove(key);
    }

    /**
     * Removes a key-value pair from the specified location.
     *
     * @param index
     * @return Value removed.
     */
    public V remove(int index) {
        // The key is looked up before it is removed from the list; an out-of-range index throws an
        // exception.
        final V removed = this.values.remove(this.getKey(index));
        this.keys.remove(index);
        return removed;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#get(java.lang.Object) Returns value for the given key.
     */
    @Override
    public V get(Object key) {
        return this.values.get(key);

    }

    /**
     * Returns the value at the specified location.
     *
     * @param index
     * @return value at the given location.
     */
    public V get(int index) {

        return this.values.get(this.getKey(index));
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#size() Returns number of key-value pairs.
     */
    @Override
    public int size() {
        return this.keys.size();
    }

    /**
     * Returns a view of the keys contained in this HashList. The keys are sorted in same order as the underlying List.
     *
     * @return A list of all the keys.
     */
    public List<K> getKeys() {
        // Returns the internal list itself, so changing it breaks the link with the value table.
        return this.keys;
    }

    /**
     * Returns a view of the values contained in this HashList.
     *
     * @return A collection of all the values.
     */
    public Collection<V> getValues() {

        return this.values.values();
    }

    /**
     * Returns the key at the specified location.
     *
     * @param index
     * @return The object in the List at the specified location.
     */
    public K getKey(int index) {
        return this.keys.get(index);
    }

    /**
     * Test whether this hash list is empty (contains no key-value pairs).
     *
     * @return True, if this map is empty. False otherwise.
     */
    @Override
    public boolean isEmpty() {
        return this.keys.isEmpty();
    }

    /**
     * Test whether this hash list contains the given key.
     *
     * @param key The key to check for.
     * @return True, if the key is contained. False otherwise.
     */
    @Override
    public boolean containsKey(Object key) {
        return this.values.containsKey(key);
    }

    /**
     * Returns the index of a given key in the hash list. Returns -1 if key does not exist.
     *
     * @param key
     * @return
     */
    public int indexOf(Object key) {
        return this.keys.indexOf(key);
    }

    /**
     * Creates and returns a copy of this <code>HashList</code> object. The keys and values themselves are not copied.
     *
     * @return A copy of this hash list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public HashList<K, V> clone() {

        // Keys and values are shared, not copied; keys are added in index order.
        final HashList<K, V> clone = new HashList();
        for (final K key : this.keys)
            clone.put(key, this.values.get(key));
        return clone;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#containsValue(java.lang.Object)
     */
    @Override
    public boolean containsValue(Object value) {
        return this.values.containsValue(value);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#putAll(java.util.Map)
     */
    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        // Iterates entrySet, which comes from the Hashtable, so the insertion order of the source
        // is not kept.
        for (final Entry<? extends K, ? extends V> x : m.entrySet()) {
            this.put(x.getKey(), x.getValue());
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#clear()
     */
    @Override
    public void clear() {
        this.keys.clear();
        this.values.clear();

    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#keySet()
     */
    @Override
    public Set<K> keySet() {
        // These views come from the Hashtable, so they are not in index order; removing through
        // them leaves the key list stale.
        return this.values.keySet();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#values()
     */
    @Override
    public Collection<V> values() {
        return this.values.values();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Map#entrySet()
     */
    @Override
    public Set<java.util.Map.Entry<K, V>> entrySet() {
        return this.values.entrySet();
    }

}
