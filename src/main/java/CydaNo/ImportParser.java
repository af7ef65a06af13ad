package CydaNo;

import STAM.Calendar;

import java.nio.charset.Charset;

/**
 * Decoders for fields of decoded STAM-1 records, one element per byte (0..255).
 */
public class ImportParser {

  /**
   * Mazovia bytes of the Polish letters and the letters they stand for; every other byte is read
   * as in code page 437.
   */
  private static final String MAZOVIA_BYTES =
      "\u0086\u008D\u0091\u0092\u00A4\u00A2\u009E\u00A6\u00A7\u008F\u0095\u0090\u009C\u00A5\u00A3\u0098\u00A0\u00A1";
  private static final String MAZOVIA_LETTERS = "ąćęłńóśźżĄĆĘŁŃÓŚŹŻ";

  /**
   * Little-endian unsigned number: {0x34, 0x12} gives 0x1234.
   */
  public static int parseInt(short[] field) {
    int value = 0;
    for ( int i = field.length - 1; i >= 0; i-- ) {
      value = (value << 8) | (field[i] & 0xFF);
    }
    return value;
  }

  /**
   * Pascal string: the first element is the length, the Mazovia characters follow. A length past
   * the field is cut to the field.
   */
  public static String parseString(short[] field) {
    int len = Math.min(field[0], field.length - 1);
    byte[] text = new byte[len];
    for ( int i = 0; i < len; i++ ) {
      text[i] = (byte) field[i + 1];
    }
    return convertMazovia(text);
  }

  public static boolean parseBoolean(short[] field) {
    return field[0] != 0;
  }

  /**
   * Packed DOS date and time: the low word holds the time (hour in bits 11-15, minute in bits 5-10,
   * seconds / 2 in bits 0-4), the high word the date (year - 1980 in bits 9-15, month in bits 5-8,
   * day in bits 0-4).
   */
  public static Calendar parseDate_1(short[] field) {
    int time = parseInt(new short[]{field[0], field[1]});
    int date = parseInt(new short[]{field[2], field[3]});
    return new Calendar(1980 + (date >> 9), ((date >> 5) & 0x0F) - 1, date & 0x1F,
        time >> 11, (time >> 5) & 0x3F, (time & 0x1F) * 2);
  }

  public static String convertMazovia(byte[] text) {
    char[] chars = new String(text, Charset.forName("IBM437")).toCharArray();
    for ( int i = 0; i < text.length; i++ ) {
      int k = MAZOVIA_BYTES.indexOf((char) (text[i] & 0xFF));
      if ( k >= 0 ) {
        chars[i] = MAZOVIA_LETTERS.charAt(k);
      }
    }
    return new String(chars);
  }
}
