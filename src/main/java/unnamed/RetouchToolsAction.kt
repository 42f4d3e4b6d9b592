/*
 * Function object whose argument is cast to the type the chosen branch expects. Kind 0 builds a
 * view model through the fragment's factory. Kind 1 publishes a shop state. Kinds 2 and above take
 * a View, change the menu and post a RetouchToolsRunnable 100 ms later.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.editor.tools.RetouchToolsFragment

// Callbacks of RetouchToolsFragment; kind selects which one runs
class RetouchToolsAction(private val fragment: RetouchToolsFragment, private val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val p1Any = p1

        when (kind) {
            0 -> {
                p1Any as q23
                return fragment.retouchToolsViewModelFactory.create(RetouchToolsCallback(fragment, 1))
            }
            1 -> {
                p1Any as View

                val viewModel = fragment.viewModel
                val filterState = viewModel.shopState
                val store = viewModel.selectionStore
                val verifyBackFlow = viewModel.previewState
                val isPreview = verifyBackFlow.flow().value as Boolean
                val emptyState = EmptyShopState
                // In preview mode the shop state becomes EmptyShopState; b is retried with a
                // freshly read value until it returns true.
                if (isPreview) {
                    do {
                        val value = filterState.value
                    } while (!filterState.b(value, emptyState))
                    return Unit
                }
                // A non-empty active item list yields a ShopResult with the tool category, the
                // selection and the current tag, while an empty list clears to EmptyShopState.
                val selectedItems = store.selection().state.value
                val currentCategory = store.activeItems()

                // The new state is built again on every retry
                do {
                    val currentValue = filterState.value
                } while (!filterState.b(
                        currentValue,
                        if (!currentCategory.isEmpty()) {
                            ShopResult(
                                ShopData(
                                    ToolType.TOOL,
                                    viewModel.toolCategory,
                                    selectedItems,
                                    tag = store.currentTag.state.value
                                )
                            )
                        } else {
                            emptyState
                        }
                    ))
                return Unit
            }
            2 -> {
                p1Any as View

                fragment.viewModel.menu.openMenu()

                val binding = fragment.binding!!
                val layout = (binding.rootView as ConstraintLayout)
                // Kind 2 opens the menu and posts runnable index 1. Higher kinds close the submenu
                // and post index 0. Both branches need binding to be non-null at this point.
                layout.postDelayed(RetouchToolsRunnable(fragment, 1), 100L)
                return Unit
            }
            else -> {
                p1Any as View

                fragment.viewModel.menu.closeSubMenu()

                val binding = fragment.binding!!
                val layout = (binding.rootView as ConstraintLayout)

                layout.postDelayed(RetouchToolsRunnable(fragment, 0), 100L)
                return Unit
            }
        }
    }
}
