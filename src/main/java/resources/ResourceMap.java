/*
 * Reads key-value pairs from the classpath file /resources/ResourceMap.properties when built, and
 * turns looked-up values into icons or integers; getDefault returns one shared instance.
 */
package resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Resource lookups backed by /resources/ResourceMap.properties.
 */
@SuppressWarnings("serial")
public class ResourceMap extends Properties {

    /**
     * Created during class initialization, so the properties file is read then.
     */
    private static ResourceMap defaultResourceMap = new ResourceMap();

    public ResourceMap() {
        try {
            InputStream is = ResourceMap.class.getResourceAsStream("/resources/ResourceMap.properties");
            load(is);
        } catch (IOException ex) {
            Logger.getLogger(ResourceMap.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Icon getIcon(String key) {
        // The property value is used as a classpath resource path.
        return new ImageIcon(ResourceMap.class.getResource(getProperty(key)));
    }

    public Integer getInteger(String key) {
        // A value of "42" gives 42; a non-numeric value makes valueOf throw NumberFormatException.
        return Integer.valueOf(getProperty(key));
    }

    public static ResourceMap getDefault() {
        return defaultResourceMap;
    }
}
