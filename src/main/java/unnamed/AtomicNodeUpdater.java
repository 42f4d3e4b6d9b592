/*
 * Implements NodeUpdater's atomic operations by locking on the node itself. Each compare-and-set
 * checks the current reference by identity, not equals, and writes only on a match. Each
 * get-and-clear swaps in a tombstone and returns the previous value. The atomicity holds only
 * against other code that synchronizes on the same node.
 */
package unnamed;

public final class AtomicNodeUpdater extends NodeUpdater {
    @Override
    public void setWaiterNext(final Waiter waiter, final Waiter waiter1) {
        // The two waiter setters write the field directly and take no lock.
        waiter.next = waiter1;
    }

    @Override
    public void setWaiterThread(final Waiter waiter, final Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public boolean compareAndSetWaiters(final Node node, final Waiter node1, final Waiter node2) {
        synchronized (node) {
            if (node.waiters != node1) {
                return false;
            }
            node.waiters = node2;
        }
        return true;
    }

    @Override
    public boolean compareAndSetListeners(final Node node, final Listeners node1, final Listeners node2) {
        synchronized (node) {
            if (node.listeners != node1) {
                return false;
            }
            node.listeners = node2;
        }
        return true;
    }

    @Override
    public Listeners getAndClearListeners(final Node node) {
        final Listeners tombstone = Listeners.TOMBSTONE;
        final Listeners listeners;
        synchronized (node) {
            listeners = node.listeners;
            // A node that already holds the tombstone is left as it is, and the tombstone itself
            // is returned, so a second clear can tell the list was already taken.
            if (listeners != tombstone) {
                node.listeners = tombstone;
            }
        }
        return listeners;
    }

    @Override
    public Waiter getAndClearWaiters(final Node node) {
        final Waiter tombstone = Waiter.TOMBSTONE;
        final Waiter waiters;
        synchronized (node) {
            waiters = node.waiters;
            if (waiters != tombstone) {
                node.waiters = tombstone;
            }
        }
        return waiters;
    }

    @Override
    public boolean compareAndSetValue(final Node node, final Object o, final Object o1) {
        synchronized (node) {
            if (node.value != o) {
                return false;
            }
            node.value = o1;
        }
        return true;
    }
}
