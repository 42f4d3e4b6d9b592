/*
 * Serves as a two-argument lambda whose behaviour is picked by index. Index 0 is an equality check
 * against the stored pair. Any other index runs a composable body that emits one layout node,
 * using prev as the content and curr as its scope.
 */
package unnamed

import androidx.compose.runtime.Composer as UiComposer

class ComposeLambdaWrapper(
    val index: Int,
    val prev: Any?,
    val curr: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                // Uses ==, so it compares by equals and not by identity.
                return p1 == this.prev && p2 == this.curr
            }
            else -> {
                val composer = p1 as UiComposer
                val changed = (p2 as Number).toInt()
                // For changed=2 this passes (false, 0), and for changed=3 it passes (true, 1). The
                // first flag is false only when the low two bits equal 2.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val content = prev as ScopedContent
                    val scope = curr as ContentScope
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.start, false)
                    val keyHash = composer.compositeKeyHash()
                    val localMap = composer.localMap()
                    val modifier = ModifierMaterializer.materialize(composer, BaseModifier.EMPTY)
                    val constructor = UiNodeDefaults.constructor
                    // Checked before the node is started, so a wrong applier is reported before
                    // any node work begins.
                    if (composer.applier() == null) {
                        ComposeErrors.invalidApplier()
                    }
                    composer.startReusableNode()
                    // While inserting, a new node is built from the constructor. During
                    // recomposition the existing node is reused instead.
                    if (composer.inserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(composer, measurePolicy, UiNodeDefaults.setMeasurePolicy)
                    NodeUpdater.update(composer, localMap, UiNodeDefaults.setLocalMap)
                    val setKeyHash = UiNodeDefaults.setKeyHash
                    // The key hash is stored only on insert or when it differs from the remembered
                    // value, so an unchanged hash causes no node update.
                    if (composer.inserting() || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.applyKeyHash(keyHash, setKeyHash)
                    }
                    NodeUpdater.update(composer, modifier, UiNodeDefaults.setModifier)
                    // Runs between startReusableNode and endNode, so anything content emits
                    // becomes children of this node. The two calls must stay paired.
                    content.invoke(scope, composer, 6)
                    composer.endNode()
                } else {
                    // When execution is skipped, the group is skipped as a whole and no node is
                    // started, so endNode must not be called on this path.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
