package pl.bralelix.beans.utils;

import java.util.Comparator;

import pl.bralelix.beans.interfaces.Named;

/**
 * Comparator of <code> Named </code> objects.
 *
 */
@Deprecated
public class NameComparator implements Comparator<Named> {

    /**
     * Raw comparator; getName must return what StringComparator accepts.
     */
    private final static Comparator comparator = new StringComparator();

    /**
     * Compares objects using strings from <code> StringComparator </code>.
     *
     * @param o1
     * @param o2
     * @return
     */
    @Override
    public int compare(Named o1, Named o2) {

        // Names that are null are passed on, so how they are handled depends on StringComparator.
        return comparator.compare(o1.getName(), o2.getName());

    }

}
