/*
 * Builds an old-format data folder in a temporary directory, runs the importer over it, and loads
 * the SQL it writes into an in-memory SQLite database created from the packaged schema. Each
 * binary file is composed in little-endian plain form. It is then encoded with the key tables of
 * an Importer instance, so the importer reads back exactly what was composed. The second test
 * checks that a folder without the subscriber file is rejected when the Importer is constructed.
 */
package CydaNo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImporterTest {

    @TempDir
    Path dir;

    @Test
    void oldFolderBecomesSqlThatLoadsIntoTheSchema() throws Exception {
        // An empty subscriber file imports nothing; that run lends its key tables to write the files.
        Path abo = Files.createDirectories(dir.resolve("SYSTEM")).resolve("STMONEXE.ABO");
        Files.write(abo, new byte[0]);
        Importer keys;
        try (FileOutputStream out = new FileOutputStream(dir.resolve("empty.sql").toFile())) {
            keys = new Importer(dir.toString(), out);
        }

        ByteBuffer subscribers = buffer(2 * 147);
        subscriber(subscribers, 1, "Sklep", 0x0101);
        subscriber(subscribers, 2, "Apteka", 0x0202);
        write(keys, abo, subscribers);

        Files.createDirectories(dir.resolve("IDENT"));
        for (String ident : new String[]{"0101", "0202"}) {
            // One 48-byte file per identifier, named by its hex digits, so the names match the
            // identifiers 0x0101 and 0x0202 given to the subscribers.
            ByteBuffer idn = buffer(1 + 47).put((byte) 0);          // normal identifier
            idn.put((byte) 0x31).put((byte) 0x32).put((byte) 1).put((byte) 0).putShort((short) 0);
            text(idn, "Wejscie", 41);
            write(keys, dir.resolve("IDENT/" + ident + ".IDN"), idn);
        }

        // Two 1984-byte partition records. Within each, the byte at offset 864 holds the arming
        // code, and seven 5-byte day entries start at 1120 and end at 1155.
        ByteBuffer cza = buffer(2 * 1984).put((byte) 1);             // partition 01 of 0101
        text(cza, "Biuro", 41);
        cza.putShort((short) 0x0101).position(864);
        cza.put((byte) 0x31).position(1120);                         // code 31 arms it
        for (int day = 0; day < 7; day++) {
            cza.put(new byte[]{0, 7, 0, 17, 0});                     // disarm 07:00, arm 17:00
        }
        cza.position(1984).put((byte) 2);                            // partition 02 of 0101
        text(cza, "Magazyn", 41);
        cza.putShort((short) 0x0101).position(1984 + 864);
        cza.put((byte) 0x32).position(1984 + 1120);
        for (int day = 0; day < 5; day++) {
            cza.put(new byte[]{0, 7, 0, 17, 0});
        }
        cza.put(new byte[]{0, 7, 0, 0, 0});                          // day 6: armed again only at midnight
        cza.put(new byte[]{3, 0, 0, 0, 0});                          // day 7: no state
        write(keys, Files.createDirectories(dir.resolve("CZASY")).resolve("0001.CZA"), cza);

        Path sql = dir.resolve("stam.sql");
        Importer.main(new String[]{"-", dir.toString(), sql.toString()});

        try (Connection db = DriverManager.getConnection("jdbc:sqlite::memory:");
             Statement st = db.createStatement();
             InputStream schema = ImporterTest.class.getResourceAsStream("/StamServer/schema.sql")) {
            st.executeUpdate(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
            // Any byte-order mark at the start of the written SQL is removed before SQLite runs
            // it.
            st.executeUpdate(Files.readString(sql).replace("\uFEFF", ""));

            List<String> rows = new ArrayList<>();
            try (ResultSet r = st.executeQuery("SELECT a.imie, i.ident, d.SS FROM Abonent a "
                    + "JOIN Stacje i ON i.abonent_id = a.abonent_id JOIN Def d ON d.ident = i.ident ORDER BY a.number")) {
                while (r.next()) {
                    rows.add(r.getString(1) + " " + r.getInt(2) + " " + r.getString(3));
                }
            }
            // The identifiers 0x0101 and 0x0202 read back as 257 and 514. Identifier 514 has no
            // partition record in the CZA file, and its row carries SS 00.
            assertEquals(List.of("Sklep 257 01", "Apteka 514 00"), rows);
            try (ResultSet r = st.executeQuery("SELECT fromTime, toTime FROM tableTime WHERE ident = 257 AND SS = '01' LIMIT 1")) {
                r.next();
                // The 17:00 arming of day 1 pairs with the 07:00 disarming of day 2, giving one
                // period across midnight.
                assertEquals("1 17:00:00 2 07:00:00", r.getString(1) + " " + r.getString(2));
            }
            // Day 6 stays disarmed after 07:00 and day 7 has no state: nothing joins across them.
            List<String> times = new ArrayList<>();
            try (ResultSet r = st.executeQuery("SELECT fromTime, toTime FROM tableTime WHERE ident = 257 AND SS = '02' ORDER BY fromTime")) {
                while (r.next()) {
                    times.add(r.getString(1) + " " + r.getString(2));
                }
            }
            // For partition 02, the first period runs from the start of day 1 to its 07:00
            // disarming, and days 1 to 5 each give an evening-to-morning period. Day 7 gives a
            // zero-length row. Rows sort as text, so "1 00:00:00" comes before "1 17:00:00".
            assertEquals(List.of("1 00:00:00 1 07:00:00", "1 17:00:00 2 07:00:00", "2 17:00:00 3 07:00:00",
                    "3 17:00:00 4 07:00:00", "4 17:00:00 5 07:00:00", "5 17:00:00 6 07:00:00",
                    "7 00:00:00 7 00:00:00"), times);
        }
    }

    @Test
    void folderWithoutSubscriberFileIsRefused() throws IOException {
        try (FileOutputStream out = new FileOutputStream(dir.resolve("stam.sql").toFile())) {
            // The temporary folder holds no SYSTEM/STMONEXE.ABO, so the constructor throws
            // IOException with this message.
            IOException e = assertThrows(IOException.class, () -> new Importer(dir.toString(), out));
            assertEquals("Niepoprawna sciezka", e.getMessage());
        }
    }

    private static ByteBuffer buffer(int size) {
        // Little-endian order makes putShort write the low byte first; for example, 1440 (0x05A0)
        // is stored as A0 05.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A record of STMONEXE.ABO with one identifier and a daily test. */
    private static void subscriber(ByteBuffer b, int lp, String name, int ident) {
        // Offsets are taken from the record start: name at 2, address at 43, identifier at 106,
        // and at 122 a byte followed by a short. The last position call moves to the next record,
        // and unwritten bytes stay zero.
        int start = b.position();
        b.putShort((short) lp);
        text(b, name, 41);
        text(b, "Polna 1", 41);
        b.position(start + 106).putShort((short) ident);
        b.position(start + 122).put((byte) 1).putShort((short) 1440);
        b.position(start + 147);
    }

    /** A Pascal string of len elements. */
    private static void text(ByteBuffer b, String s, int len) {
        int start = b.position();
        // One length byte, then the ASCII bytes. The position then jumps to start + len, so a
        // 41-element field holds up to 40 characters and the rest stays zero.
        b.put((byte) s.length()).put(s.getBytes(StandardCharsets.US_ASCII)).position(start + len);
    }

    /** Writes plain so that Importer.dekoder gives it back. */
    private static void write(Importer keys, Path file, ByteBuffer plain) throws IOException {
        // Encodes the backing array in place, so the buffer no longer holds plain bytes
        // afterwards. Each byte at position i is XORed with table entry i mod 227, offset by entry
        // 227 + i mod 29, masked to 0..255, and looked up in the table again. The same byte
        // therefore encodes differently by position, and table indexes reach 255.
        byte[] data = plain.array();
        int[] c = keys.CrossTable;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) c[(((data[i] & 0xFF) ^ c[i % 227]) + c[227 + i % 29]) & 0xFF];
        }
        Files.write(file, data);
    }
}
