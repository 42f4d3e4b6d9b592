/*
 * Holds a null-tolerant flag check and a shared default cache settings instance.
 */
package unnamed;

public abstract class BitSetUtils {
    public static final boolean hasFlag(FlagProvider flagProvider, long j) {
        IntSlot flags;
        // A missing provider, or a provider with no flag set, counts as the flag being absent, so
        // the result is false rather than an exception.
        if (flagProvider == null || (flags = flagProvider.getFlags()) == null) {
            return false;
        }
        return flags.contains(j);
    }

    public static final CoroutineSettings DEFAULT_CACHE = new CoroutineSettings(new EditorDataSupplier(10));
}
