package GatewayStandIns;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the T-Mobile SuperInfo API (HTTPS POST of a SupRequest XML document, the client
 * authenticated by its certificate, Tls.clientKeyStore). It accepts a createShipment of its
 * account (header nws and MSISDN) and answers a SupResponse with the status OK, or FAILED with an
 * error. Point the client at it with the system property superinfo.url = getUrl().
 */
public class SuperInfoGateway extends Gateway {

    private static final String NS = "http://superinfo.t-mobile.pl/api2";
    private final String account;
    private final String client;

    public SuperInfoGateway(String account, String client) throws IOException, GeneralSecurityException {
        super(true, true, "/superinfoapi2");
        this.account = account;
        this.client = client;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Document doc;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(in);
        } catch (Exception ex) {
            answer(exchange, 200, "text/xml", failed("SYNTAX", "Invalid request: " + ex.getMessage()));
            return;
        }
        Element root = doc.getDocumentElement();
        if (!NS.equals(root.getNamespaceURI()) || !"SupRequest".equals(root.getLocalName())) {
            answer(exchange, 200, "text/xml", failed("SYNTAX", "No SupRequest"));
        } else if (!account.equals(text(root, "nws")) || !client.equals(text(root, "MSISDN"))) {
            answer(exchange, 200, "text/xml", failed("AUTH", "Unknown account"));
        } else if (root.getElementsByTagName("createShipment").getLength() == 0) {
            answer(exchange, 200, "text/xml", failed("UNSUPPORTED", "Only createShipment"));
        } else {
            List<String> recipients = new ArrayList<>();
            NodeList r = root.getElementsByTagName("recipient");
            for (int i = 0; i < r.getLength(); i++) {
                recipients.add(text((Element) r.item(i), "MSISDN"));
            }
            keep(text(root, "textId"), recipients, text(root, "content"));
            answer(exchange, 200, "text/xml", "<ns2:SupResponse xmlns:ns2=\"" + NS + "\"><header><status>OK</status></header>"
                    + "<createShipment><shipmentId>" + getReceived().size() + "</shipmentId></createShipment></ns2:SupResponse>");
        }
    }

    private static String text(Element e, String name) {
        NodeList l = e.getElementsByTagName(name);
        return l.getLength() == 0 ? null : l.item(0).getTextContent();
    }

    private static String failed(String code, String description) {
        return "<ns2:SupResponse xmlns:ns2=\"" + NS + "\"><header><status>FAILED</status></header><errors><error><code>"
                + code + "</code><description>" + description + "</description></error></errors></ns2:SupResponse>";
    }
}
