/*
 * Describes one paragraph's slice of a larger text: its character range, its line range and its
 * vertical extent. It converts a global index into one local to the paragraph and has value
 * equality over all fields.
 */
package unnamed

import androidx.compose.ui.text.Paragraph as TextParagraph

internal class ParagraphInfo (
    val paragraph: TextParagraph,
    val startIndex: Int,
    val endIndex: Int,
    val startLineIndex: Int,
    val endLineIndex: Int,
    val top: Float,
    val bottom: Float
) {
    fun toRelativeIndex(
        index: Int
    ): Int {
        // Clamps first, then offsets: with range 10..20, index 15 gives 5, 25 gives 10 and 5 gives
        // 0. coerceIn throws if startIndex exceeds endIndex.
        return index.coerceIn(this.startIndex, this.endIndex) - this.startIndex
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphInfo) return false
        if (this.paragraph != other.paragraph) return false
        // Floats are compared via compareTo, so NaN equals NaN, while 0.0 and -0.0 differ, unlike
        // with ==.
        return this.startIndex == other.startIndex &&
                this.endIndex == other.endIndex &&
                this.startLineIndex == other.startLineIndex &&
                this.endLineIndex == other.endLineIndex &&
                this.top.compareTo(other.top) == 0 &&
                this.bottom.compareTo(other.bottom) == 0
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks, with paragraph innermost and bottom added
        // last, so equal objects hash alike.
        return this.bottom.hashCode() + HashHelper.combine(
            this.top,
            HashHelper.combine(
                this.endLineIndex,
                HashHelper.combine(
                    this.startLineIndex,
                    HashHelper.combine(
                        this.endIndex,
                        HashHelper.combine(
                            this.startIndex,
                            this.paragraph.hashCode() * 31,
                            31
                        ),
                        31
                    ),
                    31
                ),
                31
            ),
            31
        )
    }

    override fun toString(): String {
        val text = StringBuilder()
        text.append("ParagraphInfo(paragraph=")
            .append(this.paragraph)
            .append(", startIndex=")
            .append(this.startIndex)
            .append(", endIndex=")
            .append(this.endIndex)
            .append(", startLineIndex=")
            .append(this.startLineIndex)
            .append(", endLineIndex=")
            .append(this.endLineIndex)
            .append(", top=")
            .append(this.top)
            .append(", bottom=")
        return text.append(this.bottom).append(')').toString()
    }
}
