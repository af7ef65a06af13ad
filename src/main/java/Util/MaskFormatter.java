/*
 * Wraps Swing's MaskFormatter with a factory that sets the placeholder character and swallows a
 * bad mask.
 */
package Util;

import java.text.ParseException;

public class MaskFormatter extends javax.swing.text.MaskFormatter {

    public MaskFormatter(String s) throws ParseException {
        super(s);
    }

    public static MaskFormatter create(String m, char p) {
        MaskFormatter mask;
        try {
            mask = new MaskFormatter(m);
            mask.setPlaceholderCharacter(p);
        } catch (ParseException exc) {
            System.err.println("formatter is bad: " + exc.getMessage());
            // A bad mask is reported on standard error and a formatter built from an empty mask
            // and '$' is returned instead, so callers get no checked exception.
            mask = MaskFormatter.create("", '$');
            
        }
        return mask;
    }

}
