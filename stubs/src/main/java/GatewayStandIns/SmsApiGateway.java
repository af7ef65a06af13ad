package GatewayStandIns;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SMS gateway of the pl.fenmevan client (HTTP POST of a form to sms.do: username,
 * MD5 of the password, to, message, from, format=json). It accepts only its account and answers
 * in JSON: the list of queued messages, or an error code with a message (101: authorization).
 * Point the client at it with the system property smsapi.url = getUrl().
 */
public class SmsApiGateway extends Gateway {

    private final String username;
    private final String passwordMd5;

    public SmsApiGateway(String username, String password) throws IOException, GeneralSecurityException {
        super(false, false, "/");
        this.username = username;
        this.passwordMd5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/sms.do")) {
            answer(exchange, 404, "text/plain", "Not found");
        } else if (!username.equals(p.get("username")) || !passwordMd5.equals(p.get("password"))) {
            answer(exchange, 200, "application/json", "{\"error\":101,\"message\":\"Authorization failed\"}");
        } else if (p.get("to") == null || p.get("message") == null || p.get("message").isEmpty()) {
            answer(exchange, 200, "application/json", "{\"error\":13,\"message\":\"No recipient or message\"}");
        } else {
            List<String> to = Arrays.asList(p.get("to").split(","));
            keep(p.get("from"), to, p.get("message"));
            StringBuilder list = new StringBuilder();
            for (String number : to) {
                list.append(list.length() == 0 ? "" : ",")
                        .append("{\"id\":\"").append(getReceived().size()).append("\",\"points\":0.16,\"number\":\"")
                        .append(number).append("\",\"status\":\"QUEUE\"}");
            }
            answer(exchange, 200, "application/json", "{\"count\":" + to.size() + ",\"list\":[" + list + "]}");
        }
    }
}
