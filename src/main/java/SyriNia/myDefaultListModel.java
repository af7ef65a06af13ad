/*
 * Presents a swappable List as a Swing list model, reading size and elements straight from
 * whichever list is current.
 */
package SyriNia;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public class myDefaultListModel extends AbstractListModel{

  // zmienne prywatne
  private List        delegate;

  // konstruktor domyslny

  public myDefaultListModel(){
    this(new ArrayList());
  }

  public myDefaultListModel(List data)
  {
    delegate = data;
  }
  @Override
  public int getSize()
  {
    return delegate.size();
  }

  @Override
  public Object getElementAt(int index)
  {
    return delegate.get(index);
  }

  /**
   * Picks the event from the size change: growth reports rows added from the old size, shrinkage
   * reports rows removed from the new size, and equal size reports a change across all rows.
   */
  public void setDelegate(List delegate)
  {
    int oldSize = getSize();
    int newSize = delegate.size();
    this.delegate = delegate;
    if (oldSize < newSize)
      fireIntervalAdded(this, oldSize, newSize);
    else if (oldSize > newSize)
      fireIntervalRemoved(this, newSize, oldSize);
    else
      fireContentsChanged(this, 0, newSize);
  }

  public List getDelegate()
  {
    return delegate;
  }

  public int getLastIndex(){
    return getSize()-1;
  }

};
