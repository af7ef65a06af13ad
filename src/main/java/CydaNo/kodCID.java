package CydaNo;

import java.util.Arrays;

/**
 * One Contact ID code of a STAM-1 time table (Czasy): 3 elements, the qualifier Q (1 new event, 3
 * restore) and the event code XYZ (2, little-endian).
 */
public class kodCID {

  private int q;
  private int xyz;

  /**
   * Reads the 3 elements starting at buf[ind].
   */
  public kodCID(short buf[], int ind) {
    q = buf[ind];
    // Two little-endian elements: {0x30, 0x01} gives 0x130.
    xyz = ImportParser.parseInt(Arrays.copyOfRange(buf, ind + 1, ind + 3));
  }
}
