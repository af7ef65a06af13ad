package EthmStandIn;

import Util.Encrypt.Rijndael;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ETHM-1 module, the station's Ethernet module whose keypad the manipulator
 * drives. It listens on 127.0.0.1 at the port of the module's SMETH config and speaks the keypad
 * link of Manipulator.manipulator.EthmSocket: every frame is ciphered as a whole with
 * Rijndael.createETHM_1 (the 12-byte key written twice into 24 bytes). The client opens with
 * "STAM2" + login (22 bytes), the module answers "M_ETHM-1" at offset 1; then each 20-byte frame of
 * the client (byte 9 the payload size: 0 keep-alive, else a key at byte 10, a printable character
 * after 0x0e) gets a 65-byte state frame: 0 secure byte, 2..33 display, 34..39 LEDs, 40 flags
 * (bit 0 terminal: keys go out one by one), 41 cursor, 42..44 sound, 45..64 no other client.
 * A key press is kept (getKeys), shown on the second display line, lights the next LED (lit LEDs
 * stay lit) and beeps.
 * Starting: {@code Module port key}.
 */
public class Module implements Closeable {

    private final ServerSocket serverSocket;
    private final byte[] key = new byte[24];
    private final List<Integer> keys = new CopyOnWriteArrayList<>();

    private Module(int port, String key) throws IOException {
        Arrays.fill(this.key, (byte) ' ');
        byte[] k = key.getBytes();
        System.arraycopy(k, 0, this.key, 0, k.length);
        System.arraycopy(k, 0, this.key, 12, k.length);
        serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "EthmStandIn");
        accept.setDaemon(true);
        accept.start();
    }

    /** The module on 127.0.0.1 at the port (0: a free one) with the 12-character key. */
    public static Module start(int port, String key) throws IOException {
        return new Module(port, key);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The keys received: keypad codes (0x10..0x1f) or printable characters. */
    public List<Integer> getKeys() {
        return keys;
    }

    private void accept() {
        try {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    serve(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
                } catch (IOException ex) {
                    // The client went away; the module waits for the next one.
                }
            }
        } catch (RuntimeException ex) {
            System.err.println("ETHM stand-in: " + ex);
        }
    }

    private void serve(DataInputStream in, OutputStream out) throws IOException {
        Rijndael enigma = Rijndael.createETHM_1(key);
        byte[] first = read(in, enigma, 22);
        if (!new String(first, 0, 5, StandardCharsets.ISO_8859_1).equals("STAM2")) {
            // A wrong key: the answer is not the module's greeting.
            write(out, enigma, "Key?".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        byte[] hello = new byte[16];
        System.arraycopy("M_ETHM-1".getBytes(StandardCharsets.ISO_8859_1), 0, hello, 1, 8);
        write(out, enigma, hello);
        StringBuilder typed = new StringBuilder();
        byte[] leds = new byte[6];
        while (true) {
            byte[] frame = read(in, enigma, 20);
            byte[] state = new byte[65];
            if (frame[9] != 0) {
                int k = (frame[10] & 0xff) == 0x0e ? frame[11] & 0xff : frame[10] & 0xff;
                keys.add(k);
                typed.append(k >= 0x10 && k <= 0x19 ? (char) ('0' + k - 0x10) : k >= 0x20 ? (char) k : '*');
                leds[keys.size() % 6] = (byte) 0xff;
                state[44] = 1;
            }
            String display = String.format("%-16.16s%-16.16s", "ETHM-1", typed.length() > 16 ? typed.substring(typed.length() - 16) : typed);
            System.arraycopy(display.getBytes(StandardCharsets.ISO_8859_1), 0, state, 2, 32);
            System.arraycopy(leds, 0, state, 34, 6);
            state[0] = (byte) keys.size();
            state[40] = 1;
            write(out, enigma, state);
        }
    }

    private static byte[] read(DataInputStream in, Rijndael enigma, int length) throws IOException {
        byte[] b = new byte[length];
        in.readFully(b);
        enigma.decode(b, 0, length);
        return b;
    }

    private static void write(OutputStream out, Rijndael enigma, byte[] b) throws IOException {
        enigma.encode(b, 0, b.length);
        out.write(b);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        Module module = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("ETHM-1 stand-in on 127.0.0.1:" + module.getPort());
        Thread.currentThread().join();
    }
}
