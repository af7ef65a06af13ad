/*
 * Holds the login, password and optional sender name that Service reads when it sends. Each setter
 * returns this so calls can be chained.
 */
package pl.fenmevan;

/**
 * Service initializer
 *
 */
public class Settings {

    private String login;
    private String password;
    private String senderDisplayName;
    

    public Settings setLogin(String login) {
        this.login = login;
        return this;
    }

    public String getLogin() {
        return this.login;
    }

    public Settings setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPassword() {
        return this.password;
    }

    public Settings setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
        return this;
    }

    public String getSenderDisplayName() {
        // Gives an empty string instead of null, so callers can trim the result and test its
        // length without a null check.
        if (senderDisplayName == null) {
            return "";
        }
        return this.senderDisplayName;
    }
    
}
