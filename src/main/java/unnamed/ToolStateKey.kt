/*
 * Wraps a TextLayoutInput so that two inputs with matching layout values compare and hash alike,
 * letting it serve as a key in hash-based collections. equals checks each field in turn, and
 * hashCode mixes the same fields with the usual multiply-by-31 scheme.
 */
package unnamed

class ToolStateKey(
    val state: TextLayoutInput
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToolStateKey) return false
        // The style goes through c, the font family resolver is compared only by identity, and
        // constraints go through ParamHolder.sameConstraints instead of plain equality.
        return state.text == other.state.text &&
                state.style.c(other.state.style) &&
                state.placeholders == other.state.placeholders &&
                state.maxLines == other.state.maxLines &&
                state.softWrap == other.state.softWrap &&
                state.overflow == other.state.overflow &&
                state.density == other.state.density &&
                state.layoutDirection == other.state.layoutDirection &&
                state.fontFamilyResolver === other.state.fontFamilyResolver &&
                ParamHolder.sameConstraints(state.constraints, other.state.constraints)
    }

    override fun hashCode(): Int {
        // Only the span attributes below enter the style hash, with fontWeight giving its numeric
        // weight and any null attribute 0; inputs that differ only in other attributes share a
        // hash and are told apart by equals.
        val spanStyle = state.style.spanStyle
        var styleHash = spanStyle.fontSize.hashCode()
        styleHash = 31 * styleHash + (spanStyle.fontWeight?.weight ?: 0)
        styleHash = 31 * styleHash + (spanStyle.fontStyle?.hashCode() ?: 0)
        styleHash = 31 * styleHash + (spanStyle.fontSynthesis?.hashCode() ?: 0)
        styleHash = 31 * styleHash + (spanStyle.fontFamily?.hashCode() ?: 0)
        styleHash = 31 * styleHash + (spanStyle.fontFeatureSettings?.hashCode() ?: 0)
        styleHash = 31 * styleHash + spanStyle.letterSpacing.hashCode()
        styleHash = 31 * styleHash + (spanStyle.baselineShift?.hashCode() ?: 0)
        styleHash = 31 * styleHash + (spanStyle.textGeometricTransform?.hashCode() ?: 0)
        styleHash = 31 * styleHash + (spanStyle.localeList?.hashCode() ?: 0)
        styleHash = 31 * styleHash + spanStyle.background.hashCode()
        // one more factor of 31 before the paragraph style is mixed in
        styleHash = 31 * styleHash
        styleHash = 31 * styleHash + state.style.paragraphStyle.hashCode()
        styleHash = 31 * styleHash + (state.style.platformStyle?.hashCode() ?: 0)

        // Fields are mixed in the same order equals compares them, starting from 0.
        var result = 0
        result = 31 * result + state.text.hashCode()
        result = 31 * result + styleHash
        result = 31 * result + state.placeholders.hashCode()
        result = 31 * result + state.maxLines.hashCode()
        result = 31 * result + state.softWrap.hashCode()
        result = 31 * result + state.overflow.hashCode()
        result = 31 * result + state.density.hashCode()
        result = 31 * result + state.layoutDirection.hashCode()
        result = 31 * result + state.fontFamilyResolver.hashCode()
        result = 31 * result + state.constraints.hashCode()
        return result
    }
}
