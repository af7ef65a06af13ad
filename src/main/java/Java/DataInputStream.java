package Java;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Czytnik binarnych odpowiedzi serwera STAM: liczby całkowite w kolejności little-endian,
 * jak nagłówek ramki.
 */
public class DataInputStream extends FilterInputStream {

    public DataInputStream(InputStream in) {
        super(in);
    }

    public final int readInt() throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            // End of stream inside a number throws EOFException, and the bytes already read are
            // dropped.
            if (b < 0) {
                throw new EOFException();
            }
            // The first byte is the lowest: 0x78, 0x56, 0x34, 0x12 give 0x12345678. A fourth byte
            // of 0x80 or more makes the value negative.
            value |= b << (8 * i);
        }
        return value;
    }
}
