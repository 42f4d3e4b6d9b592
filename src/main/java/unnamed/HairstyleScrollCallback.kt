/*
 * Handles four hairstyle-screen events, chosen by kind. They scroll the tool list to a tool type
 * and mark it selected, navigate to the mask screen, decide whether a shop event is needed, or
 * smooth-scroll to the first enabled item of a category. Each branch casts its argument to the
 * type it expects and returns Unit. When the target is more than 12 items from the first fully
 * visible position, both scroll branches first jump to within 12 items of it.
 */
package unnamed

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.editor.tools.HairstyleToolsFragment

import kotlin.Unit

import kotlinx.coroutines.launch

class HairstyleScrollCallback(
    private val fragment: HairstyleToolsFragment,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val toolType = p1 as EditorToolTypes
                try {
                    // With no adapter or list yet, there is nothing to scroll, so the event is
                    // dropped.
                    val adapter = fragment.groupAdapter ?: return Unit
                    val currentList = adapter.currentList ?: return Unit
                    // first throws when no enabled item has this tool type; the catch below logs
                    // that and the branch returns Unit.
                    val selectedToolItem = currentList.first {
                        val item = it as HairstyleToolItem
                        item.toolId == toolType && item.isEnabled
                    }
                    // The adapter position found here serves both for the jump and for the
                    // selection mark. That mark waits 50 ms for the view holder, and nothing is
                    // marked if the holder is still not laid out.
                    val selectedToolIndex = currentList.indexOf(selectedToolItem)
                    val layoutManager =
                        (fragment.binding.recyclerView as RecyclerView).layoutManager as LinearLayoutManager
                    // Example: target 5 with first fully visible 40 gives 5+12 = 17 < 40, so the
                    // list jumps to 17; target 60 with first visible 10 jumps to 48. Within 12
                    // either way, there is no jump.
                    val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Jump close to the target first so the final scroll stays short.
                    if (selectedToolIndex + 12 < firstVisiblePosition) {
                        (fragment.binding.recyclerView as RecyclerView).scrollToPosition(selectedToolIndex + 12)
                    } else if (selectedToolIndex > firstVisiblePosition + 12) {
                        (fragment.binding.recyclerView as RecyclerView).scrollToPosition(selectedToolIndex - 12)
                    }
                    (fragment.binding.recyclerView as RecyclerView).postDelayed({
                        (fragment.binding.recyclerView as RecyclerView)
                            .findViewHolderForAdapterPosition(selectedToolIndex)?.itemView?.isSelected = true
                    }, 50)
                } catch (e: Exception) {
                    // Failures are logged at debug level under the fragment's tag and are not
                    // rethrown.
                    AppLogger.tag(tagOf(fragment))
                    AppLogger.debug(e, "cannot scroll to position of $toolType")
                }
                return Unit
            }

            1 -> {
                p1 as View
                // The container goes to layoutPinned before navigating to the mask destination.
                layoutPinned(fragment, fragment.binding.container as ConstraintLayout)
                fragment.findNavController().navigate(R.id.action_hairstyle_to_mask, null)
                return Unit
            }

            2 -> {
                p1 as View
                val viewModel = fragment.viewModel
                val shopEvents = viewModel.shopEvents
                val selection = viewModel.selection
                val isPremium = viewModel.premiumManager.isPremium.value
                val noShop = NoShopNeeded
                // Premium users never get a shop event, whatever is selected.
                if (isPremium) {
                    shopEvents.value = noShop
                } else {
                    // Example: selected {a, b} and purchased {a} leave {b}, so the shop opens with
                    // a and b, the whole selection. An empty selection, or one that is fully
                    // purchased, gives NoShopNeeded.
                    val selectedIds = selection.selectedIds.value
                    // The shop opens only when some selected items are not purchased yet.
                    val event = if ((selectedIds subtract selection.purchasedIds.value).isNotEmpty()) {
                        OpenShop(
                            ShopData(
                                ShopItemType.TOOL,
                                viewModel.shopSource,
                                selectedIds,
                                selection.selectedItems.value,
                                tag = selection.currentTag.value
                            )
                        )
                    } else {
                        noShop
                    }
                    shopEvents.value = event
                }
                return Unit
            }

            else -> {
                val category = p1 as HairstyleCategory
                // indexOfFirst returns -1 when no enabled item has this category, and takeIf turns
                // that into null, so nothing scrolls. A missing adapter or list also gives null.
                val index = fragment.groupAdapter?.currentList?.indexOfFirst {
                    val item = it as HairstyleToolItem
                    item.categoryId == category.id && item.isEnabled
                }?.takeIf { it != -1 }
                if (index != null) {
                    // The scroller is stored on the fragment, and the coroutine below reads
                    // fragment.smoothScroller when it runs. It therefore starts whichever scroller
                    // is stored at that moment, beginning from wherever the jump left the list.
                    fragment.smoothScroller = ToolSmoothScroller(fragment.requireContext()).apply {
                        targetPosition = index
                    }
                    val layoutManager =
                        (fragment.binding.recyclerView as RecyclerView).layoutManager as LinearLayoutManager
                    val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (index + 12 < firstVisiblePosition) {
                        (fragment.binding.recyclerView as RecyclerView).scrollToPosition(index + 12)
                    } else if (index > firstVisiblePosition + 12) {
                        (fragment.binding.recyclerView as RecyclerView).scrollToPosition(index - 12)
                    }
                    fragment.lifecycleScope.launch {
                        fragment.smoothScroller?.let { scroller ->
                            ((fragment.binding.recyclerView as RecyclerView).layoutManager as LinearLayoutManager)
                                .startSmoothScroll(scroller)
                        }
                    }
                }
                return Unit
            }
        }
    }

}
