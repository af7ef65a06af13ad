package pl.bralelix.beans.interfaces;

/**
 * Interface unifying copying.
 *
 */
@Deprecated
public interface Copyable<C> extends Cloneable {
    /**
     * Creates a copy
     *
     * @return
     */
    C copy();
}
