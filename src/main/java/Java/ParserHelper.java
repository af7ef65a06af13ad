package Java;

/**
 * Lenient parsing of text typed into form fields.
 */
public class ParserHelper {

    /**
     * The number in text, ignoring surrounding spaces, or defaultValue when the text is not a
     * number.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            // Null text is not accepted, because trim() runs first. Values outside the int range,
            // such as "3000000000", give defaultValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
