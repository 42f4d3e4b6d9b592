/*
 * Kotlin function-reference object for System.currentTimeMillis; invoking it with no arguments
 * returns the current time in milliseconds, boxed as a Long.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

/**
 * Function reference to System.currentTimeMillis().
 */
public final class CurrentTimeMillisFunction extends FunctionReferenceImpl implements Function0 {

    /**
     * Arity 0 and signature "()J" describe a no-argument method returning a primitive long.
     */
    public static final CurrentTimeMillisFunction INSTANCE =
            new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
