/*
 * Stores a ripple color packed into a Long. Hashing and the text form use only that color, and the
 * text always shows rippleAlpha as null.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class RippleConfiguration(
    val color: Long = Color.Unspecified.value.toLong(),
) {
    override fun hashCode(): Int {
        return color.hashCode() * 31
    }

    override fun toString(): String {
        return "RippleConfiguration(" +
                "color=${Color(color.toULong())}, " +
                "rippleAlpha=null" +
                ")"
    }
}
