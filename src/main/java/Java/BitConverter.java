package Java;

/**
 * Conversions of byte arrays to text.
 */
public class BitConverter {

    /**
     * Two lower-case hex digits per byte, without separators: {0x0A, 0xFF} gives "0aff".
     */
    public static String ByteArrayToString(byte[] b) {
        StringBuilder hex = new StringBuilder(b.length * 2);
        for (byte x : b) {
            // The & 0xff makes negative bytes 128-255, so -1 gives "ff". An empty array gives "".
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
