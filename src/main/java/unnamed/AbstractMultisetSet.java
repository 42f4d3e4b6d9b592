/*
 * A set base whose bulk removal picks the cheaper direction: when the argument is a Set larger
 * than this set, it walks this set's own iterator, and otherwise it removes each argument element
 * in turn. Multisets are reduced to their distinct elements first, and both bulk methods reject a
 * null argument.
 */
package unnamed;

import com.google.common.collect.Multiset;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractMultisetSet<E> extends AbstractSet<E> {
  @Override
  public boolean removeAll(Collection<?> otherCollection) {
    // Throws NullPointerException for a null argument, even when this set is empty.
    otherCollection.getClass();

    // A multiset is checked through its distinct elements only.
    if (otherCollection instanceof Multiset) {
      otherCollection = ((Multiset) otherCollection).elementSet();
    }

    // When the other set is larger, walk this set instead of the argument.
    if ((otherCollection instanceof Set) && (otherCollection.size() > size())) {
      boolean changed = false;
      for (Iterator<E> i = iterator(); i.hasNext(); ) {
        E element = i.next();
        if (otherCollection.contains(element)) {
          i.remove();
          changed = true;
        }
      }
      return changed;
    } else {
      boolean changed = false;
      for (Object element : otherCollection) {
        // The |= keeps changed true once any single remove has succeeded; repeated elements in a
        // non-Set argument make later removes return false.
        changed |= remove(element);
      }
      return changed;
    }
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    // Adds only the null check; the retention itself is AbstractSet's.
    c.getClass();
    return super.retainAll(c);
  }
}
