package GuardXStandIn;

import Util.Encrypt.Rijndael;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Stand-in for the GuardX programming program (started by stubs/guardx/GuardX.sh): decodes the
 * folder from its arguments as the client encoded it and appends a line to FTCP.BIN there, which
 * the client keeps encoded with the same key.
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
        Path file = Path.of(home, "FTCP.BIN");
        byte[] data = Files.readAllBytes(file);
        r.decode(data, 0, data.length);
        byte[] line = "edited by the GuardX stand-in\n".getBytes(StandardCharsets.US_ASCII);
        data = Arrays.copyOf(data, data.length + line.length);
        System.arraycopy(line, 0, data, data.length - line.length, line.length);
        r.encode(data, 0, data.length);
        Files.write(file, data);
    }
}
