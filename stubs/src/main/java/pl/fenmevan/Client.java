/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Account of the gateway: user name and the MD5 hash of the password, which is what the gateway
 * takes instead of the password itself.
 */
public class Client {

    private final String username;
    private String password;

    public Client(String username) {
        this.username = username;
    }

    public void setPasswordHash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            this.password = hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
