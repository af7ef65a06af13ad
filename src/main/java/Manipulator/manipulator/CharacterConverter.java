/*
 * Converts single-byte device text to Java chars using per-language lookup tables. Bytes 0–127
 * pass through unchanged, and higher bytes are looked up in the chars map. The base constructor
 * fills that map with a shared table, and each subclass constructor then extends or overrides it
 * through putAll, because the subclass body runs after the base one. A second map records bytes
 * flagged as possible negative-value prefixes. The factory methods pick a subclass from a Locale
 * or a language constant, and getDefault caches one instance built from the default Locale.
 */
package Manipulator.manipulator;

import java.util.HashMap;
import java.util.Locale;

/**
 *This class contains various encoding converters from the device byte encoding to UTF-8.
 *<BR>Each language coder is a private class extending this abstract class that adds its own
 *mapping table with putAll(). Table entries are {byte, utf_8, negative}:
 *-- the byte value in this encoding,
 *-- the UTF-8 character it maps to,
 *-- 1 if the byte may indicate a negative state, 0 otherwise.
 */
public abstract class CharacterConverter {

    /**
     * UNKNOWN matches no case in create(int), which therefore returns null for it, while getLocale
     * maps it to en_GB.
     */
    public static final int UNKNOWN = 0x00;
    
    public static final int PL = 0x01;

    public static final byte EN = 0x02;

    public static final byte UA = 0x03;

    public static final byte RU = 0x04;

    public static final byte DE = 0x05;

    public static final byte SK = 0x06;

    public static final byte IT = 0x07;

    public static final byte CZ = 0x08;

    public static final byte HU = 0x09;

    public static final byte NL = 0x0a;

    public static final byte IE = 0x0b;

    public static final byte NO = 0x0c;

    public static final byte DK = 0x0d;

    public static final byte IS = 0x0e;

    public static final byte GR = 0x0f;

    public static final byte FR = 0x10;

    public static final byte ES = 0x11;

    public static final byte PT = 0x12;

    public static final byte FI = 0x13;

    public static final byte SI = 0x14;

    public static final byte SE = 0x15;

    /**
     * Search order for create(Locale): the first constant whose getLocale string matches wins.
     * UNKNOWN is not in the list.
     */
    public static final byte[] ALL = {UA, RU, NO, DK, FI, SE, IS, IT, FR, GR, ES, PT, CZ, HU, NL, IE, SI, EN, DE, SK, PL};

    /**
     * Keys are unsigned byte values and values are code points; a later put for the same byte
     * replaces the earlier one.
     */
    protected HashMap<Integer, Integer> chars = new HashMap<Integer, Integer>(255);

    /**
     * Holds only flagged bytes. Entries are never removed, so a subclass row with flag 0 cannot
     * clear a base flag of 1.
     */
    protected HashMap<Integer, Integer> negatives = new HashMap<Integer, Integer>(32);

    /**
     * Set by getDefault on its first call and never replaced afterwards.
     */
    private static CharacterConverter instance;

    /**
     * Runs before every subclass constructor, so subclass tables are applied on top of this one.
     */
    public CharacterConverter() {

        // {mot_byte, utf_8, negative}
        // 0 - not negative, 1 - maybe negative
        final int[][] table = {{128, 9632, 0}, {135, 83, 1}, {136, 84, 1}, {137, 89, 1}, {138, 352, 0}, {139, 74, 1}, {140, 346, 0}, {141, 356, 0}, {142, 381, 0}, {143, 377, 0}, {144, 8593, 0}, {145, 183, 0}, {146, 65, 1}, {147, 8226, 0}, {148, 73, 1}, {150, 79, 1}, {151, 75, 1}, {154, 353, 0}, {156, 347, 0}, {157, 357, 0}, {158, 382, 0}, {159, 378, 0}, {163, 321, 0}, {165, 260, 0}, {175, 379, 0}, {176, 176, 0}, {179, 322, 0}, {180, 60, 0}, {185, 261, 0}, {188, 317, 0}, {190, 318, 0}, {191, 380, 0}, {192, 340, 0}, {193, 193, 0}, {194, 8595, 0}, {195, 62, 0}, {196, 196, 0}, {197, 313, 0}, {198, 262, 0}, {200, 268, 0}, {201, 201, 0}, {202, 280, 0}, {204, 282, 0}, {205, 205, 0}, {206, 206, 0}, {207, 270, 0}, {208, 272, 0}, {209, 323, 0}, {210, 327, 0}, {211, 211, 0}, {212, 212, 0}, {213, 213, 0}, {214, 214, 0}, {216, 344, 0}, {217, 366, 0}, {218, 218, 0}, {219, 360, 0}, {220, 220, 0}, {221, 221, 0}, {222, 354, 0}, {223, 223, 0}, {224, 341, 0}, {225, 225, 0}, {226, 226, 0}, {228, 228, 0}, {229, 205, 0}, {230, 263, 0}, {231, 231, 0}, {232, 269, 0}, {233, 233, 0}, {234, 281, 0}, {235, 235, 0}, {236, 283, 0}, {237, 237, 0}, {238, 238, 0}, {239, 271, 0}, {240, 273, 0}, {241, 324, 0}, {242, 328, 0}, {243, 243, 0}, {244, 244, 0}, {245, 245, 0}, {246, 246, 0}, {248, 345, 0}, {249, 367, 0}, {250, 250, 0}, {251, 361, 0}, {252, 252, 0}, {253, 253, 0}, {254, 9632, 0}, {255, 255, 0}};
        putAll(table);
    }

