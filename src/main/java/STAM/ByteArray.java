package STAM;

import java.nio.charset.StandardCharsets;

/**
 * Surowa wartość jednej kolumny wiersza wyniku: liczby i teksty jako tekst UTF-8, BLOB-y bez zmian.
 */
public class ByteArray {

    private final byte[] value;

    public ByteArray(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    public String getStringUTF8() {
        return new String(value, StandardCharsets.UTF_8);
    }

    /** Liczba binarna, little-endian jak nagłówek ramki. */
    public int getInteger() {
        // E.g. bytes {0x01, 0x02} give 0x0201 = 513; missing high bytes stay 0 and bytes past the
        // fourth are ignored.
        int v = 0;
        for (int i = 0; i < Math.min(4, value.length); i++) {
            // The & 0xFF stops a negative byte from setting all the higher bits through sign
            // extension.
            v |= (value[i] & 0xFF) << (8 * i);
        }
        return v;
    }

    public int parseInteger(int radix) {
        // trim keeps surrounding spaces or a newline from making parseInt throw.
        return Integer.parseInt(getStringUTF8().trim(), radix);
    }

    /** "true"/"1" albo "false"/"0"; inna wartość daje null. */
    public Boolean parseBoolean() {
        String s = getStringUTF8().trim();
        if (s.equalsIgnoreCase("true") || s.equals("1")) {
            return Boolean.TRUE;
        }
        if (s.equalsIgnoreCase("false") || s.equals("0")) {
            return Boolean.FALSE;
        }
        // A caller that unboxes this into a boolean gets a NullPointerException here.
        return null;
    }

    public Calendar parseCalendar() {
        return new Calendar(getStringUTF8());
    }
}
