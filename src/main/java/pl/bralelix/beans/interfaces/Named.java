package pl.bralelix.beans.interfaces;

/**
 * Interface unifying naming.
 *
 */
@Deprecated
public interface Named {
    /**
     * Returns item's name.
     *
     * @return
     */
    String getName();
}