    /**
     * Only the first call reads the default Locale and passes its string to Strings.set; later
     * changes to the default Locale do not change the cached coder.
     */
    public static CharacterConverter getDefault() {
        //this is default way to init default coder corresponding to locale
        if (instance == null) {
            instance = CharacterConverter.create(Locale.getDefault());
            Strings.set(Locale.getDefault().toString());//i18n
        }
        return instance;
    }

    /**
     * Each row is {byte, code point, flag}: the byte is mapped in chars and, when the flag is 1,
     * also added to negatives. Example: RU adds {136, 84, 0}, which replaces the base mapping, but
     * 136 stays in negatives because of the base row {136, 84, 1}.
     */
    protected final void putAll(int[][] tab) {
        for (int i = 0; i < tab.length; i++) {
            chars.put(tab[i][0], tab[i][1]);
            if (tab[i][2] == 1) {
                negatives.put(tab[i][0], 1);
            }
        }
    }

    protected Integer get(final byte b) {
        // Masking turns the signed byte into its unsigned key; for example, (byte) 0xC1 is -63 and
        // becomes 193.
        return chars.get(b & 0xFF);
    }

    /**
     *create proper coder for incoming lang
     * @param l - if no matched then returns EnglishCoder
     */
    public static CharacterConverter create(Locale l) {
        // Compares the whole Locale string without regard to case. A Locale built from "de" and
        // "DE" gives "de_DE" and matches DE, while a language-only Locale such as "de", or one
        // with a variant, matches nothing and falls back to EN.
        for (int i = 0; i < ALL.length; i++) {
            if (getLocale(ALL[i]).toUpperCase().equals(l.toString().toUpperCase())) {
                return create(ALL[i]);
            }
        }
        return create(EN);
    }

    /**
     *create proper coder for incoming lang
     * @param lang - if no matched then returns null
     */
    public static CharacterConverter create(int lang) {
        // Several languages share one coder class; for example, CZ, HU, NL, IE and SI all get the
        // EN tables. Any value not listed, such as UNKNOWN, yields null.
        switch (lang) {
            case EN:
            case CZ:
            case HU:
            case NL:
            case IE:
            case SI:
                return new EN();
            case RU:
            case UA:
                return new RU();
            case DE:
                return new DE();
            case SK:
                return new SK();
            case IT:
            case FR:
                return new FR();
            case NO:
            case DK:
            case IS:
            case FI:
            case SE:
                return new NO();
            case GR:
                return new GR();
            case ES:
            case PT:
                return new ES();
            case PL:
                return new PL();
        }
        return null;
    }

    /**
     * @param b - byte in this encoding
     * @return true Prefix of negative value
     * @return false This byte is some kind of code
     * */
    public boolean isNegative(byte b) {
        // True only for bytes whose row had flag 1 in the base or subclass table, such as 135 or
        // 146; a byte that is in no table is never negative.
        if (negatives.get(b & 0xFF) != null) {
            return true;
        }
        return false;
    }

    public char[] getUtf8(byte[] ascii) {
        // The output has one char per input byte, in the same order.
        char[] buf = new char[ascii.length];
        for (int i = 0; i < ascii.length; i++) {
            buf[i] = getChar(ascii[i]);
        }
        return buf;
    }

