/*
 * Single-method functional interface that yields a Boolean each time it is invoked.
 */
package unnamed

fun interface BooleanProvider {
    operator fun invoke(): Boolean
}
