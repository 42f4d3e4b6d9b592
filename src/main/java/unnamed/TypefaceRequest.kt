/*
 * Value key for one typeface lookup: family, weight, style, synthesis and a resource-loader cache
 * key. equals and hashCode both cover all five fields, so requests with identical settings map to
 * the same key. toString prints the style and synthesis codes as names.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

internal class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.fontFamily?.hashCode() ?: 0
        // Weight enters the hash as its numeric weight, not through FontWeight's own hashCode. A
        // null family contributes 0.
        result = (31 * result + this.fontWeight.weight) * 31
        result = (result + this.fontStyle) * 31
        result = (result + this.fontSynthesis) * 31

        return result + (this.resourceLoaderCacheKey?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Style code 0 prints Normal and 1 prints Italic; any other code prints Invalid.
        val style = when (fontStyle) {
            0 ->"Normal"
            1 -> "Italic"
            else -> "Invalid"
        }

        val synthesisString = when (fontSynthesis) {
            0 ->"None"
            1 -> "Weight"
            2 -> "Style"
            // 65535 prints All, and unlisted codes such as 3 print Invalid.
            65535 -> "All"
            else -> "Invalid"
        }

        val  stringBuilder =  StringBuilder("TypefaceRequest(")
        stringBuilder.append("fontFamily=").append(fontFamily).append(", ")
        stringBuilder.append("fontWeight=").append(fontWeight).append(", ")
        stringBuilder.append("fontStyle=").append(style).append(", ")
        stringBuilder.append("fontSynthesis=").append(synthesisString).append(", ")
        stringBuilder.append("resourceLoaderCacheKey=").append(resourceLoaderCacheKey).append(')')

        return stringBuilder.toString()
    }
}
