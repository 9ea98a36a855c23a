/*
 * An ArrayList whose add methods use contains, and so equals, to skip elements already present.
 * Each insert therefore costs a scan of the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 去重复list
 */
public class UniqueList<E> extends ArrayList<E> {

  @Override
  public boolean addAll(int index, Collection<? extends E> collection) {
    int k = 0;
    for (E e : collection) {
      if (!contains(e)) {
        // k counts the elements kept so far, so each new one goes right after them: [x,y] with
        // addAll(1,[a,x,b]) becomes [x,a,b,y].
        super.add(index + k++, e);
      }
    }
    return k > 0;
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    boolean changed = false;
    for (E e : collection) {
      if (!contains(e)) {
        changed = super.add(e);
      }
    }
    return changed;
  }

  @Override
  public void add(int index, E element) {
    if (!contains(element)) {
      super.add(index, element);
    }
  }

  @Override
  public boolean add(E e) {
    return !contains(e) && super.add(e);
  }
}
