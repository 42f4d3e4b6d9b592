/*
 * Singleton without fields whose instances all compare equal, which matches its constant hash
 * code. getCache creates one ClosingCallback bound to this holder on first use and returns that
 * same callback on later calls.
 */
package unnamed;

public final class StateHolder4 {
    public static final StateHolder4 INSTANCE = new StateHolder4();
    public ClosingCallback cache;

    static {
        BufferUtils.collectInts(0, 1, 2, 3, 4);
    }

    public final ClosingCallback getCache() {
        if (cache == null) {
            cache = new ClosingCallback(this);
        }
        return cache;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other StateHolder4 counts as equal because there are no fields to compare.
        if (other != null && StateHolder4.class == other.getClass()) {
            StateHolder4 toolsPanelState = (StateHolder4) other;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 486696559;
    }
}
