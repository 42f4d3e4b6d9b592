/*
 * A Sequence that can also give head and tail sub-sequences for a modulus.
 */
package unnamed

import kotlin.sequences.Sequence

interface SplittableSequence<out T> : Sequence<T> {
    fun head(modulus: Int): Sequence<T>
    fun tail(modulus: Int): Sequence<T>
}
