/*
 * Declares one resolveWith call that takes CoroutineTaskLambda options and a
 * ContextualContinuation callback and returns Any?.
 */
package unnamed

interface AsyncResolver<T> {
    fun resolveWith(options: CoroutineTaskLambda, callback: ContextualContinuation): Any?
}
