/*
 * Stateless coroutine context key, exposed as a single shared instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineKey implements CoroutineContext.Key {
    public static final CoroutineKey instance = new CoroutineKey();
}
