package Html;

import java.util.HashMap;

/**
 * Escapes text for HTML by replacing each character found in the entities table with its
 * replacement string and copying all others unchanged.
 */
public class HtmlParser  {
    private static final HashMap<Character,String> entities= new HashMap<Character,String> ();
    
    static {
        entities.put('<', "&lt;");
        entities.put('>', "&gt;");
        entities.put(' ', "&nbsp;");
        entities.put('&', "&amp;");
        entities.put('\t',"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        entities.put('\n', "<BR>");
    };

    public static String parseIncorrectChars( String text){
        Character c;
        String replacement;
        StringBuffer buf = new StringBuffer();
        // Example: "a<b c" becomes "a&lt;b&nbsp;c", and a newline becomes <BR>.
        for( int i =0; i< text.length(); i++){
            c = text.charAt(i);
            replacement = entities.get(c);
            if(replacement != null){
                buf.append(replacement);
            }
            else {
                buf.append(c);
            }
        }
        return buf.toString();
    }

}
