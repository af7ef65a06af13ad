/*
 * Holds the account identifiers and client certificate data that Service needs, set through
 * chained setters that each return this. The key store is built lazily from the raw bytes, type
 * and password on the first getClientKeyStore call and then cached. The store-related fields must
 * therefore be set before that first call; changes made afterwards do not affect the cached store.
 */
package pl.valsaro.supera;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class Settings {

    private String senderDisplayName;
    private String accountNumber;
    private String clientNumber;

    /**
     * Defaults to PKCS12; any type name that KeyStore.getInstance accepts can be set instead.
     */
    private String clientKeyStoreType = "PKCS12";
    private byte[] clientKeyStoreData;
    /**
     * Used both to open the store here and, in Service, to unlock the private key inside it.
     */
    private String clientKeyStorePass;

    /**
     * Marked transient, so the cached store is left out of Java serialization; after
     * deserialization it is null and is rebuilt on the next call.
     */
    private transient KeyStore clientKeyStore;

    public Settings() {
    }

    public Settings setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
        return this;
    }

    public Settings setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public Settings setClientNumber(String clientNumber) {
        this.clientNumber = clientNumber;
        return this;
    }

    public Settings setClientKeyStoreData(byte[] clientKeyStoreData) {
        this.clientKeyStoreData = clientKeyStoreData;
        return this;
    }

    public Settings setClientKeyStorePass(String clientKeyStorePass) {
        this.clientKeyStorePass = clientKeyStorePass;
        return this;
    }

    public Settings setClientKeyStoreType(String clientKeyStoreType) {
        this.clientKeyStoreType = clientKeyStoreType;
        return this;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getClientNumber() {
        return clientNumber;
    }

    public String getClientKeyStoreType() {
        return clientKeyStoreType;
    }

    public byte[] getClientKeyStoreData() {
        return clientKeyStoreData;
    }

    public String getClientKeyStorePass() {
        return clientKeyStorePass;
    }

    public KeyStore getClientKeyStore() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, KeyManagementException, UnrecoverableKeyException {
        // The first call loads the store, and later calls return that same instance.
        if (clientKeyStore == null) {
            clientKeyStore = loadToKeystore();
        }

        return clientKeyStore;
    }

    private KeyStore loadToKeystore() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, KeyManagementException, UnrecoverableKeyException {
        KeyStore keyStore = KeyStore.getInstance(clientKeyStoreType);
        // Both the data and the password must be set, since a null for either throws
        // NullPointerException here. A wrong password or unreadable data fails in load.
        keyStore.load(new ByteArrayInputStream(clientKeyStoreData), clientKeyStorePass.toCharArray());
        return keyStore;
    }
}
