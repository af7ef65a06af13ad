/*
 * Holds the mail configuration as a Properties map whose keys are JavaMail SMTP session
 * properties, so Service can hand the object straight to Session.getInstance. Typed getters and
 * chainable setters convert between these string entries and ports, enum choices and boolean
 * flags. Username and password share the same map under plain keys.
 */
package pl.bralelix.stam.notification.mail;

import java.util.Properties;

public class Settings extends Properties {

    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String SENDER = "mail.smtp.from";
    private static final String AUTHORIZATION = "mail.smtp.auth";
    private static final String ENABLE_TLS = "mail.smtp.starttls.enable";
    private static final String ENABLE_SSL = "mail.smtp.ssl.enable";
    private static final String HOST = "mail.smtp.host";
    private static final String PORT = "mail.smtp.port";

    public ConnectionSecurity getConnectionSecurity() {
        // SSL is tested first because SSL_TLS sets both flags. A missing flag reads as false, so
        // an empty Settings gives NONE.
        if (getBooleanProperty(ENABLE_SSL)) {
            return ConnectionSecurity.SSL_TLS;
        } else if (getBooleanProperty(ENABLE_TLS)) {
            return ConnectionSecurity.START_TLS;
        } else {
            return ConnectionSecurity.NONE;
        }
    }

    public AuthorizationMethod getAuthorizationMethod() {
        if (getBooleanProperty(AUTHORIZATION)) {
            return AuthorizationMethod.ENCRYPTED;
        } else {
            return AuthorizationMethod.NONE;
        }
    }

    public Settings setConnectionSecurity(ConnectionSecurity connectionSecurity) {

        // A null argument makes the switch throw NullPointerException. SSL_TLS also sets the
        // STARTTLS flag, and getConnectionSecurity still reads it back as SSL_TLS.
        switch (connectionSecurity) {
            case NONE:
                setProperty(ENABLE_TLS, false);
                setProperty(ENABLE_SSL, false);
                break;
            case START_TLS:
                setProperty(ENABLE_TLS, true);
                setProperty(ENABLE_SSL, false);
                break;
            case SSL_TLS:
                setProperty(ENABLE_TLS, true);
                setProperty(ENABLE_SSL, true);
        }
        return this;
    }

    public Settings setAuthorizationMethod(AuthorizationMethod authorizationMethod) {
        // Any value other than NONE, including null, turns SMTP authentication on.
        if (authorizationMethod == AuthorizationMethod.NONE) {
            setProperty(AUTHORIZATION, false);
        } else {
            setProperty(AUTHORIZATION, true);
        }
        return this;
    }

    public String getUsername() {
        return getProperty(USERNAME);
    }

    public Settings setUsername(String username) {
        setProperty(USERNAME, username);
        return this;
    }

    public String getPassword() {
        return getProperty(PASSWORD);
    }

    public Settings setPassword(String password) {
        setProperty(PASSWORD, password);
        return this;
    }

    public String getHost() {
        return getProperty(HOST);
    }

    public Settings setHost(String host) {
        setProperty(HOST, host);
        return this;
    }

    public Integer getPort() {
        // A missing port reads as 0; a stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(getProperty(PORT, "0"));
    }

    public Settings setPort(int port) {
        setProperty(PORT, String.valueOf(port));
        return this;
    }

    public String getSender() {
        return getProperty(SENDER);
    }

    public Settings setSender(String sender) {
        setProperty(SENDER, sender);
        return this;
    }

    /**
     * Passing a boolean literal boxes it and selects this overload instead of
     * Properties.setProperty(String, String), which stores the text "true" or "false".
     */
    private void setProperty(String key, Boolean value) {
        setProperty(key, String.valueOf(value));
    }

    private Boolean getBooleanProperty(String key) {
        // Boolean.parseBoolean gives true only for a case-insensitive "true", so absent keys read
        // as false.
        return Boolean.parseBoolean(getProperty(key));
    }

    private Boolean getBooleanProperty(String key, Boolean defaultValue) {
        return Boolean.parseBoolean(getProperty(key, String.valueOf(defaultValue)));
    }

}
