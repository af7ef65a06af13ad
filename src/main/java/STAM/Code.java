package STAM;

import java.util.StringTokenizer;

/**
 * Kod zdarzenia definicji VIVER w postaci Contact ID (Q, XYZ, SS, CCC). Kod krótki (dwuznakowy)
 * ma puste Q i jest zapisany w XYZ.
 */
public class Code extends STAM.BaseObject.Code.ContactId {

    /**
     * Pusty kod; Formatter zwraca dla niego pusty tekst.
     */
    public Code() {
        this("", "", "", "");
    }

    public Code(String Q, String XYZ, String SS, String CCC) {
        super(Q, XYZ, SS, CCC);
    }

    public static class Factory {

        public Code create(String Q, String XYZ, String SS, String CCC) {
            return new Code(Q, XYZ, SS, CCC);
        }

        /**
         * Jeden element - kod krótki, cztery elementy - pełny kod, w innym przypadku kod pusty.
         */
        public Code create(String text, String separator) {
            StringTokenizer st = new StringTokenizer(text, separator);
            // countTokens is read before any nextToken, so it counts all elements. Empty fields
            // are skipped, e.g. "1,,130" with "," gives two tokens and an empty code.
            if (st.countTokens() == 1) {
                return new Code("", st.nextToken(), "", "");
            }
            // Two, three or five and more elements, and empty text, all fall through to the empty
            // code.
            if (st.countTokens() == 4) {
                return new Code(st.nextToken(), st.nextToken(), st.nextToken(), st.nextToken());
            }
            return new Code();
        }
    }

    public static class Formatter {

        /**
         * Kod krótki (Q puste lub "0") jako samo XYZ, pełny jako Q, XYZ, SS i CCC rozdzielone
         * separatorem.
         */
        public static String format(Code code, String separator) {
            return code.getFormetter().format(separator);
        }
    }
}
