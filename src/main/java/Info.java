/**
 * Holds the application version string, and the private constructor prevents instances.
 */
public class Info {
    public static final String VERSION = "1.7.1";

    private Info() {
    }
}
