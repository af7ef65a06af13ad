package pl.bralelix.stam.notification;

import STAM.Dokument;
import STAM.Factory;
import STAM.KlientThread;

import StamServer.Server;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * The station's server stand-in on a free port and the client logged in to it as admin, with the
 * user's folders in a temporary home; shared by the notification tests of one run.
 */
final class Station {

    private static Server server;

    private Station() {
    }

    static synchronized void login() throws Exception {
        if (server != null) {
            return;
        }
        File home = Files.createTempDirectory("stam-home").toFile();
        System.setProperty("user.home", home.getPath());
        server = Server.start(0, new File(home, "stam.db"));
        Dokument doc = new Dokument();
        Factory.setDocument(doc);
        doc.createOperator("admin", "admin");
        KlientThread thread = new KlientThread("127.0.0.1", server.getPort());
        Factory.setThreadClient(thread);
        thread.UstawDokument(doc);
        thread.initTask();
        thread.start();
    }

    /**
     * As a new start of the program: the local phone book and templates are read again from their
     * files.
     */
    static void restart() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{LocalNotificationTemplates.class, LocalPhoneNumbers.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
