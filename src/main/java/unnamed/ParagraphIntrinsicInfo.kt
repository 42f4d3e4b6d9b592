/*
 * Holds one paragraph's intrinsics together with its start and end indices, compared by value
 * across all three.
 */
package unnamed

import androidx.compose.ui.text.ParagraphIntrinsics

class ParagraphIntrinsicInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is ParagraphIntrinsicInfo && intrinsics == other.intrinsics && startIndex == other.startIndex && endIndex == other.endIndex
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, using 31 as the multiplier.
        return (((31 * this.intrinsics.hashCode()) + this.startIndex.hashCode()) * 31) + this.endIndex.hashCode()
    }

    /**
     * Produces text of the form ParagraphIntrinsicInfo(intrinsics=..., startIndex=...,
     * endIndex=...).
     */
    override fun toString(): String {
        val sb = StringBuilder("ParagraphIntrinsicInfo(intrinsics=")
        sb.append(this.intrinsics)
        sb.append(", startIndex=")
        sb.append(this.startIndex)
        sb.append(", endIndex=")
        return sb.append(this.endIndex).append(')').toString()
    }
}
