/*
 * Implements the UpdaterBase operations with five field updaters supplied at construction. The
 * state, value and child updaters act on a Holder, and the next and thread updaters act on a
 * ChildRef. Each compare-and-set returns true on success and false once the field holds something
 * other than the expected value. The swap methods unconditionally install the TOMBSTONE constant
 * and return the value they replaced. The next and thread writes use lazySet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceUpdaterStrategy extends UpdaterBase {

    public final AtomicReferenceFieldUpdater threadUpdater;

    public final AtomicReferenceFieldUpdater nextUpdater;

    public final AtomicReferenceFieldUpdater childUpdater;

    public final AtomicReferenceFieldUpdater stateUpdater;

    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Arguments must come in this order: thread, next, child, state, value. Passing them in a
     * different order would bind an updater to the wrong field.
     */
    public ReferenceUpdaterStrategy(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.childUpdater = atomicReferenceFieldUpdater3;
        this.stateUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    // Retries the compare-and-set while the field still holds the expected value
    @Override
    public final boolean casState(Holder holder, StateRef stateRef, StateRef stateRef2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.stateUpdater;
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(holder, stateRef, stateRef2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(holder) == stateRef);
        return false;
    }

    @Override
    public final boolean casValue(Holder holder, Object obj, Object obj2) {
        Object obj3;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.valueUpdater;
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(holder, obj, obj2)) {
                return true;
            }
            obj3 = atomicReferenceFieldUpdater.get(holder);
        } while (obj3 == obj);
        return false;
    }

    @Override
    public final boolean casChild(Holder holder, ChildRef childRef, ChildRef childRef2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.childUpdater;
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(holder, childRef, childRef2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(holder) == childRef);
        return false;
    }

    @Override
    public final StateRef swapState(Holder holder) {
        // Installs TOMBSTONE and returns the previous value, even when that value was already
        // TOMBSTONE.
        return (StateRef) this.stateUpdater.getAndSet(holder, StateRef.TOMBSTONE);
    }

    @Override
    public final ChildRef swapChild(Holder holder) {
        return (ChildRef) this.childUpdater.getAndSet(holder, ChildRef.TOMBSTONE);
    }

    @Override
    public final void setNext(ChildRef childRef, ChildRef childRef2) {
        // lazySet makes an ordered write that other threads may observe later than they would a
        // volatile set.
        this.nextUpdater.lazySet(childRef, childRef2);
    }

    @Override
    public final void setThread(ChildRef childRef, Thread thread) {
        this.threadUpdater.lazySet(childRef, thread);
    }
}
