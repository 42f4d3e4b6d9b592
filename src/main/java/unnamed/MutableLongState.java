/*
 * A snapshot-backed long property: reads go through SnapshotRecords to pick the LongValueRecord
 * visible to the caller, and writes fill a writable record obtained under SnapshotRecords.lock,
 * then report the write. The state field holds the head record and is replaced wholesale by
 * setState, while compareAndSetState settles a pair of competing records by comparing their
 * values.
 */
package unnamed;

public abstract class MutableLongState extends StateObjectBase implements LongProperty, DescribedSource {
    public LongValueRecord state;

    @Override
    public final MutationPolicy descriptor() {
        return AppHelper.typeSix;
    }

    @Override
    public final long getLongValue() {
        return ((LongValueRecord) SnapshotRecords.readRecord(state, this)).value;
    }

    @Override
    public final void setState(KeyframeBase newState) {
        newState.getClass();
        this.state = (LongValueRecord) newState;
    }

    @Override
    public final KeyframeBase compareAndSetState(KeyframeBase current, KeyframeBase expected, KeyframeBase newValue) {
        LongValueRecord expectedState = (LongValueRecord) expected;
        LongValueRecord newValueState = (LongValueRecord) newValue;
        // Two records holding the same long count as agreeing, so expected is returned; differing
        // values yield null, leaving that conflict unresolved by this method.
        if (expectedState.value == newValueState.value) {
            return expected;
        }
        return null;
    }

    @Override
    public final String toString() {
        return "MutableLongState(value=" + ((LongValueRecord) SnapshotRecords.currentRecord(state)).value + ")@" + hashCode();
    }

    @Override
    public final KeyframeBase getState() {
        return state;
    }

    @Override
    public final void applyLong(long value) {
        LongValueRecord current = (LongValueRecord) SnapshotRecords.currentRecord(this.state);
        // Writing a value equal to the current one is skipped, so no writable record is requested
        // and no write notification goes out.
        if (current.value != value) {
            LongValueRecord previous = this.state;
            SnapshotContext transaction;
            // The current snapshot and its writable record are taken together under the shared
            // lock so the record belongs to that snapshot.
            synchronized (SnapshotRecords.lock) {
                transaction = SnapshotRecords.currentSnapshot();
                ((LongValueRecord) SnapshotRecords.writableRecord(previous, this, transaction, current)).value = value;
            }
            // Notification happens after the lock is released and names the snapshot that received
            // the new value.
            SnapshotRecords.notifyWrite(transaction, this);
        }
    }
}
