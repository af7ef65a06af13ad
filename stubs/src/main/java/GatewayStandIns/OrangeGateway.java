package GatewayStandIns;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Orange M2M messaging gateway (HTTPS GET .../Messaging/v1/SMSSend with from, to,
 * msg and apikey in the query). It accepts only its API key and a digits-only number, answers 200
 * on success and 401 or 400 with an error text otherwise. Point the client at it with the system
 * property orange.url = getUrl().
 */
public class OrangeGateway extends Gateway {

    private final String apiKey;

    public OrangeGateway(String apiKey) throws IOException, GeneralSecurityException {
        super(true, false, "/Messaging/v1/SMSSend");
        this.apiKey = apiKey;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        // The raw query: the client encodes only the text, the other values go in as they are.
        Map<String, String> p = parameters(exchange.getRequestURI().getRawQuery());
        if (!"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "text/plain", "GET only");
        } else if (!apiKey.equals(p.get("apikey"))) {
            answer(exchange, 401, "application/json", "{\"error\":\"Invalid API key\"}");
        } else if (p.get("to") == null || !p.get("to").matches("\\d+") || p.get("msg") == null) {
            answer(exchange, 400, "application/json", "{\"error\":\"Invalid recipient or message\"}");
        } else {
            keep(p.get("from"), Collections.singletonList(p.get("to")), p.get("msg"));
            answer(exchange, 200, "application/json", "{\"status\":\"OK\"}");
        }
    }
}
