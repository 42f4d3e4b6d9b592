/*
 * Adapts System.currentTimeMillis to a zero-argument function object. A single shared INSTANCE is
 * built in the static initializer.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

/**
 * Function reference: System.currentTimeMillis()
 */
public final class CurrentTimeMillisRef extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeMillisRef INSTANCE;

    public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // The long is boxed because invoke must return Object.
        return Long.valueOf(System.currentTimeMillis());
    }

    static {
        // Arity 0 and the JVM descriptor "()J" record a method that takes no arguments and returns
        // a long.
        CurrentTimeMillisRef currentTimeMillisRef = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
        INSTANCE = currentTimeMillisRef;
    }
}
