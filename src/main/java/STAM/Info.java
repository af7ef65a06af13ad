/*
 * Build identification strings, each returned unchanged by a static getter.
 */
package STAM;

public final class Info {

    public static String getVersion() {
        return "2.4.1";
    }
    public static String getBuild() {
        return "60611";
    }
    public static String getBuildDate() {
        return "2025-11-21";
    }
    public static String getCommitHash() {
        return "fa46eab";
    }
    
}
