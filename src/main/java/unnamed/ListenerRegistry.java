/*
 * Holds a CopyOnWriteArrayList of listeners, so iteration works on a snapshot while the list is
 * modified.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

   public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
