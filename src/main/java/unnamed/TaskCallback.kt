/*
 * Declares a single-method callback that lambdas can implement by conversion.
 */
package unnamed

fun interface TaskCallback {
    fun execute()
}
