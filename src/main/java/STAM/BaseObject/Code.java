/*
 * Models event codes in three shapes: a Normal code holding one string, a ContactId code made of
 * four parts Q, XYZ, SS and CCC, and System codes known only by their toString text. The nested
 * Factory picks the shape from the lengths of the parts or from the number of tokens in a text,
 * falling back to NoneType. Codes built from a database row are forced to original status. Copies
 * are shallow clones with a fresh unique number and the new flag. ContactId adds event and data
 * type numbers with localized labels, its own field checks and a Formatter for display text.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Kody zdarzeń: zwykłe, rozbudowane (ContactId) oraz systemowe.
 */
public abstract class Code extends DBObject implements Comparable<Code>, Copyable {

    /**
     * Used by ContactId.toString to join the parts; only the ContactId constructors set it, so
     * other codes keep null unless the setter is called.
     */
    protected String separator;
    private String description = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    /**
     * Typ kodu
     * @return - 0 - zwykły kod, 1 - rozbudowany kod ContactId, 2 - specjalny kod
     */
    public int getType() {
        // VAV extends Normal and so also returns 0; Gsm, SystemServe, Ethm and NoneType all fall
        // through to 2.
        if (this instanceof Normal) {
            return 0;
        } else if (this instanceof ContactId) {
            return 1;
        }
        return 2;
    }

    @Override
    public Code clone() {
        try {
            return (Code) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error(ex);
        }
    }

    @Override
    public Code copy() {
        // The clone shares field values with the source, then generateUnique gives it a new unique
        // number and the new flag.
        Code copy = clone();
        copy.generateUnique();
        return copy;
    }

    public static class Factory {

        /**
         * Tworzy i zwraca kod ze zbioru wyników zawierającego
         * kompletny wiersz tabeli 'CODE'
         * @param r wiersz z bazy danych
         * @return kod oznaczony jako oryginalny
         */
        public Code create(DbRowResult r) {
            // Reads four string columns in the order Q, XYZ, SS, CCC and passes false, so the code
            // is marked original.
            return create(false, r.getString(), r.getString(),
                    r.getString(), r.getString());
        }

        /**
         * Tworzy kod na podstawie przekazanych parametrów
         * jako nowy obiekt
         * @param Q Q
         * @param XYZ XYZ
         * @param SS SS
         * @param CCC CCC
         * @return utworzony kod
         */
        public Code create(String Q, String XYZ, String SS, String CCC) {
            return create(true, Q, XYZ, SS, CCC);
        }

        /**
         * Tworzy kod Normal, ContactId lub NoneType na podstawie przekazanych parametrów
         * @param newObject - true - obiekt pozostaje nowy,
         * false - obiekt oznaczany jest jako oryginalny
         * @param Q Q
         * @param XYZ XYZ
         * @param SS SS
         * @param CCC CCC
         * @return utworzony kod
         */
        public Code create(boolean newObject, String Q, String XYZ, String SS, String CCC) {
            // NoneType is kept when the parts fit neither length rule below.
            Code code = new NoneType();
            // Examples: Q "" or "0" with XYZ "12" gives Normal "12"; Q "1", XYZ "401", SS "01",
            // CCC "003" gives a ContactId; Q "1" with XYZ "12" gives NoneType.
            if ((Q.length() == 0 || Q.equals("0")) && XYZ.length() == 2) {
                code = new Normal(XYZ);
            } else if (Q.length() == 1 && XYZ.length() == 3
                    && SS.length() == 2 && CCC.length() == 3) {
                code = new ContactId(Q, XYZ, SS, CCC);
            }
            // Replaces the new state set by the constructor with original status.
            if (!newObject) {
                code.forceOriginal();
            }
            return code;
        }

        /**
         * Tworzy kod z tekstu rozdzielonego spacjami
         * @param text tekst kodu
         * @return utworzony kod
         */
        public Code create(String text) {
            return create(text, " ");
        }

        /**
         * Tworzy kod z tekstu: jeden element - kod zwykły,
         * cztery elementy - kod ContactId, w innym przypadku NoneType
         * @param text tekst kodu
         * @param separator separator elementów
         * @return utworzony kod
         */
        public Code create(String text, String separator) {
            // StringTokenizer treats each character of separator as a delimiter and skips empty
            // tokens, so "1  401 01 003" with two spaces still gives four tokens. No length checks
            // are made here, and the result keeps the new flag. A ContactId made here gets a space
            // separator for toString, whatever separator was used to split the text. Empty text or
            // two, three or five tokens give NoneType.
            StringTokenizer st = new StringTokenizer(text, separator);
            if (st.countTokens() == 1) {
                String xyz = st.nextToken();
                return new Normal(xyz);
            }
            if (st.countTokens() == 4) {
                String q = st.nextToken();
                String xyz = st.nextToken();
                String ss = st.nextToken();
                String ccc = st.nextToken();
                return new ContactId(q, xyz, ss, ccc);
            }
            return new NoneType();
        }
    }

