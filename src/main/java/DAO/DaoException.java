package DAO;

/**
 * Błąd warstwy DAO: komunikat nieudanego zadania albo opakowany wyjątek.
 */
public class DaoException extends Exception
{
   public DaoException(String message)
   {
      super(message);
   }

   public DaoException(Exception cause)
   {
      // The cause's message is kept as this exception's message, so both show the same text.
      super(cause.getMessage(), cause);
   }
}
