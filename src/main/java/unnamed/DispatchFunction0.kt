/*
 * Bundles thirty unrelated small actions into one Function0, with invoke choosing one by the
 * integer tag and casting the two stored arguments to the types that branch expects. The branches
 * cover several jobs: picking view-model factories for editor tool fragments, building log and
 * error strings, forwarding Compose key and motion events, refreshing tracked node bounds after
 * axis values move, and filling device fields on protobuf builders. Others store lookup results
 * into shared Ref holders or collect semantics from a layout node's modifier chain. The tag must
 * match the argument types, or a cast throws ClassCastException. No state survives between calls
 * except what a branch writes into its arguments or into the drag state.
 */
package unnamed

import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import com.telvivo.m2.ui.editor.tools.AdjustToolsFragment
import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment
import com.telvivo.m2.ui.editor.tools.AiPortraitsToolsFragment
import com.telvivo.m2.ui.editor.tools.AiRemoveToolsFragment
import com.telvivo.m2.ui.editor.tools.BackgroundMaskFragment
import com.telvivo.m2.ui.editor.tools.BackgroundToolsFragment
import com.telvivo.m2.ui.editor.tools.BeautifyToolsFragment
import com.telvivo.m2.ui.editor.tools.EyesMaskFragment
import com.telvivo.m2.ui.editor.tools.EyesToolsFragment
import com.telvivo.m2.ui.editor.tools.FiltersToolsFragment
import com.telvivo.m2.ui.editor.tools.FixToolsFragment
import com.telvivo.m2.ui.editor.tools.HairColorMaskFragment
import com.telvivo.m2.ui.editor.tools.HairColorToolsFragment
import com.telvivo.m2.ui.editor.tools.HairstyleMaskFragment
import com.telvivo.m2.ui.editor.tools.HairstyleToolsFragment
import com.ralrero.protobuf.adcom.Context
import io.bidmachine.AdvertisingDataManager.AdvertisingData
import io.bidmachine.DeviceInfo
import io.bidmachine.protobuf.sdk.Device
import kotlin.jvm.internal.Ref

