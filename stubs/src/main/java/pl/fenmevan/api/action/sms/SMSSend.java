/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.api.action.sms;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import pl.fenmevan.Client;
import pl.fenmevan.api.response.MessageResponse;
import pl.fenmevan.api.response.StatusResponse;
import pl.fenmevan.exception.ActionException;
import pl.fenmevan.exception.ClientException;
import pl.fenmevan.exception.HostException;
import pl.fenmevan.exception.SmsapiException;

/**
 * Sends one text to the numbers set with setTo: a form POST to sms.do at the gateway's address,
 * answered in JSON with the list of queued messages or with an error code and message.
 */
public class SMSSend {

    private final Client client;
    private final Map<String, String> params = new LinkedHashMap<>();

    public SMSSend(Client client) {
        this.client = client;
    }

    public SMSSend setTo(String number) {
        params.put("to", number);
        return this;
    }

    public SMSSend setText(String text) {
        params.put("message", text);
        return this;
    }

    public SMSSend setSender(String sender) {
        params.put("from", sender);
        return this;
    }

    public StatusResponse execute() throws ActionException, ClientException, HostException, SmsapiException {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("username", client.getUsername()));
        form.add(new BasicNameValuePair("password", client.getPassword()));
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        form.add(new BasicNameValuePair("encoding", "utf-8"));
        form.add(new BasicNameValuePair("format", "json"));

        // Base address of the gateway: the system property smsapi.url.
        HttpPost post = new HttpPost(System.getProperty("smsapi.url") + "sms.do");
        post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
        String body;
        try (CloseableHttpClient http = HttpClients.createSystem();
                CloseableHttpResponse response = http.execute(post)) {
            body = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new HostException(response.getStatusLine().toString());
            }
        } catch (IOException ex) {
            throw new HostException(ex.getMessage());
        }

        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException ex) {
            throw new HostException("Invalid response: " + body);
        }
        if (json.has("error")) {
            int code = json.get("error").getAsInt();
            String message = json.has("message") ? json.get("message").getAsString() : "Error " + code;
            // 101-105: authorization (wrong user name, password or IP address).
            if (code >= 101 && code <= 105) {
                throw new ClientException(message);
            }
            throw new ActionException(message);
        }
        List<MessageResponse> list = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("list")) {
            JsonObject m = e.getAsJsonObject();
            list.add(new MessageResponse(m.get("number").getAsString(), m.get("status").getAsString()));
        }
        return new StatusResponse(list);
    }
}
