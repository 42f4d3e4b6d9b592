/*
 * Describes paragraph-level text layout settings as an immutable value. The line height is
 * validated on construction. merge combines it with another style through ParagraphStyleMerger,
 * and equals compares it field by field.
 */
package unnamed

class ParagraphStyle(

    val textAlign: Int,

    val textDirection: Int,

    val lineHeight: Long,

    val textIndent: TextIndent?,

    val platformStyle: PlatformParagraphStyle?,

    val lineHeightStyle: LineHeightStyle?,

    val lineBreak: Int,

    val hyphens: Int,

    val textMotion: TextMotion?
) : StyleAnnotation {

    /**
     * A null other returns this unchanged. Otherwise this style and every field of other are
     * handed to ParagraphStyleMerger, which decides how the two combine.
     */
    fun merge(other: ParagraphStyle?): ParagraphStyle {
        return if (other == null) this else ParagraphStyleMerger.merge(
            this,
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        )
    }

    init {
        // An unspecified line height skips the check. Any other value must be zero or positive, so
        // a negative value or NaN reaches InlineChecks.fail.
        if (!ToolDefaults.isEqual(lineHeight, ToolDefaults.UNSPECIFIED)) {
            if (!(ToolDefaults.value(lineHeight) >= 0f)) {
                InlineChecks.fail("lineHeight can't be negative (" + ToolDefaults.value(lineHeight) + ")")
            }
        }
    }

    override fun toString(): String = "ParagraphStyle(textAlign=${TextAlign.toString(textAlign)}, " +
        "textDirection=${TextDirection.toString(textDirection)}, " +
        "lineHeight=${ToolDefaults.format(lineHeight)}, textIndent=$textIndent, " +
        "platformStyle=$platformStyle, lineHeightStyle=$lineHeightStyle, " +
        "lineBreak=${LineBreak.toString(lineBreak)}, " +
        "hyphens=${Hyphens.toString(hyphens)}, " +
        "textMotion=$textMotion)"

    override fun hashCode(): Int {
        // Mixes each field in declaration order with a factor of 31, with null nullable fields
        // counting as 0. The last field is added without a further multiply.
        var result = textAlign.hashCode() * 31
        result = HashUtils.combineInt(textDirection, result, 31)
        result = HashMixer.combineLong(result, 31, lineHeight)
        result = (result + (textIndent?.hashCode() ?: 0)) * 31
        result = (result + (platformStyle?.hashCode() ?: 0)) * 31
        result = (result + (lineHeightStyle?.hashCode() ?: 0)) * 31
        result = HashUtils.combineInt(lineBreak, result, 31)
        result = HashUtils.combineInt(hyphens, result, 31)
        return result + (textMotion?.hashCode() ?: 0)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphStyle) return false
        if (textAlign != other.textAlign) return false
        if (textDirection != other.textDirection) return false
        // Line heights are compared through ToolDefaults.isEqual rather than plain Long equality.
        // This is the same test the init block uses to recognise the unspecified value.
        if (!ToolDefaults.isEqual(lineHeight, other.lineHeight)) return false
        if (textIndent != other.textIndent) return false
        if (platformStyle != other.platformStyle) return false
        if (lineHeightStyle != other.lineHeightStyle) return false
        if (lineBreak != other.lineBreak) return false
        if (hyphens != other.hyphens) return false
        if (textMotion != other.textMotion) return false
        return true
    }
}
