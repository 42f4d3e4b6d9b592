/*
 * Read-only snapshot that counts its active users. The count starts at 1, nestedActivated raises
 * it, and nestedDeactivated lowers it and releases the pinned snapshots for close when it reaches
 * zero. dispose runs at most once: it drops the snapshot's own count, then releases its pin under
 * Snapshots.lock.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlySnapshot extends SnapshotBase {
    public final Function1 readObserver;
    /**
     * The initial 1 represents the snapshot itself, and dispose gives that one back.
     */
    public int refCount;

    public ReadOnlySnapshot(long j, IdSet idSet, Function1 function1) {
        super(j, idSet);
        this.readObserver = function1;
        this.refCount = 1;
    }

    @Override
    public final void dispose() {
        // The disposed flag stops a second dispose from lowering refCount again.
        if (!this.disposed) {
            nestedDeactivated();
            this.disposed = true;
            synchronized (Snapshots.lock) {
                releasePinnedSnapshotLocked();
            }
        }
    }

    @Override
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override
    public final void nestedActivated() {
        this.refCount++;
    }

    @Override
    public final void nestedDeactivated() {
        int i = this.refCount - 1;
        this.refCount = i;
        if (i == 0) {
            releasePinnedSnapshotsForCloseLocked();
        }
    }

    @Override
    public final void notifyObjectsInitialized() {
    }

    /**
     * Every write attempt fails with IllegalStateException; nothing is recorded.
     */
    @Override
    public final void recordModified(TrackedState trackedState) {
        final Object state = Snapshots.sentinel;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    /**
     * validateOpen runs before the child is created. The child shares this snapshot's id and
     * invalid set, and combines the given read observer with this snapshot's observer.
     */
    @Override
    public final SnapshotBase takeNestedSnapshot(Function1 function1) {
        Snapshots.validateOpen(this);
        return new NestedReadOnlySnapshot(this.id, this.invalid, Snapshots.mergedReadObserver(function1, this.readObserver, true), this);
    }
}
