package STAM;

import java.util.Vector;

/**
 * Odbiorca wyników zadań serwera (myTask): wiersze tabel, dane binarne, odświeżenia i komunikaty
 * wewnętrzne, każde z numerem metody podanym przy rejestracji.
 */
public interface ListenerDefaultStam {

    /**
     * Each call carries the method number given at registration, so one listener can tell several
     * tasks apart.
     */
    boolean messageCreate(int method, String[] table);

    boolean messageCreate(int method, byte[] data, Object arg);

    boolean messageCreate(int method, Vector v);

    boolean messageInternal(int method, Object[] params);

    boolean messageRefresh(int method, boolean refresh);
}