    public char getChar(byte ascii) {
        // Masking keeps values in 0..255, and values 0..127 are returned without a lookup.
        char c = (char) (ascii & 0xFF);
        if (c <= 127) {
            return c;
        }
        // Example with EN: byte 193 maps to 8593 because EN's row replaces the base row {193, 193,
        // 0}, while byte 129 is in no table and yields 'X'.
        Integer newChar = get(ascii);
        if (newChar == null) {
            return 'X';
        }
        return (char) newChar.intValue();
    }

    /**
     * Rows for 193, 249 and 250 replace the base mappings for those bytes.
     */
    private static class EN extends CharacterConverter {

        public EN() {
            final int[][] table = {{193, 8593, 0}, {249, 8226, 0}, {250, 183, 0}};
            putAll(table);
        }
    }

    /**
     * Applies the same three overrides as EN.
     */
    private static class PL extends CharacterConverter {

           public PL() {
            final int[][] table = {{193,8593,0},{249,8226,0},{250,183,0}};
            putAll(table);
        }
    }

    /**
     * Applies the same three overrides as EN.
     */
    private static class DE extends CharacterConverter {

        public DE() {
            final int[][] table = {{193,8593,0},{249,8226,0},{250,183,0}};
            putAll(table);
        }
    }

    /**
     * Adds no rows, so SK uses only the base table.
     */
    private static class SK extends CharacterConverter {

        public SK() {
        }
    }

    /**
     * Mostly maps bytes to the same code point where the base table maps them elsewhere or not at
     * all; for example, base 192→340 and 209→323 become 192→192 and 209→209.
     */
    private static class ES extends CharacterConverter {

        public ES() {
            final int[][] table = {{133, 62, 0}, {134, 8595, 0}, {192, 192, 0}, {194, 194, 0}, {195, 195, 0}, {199, 199, 0}, {202, 202, 0}, {211, 211, 0}, {224, 224, 0}, {226, 226, 0}, {227, 227, 0}, {234, 234, 0}, {243, 243, 0}, {245, 245, 0}, {161, 161, 0}, {170, 170, 0}, {186, 186, 0}, {191, 191, 0}, {209, 209, 0}, {241, 241, 0}};
            putAll(table);
        }
    }

    /**
     * Maps 193..217 to consecutive code points starting at 913, skipping byte 210; row 136 keeps
     * the negative flag.
     */
    private static class GR extends CharacterConverter {

        public GR() {
            final int[][] table = {{134, 62, 0}, {135, 8595, 0}, {136, 78, 1}, {193, 913, 0}, {194, 914, 0}, {195, 915, 0}, {196, 916, 0}, {197, 917, 0}, {198, 918, 0}, {199, 919, 0}, {200, 920, 0}, {201, 921, 0}, {202, 922, 0}, {203, 923, 0}, {204, 924, 0}, {205, 925, 0}, {206, 926, 0}, {207, 927, 0}, {208, 928, 0}, {209, 929, 0}, {211, 931, 0}, {212, 932, 0}, {213, 933, 0}, {214, 934, 0}, {215, 935, 0}, {216, 936, 0}, {217, 937, 0}};
            putAll(table);
        }
    }

    /**
     * Rows that map each byte to the same code point and override base mappings such as 200→268
     * and 232→269.
     */
    private static class FR extends CharacterConverter {

        public FR() {
            final int[][] table = {{192, 192, 0}, {200, 200, 0}, {204, 204, 0}, {210, 210, 0}, {211, 211, 0}, {217, 217, 0}, {224, 224, 0}, {232, 232, 0}, {234, 234, 0}, {236, 236, 0}, {239, 239, 0}, {241, 241, 0}, {242, 242, 0}, {243, 243, 0}, {249, 249, 0}, {251, 251, 0}};
            putAll(table);
        }
    }

    /**
     * Shared by NO, DK, IS, FI and SE. Byte 187 is new, and the other rows map each byte to the
     * same code point.
     */
    private static class NO extends CharacterConverter {

        public NO() {
            final int[][] table = {{187, 9632, 0}, {254, 254, 0}, {198, 198, 0}, {216, 216, 0}, {197, 197, 0}, {230, 230, 0}, {248, 248, 0}, {229, 229, 0}};
            putAll(table);
        }
    }

    /**
     * Shared by RU and UA. Bytes 192..255 map to byte plus 848, so 200 gives 1048. Rows 136..144
     * replace base mappings, while the base negative flags for 136, 137 and 139 stay.
     */
    private static class RU extends CharacterConverter {

