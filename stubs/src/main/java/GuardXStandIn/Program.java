package GuardXStandIn;

import Util.Encrypt.Rijndael;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the GuardX programming program (started by stubs/guardx/GuardX.sh): decodes the
 * folder from its arguments as the client encoded it and appends a line to FTCP.BIN there.
 */
public class Program {

    public static void main(String[] args) throws IOException {
        byte[] b = new byte[args[2].length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(args[2].substring(2 * i, 2 * i + 2), 16);
        }
        Rijndael r = new Rijndael(192);
        r.setExtend(true);
        r.initialize(args[0].getBytes());
        r.decode(b, 0, b.length);
        String home = new String(b, StandardCharsets.ISO_8859_1).split("\"")[1];
        try (FileOutputStream out = new FileOutputStream(home + "/FTCP.BIN", true)) {
            out.write("edited by the GuardX stand-in\n".getBytes(StandardCharsets.US_ASCII));
        }
    }
}
