/*
 * Callback for a text node, with the branch chosen by kind. Kind 0 builds a layout result from the
 * node's layout cache, appends it to the given list, and reports whether it did. Kind 1 stores a
 * substitution text and creates the substitution and its own layout cache on first use. Any other
 * kind toggles whether an existing substitution is showing. Both substitution branches invalidate
 * semantics, measurement and drawing, so the node is redrawn with the new text.
 */
package unnamed

class StateUpdateLambda(val state: TextNode, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val queue = input as MutableList<LayoutResult>
                val layoutProps = state.layoutCache()
                val colorProducer = state.colorProducer
                // The style takes the producer's colour when a colour producer is set, and the
                // unspecified colour otherwise.
                val style = TextStyle.copyWithDefaults(
                    state.style,
                    if (colorProducer != null) colorProducer.color() else ColorDefaults.unspecified,
                    0L, null, null, 0L, null, 0, 0L, 16777214
                )
                val direction = layoutProps.layoutDirection
                var layoutResult: LayoutResult? = null
                // A result is built only when direction, density, paragraph and paragraph
                // intrinsics are all present. If any is missing, the list is left unchanged and
                // false is returned.
                if (direction != null) {
                    val density = layoutProps.density
                    if (density != null) {
                        val inner = RichText(layoutProps.text)
                        if (layoutProps.paragraph != null && layoutProps.paragraphIntrinsics != null) {
                            // The same masked constraints feed both the layout input and the
                            // multi-line paragraph, so the two agree.
                            val constraints = layoutProps.constraints and 0x1fffffffcL.inv()
                            val layoutInput = LayoutInput(
                                inner,
                                style,
                                emptyList(),
                                layoutProps.maxLines,
                                layoutProps.softWrap,
                                layoutProps.overflow,
                                density,
                                direction,
                                layoutProps.fontFamilyResolver,
                                constraints
                            )
                            val prefetchLayout = ParagraphMetrics(
                                inner,
                                style,
                                emptyList(),
                                density,
                                layoutProps.fontFamilyResolver
                            )
                            val res = MultiLineParagraph(
                                prefetchLayout,
                                constraints,
                                layoutProps.maxLines,
                                layoutProps.overflow
                            )
                            // The result pairs that input with the measured paragraph and the
                            // cached size.
                            layoutResult = LayoutResult(layoutInput, res, layoutProps.size)
                        }
                    }
                }
                if (layoutResult != null) {
                    queue.add(layoutResult)
                }
                return layoutResult != null
            }
            1 -> {
                val result = (input as RichText).plainText
                val container = state
                val substitution = container.substitution
                if (substitution != null) {
                    // Layout is redone only when the text actually changed, so repeating the same
                    // text skips the update.
                    if (result != substitution.substitutionText) {
                        substitution.substitutionText = result
                        substitution.layoutCache?.update(
                            result,
                            container.style,
                            container.fontFamilyResolver,
                            container.overflow,
                            container.softWrap,
                            container.maxLines,
                            container.minLines
                        )
                    }
                } else {
                    // On the first substitution, a new cache is created with the node's current
                    // settings and given the density of the main cache before it is attached.
                    val helper = TextSubstitution(container.text, result)
                    val de = LayoutCache(
                        result,
                        container.style,
                        container.fontFamilyResolver,
                        container.overflow,
                        container.softWrap,
                        container.maxLines,
                        container.minLines
                    )
                    de.updateDensity(container.layoutCache().density)
                    helper.layoutCache = de
                    container.substitution = helper
                }
                // Invalidation happens even when the text was unchanged, and the branch always
                // returns true.
                NodeUtils.requireLayoutNode(container).invalidateSemantics()
                NodeUtils.requireLayoutNode(container).invalidateMeasurements()
                ComposeUtils.invalidateDraw(container)
                return java.lang.Boolean.TRUE
            }
            else -> {
                val flag = input as Boolean
                val container = state
                val substitution = container.substitution
                // Showing can be toggled only after kind 1 has created a substitution; before
                // that, this branch returns false and invalidates nothing.
                if (substitution != null) {
                    substitution.isShowing = flag
                    NodeUtils.requireLayoutNode(container).invalidateSemantics()
                    NodeUtils.requireLayoutNode(container).invalidateMeasurements()
                    ComposeUtils.invalidateDraw(container)
                    return true
                }
                return false
            }
        }
    }
}
