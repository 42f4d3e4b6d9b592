package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Packed default size given to every new [SizeHolder]. */
@JvmField
val DEFAULT_SIZE: Long = ConstraintsFactory.create(0, 0, 0, 5)

/**
 * Remembers the size provider for [scaleProvider]: the shared empty one for [ScaleProviders.None],
 * otherwise a fresh [SizeHolder].
 */
@Composable
fun rememberStateHolder(scaleProvider: ScaleProvider): ViewSizeProvider {
    // Keyed only on whether the provider is None, so switching between two non-None providers
    // keeps the same holder.
    val isNoScaleType = scaleProvider == ScaleProviders.None
    return remember(isNoScaleType) {
        if (isNoScaleType) {
            ViewSizeProvider.EMPTY
        } else {
            SizeHolder().apply {
                size = DEFAULT_SIZE
                items = ArrayList()
            }
        }
    }
}

/**
 * Rounds both floats packed in a long to ints and packs them the same way.
 *
 * @param	src The packed source floats.
 * @return	The packed rounded ints.
 */
fun roundPackedFloats(src: Long): Long {
    // Upper 32 bits hold the first float and lower 32 bits the second; the result keeps that
    // layout.
    val current: Int = RoundingUtils.round(Float.fromBits((src shr 32).toInt()))
    val min: Int = RoundingUtils.round(Float.fromBits((src and 0xFFFFFFFFL).toInt()))
    // Masking stops a negative low int from sign-extending over the upper 32 bits.
    return (min.toLong() and 0xFFFFFFFFL) or (current.toLong() shl 32)
}

/**
 * Always throws; never returns normally.
 */
fun throwUnsupportedType(s: String) {
    val hint = "If you wish to display this " + s + ", use androidx.compose.foundation.Image."
    throw IllegalArgumentException("Unsupported type: " + s + ". " + hint)
}
