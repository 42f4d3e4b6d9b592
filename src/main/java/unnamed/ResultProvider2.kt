/*
 * Single-method interface, usable as a lambda, that supplies a SingletonBase.
 */
package unnamed

fun interface ResultProvider {
    fun provideSource(): SingletonBase
}
