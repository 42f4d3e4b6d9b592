/*
 * Packages a deferred DAO query as a no-argument function. It stores a host, a query key, a
 * message, an offset, a limit and options; on invoke it reads the DAO from host.source.impl, runs
 * the query and returns the result as a List. The variant, fixed at construction, picks which DAO
 * method runs.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LazyListLoader implements Function0 {
    public final int variant;
    public final QueryHost host;
    public final QueryKey key;
    public final MessageLite3 message;
    public final int offset;
    public final int limit;
    public final QueryOptions options;

    public LazyListLoader(QueryHost host, QueryKey key, MessageLite3 message, int offset, int limit,
            QueryOptions options, int variant) {
        this.variant = variant;
        this.host = host;
        this.key = key;
        this.message = message;
        this.offset = offset;
        this.limit = limit;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        // Variant 0 calls loadItems, and any other value calls loadOtherItems with the same five
        // arguments.
        switch (this.variant) {
            case 0:
                return CollectionsKt.toList((Iterable) ((DaoProvider) this.host.source.impl).dao
                        .loadItems(key, message, offset, limit, options));
            default:
                return CollectionsKt.toList((Iterable) ((DaoProvider) this.host.source.impl).dao
                        .loadOtherItems(key, message, offset, limit, options));
        }
    }
}
