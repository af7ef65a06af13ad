package CydaNo;

import STAM.Calendar;

import java.nio.charset.Charset;

/**
 * Decoders for STAM-1 data: fields are slices of decoded bytes (one byte per short), numbers are
 * little-endian and text is in the Mazovia code page.
 */
public class ImportParser {

  /**
   * Mazovia is code page 437 with the Polish letters at these positions.
   */
  private static final int[] MAZOVIA_CODES =
      {0x86, 0x8D, 0x8F, 0x90, 0x91, 0x92, 0x95, 0x98, 0x9C, 0x9E, 0xA0, 0xA1, 0xA2, 0xA3, 0xA4, 0xA5, 0xA6, 0xA7};
  private static final String MAZOVIA_LETTERS =
      "\u0105\u0107\u0104\u0118\u0119\u0142\u0106\u015a\u0141\u015b\u0179\u017b\u00f3\u00d3\u0144\u0143\u017a\u017c";
  private static final char[] MAZOVIA = mazoviaTable();

  private static char[] mazoviaTable() {
    byte[] all = new byte[256];
    for ( int i = 0; i < all.length; i++ ) {
      all[i] = (byte) i;
    }
    // Decoding every byte value once gives a table of 256 chars, indexed by the unsigned byte.
    char[] table = new String(all, Charset.forName("IBM437")).toCharArray();
    for ( int i = 0; i < MAZOVIA_CODES.length; i++ ) {
      table[MAZOVIA_CODES[i]] = MAZOVIA_LETTERS.charAt(i);
    }
    return table;
  }

  public static String convertMazovia(byte[] text) {
    char[] c = new char[text.length];
    for ( int i = 0; i < text.length; i++ ) {
      // The & 0xFF turns bytes 0x80-0xFF, negative in Java, into indexes 128-255.
      c[i] = MAZOVIA[text[i] & 0xFF];
    }
    return new String(c);
  }

  /**
   * Unsigned little-endian number: {0x34, 0x12} gives 0x1234.
   */
  public static int parseInt(short[] field) {
    int value = 0;
    // Reading from the last element down makes the first element the lowest byte. Only the first
    // four elements of a longer field affect the result.
    for ( int i = field.length - 1; i >= 0; i-- ) {
      value = (value << 8) | (field[i] & 0xFF);
    }
    return value;
  }

  public static boolean parseBoolean(short[] field) {
    return parseInt(field) != 0;
  }

  /**
   * Pascal string: the first byte is the length, the characters follow in Mazovia.
   */
  public static String parseString(short[] field) {
    // The length is capped at the elements that follow it. A 41-element field claiming 50 gives 40
    // characters. An empty field gives -1 here, raised to 0 below.
    int len = Math.min(field.length > 0 ? field[0] & 0xFF : 0, field.length - 1);
    byte[] text = new byte[Math.max(len, 0)];
    for ( int i = 0; i < text.length; i++ ) {
      text[i] = (byte) field[i + 1];
    }
    return convertMazovia(text);
  }

  /**
   * DOS packed date and time (4 bytes): the low word is the time (hour << 11 | minute << 5 |
   * second / 2), the high word the date ((year - 1980) << 9 | month << 5 | day). Zero means no
   * date and gives null.
   */
  public static Calendar parseDate_1(short[] field) {
    int packed = parseInt(field);
    if ( packed == 0 ) {
      return null;
    }
    // The seconds are stored halved. A time word of 29642 is 14 << 11 | 30 << 5 | 10, giving
    // 14:30:20. The month is passed one lower than stored.
    int time = packed & 0xFFFF, date = packed >>> 16;
    return new Calendar(1980 + (date >> 9), ((date >> 5) & 0x0F) - 1, date & 0x1F,
        time >> 11, (time >> 5) & 0x3F, (time & 0x1F) * 2);
  }
}
