/*
 * Composes the content for one target value inside a single layout node, driving a float that is 1
 * when the transition's state matches targetValue and 0 otherwise. Each pass compares the
 * transition's current state, and the value of a mode-0 reader state, with targetValue to get two
 * floats. It also turns the value of a mode-1 reader state into a finite spec. A SeekableAnimation
 * remembered per transition receives both floats and the spec, then is attached through a
 * disposable effect and a modifier block.
 */
package unnamed

import androidx.compose.runtime.Composer as UiComposer

/**
 * animatedState is the transition read and driven, state feeds SpecProvider, and targetValue is
 * compared with the states and passed to animator for the child content.
 */
class AnimatedStateContent(
    private val animatedState: SeekTransition,
    private val state: SpecSource,
    private val targetValue: Any?,
    private val animator: ContentBlock,
) : (UiComposer, Int) -> Unit {

    override fun invoke(
        p1: UiComposer,
        p2: Int,
    ) {
        // The low two bits of p2 go to shouldExecute; when the block does not run, the else branch
        // skips the whole group.
        if (p1.shouldExecute(
                p2 and 3 != 2,
                p2 and 1
            )
        ) {
            val content = SpecProvider(state, 1)
            val converter = Converters.floatConverter
            val empty = ComposerMarkers.EMPTY
            var current: Any?
            if (!animatedState.isSeeking()) {
                p1.startReplaceGroup(1666573488)
                val changed = p1.changed(animatedState)
                current = p1.rememberedValue()
                if (changed || current === empty) {
                    // Read the current state without recording the read in the snapshot.
                    val snapshot = Snapshots.current()
                    val observer = snapshot?.readObserver()
                    val previous = Snapshots.enterNonObservable(snapshot)
                    current = try {
                        animatedState.currentState()
                    } finally {
                        // Runs even if currentState throws, so the snapshot's read observer is
                        // restored.
                        Snapshots.exitNonObservable(snapshot, previous, observer)
                    }
                    p1.updateRememberedValue(current)
                }
                p1.endReplaceGroup()
            } else {
                // The seeking branch opens and closes its own empty group, so each branch keeps a
                // distinct group key.
                p1.startReplaceGroup(1666827533)
                p1.endReplaceGroup()
                current = animatedState.currentState()
            }
            p1.startReplaceGroup(1378811975)
            // f2 is the first float given to SeekableAnimation and updateAnimation; for example a
            // current state equal to targetValue gives 1.0, and any other gives 0.0.
            val f2 = if (current == targetValue) 1.0F else 0.0F
            p1.endReplaceGroup()
            val e3 = p1.changed(animatedState)
            var value = p1.rememberedValue()
            if (e3 || value === empty) {
                // The mode-0 reader is wrapped in a state object remembered per animatedState, and
                // its value is compared with targetValue to get f4.
                value = androidx.compose.runtime.d.d(
                    TransitionStateReader(
                        animatedState,
                        0,
                    )
                )
                p1.updateRememberedValue(
                    value
                )
            }
            val value2 = (value as StateValue).value
            p1.startReplaceGroup(1378811975)
            val f4 = if (value2 == targetValue) 1.0F else 0.0F
            p1.endReplaceGroup()
            val e4 = p1.changed(animatedState)
            var segmentState = p1.rememberedValue()
            if (e4 || segmentState === empty) {
                // The mode-1 reader state's value goes to SpecProvider, whose result must be a
                // FiniteSpec or the cast throws.
                segmentState = androidx.compose.runtime.d.d(
                    TransitionStateReader(
                        animatedState,
                        1,
                    )
                )
                p1.updateRememberedValue(
                    segmentState
                )
            }
            val qr = content.invoke(
                (segmentState as StateValue).value,
                p1,
                0,
            ) as FiniteSpec
            val e5 = p1.changed(animatedState)
            var value4 = p1.rememberedValue()
            // The animation is built once per animatedState under a non-observable read, starting
            // from f2 with a vector made from f4 and then reset.
            if (e5 || value4 === empty) {
                val snapshot = Snapshots.current()
                val observer = snapshot?.readObserver()
                val previous = Snapshots.enterNonObservable(snapshot)
                val created = try {
                    val vector = converter.toVector().invoke(f4) as FloatVector
                    vector.reset()
                    SeekableAnimation(
                        animatedState,
                        f2,
                        vector,
                        converter,
                    )
                } finally {
                    Snapshots.exitNonObservable(snapshot, previous, observer)
                }
                p1.updateRememberedValue(
                    created
                )
                value4 = created
            }
            val animatedContent = value4 as SeekableAnimation
            // Called on every pass with the latest f2, f4 and spec, so the remembered animation
            // gets current values without being rebuilt.
            TransitionEffects.updateAnimation(
                animatedState,
                animatedContent,
                f2,
                f4,
                qr,
                p1,
                0,
            )
            // Kotlin's or does not short-circuit, so both changed calls run on every pass and the
            // composer records both inputs in order.
            val finalContent = p1.changed(
                animatedState
            ) or p1.changed(
                animatedContent
            )
            var finalContent2 = p1.rememberedValue()
            if (finalContent || finalContent2 === empty) {
                finalContent2 = CapturingEffect(
                    19,
                    animatedState,
                    animatedContent,
                )
                p1.updateRememberedValue(
                    finalContent2
                )
            }
            // The effect built from the transition and the animation is registered keyed on the
            // animation.
            Effects.disposableEffect(
                animatedContent,
                finalContent2 as (Any?) -> Any?,
                p1,
            )
            val e6 = p1.changed(
                animatedContent
            )
            var finalEffect = p1.rememberedValue()
            if (e6 || finalEffect === empty) {
                finalEffect = CapturingBlock(
                    animatedContent,
                    16,
                )
                p1.updateRememberedValue(
                    finalEffect
                )
            }
            val finalesEffectModifier = ModifierBuilders.withBlock(
                ModifierDefaults.EMPTY,
                finalEffect as (Any?) -> Any?,
            )

            val finaleEffectMatrices = BoxPolicies.measurePolicy(
                Alignments.DEFAULT,
                false,
            )
            val finaleEffectIndex = java.lang.Long.hashCode(
                p1.compositeKeyHash()
            )

            val finaleEffectiveness = p1.currentLocals()
            val finaleEffectivenes = AnimationFactory.materializeModifier(
                p1,
                finalesEffectModifier,
            )


            val finalNode = UiNode.factory
            // With no applier, invalidApplier is called and a NullPointerException is thrown
            // before any node is started.
            if (
                p1.applier() == null
            ) {
                invalidApplier()
                throw NullPointerException()
            }
            p1.startNode()
            if (p1.inserting()) {
                p1.createNode(
                    finalNode,
                )
            } else {
                p1.useNode()
            }

            setNodeValue(
                p1,
                finaleEffectMatrices,
                UiNode.setMeasurePolicy,
            )

            setNodeValue(
                p1,
                finaleEffectiveness,
                UiNode.setLocals,
            )
            val finalNode2 = UiNode.setKeyHash
            // The key hash is applied only on insertion, while the other node values go through
            // setNodeValue on every pass.
            if (
                p1.inserting()
            ) {
                p1.applyToNode(
                    finaleEffectIndex,
                    finalNode2,
                )
            }
            applyNodeBlock(
                p1,
                UiNode.onReuse
            )
            setNodeValue(
                p1,
                finaleEffectivenes,
                UiNode.setModifier,
            )
            // The child content for targetValue is emitted between startNode and endNode, so it
            // becomes children of this node.
            animator.invoke(
                targetValue,
                p1,
                0,
            )
            p1.endNode()
        } else {
            p1.skipToGroupEnd()
        }
    }

}
