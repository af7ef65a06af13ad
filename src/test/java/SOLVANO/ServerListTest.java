/*
 * Adds, edits and removes servers through the login window, with user.home pointed at a temporary
 * folder. It then reads the servers back from config.xml in the application data folder, as a next
 * start would. The expected list is the STAM entry on port 3000, which the test never adds,
 * followed by the edited second server on port 3002. The third server was added and removed, so it
 * must be gone.
 */
package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertEquals;

import STAM.Dokument;
import STAM.Factory;
import STAM.myServer;

import XML.ConfigXML;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.bralelix.properties.AppFolders;

/** The login window's server list, kept in the configuration file. */
class ServerListTest {

    @TempDir
    File dir;

    @Test
    void addedEditedAndRemovedServersAreKeptInTheConfigFile() throws Exception {
        System.setProperty("user.home", dir.getPath());
        Factory.setDocument(new Dokument());
        FrameLogin login = Factory.getFrameLogin();
        myServer second = server("Zapasowy", 3001);
        login.addServer(second);
        // The new value is passed first and the entry it replaces second, so the port goes from
        // 3001 to 3002.
        login.updateServer(server("Zapasowy", 3002), second);
        myServer third = server("Trzeci", 3003);
        login.addServer(third);
        login.removeServer(third);

        // As at the next start: read from the file.
        List<myServer> kept = new ConfigXML(new File(AppFolders.getInstance().getAppDataFolder(), "config.xml")).getServers();
        assertEquals(2, kept.size());
        assertEquals("STAM", kept.get(0).getName());
        assertEquals(3000, kept.get(0).getPort());
        assertEquals("Zapasowy", kept.get(1).getName());
        assertEquals(3002, kept.get(1).getPort());
    }

    private static myServer server(String name, int port) {
        myServer s = new myServer();
        s.setName(name);
        s.setIp("127.0.0.1");
        s.setPort(port);
        return s;
    }
}
