/*
 * Holds a header key, a message key and an integer type that defaults to 1, and offers static
 * checks for text containing quotes, "%" or the doubled sequences "$$", "##" and "||".
 * getInputError reads an object's own String fields by reflection and passes each non-null value
 * to getError, which throws on the first offending value; convert rewrites those same sequences
 * instead of rejecting them.
 */
package FenteVex;

import XML.Lang_2;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wyjątek jaki wygenerouje case InputData jeżeli wystąpi problem podczas wykonywania akcji.
 */
public class InputDataException extends Exception
{
   String header;
   int typ=1;

   public InputDataException(String header, String message)
   {
      super(message);
      this.header=header;
   }

   public InputDataException(String header, String message, int typ)
   {
      super(message);
      this.typ=typ;
      this.header=header;
   }

   public String getHeader()
   {
      return header;
   }

   public int getTyp()
   {
      return typ;
   }
   
   public void setTyp(int typ)
   {
      this.typ=typ;
   }
   
   /**
    * Each replacement runs over the whole string in the order listed, so for example "it's 50%"
    * becomes "it`s 50-" and "a||b" becomes "a|b".
    */
   public static String convert(String t)
   {
      t=t.replace("'","`");
      t=t.replace("\"","`");
      t=t.replace("$$","$");
      t=t.replace("##","#");
      t=t.replace("||","|");
      t=t.replace("%","-");
      return t;
   }
   
   /**
    * Returns the empty string when nothing forbidden is found; otherwise throws with the keys
    * "inputHeader" and "inputMessHash".
    */
   public static String getError(String t)throws InputDataException
   {
      String correct="";
      if(t.contains("'")||t.contains("\"")||t.contains("$$")||t.contains("##")||t.contains("||")|| t.contains("%"))
      {
         throw new InputDataException("inputHeader", "inputMessHash");
      }
      return correct;
   }

   @Override
   public String getLocalizedMessage() {
      return Lang_2.getText("komunikat", getMessage());
   }
   
   /**
    * Only fields declared directly on obj's class are checked, not inherited ones; an
    * InputDataException from getError is not caught below and ends the scan at the first bad
    * field.
    */
   public static void getInputError(Object obj) throws InputDataException
	{
		// A) pobierz wszystkie definicję pól dla obiektu fp
		Field [] f=obj.getClass().getDeclaredFields();

		// B) przelec po wszystkich polach
		for(int i=0; i<f.length; i++)
		{
			// C) Pole typu String
			if(f[i].getType()==String.class)
			{
				// D) jezeli pole jest prywatne->ustawiamy dostep
				boolean access=f[i].isAccessible();
				// Private fields cannot be read by get without this; the previous flag is kept in
				// access.
				f[i].setAccessible(true);

				try
				{
					String text=(String)f[i].get(obj);
                                        String correct="";
					if(text!=null)
                                        {
                                            correct=getError(text);
                                        }
				}
				catch (IllegalArgumentException|IllegalAccessException ex)
				{
					// Reflection failures are only logged, and the scan goes on with the next
					// field.
					Logger.getLogger(InputDataException.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
				}

				// F) przywracamy dostep
				f[i].setAccessible(access);
			}
		}
	}
}
