/*
 * Narrows the return type of elementSet to NavigableSet, so callers get navigation methods without
 * a cast.
 */
package unnamed;

import java.util.NavigableSet;

@PlatformRestricted
interface NavigableElementSet<E> extends CountingCollection<E> {
    @Override
    NavigableSet elementSet();
}
