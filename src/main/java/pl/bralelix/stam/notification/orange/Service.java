/*
 * Sends one SMS per call as an HTTPS GET whose query carries the sender name, the normalized
 * recipient, the text and the API key taken from the Settings passed to init. Only status 200
 * counts as success. Any other status becomes an IOException holding the error body, or the status
 * code when there is no body.
 */
package pl.bralelix.stam.notification.orange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import pl.bralelix.stam.notification.PhoneNumber;

public class Service {

    private Settings settings;

    public static String getDisplayName() {
        return "Orange";
    }

    public void init(Settings settings) {
        this.settings = settings;
    }

    public void sendSms(String recipient, String message) throws MalformedURLException, IOException {
        String phoneNumber = PhoneNumber.normalizePhoneNumber(recipient);

        StringBuilder b = new StringBuilder();

        // The system property orange.url replaces the default endpoint and must be an https URL,
        // since the connection is cast to HttpsURLConnection.
        b.append(System.getProperty("orange.url", "https://apim2m-test.orange.pl/Messaging/v1/SMSSend")).append("?");
        // The sender name, message and API key are URL-encoded; the normalized phone number goes
        // into the query as it is.
        b.append("from=").append(URLEncoder.encode(settings.getSenderDisplayName(), "UTF-8")).append("&");
        b.append("to=").append(phoneNumber).append("&");
        b.append("msg=").append(URLEncoder.encode(message, "UTF-8")).append("&");
        b.append("apikey=").append(URLEncoder.encode(settings.getApiKey(), "UTF-8"));

        // the API key is masked in the logged request
        String request = b.toString();
        // lastIndexOf finds the real parameter because encoded values hold no literal '=': a
        // message apikey=1 arrives as apikey%3D1.
        System.out.println(request.substring(0, request.lastIndexOf("apikey=")) + "apikey=***");

        URL url = new URL(b.toString());
        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();

        // getResponseCode sends the request and waits for the status.
        if (con.getResponseCode() == 200) {
            return;
        }
 
        InputStream errorStream = con.getErrorStream();
        if (errorStream == null) {
            throw new IOException("HTTP " + con.getResponseCode());
        }
        b = new StringBuilder();
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(errorStream))) {
            String input;
            // Lines are joined without separators.
            while ((input = br.readLine()) != null) {
                b.append(input);
            }
        }
        throw new IOException(b.toString());
    }
}
