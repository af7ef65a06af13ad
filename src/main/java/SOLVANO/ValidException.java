package SOLVANO;

import STAM.BaseObject.DBObjectFieldException;

/**
 * Błąd walidacji formularza edytora; jego komunikat jest pokazywany użytkownikowi.
 */
public class ValidException extends Exception
{
   public ValidException(String message)
   {
      super(message);
   }

   /**
    * Keeps the database field error as the cause while the message goes to the user.
    */
   public ValidException(String message, DBObjectFieldException cause)
   {
      super(message, cause);
   }
}
