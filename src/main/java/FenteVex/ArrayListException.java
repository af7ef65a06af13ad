package FenteVex;

/**
 * Indeks spoza listy zdarzeń.
 */
public class ArrayListException extends Exception
{
   public ArrayListException(String message)
   {
      // Carries only a message, with no cause.
      super(message);
   }
}
