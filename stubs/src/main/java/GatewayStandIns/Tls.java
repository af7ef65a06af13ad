package GatewayStandIns;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Keys of the HTTPS stand-ins, made at run time with the JDK's keytool in a temporary folder: the
 * gateways' key for 127.0.0.1, which the client trusts through the JVM's own trust-store setting
 * (javax.net.ssl.trustStore), and a client key (PKCS12) for the gateway that wants a client
 * certificate, which the gateways' side trusts in turn.
 */
public final class Tls {

    public static final String PASSWORD = "changeit";
    private static File folder;
    private static SSLContext serverContext;

    private Tls() {
    }

    private static synchronized File folder() throws IOException {
        if (folder == null) {
            File f = Files.createTempDirectory("stand-in-tls").toFile();
            keytool("-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", new File(f, "gateway.p12").getPath(), "-storepass", PASSWORD);
            keytool("-exportcert", "-alias", "gateway", "-keystore", new File(f, "gateway.p12").getPath(),
                    "-storepass", PASSWORD, "-file", new File(f, "gateway.crt").getPath());
            keytool("-importcert", "-noprompt", "-alias", "gateway", "-file", new File(f, "gateway.crt").getPath(),
                    "-storetype", "PKCS12", "-keystore", new File(f, "trust.p12").getPath(), "-storepass", PASSWORD);
            keytool("-genkeypair", "-alias", "client", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=stam-client", "-storetype", "PKCS12",
                    "-keystore", new File(f, "client.p12").getPath(), "-storepass", PASSWORD);
            System.setProperty("javax.net.ssl.trustStore", new File(f, "trust.p12").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            folder = f;
        }
        return folder;
    }

    private static void keytool(String... args) throws IOException {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + out);
            }
        } catch (InterruptedException ex) {
            throw new IOException(ex);
        }
    }

    /**
     * The gateways' TLS context: their key, and trust in the client key.
     */
    public static synchronized SSLContext serverContext() throws IOException, GeneralSecurityException {
        if (serverContext == null) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(load(new File(folder(), "gateway.p12")), PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(load(new File(folder(), "client.p12")));
            serverContext = SSLContext.getInstance("TLS");
            serverContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        }
        return serverContext;
    }

    /**
     * The client key store (PKCS12, password PASSWORD), as the user picks it in the settings.
     */
    public static byte[] clientKeyStore() throws IOException {
        return Files.readAllBytes(new File(folder(), "client.p12").toPath());
    }

    private static KeyStore load(File file) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return ks;
    }
}
