/*
 * Since this is a fun interface, a lambda can be passed as a callback. The result arrives as Any?,
 * so implementations cast it themselves.
 */
package unnamed

fun interface ResultCallback<T> {
    fun onResult(result: Any?)
}
