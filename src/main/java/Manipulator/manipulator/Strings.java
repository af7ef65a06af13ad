/*
 * Holds keypad codes, two 20-byte frame templates and the user-visible texts as mutable statics,
 * and set switches the texts between Polish and English.
 */
package Manipulator.manipulator;

public class Strings {
//kody klawiszy
    public final static int KEY_0 = 0x10;
    public final static int KEY_1 = 0x11;
    public final static int KEY_2 = 0x12;
    public final static int KEY_3 = 0x13;
    public final static int KEY_4 = 0x14;
    public final static int KEY_5 = 0x15;
    public final static int KEY_6 = 0x16;
    public final static int KEY_7 = 0x17;
    public final static int KEY_8 = 0x18;
    public final static int KEY_9 = 0x19;
    /**
     * KEY_OK is the same code as KEY_HASH.
     */
    public final static int KEY_HASH = 0x1A, KEY_OK = KEY_HASH;
    public final static int KEY_STAR = 0x1B;
    public final static int KEY_UP = 0x1C;
    public final static int KEY_LEFT = 0x1D;
    public final static int KEY_RIGTH = 0x1E;
    public final static int KEY_DOWN = 0x1F;
    /**
     * EthmThread copies this template and overwrites bytes 1-8 with the ident. Because the array
     * is not final and is public, a write into it would change it for every user.
     */
    public static byte[] RESET = {0x00, 'A', 'B', '1', '1', '1', '4', '9', ' ', 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Same layout as RESET; EthmThread writes the secure byte into byte 0 of each copy before
     * sending.
     */
    public static byte[] CONNECT = {0x00, 'A', 'B', '1', '1', '1', '4', '9', ' ', 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    //stringi
    public static String start_polaczenie_1 = "Nawiązywanie";
    public static String start_polaczenie_2 = "połączenia";
    public static String bledy_pc = "Proszę czekac...";
    public static String bledy_port_1 = "Nieprawidłowy   ";
    public static String bledy_port_2 = "port !!!        ";
    public static String bledy_dane_1 = "Niepoprawne dane";
    public static String bledy_dane_2 = "(klucz lub port)";
    public static String bledy_zajety_1 = "Serwer zajęty!  ";
    public static String bledy_zajety_2 = "Spróbuj później ";
    public static String bledy_klucz_1 = "Nieprawidłowy   ";
    public static String bledy_klucz_2 = "klucz !!!       ";
    public static String bledy_polaczenie_1 = "Błąd            ";
    public static String bledy_polaczenie_2 = "połączenia !!!  ";
    /**
     * Not changed by set, so it stays Polish in both languages.
     */
    public static String TRY_CONNECT = "Próba połączenia sie z modułem przez:";

    /**
     * Only exactly "pl_PL" selects Polish, and a null lang throws NullPointerException. The Polish
     * branch does not assign start_polaczenie_1/2, so calling set("pl_PL") after an English call
     * leaves them in English.
     */
    public static void set(String lang) {
        if (lang.equals("pl_PL")) {
            bledy_pc = "Proszę czekac...";
            bledy_port_1 = "Nieprawidłowy   ";
            bledy_port_2 = "port !!!        ";
            bledy_dane_1 = "Niepoprawne dane";
            bledy_dane_2 = "(klucz lub port)";
            bledy_zajety_1 = "Serwer zajęty!  ";
            bledy_zajety_2 = "Spróbuj później ";
            bledy_klucz_1 = "Nieprawidłowy   ";
            bledy_klucz_2 = "klucz !!!       ";
            bledy_polaczenie_1 = "Błąd            ";
            bledy_polaczenie_2 = "połączenia !!!  ";
        } else
        {
            // English texts are not padded to 16 characters, unlike most Polish ones.
            start_polaczenie_1 = "Connecting";
            start_polaczenie_2 = "";
            bledy_pc = "Please wait...";
            bledy_port_1 = "Invalid";
            bledy_port_2 = "port !!!        ";
            bledy_dane_1 = "Incorrect data";
            bledy_dane_2 = "(key or port)";
            bledy_zajety_1 = "Server busy!  ";
            bledy_zajety_2 = "Please try again later";
            bledy_klucz_1 = "Invalid   ";
            bledy_klucz_2 = "key !!!       ";
            bledy_polaczenie_1 = "Connection";
            bledy_polaczenie_2 = "error !!!  ";

        }
    }
}
