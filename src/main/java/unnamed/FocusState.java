/*
 * Holds one process-wide focus flag: setEnabled writes the static canFocus, and isReady reads it,
 * throwing until the first write.
 */
package unnamed;

public final class FocusState implements FocusCapability {
    public static final FocusState INSTANCE = new FocusState();

    /**
     * Static, so every instance, not only INSTANCE, shares it; null means it was never set.
     */
    public static Boolean canFocus;

    @Override
    public final void setEnabled(boolean z) {
        canFocus = Boolean.valueOf(z);
    }

    @Override
    public final boolean isReady() {
        Boolean bool = FocusState.canFocus;
        if (bool != null) {
            return bool.booleanValue();
        }
        throw BufferUtils.illegalState("canFocus is read before it is written");
    }
}
