/*
 * Sends SMS messages over HTTPS, authenticating with a client certificate. init stores the
 * settings and builds an SSL socket factory from the settings' key store, and it must run before
 * sendSms. sendSms builds the XML body with RequestBuilder, posts it, parses the reply with
 * Response and turns a FAILED status into ResponseException. The socket factory is shared by all
 * sends, while each send creates and closes its own HTTP client.
 */
package pl.valsaro.supera;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

public class Service {

    private static final Logger LOG = Logger.getLogger(Service.class.getName());

    /**
     * Null until init runs; sendSms checks it to reject use before initialization.
     */
    private Settings settings = null;
    /**
     * Built once in init and reused by every HTTP client created in sendSms.
     */
    private SSLConnectionSocketFactory socketFactory;

    public static String getDisplayName() {
        return "T-Mobile Super Info";
    }

    public void init(Settings settings) throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException, IOException, CertificateException {
        this.settings = settings;
        // Null protocol and cipher lists leave the SSL context defaults in place, and hostnames
        // are checked with the library's default verifier.
        socketFactory = new SSLConnectionSocketFactory(createSslCustomContext(settings), null, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
    }

    public void sendSms(String[] recipientNumbers, String message) throws IOException, ResponseException {
        
        // Calling sendSms without a prior init fails fast here, before any request is built.
        if (settings == null) {
            throw new IllegalStateException("Service has not been initialized");
        }

        String sender = settings.getSenderDisplayName();
        // The account number is passed as the header's nws and the client number as its msisdn.
        RequestBuilder requestBuilder = new RequestBuilder(settings.getAccountNumber(), settings.getClientNumber());

        // Try-with-resources closes the client after each send. With content compression disabled,
        // no Accept-Encoding header is added and replies are not decompressed.
        try (CloseableHttpClient httpclient = HttpClients.custom()
                .setSSLSocketFactory(socketFactory)
                .disableContentCompression()
                .build()) {

            // The endpoint is read from the system property superinfo.url, falling back to a
            // built-in default.
            HttpPost post = new HttpPost(System.getProperty("superinfo.url", "https://superinfo.t-mobile.pl/superinfoapi2"));
            // Logs a request XML built from the same inputs as the body below.
            LOG.info(requestBuilder.get(sender, recipientNumbers, message));

            // The body is sent as text/plain encoded in UTF-8.
            HttpEntity requestEntity = new StringEntity(requestBuilder.get(sender, recipientNumbers, message), ContentType.create("text/plain", Consts.UTF_8));
            post.setEntity(requestEntity);

            try (CloseableHttpResponse responseHttp = httpclient.execute(post)) {
                HttpEntity entity = responseHttp.getEntity();
                LOG.log(Level.INFO, "Reponse status: {0}", responseHttp.getStatusLine());
                LOG.log(Level.INFO, "Respone type {0}", responseHttp.getEntity().getContentType());
                LOG.log(Level.INFO, "Respone len {0}", responseHttp.getEntity().getContentLength());

                LOG.log(Level.INFO, "Respone contenet {0}", responseHttp.getEntity().getContent());

                // Reads the whole reply body into a string, using the charset from the response's
                // content type or the library default.
                String content = EntityUtils.toString(entity);
                LOG.log(Level.INFO, "Respone contenet {0}", content);

                // A reply that is not a valid response document throws JAXBException here, which
                // is rethrown below as IOException.
                Response response = new Response(content);

                // Only FAILED raises an exception; OK just logs. A status matching neither branch
                // lets the call return normally.
                if (response.getStatus() == StatusEnum.OK) {
                    LOG.info("Jest OK");
                } else if (response.getStatus() == StatusEnum.FAILED) {
                    LOG.info("Jest FAILED");
                    // Each error description is logged before throwing, so the reasons reach the
                    // log even if the caller drops the exception.
                    for (ErrorResponseType.Error err : response.getErrors()) {
                        LOG.info(err.getDescription());
                    }

                    throw new ResponseException(response);
                }
            }
            return;
        } catch (JAXBException | DatatypeConfigurationException ex) {
            throw new IOException(ex);
        }

    }

    /**
     * The context gets only the client key material, unlocked with the key store password. No
     * trust material is added, so the JVM's default trust managers check the server.
     */
    private static SSLContext createSslCustomContext(Settings settings) throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException, IOException, CertificateException {

        SSLContext sslcontext = SSLContexts.custom()
                .loadKeyMaterial(settings.getClientKeyStore(), settings.getClientKeyStorePass().toCharArray()).build();
        return sslcontext;
    }
}