class DispatchFunction0(
    val tag: Int,
    val arg0: Any?,                 // source
    val arg1: Any?                  // payload
) : LambdaBase(0), Function0<Any?> {
    override fun invoke(): Any? = when (tag) {
        // Builds a log line from the action's value and the encoded map; arg1 must be a Map or the
        // cast throws.
        0 -> "${(arg0 as ActionParamsHolder).action.getActionValue()}. Collected cache params: ${ParamsEncoder.encode(arg1 as Map<*, *>)}"
        // Reading the lazy holder's value forces its initialization. If the holder also implements
        // DefaultFactoryOwner, its factory wins; otherwise the fragment's own default factory is
        // used. Tags 2, 3, 4, 9, 10, 11, 18 to 21 and 24 to 27 repeat this pattern for other
        // fragment types.
        1 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as AdjustToolsFragment).defaultViewModelProviderFactory
        }
        2 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as AiBeautyToolsFragment).defaultViewModelProviderFactory
        }
        3 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as AiPortraitsToolsFragment).defaultViewModelProviderFactory
        }
        4 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as AiRemoveToolsFragment).defaultViewModelProviderFactory
        }
        5 -> {
            val h: IdentifyRequest = arg1 as IdentifyRequest
            val g: AmplitudeConfig = arg0 as AmplitudeConfig
            // The interactions config is passed only when interactionsEnabled is true and is null
            // otherwise, while sessions and frustration always come from the request.
            AutocaptureConfig(g.values, g.elements, if (g.interactionsEnabled) h.interactions.value as ConfigDsl else null, h.sessions(), h.frustration())
        }
        // The key event path takes the view first; the motion event path below takes the event
        // first, so the argument order differs between the two helpers.
        6 -> AndroidComposeView.C(arg0 as AndroidComposeView, arg1 as KeyEvent)
        7 -> {
            val g: AndroidComposeView = arg0 as AndroidComposeView
            AndroidComposeView.B(arg1 as MotionEvent, g)
        }
        8 -> {
            val h: TouchBridge = arg1 as TouchBridge
            val g: DragState = arg0 as DragState
            val f1: AxisState? = g.xAxis
            val g1: AxisState? = g.yAxis
            val d: Float? = g.oldX
            val e: Float? = g.oldY
            // The delta is the axis's current value minus the last recorded one, e.g. current 120f
            // and oldX 100f gives 20f; a missing axis or missing previous value yields 0f, so the
            // first call never triggers an update.
            val f2: Float = if (f1 == null || d == null) 0f else (f1.valueProvider.invoke() as Number).toFloat() - d
            val f3: Float = if (g1 == null || e == null) 0f else (g1.valueProvider.invoke() as Number).toFloat() - e
            // The bounds refresh and notification run only when at least one axis actually moved
            // since the previous call.
            if (f2 != 0f || f3 != 0f) {
                // The node id is mapped to the virtual id that keys the tracked-node map and the
                // range maps below.
                val s: Int = h.toVirtualId(g.nodeId)
                (h.trackedNodes().get(h.firstTrackedId) as NodeRef?)?.let { n: NodeRef ->
                    try {
                        // Refreshes the screen bounds on the first tracked node info; an
                        // IllegalStateException from the bounds lookup is swallowed, leaving the
                        // earlier bounds in place.
                        h.firstNodeInfo?.let { wrapper -> wrapper.info.setBoundsInScreen(h.boundsOf(n)) }
                    } catch (ignored: IllegalStateException) {
                    }
                }
                (h.trackedNodes().get(h.secondTrackedId) as NodeRef?)?.let { n: NodeRef ->
                    try {
                        h.secondNodeInfo?.let { wrapper -> wrapper.info.setBoundsInScreen(h.boundsOf(n)) }
                    } catch (ignored: IllegalStateException) {
                    }
                }
                // Invalidates after both tracked bounds are rewritten, so the redraw sees the new
                // values.
                h.view.invalidate()
                (h.trackedNodes().get(s) as NodeRef?)?.also { n: NodeRef ->
                    val snapshot: TreeNode? = n.node
                    // When the node or its layout node is missing, the ranges are not stored and
                    // no subtree notification is sent.
                    if (snapshot == null) return@also
                    val c: LayoutNode? = snapshot.layoutNode
                    if (c == null) return@also
                    // The axis states are stored under the virtual id before the subtree change is
                    // announced, so listeners read the updated ranges.
                    if (f1 != null) h.horizontalRanges.set(s, f1)
                    if (g1 != null) h.verticalRanges.set(s, g1)
                    h.notifySubtreeChanged(c)
                }
            }
            // The current values are recorded whether or not an update ran, so the next call
            // measures its delta from this point.
            if (f1 != null) g.oldX = f1.valueProvider.invoke() as Float
            if (g1 != null) g.oldY = g1.valueProvider.invoke() as Float
            Unit
        }
        9 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as BackgroundMaskFragment).defaultViewModelProviderFactory
        }
        10 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as BackgroundToolsFragment).defaultViewModelProviderFactory
        }
        11 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as BeautifyToolsFragment).defaultViewModelProviderFactory
        }
        12 -> {
            // A non-null rect from the optional supplier in arg0 takes priority; only when the
            // supplier is absent or returns null is the request in arg1 consulted.
            val g: Function0<*>? = arg0 as Function0<*>?
            g?.invoke() as FloatRect?
                ?: run {
                    val h: ToolRequest = arg1 as ToolRequest
                    // When the request's settings are disabled, the result is null and nothing is
                    // created.
                    if (h.settings().enabled) {
                        AnimationFactory.create(0L, FaceMaskManagerFactory.fromBounds(h.bounds))
                    } else {
                        null
                    }
                }
        }
        13 -> {
            (arg0 as ToolDispatcher).onEvent.invoke(arg1 as ToolEvent)
            Unit
        }
        14 -> {
            // The ifv field is written only when the nested string is non-null and non-blank;
            // otherwise the builder is left untouched.
            val c = (arg0 as io.bidmachine.x).n.c as String?
            if (c != null) {
                val h: Device.Builder = arg1 as Device.Builder
                if (!c.isBlank()) {
                    h.setIfv(c)
                }
                val list = ArrayList<Any?>()
                for (item in emptyList<Any?>()) {
                    if (item is ValidationIssue) {
                        list.add(item)
                    }
                }
            }
            Unit
        }
        15 -> {
            val g: Context.Device.Builder = arg0 as Context.Device.Builder
            // Sets ifa from the provider using the Android context passed in arg1.
            g.setIfa(AdvertisingIdProvider.getAdvertisingId(arg1 as android.content.Context))
            val d: AdvertisingData? = AdvertisingIdProvider.advertisingData
            // Limit-ad-tracking is true only when advertising data exists and reports the limit as
            // enabled; absent data counts as false.
            g.setLmt(if (d == null || !d.isLimitAdTrackingEnabled()) false else true)
            Unit
        }
        16 -> {
            val h: Context.Device.Builder = arg1 as Context.Device.Builder
            val g: DeviceInfo = arg0 as DeviceInfo
            // MCC/MNC and carrier are handled independently, and each is set only when it is
            // non-null and non-blank.
            val phoneMCCMNC: String? = g.getPhoneMCCMNC()
            if (phoneMCCMNC != null) {
                if (!phoneMCCMNC.isBlank()) {
                    h.setMccmnc(phoneMCCMNC)
                }
                val list = ArrayList<Any?>()
                for (item in emptyList<Any?>()) {
                    if (item is ValidationIssue) {
                        list.add(item)
                    }
                }
            }
            val phoneCarrier: String? = g.getPhoneCarrier()
            if (phoneCarrier != null) {
                if (!phoneCarrier.isBlank()) {
                    h.setCarrier(phoneCarrier)
                }
                val list = ArrayList<Any?>()
                for (item in emptyList<Any?>()) {
                    if (item is ValidationIssue) {
                        list.add(item)
                    }
                }
            }
            Unit
        }
        // Combines the task's error message with the string in arg1 into a single failure message.
        17 -> "Download failed (${(arg0 as DownloadTask).error.message}): ${arg1 as String}"
        18 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as EyesMaskFragment).defaultViewModelProviderFactory
        }
        19 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as EyesToolsFragment).defaultViewModelProviderFactory
        }
        20 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as FiltersToolsFragment).defaultViewModelProviderFactory
        }
        21 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as FixToolsFragment).defaultViewModelProviderFactory
        }
        22 -> {
            (arg0 as Ref.ObjectRef<Any?>).element = NodeTraversal.find(arg1 as TraversableNode, IdentityMapper.INSTANCE)
            Unit
        }
        23 -> {
            (arg0 as Ref.ObjectRef<Any?>).element = (arg1 as NodeOwner).resolve()
            Unit
        }
        24 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as HairColorMaskFragment).defaultViewModelProviderFactory
        }
        25 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as HairColorToolsFragment).defaultViewModelProviderFactory
        }
        26 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as HairstyleMaskFragment).defaultViewModelProviderFactory
        }
        27 -> {
            (run { val h: ViewModelStoreHolder = (arg1 as Lazy<ViewModelStoreHolder>).value; h as? DefaultFactoryOwner })?.defaultViewModelProviderFactory ?: (arg0 as HairstyleToolsFragment).defaultViewModelProviderFactory
        }
        28 -> {
            (arg0 as ResourceLoader).load(arg1 as ChainNode)
            Unit
        }
        else -> {
            // Reads the layout node's modifier chain; arg1 holds the configuration that providers
            // write into.
            val chain = (arg0 as LayoutNode).F
            val h = arg1 as Ref.ObjectRef<Any?>
            // Walks the node chain (and nested delegates) for nodes flagged with kind bit 8,
            // applying each SemanticsProvider to the shared configuration in h
            if ((chain.tail.aggregateKindSet and 8) != 0) {
                // Visits hosts from head onward through nextNode, descending only into those with
                // bit 8 set.
                var host: ChainNode? = chain.head
                while (host != null) {
                    if ((host.kindSet and 8) != 0) {
                        // The queue holds delegates still to visit for this host and is allocated
                        // only when a node has more than one matching delegate.
                        var queue: NodeVector? = null
                        var node: ChainNode? = host
                        while (node != null) {
                            if (node is SemanticsProvider) {
                                // A merging provider replaces h.element with a fresh config, so
                                // providers applied afterwards write into that new config instead
                                // of the earlier one.
                                if (node.mergesDescendants()) {
                                    val config = SemanticsConfig()
                                    h.element = config
                                    config.mergingDescendants = true
                                }
                                // The cast requires h.element to already be a SemanticsConfig,
                                // either set by the caller or created by an earlier merging
                                // provider.
                                if (node.clearsDescendants()) {
                                    (h.element as SemanticsConfig).clearingDescendants = true
                                }
                                node.applyTo(h.element as SemanticsReceiver)
                            } else if ((node.kindSet and 8) != 0 && node is DelegatingNode) {
                                // Counts the delegates with bit 8. The first match is followed
                                // directly; once a second appears, both go to the queue. For
                                // example, delegates A (bit set), B (clear) and C (set) queue A
                                // then C.
                                var count: Int = 0
                                var child: ChainNode? = node.delegate
                                while (child != null) {
                                    if ((child.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            node = child
                                        } else {
                                            // The queue starts with room for 16 nodes.
                                            if (queue == null) queue = NodeVector(arrayOfNulls<ChainNode>(16))
                                            if (node != null) {
                                                queue.add(node)
                                                node = null
                                            }
                                            queue.add(child)
                                        }
                                    }
                                    child = child.childNode
                                }
                                // With exactly one matching delegate, the loop continues on it
                                // directly without touching the queue.
                                if (count == 1) continue
                            }
                            // Takes the next pending node from the queue, and the inner loop ends
                            // once this yields null.
                            node = ConsentFlowKt.pop(queue)
                        }
                    }
                    host = host.nextNode
                }
            }
            Unit
        }
    }
}
