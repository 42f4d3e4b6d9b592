/*
 * Abstract read-only base for persistent sequences that are also marked as random-access; it adds
 * no members of its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class BasePersistentSequence extends BaseReadOnlyList implements ReadOnlyList, RandomAccess, PersistentSequence {
}
