/*
 * A single-method callback that receives an untyped result; execute does not use the type
 * parameter I.
 */
package unnamed

fun interface ResultCallback3<I> {
    fun execute(result: Any?)
}
