package pl.bralelix.beans.interfaces;

import java.util.List;

/**
 * Provides methods for keeping and managing parent-child relations.
 *
 * @param <C>
 */
@Deprecated
public interface Parental<C> {
    /**
     * Returns list of children.
     *
     * @return
     */
    List<C> getChildren();

    /**
     * Returns child by specified identifier.
     *
     * @param identifier
     * @return
     */
    C getChild(Object identifier);

    /**
     * Removes child.
     *
     * @param child
     */
    void removeChild(C child);

    /**
     * Adds child.
     *
     * @param adds
     */
    void addChild(C adds);

}
