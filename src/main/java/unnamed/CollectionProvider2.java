/*
 * Single-method contract that returns a collection derived from the given one, with an owner
 * scope, a lookup tracker and a reporter.
 */
package unnamed;

import java.util.Collection;

public interface CollectionProvider2 {
   Collection resolve(ScopeOwner owner, Collection collection, LookupTracker tracker, Reporter reporter);
}
