/*
 * Provides one shared throwable instance, given an empty stack trace at class load.
 */
package unnamed;

public final class PreallocatedException extends BaseThrowable {

    public static final PreallocatedException INSTANCE = new PreallocatedException();

    static {
        INSTANCE.setStackTrace(BaseThrowable.EMPTY_STACK_TRACE);
    }
}
