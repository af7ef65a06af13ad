package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertTrue;

import STAM.Dokument;
import STAM.Factory;
import STAM.myServer;

import StamServer.Server;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests against the station's stand-in, started on a free port; the client's settings go to a
 * temporary home folder.
 */
abstract class StandIn {

    /**
     * Static, so every test of one class shares the database and the settings.
     */
    @TempDir
    static File dir;
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        // Set before the document is made, so its settings land in the temporary folder.
        System.setProperty("user.home", dir.getPath());
        Factory.setDocument(new Dokument());
        // Port 0 takes any free port; login reads the real one back.
        server = Server.start(0, new File(dir, "stam.db"));
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /** What the login window does with the login, the password and the chosen server. */
    static void login(String name, String password) throws Exception {
        myServer s = new myServer();
        s.setName("STAM");
        s.setIp("127.0.0.1");
        s.setPort(server.getPort());
        Factory.getDocument().createOperator(name, password);
        Factory.getDocument().Connect(s);
    }

    /**
     * Up to 200 checks 100 ms apart, about 20 s, run on the calling thread.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
