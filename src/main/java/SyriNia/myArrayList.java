package SyriNia;

import java.util.ArrayList;

/**
 * ArrayList z dopisywaniem całej innej listy.
 */
public class myArrayList<E> extends ArrayList<E>
{
   public void addArrayList(myArrayList<? extends E> other)
   {
      // Appends in the iteration order of other; a null list throws NullPointerException.
      addAll(other);
   }
}
