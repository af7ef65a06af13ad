package FenteVex;

/**
 * Błąd protokołu między klientem a serwerem STAM (np. nieoczekiwana odpowiedź).
 */
public class KlientServerException extends Exception
{
   public KlientServerException(String message)
   {
      // Carries only a message, with no cause.
      super(message);
   }
}
