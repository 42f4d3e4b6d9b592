/*
 * Contract for listing items by a filter and a predicate, and for looking up one entry by key.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface DataSource3 {
    Collection getItems(ItemFilter filter, Function1 predicate);

    ItemEntry findItem(ItemKey key, LookupContext context);
}
