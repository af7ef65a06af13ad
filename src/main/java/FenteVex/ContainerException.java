package FenteVex;

import java.awt.Container;

/**
 * Przenosi kontener, w którym ma być kontynuowane przechodzenie fokusu.
 */
public class ContainerException extends Exception
{
   private final Container container;

   public ContainerException(Container container)
   {
      // The exception has no message; the container is its only content.
      this.container=container;
   }

   public Container getContainer()
   {
      return container;
   }
}
