/*
 * Signals an invalid field value in a database object and carries that object as its source.
 * getInputError uses reflection to walk the String fields declared by the object's runtime class
 * and throws for the first value containing any sequence checked by isError. The message is taken
 * from Lang_2.
 */
package STAM.BaseObject;

import XML.Lang_2;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBObjectFieldException extends Exception {

    private DBObject source;

    public DBObjectFieldException(DBObject source, String message) {
        super(message);
        this.source = source;
    }

    public static void getError(DBObject o, String t) throws DBObjectFieldException {
        if (isError(t)) {
            throw new DBObjectFieldException(o, Lang_2.getText("komunikat", "inputMessHash"));
        }
    }

    public static boolean isError(String t) {
        // Example: "it's" or "50%" fails, while a single "#" or "|" passes; only "##", "||" and
        // "$$" count as doubled.
        return t.contains("'") || t.contains("\"") || t.contains("$$")
                || t.contains("##") || t.contains("||") || t.contains("%");
    }

    public static void getInputError(DBObject obj) throws DBObjectFieldException {
        // getDeclaredFields gives only the fields of the runtime class; for a Normal it checks
        // code but not the description and separator declared in Code.
        Field[] f = obj.getClass().getDeclaredFields();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getType() == String.class) {
                boolean access = f[i].isAccessible();
                f[i].setAccessible(true);
                try {
                    String text = (String) f[i].get(obj);
                    // Null fields are skipped; reflection errors are logged and that field is
                    // passed over.
                    if (text != null) {
                        getError(obj, text);
                    }
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(DBObjectFieldException.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(DBObjectFieldException.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                }
                f[i].setAccessible(access);
            }
        }
    }

    public DBObject getSource() {
        return source;
    }

    public void setSource(DBObject source) {
        this.source = source;
    }
}
