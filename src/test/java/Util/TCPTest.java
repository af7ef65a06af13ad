/*
 * Connects a plain socket to a server on a free port and performs the public-key session-key
 * exchange by hand. It then switches the frame cipher to the new key and sends ACTION_EVENT
 * arguments whose lengths lie around 16 and 32 characters. Each send is followed by a rec, so the
 * calls follow the server's protocol step by step and any echo that differs fails the test.
 */
package Util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import StamServer.Server;
import Util.Encrypt.RSA;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TCPTest {

    @TempDir
    File dir;

    @Test
    void encryptedFramesAroundTheBlockSizeComeBackIntact() throws Exception {
        try (Server server = Server.start(0, new File(dir, "stam.db"));
                Socket socket = new Socket("127.0.0.1", server.getPort())) {
            // The streams are set as TCP.setSocket sets them: its assert tests its parameter instead
            // of its field, so createSocket fails whenever assertions are on, as under Surefire.
            socket.setSoTimeout(15000);
            TCP tcp = new TCP();
            tcp.in = new DataInputStream(socket.getInputStream());
            tcp.out = new DataOutputStream(socket.getOutputStream());
            tcp.setHeader(true);
            tcp.setEnigma("ENIGMA_KEY_PLACEHOLDER", 256);

            // The session-key exchange, as KlientThread.generatePrivateKey does it.
            send(tcp, "PUBLIC_KEY");
            // The server answers PUBLIC_KEY with the exponent and, after #OK, with the modulus,
            // which is the order RSA's constructor takes them in.
            String e = rec(tcp);
            send(tcp, "#OK");
            RSA rsa = new RSA(e, rec(tcp));
            String key = RSA.generateKey(32);
            String encoded = rsa.encode(key);
            send(tcp, encoded);
            assertEquals("#OK", rec(tcp));
            // From here on, frames are encrypted with the session key's decimal form, the same
            // value the server gets when it decodes it.
            tcp.setEnigma(new BigInteger(key).toString(), 256);

            // Every argument of ACTION_EVENT is acknowledged with its own echo.
            int[] lengths = {0, 1, 15, 16, 17, 31, 32, 33};
            send(tcp, "ACTION_EVENT");
            assertEquals("ACTION_EVENT", rec(tcp));
            // The argument count goes first and is echoed like each argument.
            send(tcp, Integer.toString(lengths.length));
            assertEquals(Integer.toString(lengths.length), rec(tcp));
            String text = "0123456789abcdefghijklmnopqrstuvwxyz";
            for (int length : lengths) {
                String arg = text.substring(0, length);
                send(tcp, arg);
                assertEquals(arg, rec(tcp));
            }
            // After the last argument, the server closes the action with #OK.
            assertEquals("#OK", rec(tcp));
        }
    }

    private static void send(TCP tcp, String text) throws Exception {
        tcp.sendData(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String rec(TCP tcp) throws Exception {
        return new String(tcp.recData(), StandardCharsets.UTF_8);
    }
}
