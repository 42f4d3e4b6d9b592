/*
 * Shared caller for declarations that cannot be invoked: calling it or asking for its return type
 * throws UnsupportedOperationException, while it reports no member, no parameters and no instance
 * requirement.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UnsupportedCallable implements MemberCaller {
    public static final UnsupportedCallable INSTANCE = new UnsupportedCallable();

    @Override
    public final Object call(Object[] args) {
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override
    public final Member member() {
        // Returns null, so callers must handle an absent member.
        return null;
    }

    @Override
    public final Type getReturnType() {
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override
    public final List parameterTypes() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final boolean isInstanceRequired() {
        return false;
    }
}
