/*
 * Composes a surface box. It picks the fill color, adds a shadow when the radius is positive, then
 * applies background, clip, semantics and pointer input, and emits one box layout node whose
 * children come from content. The fill color goes through the overlay provider only when it equals
 * the theme surface color and a provider is present.
 */
package unnamed

import androidx.compose.ui.Modifier as FontWeightValue
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.ui.input.pointer.PointerInputEventHandler

class ShadowBoxLambda(
    val modifier: FontWeightValue,
    val shape: ShapeValue,
    val color: Long,
    val elevation: Float,
    val shadowRadius: Float,
    val content: ComposableLambda2
) : Function2<UiComposer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: UiComposer, changed: Int) {
        // The body runs when the composer's shouldExecute allows it, given whether the low two
        // bits of changed differ from 2; otherwise the call skips to the end of the group.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val overlayProvider = composer.consume(OverlayColorProvider.local) as ColorOverlay?
            val themeColor = (composer.consume(ThemeColors.local) as ThemeColorScheme).surface()
            var finalColor = color
            if (ColorValues.sameColor(finalColor, themeColor) && overlayProvider != null) {
                // Each branch opens its own replace group with a distinct key, so the slots used
                // by the overlay call stay separate from those of the other branch.
                composer.startReplaceGroup(-1124614454)
                finalColor = overlayProvider.color(finalColor, elevation, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1124546347)
                composer.endReplaceGroup()
            }
            val shadowColor = ShadowDefaults.color
            // The shadow modifier gets the same color for both of its color arguments and is added
            // only when shadowRadius compares greater than zero.
            val baseModifier = if (DpValues.compare(shadowRadius, 0.0f) > 0) {
                modifier.then(ShadowModifier(shadowRadius, shape, shadowColor, shadowColor))
            } else {
                modifier
            }
            val clippedModifier = Clipping.clip(
                Backgrounds.background(baseModifier.then(EmptyModifier.instance), finalColor, shape),
                shape
            )
            val empty = ComposerSlots.empty
            // The semantics block and the pointer handler are remembered in consecutive slots and
            // created only on first composition, so the order of these rememberedValue reads must
            // stay the same.
            var semanticsBlock = composer.rememberedValue()
            if (semanticsBlock === empty) {
                semanticsBlock = ModifierLambda(6)
                composer.updateRememberedValue(semanticsBlock)
            }
            val semanticsModifier =
                Semantics.semantics(clippedModifier, false, semanticsBlock as Function1<Any?, Unit>)
            var pointerHandler = composer.rememberedValue()
            if (pointerHandler === empty) {
                pointerHandler = EmptyPointerHandler.instance
                composer.updateRememberedValue(pointerHandler)
            }
            val pointerModifier =
                PointerInput.pointerInput(semanticsModifier, Unit, pointerHandler as PointerInputEventHandler)

            // Emit the box layout node that hosts the content.
            val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, true)
            val keyHash = composer.compositeKeyHash()
            val localMap = composer.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, pointerModifier)
            val factory = NodeSetters.factory
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created when inserting; otherwise the existing node is reused
            // and only the changed properties are set.
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, NodeSetters.setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            // The key hash is stored and applied only when inserting or when it differs from the
            // remembered value.
            if (composer.inserting() || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
            // Content runs before endNode, so the nodes it emits become children of this box.
            content.invoke(composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