    /**
     * Zwykły kod tranmisji na centralkę
     */
    public static class Normal extends Code {

        private String code;

        /**
         * A Normal built without arguments holds the code "00".
         */
        public Normal() {
            this("00");
        }

        public Normal(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Normal other = (Normal) obj;
            // Null-safe comparison: two null codes are equal, and a null code never equals a
            // non-null one.
            if (this.code == null ? other.code != null : !this.code.equals(other.code)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 89 * hash + (this.code != null ? this.code.hashCode() : 0);
            return hash;
        }

        @Override
        public String toString() {
            return String.format("%s", code);
        }

        @Override
        public int compareTo(Code o) {
            // Expects o to be a Normal or VAV; any other Code type causes a ClassCastException.
            Normal other = ((Normal) o);
            return code.compareTo(other.code);
        }
    }

    /**
     * Klucz VAV
     */
    public static class VAV extends Normal {

        public VAV(String code) {
            super(code);
        }
    }

    /**
     * Predefiniowane kody systemowe
     */
    public static class System extends Code {

        @Override
        public String toString() {
            return "SYSTEM";
        }

        @Override
        public int compareTo(Code o) {
            // Always returns -1, so a system code sorts before whatever it is compared with.
            return -1;
        }

    }

    public static class Gsm extends System {

        @Override
        public String toString() {
            return "GSM";
        }

    }

    public static class SystemServe extends System {

        @Override
        public String toString() {
            return "SystemServe";
        }

    }

    public static class Ethm extends System {

        @Override
        public String toString() {
            return "Ethm";
        }

    }

    /**
     * Returned by the factory when the parts or the token count fit neither the Normal nor the
     * ContactId shape.
     */
    public static class NoneType extends System {

        @Override
        public String toString() {
            return "NoneType";
        }

    }

    /**
     * Rozbudowany kod Contact ID
     */
    public static class ContactId extends Code {

        /**
         * Two separate numbering sets: VOID to SYSTEM are values for dataType, ALARM to OTHER are
         * values for typeEvent. The values overlap, so 1 means ZONE as a data type but ALARM as an
         * event type.
         */
        public final static int VOID = -1;
        public final static int PARTITION = 0;
        public final static int ZONE = 1;
        public final static int ONLY_USER = 2;
        public final static int USER = 3;
        public final static int EXPANDER = 4;
        public final static int SYSTEM = 5;
        public final static int ALARM = 1;
        public final static int ARM = 2;
        public final static int DISARM = 3;
        public final static int FAILURE = 4;
        public final static int RESTORE = 5;
        public final static int TEST = 6;
        public final static int WARNING = 7;
        public final static int OTHER = 8;
        private String Q;
        private String XYZ;
        private String SS;
        private String CCC;
        /**
         * -1 lies outside both sets, so the label methods fall to their default text until a value
         * is set.
         */
        private int typeEvent = -1;
        private int dataType = -1;

        public ContactId() {
            this("0", "000", "00", "000");
        }

        public ContactId(String Q, String XYZ, String SS, String CCC) {
            this(Q, XYZ, SS, CCC, " ");
        }

        public ContactId(String Q, String XYZ, String SS, String CCC, String separator) {
            this.Q = Q;
            this.XYZ = XYZ;
            this.SS = SS;
            this.CCC = CCC;
            this.separator = separator;
        }

        public String getQ() {
            return Q;
        }

        public void setQ(String Q) {
            this.Q = Q;
        }

        public String getXYZ() {
            return XYZ;
        }

        public void setXYZ(String XYZ) {
            this.XYZ = XYZ;
        }

        public String getSS() {
            return SS;
        }

        public void setSS(String SS) {
            this.SS = SS;
        }

        public String getCCC() {
            return CCC;
        }

        public void setCCC(String CCC) {
            this.CCC = CCC;
        }

        public String getTypeEventAsString() {
            return getStringTypeEvent(typeEvent);
        }

        public static String getStringTypeEvent(int type) {
            // Loads the bundle on each call. Example: type 4 gives the text under "Awaria", while
            // -1 or 9 gives "<error>".
            ResourceBundle b = java.util.ResourceBundle.getBundle("resources/Bundle");
            String text;
            switch (type) {
                case ALARM:
                    text = b.getString("Alarm");
                    break;
                case ARM:
                    text = b.getString("Zalaczenie");
                    break;
                case DISARM:
                    text = b.getString("Wylaczenie");
                    break;
                case FAILURE:
                    text = b.getString("Awaria");
                    break;
                case RESTORE:
                    text = b.getString("Powrot");
                    break;
                case TEST:
                    text = b.getString("Test");
                    break;
                case WARNING:
                    text = b.getString("Uwaga");
                    break;
                case OTHER:
                    text = b.getString("Informacje");
                    break;
                default:
                    text = "<error>";
            }
            return text;
        }

