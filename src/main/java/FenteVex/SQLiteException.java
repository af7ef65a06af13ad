/*
 * Turns a message made of an optional "##SQLITE3_ERROR", some text and a trailing "$$" into its
 * non-empty "||"-separated parts, trimmed and joined by newlines; any other message is kept
 * unchanged.
 */
package FenteVex;

import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Poprawia komunikaty generowane przez bibliotekę obsługującą Sqlite3, aby miały przystępniejszą postać.
 */
public class SQLiteException extends Exception
{
   public static final String SQLITE3_ERROR="SQLITE3_ERROR";
   
   public SQLiteException(String message)
   {
      super(convertMessage(message));
   }

   private static String convertMessage(String message)
   {
      // The "||" inside the first group is regex alternation with empty branches, so the prefix is
      // optional; "##SQLITE3_ERROR|| a ||b$$" leaves "|| a ||b" in group 2, which splits into "",
      // " a ", "b" and yields "a\nb".
      Pattern pattern=Pattern.compile("(##"+SQLITE3_ERROR+"||)(.+?)(\\$\\$)");

      Matcher m=pattern.matcher(message);

      if(m.matches())
      {
         String content=m.group(2);
         Iterator<String> it=Arrays.asList(content.split("\\|\\|")).iterator();
         StringBuilder b=new StringBuilder();
         while (it.hasNext())
         {
            String s=it.next().trim();
            if(s.isEmpty())
               continue;
            b.append(s);
            if(it.hasNext())
               b.append("\n");
         }
         message=b.toString();
      }
      return message;
   }
}
