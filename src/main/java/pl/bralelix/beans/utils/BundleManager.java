/*
 * Static, process-wide registry that maps caller-chosen alias names to loaded resource bundles,
 * offering lookup by alias and searches across every registered bundle for a given key.
 */
package pl.bralelix.beans.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;

public class BundleManager {

    private static final HashMap<String, ResourceBundle> bundles = new HashMap<String, ResourceBundle>();

    /**
     * The bundle is loaded at once with the default locale; registering an existing alias replaces
     * its bundle.
     */
    public static void addBundle(String name, String bundleName) {
        bundles.put(name, ResourceBundle.getBundle(bundleName));
    }

    public static ResourceBundle getBundle(String name) {
        return bundles.get(name);
    }

    /**
     * Throws NullPointerException if the alias was never registered, and MissingResourceException
     * if the key is absent.
     */
    public static String getString(String bundle, String key) {
        return bundles.get(bundle).getString(key);
    }

    public static Collection<ResourceBundle> getBundles() {
        return bundles.values();
    }

    public static Collection<String> getBundlesNames() {
        return bundles.keySet();
    }

    /**
     * Collected into a HashSet, so the result has no order.
     */
    public static Collection<ResourceBundle> getBundlesContaining(String key) {
        Collection<ResourceBundle> values = new HashSet<ResourceBundle>();
        for (ResourceBundle bundle : bundles.values()) {
            if (bundle.containsKey(key))
                values.add(bundle);
        }
        return values;
    }

    /**
     * Equal strings from different bundles collapse into one entry.
     */
    public static Collection<String> getAllStrings(String key) {
        Collection<String> values = new HashSet<String>();
        for (ResourceBundle bundle : bundles.values()) {
            if (bundle.containsKey(key))
                values.add(bundle.getString(key));
        }
        return values;
    }

}
