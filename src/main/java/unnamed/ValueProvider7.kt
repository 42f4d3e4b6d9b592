/*
 * Single-method interface that supplies a Resolver.Factory and can be written as a lambda.
 */
package unnamed

fun interface ValueProvider7 {
    fun provide(): Resolver.Factory
}
