package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A Function1 from Object to Object, adding no members of its own.
 */
public interface ValueListener
    extends Function1<Object, Object> {
}
