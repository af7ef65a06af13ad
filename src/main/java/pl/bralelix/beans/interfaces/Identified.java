package pl.bralelix.beans.interfaces;

/**
 * Interface unifying access to primary key.
 *
 */
@Deprecated
public interface Identified<K> {
    /**
     * Returns item's primary key.
     *
     * @return
     */
    K getPK();
}
