/*
 * Declares one operation taking an identifier and a Function0 block and returning an Object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ValueProvider9<K, V> {

    Object getOrCompute(Object identifier, Function0 block);
}
