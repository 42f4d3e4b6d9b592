/*
 * Pads its child by the window insets that outer nodes have not yet consumed. On attach it joins
 * the view's shared InsetsHolder, copies the system insets and invalidates measurement if they
 * changed. On detach it lowers the holder's accessor count. When that count reaches zero, it
 * removes the view's insets listener, animation callback and attach listener. measure shrinks the
 * child's constraints by the remaining insets and places the child offset by the start and top
 * amounts.
 */
package unnamed

class InsetsPaddingNode : InsetsNodeBase(), MeasuringNode {
    var insets: InsetsValue? = null
    var density: DensityInfo? = null
    var insetsHolder: InsetsHolder? = null

    override fun wrapNode(inner: InsetsValue): InsetsValue =
        UnionMeasurer(inner, insets)

    override fun onInvalidate() {
        super.onInvalidate()
        ConsentFlowKt.requireLayoutNode(this).invalidateMeasurements()
    }

    override fun onAttach() {
        val view = AnimationFactory.requireView(this)
        val holder = InsetsHolderRegistry.current(view)
        // Pairs with the decrement in onDetach. The node that brings the count to zero clears the
        // view's listeners.
        holder.incrementAccessors(view)
        // The density has to be set before the node is attached.
        density!!
        val e = holder.systemInsets
        // Invalidating only on a change avoids a remeasure when the node reattaches with the same
        // insets.
        if (e != insets) {
            insets = e
            onInvalidate()
        }
        insetsHolder = holder
        super.onAttach()
    }

    override fun onDetach() {
        val view = AnimationFactory.requireView(this)
        val holder = insetsHolder
        // Only the last node sharing the holder removes the listeners, so the other nodes keep
        // receiving insets.
        if (holder != null && --holder.accessors == 0) {
            ViewInsetsUtils.setOnApplyWindowInsetsListener(view, null)
            ViewCompatUtils.setWindowInsetsAnimationCallback(view, null)
            view.removeOnAttachStateChangeListener(holder.attachListener)
        }
        super.onDetach()
    }

    override fun measure(
        context: MeasureContext,
        measurable: MeasurableChild,
        constraints: Long
    ): MeasureOutcome {
        // Each side is the total inset minus what outer nodes already consumed. Left and right are
        // resolved under the current layout direction.
        val start = totalInsets.getLeft(context, context.layoutDirection) - consumedInsets.getLeft(context, context.layoutDirection)
        val top = totalInsets.getTop(context) - consumedInsets.getTop(context)
        val end = totalInsets.getRight(context, context.layoutDirection) - consumedInsets.getRight(context, context.layoutDirection)
        val bottom = totalInsets.getBottom(context) - consumedInsets.getBottom(context)
        val horizontal = end + start
        val vertical = bottom + top
        // Example: insets left 10, right 20, top 30, bottom 40, with none consumed. The child's
        // constraints shrink by 30 horizontally and 70 vertically. The node reports a size 30
        // wider and 70 taller than the child and places the child at (10, 30).
        val placeable = measurable.measure(ConstraintsFactory.offset(-horizontal, -vertical, constraints))
        return LayoutHelper.layout(
            context,
            ConstraintsFactory.constrainWidth(placeable.width + horizontal, constraints),
            ConstraintsFactory.constrainHeight(placeable.height + vertical, constraints),
            PlacementLambda(placeable, start, top, 0)
        )
    }
}
