package XML;

import Html.Attribute;
import Html.Attributes;

import STAM.myServer;

import Util.XML_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pl.bralelix.properties.AppFolders;

/**
 * Konfiguracja klienta w pliku XML "config.xml" w folderze danych aplikacji: lista serwerów
 * (z ostatnio używanym serwerem i użytkownikiem), zapamiętane filtry dziennika, foldery okien
 * wyboru plików i rozmiar czcionki okna obsługi.
 */
public class ConfigXML extends XML_2 {

    private static final String FILE_NAME = "config.xml";
    /** Nowy plik: jeden serwer na tym komputerze, port domyślny. */
    private static final String DEFAULT_CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<config lastLogin=\"\" fontSizeDialogServe=\"12\">\n"
            + " <servers>\n"
            + "  <server name=\"STAM\" ip=\"127.0.0.1\" port=\"3000\" last=\"true\"/>\n"
            + " </servers>\n"
            + " <filters/>\n"
            + " <paths/>\n"
            + "</config>\n";
    private static final String[] SERVER_ATTRIBUTES = {"name", "ip", "port", "last", "user", "password"};

    private static ConfigXML config;

    public static ConfigXML getDefault() {
        if (config == null) {
            try {
                config = new ConfigXML(new File(AppFolders.getInstance().getAppDataFolder(), FILE_NAME));
            } catch (Exception ex) {
                // On failure config stays null, so the next call tries to open the file again.
                throw new IllegalStateException(ex.getMessage(), ex);
            }
        }
        return config;
    }

    /**
     * Otwiera plik konfiguracji; gdy go nie ma, zakłada nowy.
     */
    public ConfigXML(File file) throws Exception {
        // The default content is written only when the file is absent; an existing file is never
        // overwritten.
        if (!file.exists()) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(DEFAULT_CONFIG.getBytes(StandardCharsets.UTF_8));
            }
        }
        setFileName(file.getPath());
        setClassFile(false);
        setDoc(open(file.getPath(), null));
        // This must follow setDoc, because it reads the document through getDoc().
        dropIndentation(getDoc().getDocumentElement());
    }

    /**
     * Usuwa wcięcia wczytane z pliku: zapis dodaje je na nowo, więc inaczej rosłyby z każdym zapisem.
     */
    private static void dropIndentation(Node node) {
        for (Node child = node.getFirstChild(); child != null; ) {
            // The next sibling is taken before any removal, because a detached child no longer
            // links to its siblings.
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                dropIndentation(child);
            }
            child = next;
        }
    }

    @Override
    public Vector<Element> getElements(String name) {
        return (Vector<Element>) getElements(name, null);
    }

    /**
     * @param replace true - element dostaje tylko nowe atrybuty, pozostałe są usuwane
     * @return liczba zmienionych elementów
     */
    public int updateElements(String name, Attributes find, Attributes newValues, boolean replace) {
        List<Element> elements = getElements(name, find);
        for (Element e : elements) {
            // The attribute map shrinks as attributes are removed, so item(0) is removed until
            // none are left.
            while (replace && e.getAttributes().getLength() > 0) {
                e.removeAttribute(e.getAttributes().item(0).getNodeName());
            }
            for (int i = 0; i < newValues.size(); i++) {
                e.setAttribute(newValues.getAttribute(i).getAttribute(), newValues.getAttribute(i).getValue());
            }
        }
        // The file is written even when no element matched.
        writeXML();
        return elements.size();
    }

    public Vector<myServer> getServers() {
        Vector<myServer> servers = new Vector<myServer>();
        for (Element e : getElements("server")) {
            myServer s = new myServer();
            s.setName(e.getAttribute("name"));
            s.setIp(e.getAttribute("ip"));
            // A missing port attribute reads as empty text and throws NumberFormatException.
            s.setPort(Integer.parseInt(e.getAttribute("port")));
            // Any value other than "true", ignoring case, gives false.
            s.setLast(Boolean.parseBoolean(e.getAttribute("last")));
            // User and password are set only when present; otherwise myServer keeps its own
            // values.
            if (e.hasAttribute("user")) {
                s.setUser(e.getAttribute("user"));
            }
            if (e.hasAttribute("password")) {
                s.setPassword(e.getAttribute("password"));
            }
            servers.add(s);
        }
        return servers;
    }

    public void addServer(myServer server) {
        addElement("servers", "server", server.getAttributes(SERVER_ATTRIBUTES));
    }

    public void removeServer(myServer server) {
        // Servers are matched by name only, so every server with that name is removed.
        deleteElements("server", server.getAttributes("name"));
    }

    public void updateServer(myServer newServer, myServer oldServer) {
        // The server is found by its old name; replace = true drops attributes missing from the
        // new set.
        updateElements("server", oldServer.getAttributes("name"), newServer.getAttributes(SERVER_ATTRIBUTES), true);
    }

    /**
     * @param find atrybuty szukanych serwerów, np. "name='x'"; pusty tekst - wszystkie
     * @param newValues nowe wartości atrybutów, np. "last='false'"
     */
    public void updateServer(String find, String newValues) {
        updateElements("server", new Attributes(find), new Attributes(newValues));
    }

    public String getLastLogin() {
        return getDoc().getDocumentElement().getAttribute("lastLogin");
    }

    public void updateLastLogin(String login) {
        getDoc().getDocumentElement().setAttribute("lastLogin", login);
        writeXML();
    }

    public int getFontSizeDialogServe() {
        // A missing or non-numeric attribute throws NumberFormatException; a newly created file
        // has the value 12.
        return Integer.parseInt(getDoc().getDocumentElement().getAttribute("fontSizeDialogServe"));
    }

    /**
     * Ostatni folder okna wyboru plików danego rodzaju.
     * @return folder albo pusty tekst (folder bieżący), gdy nie był zapamiętany
     */
    public String getPath(String pathType) {
        List<Element> paths = getElements("path", new Attributes(new Attribute("type", pathType)));
        // Only the first element of this type is read.
        return paths.isEmpty() ? "" : paths.get(0).getAttribute("value");
    }

    /**
     * @param path folder zapamiętany dotąd (getPath), pusty gdy nie było żadnego
     * @param currentDir nowy folder
     */
    public void setPath(String pathType, String path, String currentDir) {
        Attributes attr = new Attributes(new Attribute[]{new Attribute("type", pathType), new Attribute("value", currentDir)});
        // An empty path adds a new element even if one of this type already exists; getPath reads
        // only the first.
        if (path.isEmpty()) {
            addElement("paths", "path", attr);
        } else {
            updateElements("path", new Attributes(new Attribute("type", pathType)), attr);
        }
    }
}
