/*
 * Wraps one TCP connection whose traffic passes through a Rijndael cipher built from the given key
 * with createETHM_1. The constructor connects at once. write hands outgoing bytes to the cipher's
 * encode before sending, and both read methods hand received bytes to its decode.
 */
package Manipulator.manipulator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.util.logging.Level;
import java.util.logging.Logger;

import Util.Encrypt.Rijndael;

public class EthmSocket {

    private int port;

    private String host;

    private Socket socket;

    private PrintStream out;

    private DataInputStream in;

    private Rijndael enigma;

    public EthmSocket(String host, int port, byte[] key) throws UnknownHostException, IOException, UnsupportedEncodingException, InvalidKeyException {
        this.port = port;
        this.host = host;
        enigma = Rijndael.createETHM_1(key);
        init();
    }

    private boolean init() throws UnknownHostException, IOException {
        socket = new Socket(host, port);
        // Nagle batching stays on, close lingers up to 1000 seconds for unsent data, and each
        // blocking read gives up after 2 seconds.
        socket.setTcpNoDelay(false);
        socket.setSoLinger(true, 1000);
        socket.setSoTimeout(2000);
        out = new PrintStream(socket.getOutputStream());
        in = new DataInputStream(socket.getInputStream());
        return true;
    }

    public byte[] read() throws IOException {
        // All 65 bytes are returned even when fewer arrived; only the first len go to decode, and
        // the rest stay zero.
        byte[] b = new byte[65];
        int len = in.read(b);
        if (len > 65) {
            throw new IOException("Za duzo bajtow");
        } else if (len < 0) {
            throw new IOException("nie odebrano bajtow");
        }
        enigma.decode(b, 0, len);
        return b;
    }

    public byte[] read(int len) throws IOException {
        byte[] b = new byte[len];
        int countByte = 0;
        int recByte;
        int count = 0;
        do {
            try {
                // After 61 timeouts in a row, count is 61 and this throws; its message differs
                // from "Read timed out", so the catch rethrows it.
                if (count > 60) {
                    throw new IOException("Time out critical");
                }
                recByte = in.read(b, countByte, len - countByte);
                // End of stream becomes a timeout after a one-second pause, so it is retried in
                // the same way.
                if (recByte == -1) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                    throw new IOException("Read timed out");
                }
                // Any successful read restarts the timeout count.
                count = 0;
                countByte += recByte;
            } catch (IOException ioe) {
                // Only messages equal to "Read timed out" are retried; other I/O errors propagate
                // to the caller.
                if (!ioe.getMessage().equals("Read timed out")) {
                    throw ioe;
                }
                count++;
                Logger.getLogger(EthmSocket.class.getName()).log(Level.INFO, "Read timed out: TCP.java: {0}", count);
            }
        } while (countByte != len);
        enigma.decode(b, 0, len);
        return b;
    }

    public void write(byte[] b, int offset) throws UnsupportedEncodingException {
        // Only bytes from offset onward are passed to encode, together with the caller's own
        // array, yet the whole array is sent starting at index 0.
        enigma.encode(b, offset, b.length - offset);
        out.write(b, 0, b.length);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ex) {
            Logger.getLogger(EthmSocket.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }
}
