package pl.bralelix.beans.utils;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares strings by the rules of the default locale (for Polish: ą after a, ł after l).
 */
public class StringComparator implements Comparator<String> {

    /**
     * The default locale is read once here, so later locale changes don't affect this comparator.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(String o1, String o2) {
        return collator.compare(o1, o2);
    }
}
