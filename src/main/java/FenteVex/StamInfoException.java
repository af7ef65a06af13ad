/*
 * Information message from the server raised during subscriber editing. Both constructors pass the
 * header, the message and, when given, typ straight to InputDataException.
 */
package FenteVex;

/**
 * Komunikat informacyjny serwera podczas edycji abonenta.
 */
public class StamInfoException extends InputDataException
{
   public StamInfoException(String header, String message)
   {
      super(header, message);
   }

   public StamInfoException(String header, String message, int typ)
   {
      super(header, message, typ);
   }
}
