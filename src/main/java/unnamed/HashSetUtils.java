/*
 * Static helpers that add to or copy a string HashSet while holding the class lock.
 */
package unnamed;

import java.util.HashSet;

public final class HashSetUtils {
    static public final HashSetUtils INSTANCE = new HashSetUtils();

    private HashSetUtils() {}

    @StaticAccess
    static public final synchronized void addToSet(HashSet<String> set, String taskName) {
        set.add(taskName);
    }

    @StaticAccess
    static public final synchronized HashSet<String> getNewHashSet(HashSet<String> set) {
        // Returns a separate copy, so callers can iterate it while others keep adding.
        return new HashSet<String>(set);
    }
}
