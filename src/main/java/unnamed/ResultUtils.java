package unnamed;

import kotlin.ResultKt;

/**
 * Helpers over the values a coroutine body is resumed with.
 */
public class ResultUtils {
    protected ResultUtils() {
    }

    /** Rethrows the exception when the resumed value is a failure; a success passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
