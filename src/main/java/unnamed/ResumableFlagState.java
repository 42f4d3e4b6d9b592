/*
 * CompletionState with an int flag that can be changed atomically through the shared static
 * resumedUpdater, without an AtomicInteger object per instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumableFlagState extends CompletionState {
    private volatile int _resumed$volatile;
    /**
     * newUpdater requires a volatile int field with exactly this name. Renaming the field or
     * changing its type makes class initialisation fail.
     */
    public static final AtomicIntegerFieldUpdater<ResumableFlagState> resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumableFlagState.class, "_resumed$volatile");

    public ResumableFlagState(boolean handled, Throwable cause) {
        super(handled, cause);
    }
}
