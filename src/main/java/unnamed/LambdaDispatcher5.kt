/*
 * Packs thirty single-argument functions into one Function1 implementation. Each companion
 * instance fixes a kind from 0 to 29 with arity 1, and invoke switches on that kind. Each branch
 * casts the argument to the type that branch expects, so passing the wrong type to an instance
 * throws ClassCastException at the cast. Kinds 0 to 28 are matched explicitly, and any other kind
 * falls to the last branch.
 */
package unnamed

import android.content.Context

import androidx.compose.ui.node.LayoutNode

import com.ralrero.protobuf.Struct
import com.ralrero.protobuf.Value

import io.bidmachine.AdProcessCallback

/**
 * Groups several single-argument lambdas; [kind] selects which one runs.
 */
class LambdaDispatcher5(
    arity: Int,
    private val kind: Int
) : LambdaBase(arity), Function1<Any?, Any?> {

    /**
     * Side-effect branches return Unit explicitly, so every branch yields Any? and the class fits
     * a (Any?) -> Any? slot.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0 to 6 each forward to exactly one AdProcessCallback method and return Unit.
        0 -> { (value as AdProcessCallback).processClosed(); Unit }
        1 -> { (value as AdProcessCallback).processDestroy(); Unit }
        2 -> { (value as AdProcessCallback).processExpired(); Unit }
        3 -> { (value as AdProcessCallback).processFillAd(); Unit }
        4 -> { (value as AdProcessCallback).processFinished(); Unit }
        5 -> { (value as AdProcessCallback).processLoadSuccess(); Unit }
        6 -> { (value as AdProcessCallback).processShown(); Unit }
        7 -> {
            val ext = value as AlgorithmRun
            val algorithm = ext.algorithm
            // Builds the inner protobuf Struct holding the algorithm's descriptor name, weight and
            // threshold.
            val algoStruct = Struct.newBuilder()
                .also {
                    it.putFields("name", Value.newBuilder().setStringValue(algorithm.descriptor.name).build())
                    ResourceSource.putNumber(it, "weight", algorithm.weight)
                    ResourceSource.putNumber(it, "threshold", algorithm.threshold)
                }
                .build()
            // The outer Struct nests the inner one under "algorithm" and adds result and duration.
            // The branch returns it wrapped in a Value, not as a bare Struct.
            Struct.newBuilder()
                .also {
                    it.putFields("algorithm", Value.newBuilder().setStructValue(algoStruct).build())
                    // succeeded is encoded numerically, so a failed run gives result 0 and a
                    // successful one gives 1.
                    ResourceSource.putNumber(it, "result", if (ext.succeeded) 1 else 0)
                    ResourceSource.putNumber(it, "duration", ext.duration)
                }
                .let { Value.newBuilder().setStructValue(it).build() }
        }
        // The cast still runs, so a non-ScopeDataSource argument throws instead of returning true.
        8 -> { value as ScopeDataSource; true }
        // Kinds 9 and 11 perform the identical lookup with the same key.
        9 -> (value as NodeProxy).config().properties.lookup(PropertyKeys.lookupKey)
        10 -> {
            val consumer = value as LocalsConsumer
            // The configuration local is read but its value is discarded. Only the context local's
            // resources are returned.
            consumer.readLocal(AndroidLocals.configurationLocal)
            (consumer.readLocal(AndroidLocals.contextLocal) as Context).getResources()
        }
        11 -> (value as NodeProxy).config().properties.lookup(PropertyKeys.lookupKey)
        12 -> {
            val task = value as PostingView
            // Posts a kind-3 DispatchRunnable carrying the pending action to the view's handler,
            // so the action runs later from the handler's queue rather than inside this call.
            task.handler.post(DispatchRunnable(3, task.pendingAction))
            Unit
        }
        // Kinds 13 to 15 ignore their argument completely and return Unit.
        13 -> Unit
        14 -> Unit
        15 -> Unit
        // Kinds 16 and 24 return the argument unchanged. Kinds 17 and 18 also return it, but only
        // after a Boolean cast, so null or non-Boolean input throws.
        16 -> value
        17 -> value.also { it as Boolean }
        18 -> { val flag = value as Boolean; flag }
        19 -> {
            val node = value as androidx.compose.ui.node.b
            node.q = true
            ResultUtils.invalidateNode(node)
            Unit
        }
        20 -> { (value as androidx.compose.ui.node.b).E1(); Unit }
        21 -> {
            // Converts the color into the Oklab color space before its channels are read.
            val colors = ColorDefaults.convert(
                (value as ColorDefaults).value,
                ColorCurves.oklab
            )
            // Components are ordered alpha, red, green, blue, so the first element is alpha rather
            // than red.
            Vector4(
                ColorDefaults.alpha(colors),
                ColorDefaults.red(colors),
                ColorDefaults.green(colors),
                ColorDefaults.blue(colors)
            )
        }
        // The Long is computed and dropped; only the cast or a null argument can make this branch
        // fail.
        22 -> { (value as Number).toLong(); Unit }
        23 -> {
            val node = value as ComposeTheme
            // An error is reported only for a LayoutNode whose Q flag is set. Any other
            // ComposeTheme passes silently, and Unit is returned either way.
            if (node is LayoutNode && node.Q) {
                NodeErrors.reportError("Apply is called on deactivated node $node")
            }
            Unit
        }
        24 -> value
        // Delegates entirely to BufferUtils2.transform and returns its result.
        25 -> BufferUtils2.transform(value)
        // Maps serial names back to ValueType. Null or any unknown string yields null. Kind 27 is
        // the reverse mapping.
        26 -> when (value as String?) {
            "default" -> ValueType.DEFAULT
            "merge" -> ValueType.MERGE
            "exclude" -> ValueType.EXCLUDE
            else -> null
        }
        27 -> (value as ValueType).serialName
        // Same pattern for the twelve AlignmentMode names. Matching is exact and case-sensitive,
        // so "Button" yields null.
        28 -> when (value as String?) {
            "none" -> AlignmentMode.NONE
            "button" -> AlignmentMode.BUTTON
            "image" -> AlignmentMode.IMAGE
            "text" -> AlignmentMode.TEXT
            "edit_text" -> AlignmentMode.EDIT_TEXT
            "header" -> AlignmentMode.HEADER
            "tab_bar" -> AlignmentMode.TAB_BAR
            "list" -> AlignmentMode.LIST
            "select" -> AlignmentMode.SELECT
            "checkbox" -> AlignmentMode.CHECKBOX
            "radio" -> AlignmentMode.RADIO
            "auto" -> AlignmentMode.AUTO
            else -> null
        }
        else -> (value as AlignmentMode).serialName
    }

    /**
     * Kind 29 has no explicit branch, so elementTypeGetter reaches the else branch and returns an
     * AlignmentMode's serialName. Any kind above 29 would behave the same way.
     */
    companion object {
        val processClosedCallback: LambdaDispatcher5 = LambdaDispatcher5(1, 0)
        val processDestroyCallback: LambdaDispatcher5 = LambdaDispatcher5(1, 1)
        val processExpiredCallback: LambdaDispatcher5 = LambdaDispatcher5(1, 2)
        val processFillAdCallback: LambdaDispatcher5 = LambdaDispatcher5(1, 3)
        val processFinishedCallback: LambdaDispatcher5 = LambdaDispatcher5(1, 4)
        val processLoadSuccessCallback: LambdaDispatcher5 = LambdaDispatcher5(1, 5)
        val processShownCallback: LambdaDispatcher5 = LambdaDispatcher5(1, 6)
        val structValueBuilder: LambdaDispatcher5 = LambdaDispatcher5(1, 7)
        val alwaysTrue: LambdaDispatcher5 = LambdaDispatcher5(1, 8)
        val propertyLookup: LambdaDispatcher5 = LambdaDispatcher5(1, 9)
        val resourceSelectorAlt: LambdaDispatcher5 = LambdaDispatcher5(1, 10)
        val propertyLookupAlt: LambdaDispatcher5 = LambdaDispatcher5(1, 11)
        val handlerPoster: LambdaDispatcher5 = LambdaDispatcher5(1, 12)
        val unitFunctionA: LambdaDispatcher5 = LambdaDispatcher5(1, 13)
        val unitFunctionB: LambdaDispatcher5 = LambdaDispatcher5(1, 14)
        val unitFunctionC: LambdaDispatcher5 = LambdaDispatcher5(1, 15)
        val passthrough: LambdaDispatcher5 = LambdaDispatcher5(1, 16)
        val booleanUnboxer: LambdaDispatcher5 = LambdaDispatcher5(1, 17)
        val booleanPassthrough: LambdaDispatcher5 = LambdaDispatcher5(1, 18)
        val nodeDirtyMarker: LambdaDispatcher5 = LambdaDispatcher5(1, 19)
        val nodeLayoutInvalidator: LambdaDispatcher5 = LambdaDispatcher5(1, 20)
        val colorRectMapper: LambdaDispatcher5 = LambdaDispatcher5(1, 21)
        val longIgnorer: LambdaDispatcher5 = LambdaDispatcher5(1, 22)
        val nodeApplyChecker: LambdaDispatcher5 = LambdaDispatcher5(1, 23)
        val identityFunction: LambdaDispatcher5 = LambdaDispatcher5(1, 24)
        val valueTransformer: LambdaDispatcher5 = LambdaDispatcher5(1, 25)
        val stringToDefaultMode: LambdaDispatcher5 = LambdaDispatcher5(1, 26)
        val modeBehaviorGetter: LambdaDispatcher5 = LambdaDispatcher5(1, 27)
        val stringToElementType: LambdaDispatcher5 = LambdaDispatcher5(1, 28)
        val elementTypeGetter: LambdaDispatcher5 = LambdaDispatcher5(1, 29)
    }
}
