/*
 * Overrides entrySet so that Properties hands out its entries ordered by the string form of their
 * keys. Anything that walks them sees a stable order.
 */
package Java;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Properties zapisywane z kluczami w porządku alfabetycznym, żeby plik ustawień miał stały układ.
 */
public class SortedProperties extends java.util.Properties {

    private static final long serialVersionUID = 1L;

    private synchronized TreeMap<Object, Object> sorted() {
        // Keys compare by String.valueOf, so keys of any type sort. Two keys with the same text
        // would collapse into one entry.
        TreeMap<Object, Object> map = new TreeMap<>(Comparator.comparing(String::valueOf));
        for (Map.Entry<Object, Object> e : super.entrySet()) {
            map.put(e.getKey(), e.getValue());
        }
        return map;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        // This is a fresh snapshot on every call. Changes through it could not reach the real
        // table, so they are refused.
        return Collections.unmodifiableSet(sorted().entrySet());
    }
}