        public RU() {
            final int[][] table = {{136, 84, 0}, {138, 8593, 0}, {139, 60, 0}, {140, 62, 0}, {141, 8595, 0}, {142, 8226, 0}, {143, 183, 0}, {144, 9632, 0}, {163, 1032, 0}, {170, 1028, 0}, {175, 1031, 0}, {178, 1030, 0}, {179, 1110, 0}, {185, 8470, 0}, {186, 1108, 0}, {188, 1112, 0}, {189, 1029, 0}, {190, 1109, 0}, {191, 1111, 0}, {192, 1040, 0}, {193, 1041, 0}, {194, 1042, 0}, {195, 1043, 0}, {196, 1044, 0}, {197, 1045, 0}, {198, 1046, 0}, {199, 1047, 0}, {200, 1048, 0}, {201, 1049, 0}, {202, 1050, 0}, {203, 1051, 0}, {204, 1052, 0}, {205, 1053, 0}, {206, 1054, 0}, {207, 1055, 0}, {208, 1056, 0}, {209, 1057, 0}, {210, 1058, 0}, {211, 1059, 0}, {212, 1060, 0}, {213, 1061, 0}, {214, 1062, 0}, {215, 1063, 0}, {216, 1064, 0}, {217, 1065, 0}, {218, 1066, 0}, {219, 1067, 0}, {220, 1068, 0}, {221, 1069, 0}, {222, 1070, 0}, {223, 1071, 0}, {224, 1072, 0}, {225, 1073, 0}, {226, 1074, 0}, {227, 1075, 0}, {228, 1076, 0}, {229, 1077, 0}, {230, 1078, 0}, {231, 1079, 0}, {232, 1080, 0}, {233, 1081, 0}, {234, 1082, 0}, {235, 1083, 0}, {236, 1084, 0}, {237, 1085, 0}, {238, 1086, 0}, {239, 1087, 0}, {240, 1088, 0}, {241, 1089, 0}, {242, 1090, 0}, {243, 1091, 0}, {244, 1092, 0}, {245, 1093, 0}, {246, 1094, 0}, {247, 1095, 0}, {248, 1096, 0}, {249, 1097, 0}, {250, 1098, 0}, {251, 1099, 0}, {252, 1100, 0}, {253, 1101, 0}, {254, 1102, 0}, {255, 1103, 0}};
            putAll(table);
        }
    }

    /**
     * Supplies the string that create(Locale) compares against; unknown values, including UNKNOWN,
     * fall back to "en_GB". GR's "el_gr" still matches "el_GR" because the comparison ignores
     * case.
     */
    public static String getLocale(int lang) {
        switch (lang) {
            case EN:
                return "en_GB";
            case IE:
                return "en_IE";
            case PL:
                return "pl_PL";
            case CZ:
                return "cs_CZ";
            case HU:
                return "hu_HU";
            case NL:
                return "nl_NL";
            case SI:
                return "si_SI";
            case DE:
                return "de_DE";
            case SK:
                return "sk_SK";
            case RU:
                return "ru_RU";
            case UA:
                return "uk_UA";
            case NO:
                return "no_NO";
            case DK:
                return "da_DK";
            case FI:
                return "fi_FI";
            case SE:
                return "sv_SE";
            case IS:
                return "is_IS";
            case IT:
                return "it_IT";
            case ES:
                return "es_ES";
            case FR:
                return "fr_FR";
            case GR:
                return "el_gr";
            case PT:
                return "pt_PT";
            default:
                return "en_GB";
        }
    }

    /**
     * Each call builds a new array of 21 names, so changes made by one caller are not seen by
     * another.
     */
    public static String[] getSupported() {
        final String[] supported = {"English", "polski",
                "\u0143?\u0110\u015f\u0143\u20ac\u0110\u00b0\u0143\u2014\u0110\u02dd\u0143?\u0143\u015a\u0110\u015f\u0110\u00b0",
                "\u0143\u20ac\u0143?\u0143?\u0143?\u0110\u015f\u0110\u00b8\u0110\u0105", "Deutsch",
                "Sloven\u00c4\u0164ina", "italiano", "\u00c4\u0164e\u0139\u02c7tina", "magyar", "Nederlands", "English",
                "norsk", "Dansk", "\u0102\u00adslenska",
                "\u00ce\u2022\u00ce\u00bb\u00ce\u00bb\u00ce\u00b7\u00ce\u02dd\u00ce\u0105\u00ce\u015f\u00ce\u00ac",
                "fran\u0102\u00a7ais", "espa\u0102\u00b1ol", "portugu\u0102\u015es", "suomi",
                "Sloven\u0139\u02c7\u00c4\u0164ina", "svenska"};
        return supported;
    }
}