        @Override
        public String toString() {
            // Joins the four parts with argument 5, the separator; with a space this gives for
            // example "1 401 01 003".
            return String.format("%1$s%5$s%2$s%5$s%3$s%5$s%4$s", Q, XYZ, SS, CCC, separator);
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public int getTypeEvent() {
            return typeEvent;
        }

        @Override
        public int getType() {
            return super.getType();
        }

        public void setTypeEvent(int typeEvent) {
            this.typeEvent = typeEvent;
        }

        public String getDataTypeAsString() {
            return getDataTypeAsString(dataType);
        }

        /**
         * Example: dataType 3 gives the text under "Strefa_i_uzytkownik", while -1 (VOID) gives
         * "?".
         */
        public static String getDataTypeAsString(int dataType) {
            ResourceBundle b = java.util.ResourceBundle.getBundle("resources/Bundle");
            String text;
            switch (dataType) {
                case PARTITION:
                    text = b.getString("Strefa");
                    break;
                case ZONE:
                    text = b.getString("Strefa_i_wejscie");
                    break;
                case ONLY_USER:
                    text = b.getString("Uzytkownik");
                    break;
                case USER:
                    text = b.getString("Strefa_i_uzytkownik");
                    break;
                case EXPANDER:
                    text = b.getString("Strefa_i_ekspander");
                    break;
                case SYSTEM:
                    text = b.getString("Systemowe");
                    break;
                default:
                    text = "?";
            }
            return text;
        }

        @Override
        public void checkValidateFields() throws DBObjectFieldException {
            String message;
            // Rejects an event number "000" first, then any Q other than "1", "3" or "6"; the
            // message quotes the part that failed. The base check of string fields for forbidden
            // characters is not called here.
            if (XYZ.equals("000")) {
                String t = java.util.ResourceBundle.getBundle("resources/Bundle").
                        getString("Niepoprawny_kod_zdarzenia");
                message = String.format("'%s' - %s", XYZ, t);
                throw new DBObjectFieldException(this, message);
            }
            if(!Q.equals("1") && !Q.equals("3") && !Q.equals("6")) {
                String t = java.util.ResourceBundle.getBundle("resources/Bundle").
                        getString("Niepoprawny_kod_zdarzenia");
                message = String.format("'%s' - %s", Q, t);
                throw new DBObjectFieldException(this, message);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ContactId other = (ContactId) obj;
            // Equality covers all four parts and both type numbers, and hashCode below uses the
            // same six values.
            if (this.Q == null ? other.Q != null : !this.Q.equals(other.Q)) {
                return false;
            }
            if (this.XYZ == null ? other.XYZ != null : !this.XYZ.equals(other.XYZ)) {
                return false;
            }
            if (this.SS == null ? other.SS != null : !this.SS.equals(other.SS)) {
                return false;
            }
            if (this.CCC == null ? other.CCC != null : !this.CCC.equals(other.CCC)) {
                return false;
            }
            if (this.typeEvent != other.typeEvent) {
                return false;
            }
            if (this.dataType != other.dataType) {
                return false;
            }
            return true;
        }

        /**
         * Each call returns a new inner Formatter bound to this code, reading its current parts.
         */
        public Formatter getFormetter() {
            return new Formatter();
        }

        @Override
        public int hashCode() {
            int hash = 5;
            hash = 53 * hash + (this.Q != null ? this.Q.hashCode() : 0);
            hash = 53 * hash + (this.XYZ != null ? this.XYZ.hashCode() : 0);
            hash = 53 * hash + (this.SS != null ? this.SS.hashCode() : 0);
            hash = 53 * hash + (this.CCC != null ? this.CCC.hashCode() : 0);
            hash = 53 * hash + this.typeEvent;
            hash = 53 * hash + this.dataType;
            return hash;
        }

        @Override
        public int compareTo(Code o) {
            // Orders by Q and then XYZ as strings. SS, CCC and the type numbers are ignored, so
            // two codes differing only there compare as 0. Expects a ContactId.
            ContactId other = (ContactId) o;
            int c = Q.compareTo(other.Q);
            if (c == 0) {
                c = XYZ.compareTo(other.XYZ);
            }
            return c;
        }

        /**
         * Inner class that reads, and may change, the fields of the enclosing ContactId.
         */
        public class Formatter {

            public String format(String separator) {
                String text;
                // A Q of "0" or empty shows only XYZ, for example "401"; any other Q joins all
                // four parts, for example "1-401-01-003" with separator "-".
                if (Q.equals("0") || Q.length() == 0) {
                    text = XYZ;
                } else {
                    text = format("{0}{4}{1}{4}{2}{4}{3}", separator);
                }
                return text;
            }

            /**
             * An empty Q or XYZ is replaced by "0" or "000" in the enclosing code itself, not just
             * in the output, so formatting can change the code's equals and hashCode results.
             */
            public String format(String pattern, String separator) {
                if (Q.length() == 0) {
                    Q = "0";
                }
                if (XYZ.length() == 0) {
                    XYZ = "000";
                }
                return MessageFormat.format(pattern, Q, XYZ, SS, CCC, separator);
            }
        }
    }
}
