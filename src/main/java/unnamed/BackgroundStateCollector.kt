/*
 * Collects flow values for the background tools fragment and reads each one according to the mode
 * fixed at construction. In mode 0 every value is a ShopResult state. An apply request turns the
 * warp preview into a WarpPair. Shop data opens the subscription flow. Otherwise the lists,
 * buttons, seek bar, controls layout and navigation are refreshed. In any other mode,
 * PickCustomImage launches a gallery pick intent. The refresh path reads the fragment binding with
 * !!, so it needs the fragment's view to exist.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.editor.tools.BackgroundToolsFragment
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.FlowCollector

/**
 * Mode 0 expects ShopResult values and every other mode expects BackgroundEvent values; a value of
 * the other type fails the cast and throws.
 */
class BackgroundStateCollector(
    @JvmField val fragment: BackgroundToolsFragment,
    @JvmField val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as ShopResult
                val applyRequested = state.applyRequested
                val navigationTarget = state.navigationTarget
                val seekConfig = state.seekConfig
                val categories = state.categories
                val shopData: ShopData? = state.shopData
                val showControls = state.showControls
                // The three branches are exclusive and checked in order: an apply request wins
                // over shop data, and shop data wins over the normal refresh, so a state carrying
                // both skips the refresh entirely.
                if (applyRequested) {
                    val warp = fragment.getViewModel().warp
                    var source: Bitmap? = warp.session?.preview?.bitmap
                    // The warp placeholder and the shared empty bitmap are matched by identity and
                    // count as no preview, which routes to applyDefaults below.
                    if (source === warp.placeholder || source === WarpViewModel.emptyBitmap) {
                        source = null
                    }

                    var result: WarpPair? = null
                    if (source != null) {
                        // A new immutable ARGB_8888 copy is handed on instead of the session's own
                        // preview bitmap; if copy returns null, the !! throws.
                        val copy = source.copy(Bitmap.Config.ARGB_8888, false)
                        val mask = warp.settings().mask.bitmap
                        // The same mask bitmap fills both mask positions of the pair.
                        result = WarpPair(copy!!, mask, mask)
                    }

                    if (result != null) {
                        fragment.applyResult(true, result)
                    } else {
                        FragmentHelpers.applyDefaults(fragment, 3)
                    }
                } else if (shopData != null) {
                    val activity: FragmentActivity = fragment.requireActivity()
                    SubscriptionLauncher.open(activity, shopData, DispatchTask2(fragment, 14))
                    // The tool state is set to ToolsIdle straight after the subscription flow is
                    // opened.
                    fragment.getViewModel().toolState.updateState(null, ToolsIdle)
                } else {
                    fragment.adapter?.submitList(categories)

                    // isRenderPending latches true on the first non-empty list, so the scroll to
                    // the selected category runs once; an index of 0 or -1 (no selected item)
                    // needs no scroll.
                    if (!fragment.isRenderPending && !categories.isEmpty()) {
                        fragment.isRenderPending = true
                        val index = categories.indexOfFirst { (it as CategoryItem).selected }
                        if (index > 0) {
                            fragment.scrollToCategory(index)
                        }
                    }

                    // The button updates after this use Android visibility 0 (VISIBLE) and 4
                    // (INVISIBLE), so hidden controls keep their layout space; the seek bar
                    // follows the same showControls flag.
                    fragment.groupAdapter?.submitList(state.groups)

                    (fragment.binding!!.actionButton as MaterialButton).isEnabled = true
                    (fragment.binding!!.actionButton as MaterialButton).isClickable = true
                    (fragment.binding!!.actionButton as MaterialButton).visibility = if (showControls) 0 else 4
                    (fragment.binding!!.confirmButton as MaterialButton).isEnabled = state.confirmEnabled
                    (fragment.binding!!.confirmButton as MaterialButton).isClickable = true
                    (fragment.binding!!.adjustButton as MaterialButton).isEnabled = state.adjustEnabled
                    (fragment.binding!!.adjustButton as MaterialButton).isClickable = true
                    (fragment.binding!!.adjustButton as MaterialButton).visibility = if (showControls) 0 else 4
                    (fragment.binding!!.seekBar as StartPointSeekBar).visibility = if (!showControls) 4 else 0

                    // When the refreshed config matches the selected option, the events flow is
                    // reset to BackgroundEventIdle; the compareAndSet loop retries until no other
                    // write lands between its read and its set.
                    if (state.refreshSeekBar && seekConfig != null) {
                        fragment.updateSeekBar(seekConfig)
                        val viewModel = fragment.getViewModel()
                        if (seekConfig.id == viewModel.selectedOption.id) {
                            val events = viewModel.events
                            do {
                                val current = events.value
                            } while (!events.compareAndSet(current, BackgroundEventIdle))
                        }
                    }

                    val collapsed = state.collapsed
                    val binding = fragment.binding
                    if (collapsed) {
                        fragment.collapseLayout(binding!!.controlsLayout as ConstraintLayout)
                    } else {
                        FragmentHelpers.animateIn(fragment, binding!!.controlsLayout as ConstraintLayout)
                    }

                    // Navigation needs both the flag and a non-null target.
                    if (state.navigate && navigationTarget != null) {
                        fragment.hostViewModel().navigateTo(navigationTarget)
                    }
                }
            }

            else -> {
                if ((value as BackgroundEvent) is PickCustomImage) {
                    val pickIntent = Intent("android.intent.action.PICK")
                    pickIntent.type = "image/*"
                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept
                    // default-category implicit intents are listed.
                    val handlers: List<ResolveInfo> = fragment.requireActivity().packageManager.queryIntentActivities(
                        pickIntent, 65536
                    )
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/*"))
                    intent.action = "android.intent.action.PICK"
                    // With at least one handler the intent is pinned to the first resolved
                    // activity; with none it stays implicit and the launch may throw below.
                    if (!handlers.isEmpty()) {
                        val activityInfo: ActivityInfo = handlers[0].activityInfo
                        intent.component = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                    }

                    try {
                        fragment.pickImageLauncher.launch(intent, null)
                    } catch (e: ActivityNotFoundException) {
                        // A failed launch is reported, and the events flow returns to
                        // BackgroundEventIdle through the same compareAndSet retry loop used in
                        // the state path.
                        AppLog.tree.report(e, "No gallery picker available for custom background image")
                        val events = fragment.getViewModel().events
                        do {
                            val current = events.value
                        } while (!events.compareAndSet(current, BackgroundEventIdle))
                    }
                }
            }
        }
    }
}
