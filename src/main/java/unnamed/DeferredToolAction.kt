/*
 * Packs many unrelated deferred actions into one zero-argument function. invoke switches on
 * caseId, and each case reads target, payload and index with its own meaning. Most cases scroll an
 * editor tool fragment's list to index and then select the payload item. Types are checked only by
 * the casts inside invoke, so a mismatched argument fails with ClassCastException when the action
 * runs, not when it is built.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment
import com.telvivo.m2.ui.editor.tools.BackgroundToolsFragment
import com.telvivo.m2.ui.editor.tools.EyesToolsFragment
import com.telvivo.m2.ui.editor.tools.FiltersToolsFragment
import com.telvivo.m2.ui.editor.tools.HairColorToolsFragment
import com.telvivo.m2.ui.editor.tools.HairstyleToolsFragment
import com.telvivo.m2.ui.editor.tools.MakeupToolsFragment
import com.telvivo.m2.ui.editor.tools.ReshapeToolsFragment
import com.telvivo.m2.ui.editor.tools.RetouchToolsFragment
import java.io.IOException

class DeferredToolAction : () -> Any? {
    /**
     * Selects the branch in invoke: values 0 through 11 have their own branches, and any other
     * value runs the retouch branch.
     */
    val caseId: Int
    val index: Int
    val target: Any?
    val payload: Any?

    constructor(target: Any?, index: Int, payload: Any?, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.index = index
        this.payload = payload
    }

    /**
     * Stores the same four values as the first constructor; only the parameter order differs.
     */
    constructor(target: Any?, payload: Any?, index: Int, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.payload = payload
        this.index = index
    }

    /**
     * Fixes caseId to 3: index is the number of descriptors to build, target is the serial name
     * and payload is the enum descriptor.
     */
    constructor(index: Int, target: String, payload: EnumTypeDescriptor) {
        this.caseId = 3
        this.index = index
        this.target = target
        this.payload = payload
    }

    override fun invoke(): Any? {
        when (caseId) {
            // Scrolls the group list to index, selects the item, then scrolls the tools list to
            // the item's own group index.
            0 -> {
                (target as AiBeautyToolsFragment).scrollGroupTo(index)
                (target as AiBeautyToolsFragment).getViewModel().selectItem(payload as AiBeautyItem)
                (target as AiBeautyToolsFragment).scrollToolsTo((payload as AiBeautyItem).groupIndex)
            }
            1 -> {
                (target as BackgroundToolsFragment).toolsScroller.setTargetPosition(index)
                ((target as BackgroundToolsFragment).binding.toolsList as RecyclerView).getLayoutManager()?.startSmoothScroll((target as BackgroundToolsFragment).toolsScroller)
                // The task is posted to the main thread 200 ms later, so it runs after the
                // immediate scrollToPosition below.
                Handler(Looper.getMainLooper()).postDelayed(ScheduledToolTask(2, target as BackgroundToolsFragment, payload as BackgroundToolItem), 200)
                (target as BackgroundToolsFragment).scrollToPosition((payload as BackgroundToolItem).groupIndex)
            }
            // Releases the texture and the render surface when present, then deletes the GL
            // texture named by index in the GL context current on this thread.
            2 -> {
                (target as SurfaceTexture?)?.release()
                (payload as RenderSurface?)?.release()
                GLES20.glDeleteTextures(1, intArrayOf(index), 0)
            }
            // index must not exceed the number of element names. Example: index 2, target "Color"
            // and names RED, GREEN yield "Color.RED" and "Color.GREEN".
            3 -> {
                // One element descriptor per entry name, named "<serial name>.<entry name>".
                return Array(index) { i -> InteropUtils.createSerialDescriptor((target as String) + "." + (payload as EnumTypeDescriptor).elementNames[i], DescriptorKinds.ELEMENT, arrayOf()) }
            }
            // Same pattern as case 1 on the secondary list, with a 100 ms delay.
            4 -> {
                (target as EyesToolsFragment).toolsScroller.setTargetPosition(index)
                (target as EyesToolsFragment).binding.secondaryList.getLayoutManager()?.startSmoothScroll((target as EyesToolsFragment).toolsScroller)
                Handler(Looper.getMainLooper()).postDelayed(ScheduledFragmentTask(8, target as EyesToolsFragment, payload as EyesToolItem), 100)
                (target as EyesToolsFragment).scrollToPosition((payload as EyesToolItem).groupIndex)
            }
            5 -> {
                (target as FiltersToolsFragment).toolsScroller.setTargetPosition(index)
                ((target as FiltersToolsFragment).binding.toolsList as RecyclerView).getLayoutManager()?.startSmoothScroll((target as FiltersToolsFragment).toolsScroller)
                Handler(Looper.getMainLooper()).postDelayed(ScheduledFragmentTask(10, target as FiltersToolsFragment, payload as FilterToolItem), 100)
                (target as FiltersToolsFragment).scrollToPosition((payload as FilterToolItem).groupIndex)
            }
            // Replaces the fragment's scroller with a fresh one aimed at index. requireContext
            // throws IllegalStateException if the fragment is detached.
            6 -> {
                (target as HairColorToolsFragment).toolsScroller = ToolsSmoothScroller(
                    (target as HairColorToolsFragment).requireContext()
                ).apply { setTargetPosition(index) }
                (target as HairColorToolsFragment).binding.secondaryList.getLayoutManager()?.startSmoothScroll((target as HairColorToolsFragment).toolsScroller)
                Handler(Looper.getMainLooper()).postDelayed(ScheduledFragmentTask(15, target as HairColorToolsFragment, payload as HairColorToolItem), 100)
                (target as HairColorToolsFragment).scrollToPosition((payload as HairColorToolItem).groupIndex)
            }
            // Also builds a fresh scroller, but selects the tool synchronously by toolId instead
            // of posting a delayed task.
            7 -> {
                (target as HairstyleToolsFragment).toolsScroller = ToolsSmoothScroller(
                    (target as HairstyleToolsFragment).requireContext()
                ).apply { setTargetPosition(index) }
                ((target as HairstyleToolsFragment).binding.toolsList as RecyclerView).getLayoutManager()?.startSmoothScroll((target as HairstyleToolsFragment).toolsScroller)
                val toolItem = payload as HairstyleToolItem
                (target as HairstyleToolsFragment).getViewModel().onToolSelected(toolItem.toolId, (target as HairstyleToolsFragment).requireContext())
                (target as HairstyleToolsFragment).smoothScrollTo(toolItem.groupIndex)
            }
            // An IOException from x.o is reported through target.a, with k56.PROTOCOL_ERROR passed
            // twice plus the exception, and is not rethrown.
            8 -> {
                try {
                    (target as e58).x.o(index, payload as k56)
                } catch (e: IOException) {
                    (target as e58).a(k56.PROTOCOL_ERROR, k56.PROTOCOL_ERROR, e)
                }
            }
            // The loader serves as the smooth scroller; setTargetPosition is skipped when the
            // loader is null.
            9 -> {
                (target as MakeupToolsFragment).loader?.setTargetPosition(index)
                (target as MakeupToolsFragment).binding.secondaryList.getLayoutManager()?.startSmoothScroll((target as MakeupToolsFragment).loader)
                (target as MakeupToolsFragment).getViewModel().onItemSelected(payload as MakeupItem)
            }
            // Both target and payload must be Strings; for example, "a", "b" and 3 give "onError:
            // a / b / 3".
            10 -> {
                return "onError: ${target as String} / ${payload as String} / $index"
            }
            11 -> {
                (target as ReshapeToolsFragment).gridAdapter?.setTargetPosition(index)
                (target as ReshapeToolsFragment).binding.toolsList.getLayoutManager()?.startSmoothScroll((target as ReshapeToolsFragment).gridAdapter)
                (target as ReshapeToolsFragment).getViewModel().onItemSelected(payload as ReshapeItem)
            }
            else -> {
                // Roles are swapped here: target is the item and payload is the fragment.
                val item = target as RetouchItem
                val fragment = payload as RetouchToolsFragment
                // Expanded items choose the tool from the brush type's ordinal; collapsed items
                // always get BRUSH.
                if (item.isExpanded) {
                    val newTool = when (item.brushType.ordinal) {
                        0 -> ToolType.ERASER
                        1 -> ToolType.BRUSH
                        else -> {
                            // Any other ordinal makes invoke return null, skipping both the tool
                            // change and the scroll.
                            BranchErrors.unexpected()
                            return null
                        }
                    }
                    fragment.getViewModel().setSelectedTool(item, newTool)
                } else {
                    fragment.getViewModel().setSelectedTool(item, ToolType.BRUSH)
                }
                fragment.toolHelper?.setTargetPosition(index)
                (fragment.binding.itemsList as RecyclerView).getLayoutManager()?.startSmoothScroll(fragment.toolHelper)
            }
        }
        return Unit
    }
}
