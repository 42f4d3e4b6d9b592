/*
 * Keeps an undo history in two stacks and publishes ActionFlags through a state flow; the flags
 * hold undo and redo availability plus the last action. undo and redo move one action between the
 * stacks under the lock, then swap in fresh flags. reset empties both stacks, and markCleared
 * replaces only the last action. These methods cast the fields to Stack and ObservableState, so
 * they need the no-argument constructor's layout. The other constructors put Lazies.create results
 * or pool parts into the same fields.
 */
package unnamed;

import android.util.Size;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Stack;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class UndoRedoHistory implements UndoRedoSource, BucketPool {
    public final Object undoStack;
    public final Object redoStack;
    public final Object lock;
    public final Object stateFlow;
    public final Object state;

    /**
     * Fills each field with a Lazies.create result in mode NONE; the stateFlow and state
     * initializers receive the stream limits and size.
     */
    public UndoRedoHistory(int maxStreamSize, int maxDrawStreamNumber, Size streamSize) {
        LazyMode mode = LazyMode.NONE;
        undoStack = Lazies.create(mode, new LazyDefaults(5));
        this.redoStack = Lazies.create(mode, new LazyDefaults(6));
        lock = Lazies.create(mode, new LazyDefaults(7));
        stateFlow = Lazies.create(mode, new SizedLazyDefault(maxStreamSize, maxDrawStreamNumber, streamSize, 1));
        state = Lazies.create(mode, new LimitLazyDefault(maxStreamSize, maxDrawStreamNumber));
    }

    /**
     * Builds the layout the history methods rely on: two stacks, a monitor object, a mutable flow
     * starting at default ActionFlags, and a read-only view of that flow in state.
     */
    public UndoRedoHistory() {
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        lock = new Object();
        stateFlow = StateFlows.create(new ActionFlags());
        state = FlowUtils.readOnly((MutableStateFlow) stateFlow);
    }

    /**
     * Builds pool buckets; the getClass calls throw NullPointerException on a null argument. Each
     * entry of params.bucketSizes maps a size to a maximum length. For an entry 16384 → 5,
     * getBucketSize(16384) must be positive and 5 must be non-negative, or IllegalStateException
     * is thrown. A new Bucket(0) is then stored under key 16384. A null bucketSizes leaves no
     * buckets.
     */
    public UndoRedoHistory(TrimRegistry registry, PoolParams params, PoolStatsTracker tracker) {
        registry.getClass();
        this.undoStack = registry;
        params.getClass();
        this.redoStack = params;
        tracker.getClass();
        this.state = tracker;
        this.lock = new SparseArray<>();
        SparseIntArray inUseCounts = new SparseIntArray(0);
        synchronized (this) {
            ((SparseArray) this.lock).clear();
            SparseIntArray bucketSizes = params.bucketSizes;
            if (bucketSizes != null) {
                for (int i = 0; i < bucketSizes.size(); i++) {
                    int bucketSize = bucketSizes.keyAt(i);
                    int maxLength = bucketSizes.valueAt(i);
                    int inUseCount = inUseCounts.get(bucketSize, 0);
                    SparseArray buckets = (SparseArray) this.lock;
                    Object bucketDefault = Bucket.DEFAULT;
                    // Being abstract, this call runs during construction, before any subclass
                    // field initializers have run.
                    int itemSize = getBucketSize(bucketSize);
                    ((PoolParams) this.redoStack).getClass();
                    Bucket bucket = new Bucket(0);
                    if (itemSize <= 0) {
                        throw new IllegalStateException();
                    }
                    if (maxLength < 0) {
                        throw new IllegalStateException();
                    }
                    if (inUseCount < 0) {
                        throw new IllegalStateException();
                    }
                    new LinkedList<>();
                    buckets.put(bucketSize, bucket);
                }
            }
        }
        // Membership in this set is by reference, not by equals.
        stateFlow = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /**
     * Remove all actions from the history and reset the state flags.
     */
    public void reset() {
        // Stacks are cleared under the lock, but the flow still uses a compare-and-set retry
        // because markCleared writes it without the lock.
        synchronized (lock) {
            ((Stack) undoStack).clear();
            ((Stack) redoStack).clear();
            ObservableState flow = (ObservableState) this.stateFlow;
            Object current;
            do {
                current = flow.getValue();
            } while (!flow.compareAndSet(current, new ActionFlags()));
        }
    }

    /**
     * Item size for a bucket key; it must be positive for every configured bucket or the pool
     * constructor throws.
     */
    public abstract int getBucketSize(int size);

    /**
     * Moves the next action back to the undo stack.
     */
    public void redo() {
        synchronized (lock) {
            if (!((Stack) redoStack).isEmpty()) {
                // Flags are computed after the move. With undo [a] and redo [b], redo leaves undo
                // [a, b], an empty redo stack and flags (true, false, AddAction(b)). An empty redo
                // stack changes nothing.
                Object action = ((Stack) redoStack).pop();
                ((Stack) undoStack).push(action);
                ObservableState flow = (ObservableState) this.stateFlow;
                Object current;
                do {
                    current = flow.getValue();
                } while (!flow.compareAndSet(current, new ActionFlags(!((Stack) undoStack).isEmpty(), !((Stack) redoStack).isEmpty(), new AddAction(action))));
            }
        }
    }

    /**
     * Notify the history that the stream of actions has been cleared.
     */
    public void markCleared() {
        // Keeps canUndo and canRedo, replaces only the last action with a new NoOpAction, and
        // leaves both stacks untouched.
        ObservableState flow = (ObservableState) this.stateFlow;
        Object current;
        NoOpAction lastAction;
        boolean canUndo;
        boolean canRedo;
        do {
            current = flow.getValue();
            ActionFlags flags = (ActionFlags) current;
            lastAction = new NoOpAction();
            canUndo = flags.canUndo;
            canRedo = flags.canRedo;
        } while (!flow.compareAndSet(current, new ActionFlags(canUndo, canRedo, lastAction)));
    }

    /**
     * Moves the previous action to the redo stack.
     */
    public void undo() {
        synchronized (lock) {
            if (!((Stack) undoStack).isEmpty()) {
                // Mirrors redo: with undo [a] and an empty redo stack, undo leaves an empty undo
                // stack, redo [a] and flags (false, true, RemoveAction(a)).
                Object action = ((Stack) undoStack).pop();
                ((Stack) redoStack).push(action);
                ObservableState flow = (ObservableState) this.stateFlow;
                Object current;
                do {
                    current = flow.getValue();
                } while (!flow.compareAndSet(current, new ActionFlags(!((Stack) undoStack).isEmpty(), !((Stack) redoStack).isEmpty(), new RemoveAction(action))));
            }
        }
    }
}
