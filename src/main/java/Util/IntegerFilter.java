/*
 * Accepts only document text that parses to an integer from min to max. The text can be no longer
 * than min or max written out, e.g. -5..100 allows 3 characters. Empty text is refused.
 */
package Util;

/**
 * Accepts only text that is an integer from min to max.
 */
public class IntegerFilter extends SizeFilter {

    private final int min;
    private final int max;

    public IntegerFilter(int min, int max) {
        super(Math.max(Integer.toString(min).length(), Integer.toString(max).length()));
        this.min = min;
        this.max = max;
    }

    @Override
    protected boolean test(String text) {
        try {
            int value = Integer.parseInt(text);
            return super.test(text) && value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
