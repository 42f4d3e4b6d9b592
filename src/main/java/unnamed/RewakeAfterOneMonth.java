/*
 * Singleton EntryKey with id 3037, key "rewake1mo" and two long values. Equality depends only on
 * type, and the hash is fixed to match.
 */
package unnamed;

public final class RewakeAfterOneMonth extends EntryKey implements PolicyContract {
    public static final RewakeAfterOneMonth REWAKE_AFTER_ONE_MONTH = new RewakeAfterOneMonth(3037, "rewake1mo", 2592000000L, 780000L);

    /**
     * Any RewakeAfterOneMonth equals any other, whatever its fields, which agrees with the
     * constant hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RewakeAfterOneMonth;
    }

    @Override
    public final int hashCode() {
        return 975886588;
    }

    /**
     * The string differs from the "rewake1mo" key passed to the base class.
     */
    @Override
    public final String toString() {
        return "RewakeAfter1month";
    }

    public RewakeAfterOneMonth(int id, String key, long delay, long window) {
        super(id, key, delay, window);
    }
}
