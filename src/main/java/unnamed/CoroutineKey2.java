/*
 * Singleton coroutine-context key; its single INSTANCE identifies one element type inside a
 * CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineKey2 implements CoroutineContext.Key {
    public static final CoroutineKey2 INSTANCE = new CoroutineKey2();
}
