/*
 * A click callback with two behaviours, chosen by kind. Kind 0 ignores its argument and pushes an
 * action to the view model's action flow: the enabled state for premium users, or a shop result
 * when any selected tool isn't unlocked. Any other kind takes a CategoryItem, finds the first
 * adapter entry with the same category, scrolls the tools list near it, and launches a
 * DispatchingSuspendLambda in the fragment's lifecycle scope. Both paths return Unit.
 */
package unnamed;

import com.telvivo.m2.databinding.FragmentAiBeautyToolsBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.model.items.ShopData;
import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ToolsClickHandler implements Function1 {
    /**
     * 0 selects the apply-or-shop path, and any other value selects the category scroll path.
     */
    public final int kind;
    public final AiBeautyToolsFragment fragment;

    public ToolsClickHandler(AiBeautyToolsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first) {
        switch (kind) {
            case 0: {
                AiBeautyToolsViewModel vm = this.fragment.getViewModel();
                MutableStateFlow2 newAction = vm.actions;
                EditorState3 nodes = vm.editorState;
                boolean isPro = (Boolean) vm.premiumState.getPremiumFlow().getValue();
                Object enabled = EnabledState.INSTANCE;
                if (isPro) {
                    newAction.updateState(null, enabled);
                } else {
                    Set selected = (Set) nodes.getSelectedTools().state.getValue();
                    // Locked tools among the selected ones lead to the shop.
                    Object action = !((Collection) CollectionsKt.subtract((Iterable) selected,
                            (Iterable) nodes.getUnlockedTools().state.getValue())).isEmpty()
                            ? new ShopResult(new ShopData(ToolType.TOOL, vm.shopSource, selected, null, null,
                            (String) nodes.getCurrentTag().state.getValue(), 24)) : enabled;
                    // For example, with selected {A, B} and unlocked {A}, the difference {B} is
                    // not empty, so a ShopResult carrying the selected set and the current tag is
                    // sent.
                    newAction.updateState(null, action);
                }
                return Unit.INSTANCE;
            }
            default: {
                // The argument must be a CategoryItem here; the casts fail for anything else.
                CategoryItem item = (CategoryItem) first;
                AiBeautyToolsFragment host = this.fragment;
                AsyncListAdapter adapter = host.groupAdapter;
                List<Object> currentList;
                Integer index;
                // Without an adapter or list, the index stays null and the click does nothing.
                if (adapter != null && (currentList = adapter.getCurrentList()) != null) {
                    Iterator<Object> iterator = currentList.iterator();
                    int position = 0;
                    // Linear search where the first matching category wins; no match gives -1,
                    // which becomes null below.
                    while (true) {
                        if (!iterator.hasNext()) {
                            position = -1;
                            break;
                        }
                        // Categories are compared with ==, not equals.
                        if (((AiBeautyItem) iterator.next()).category == item.category) {
                            break;
                        }
                        position++;
                    }
                    index = position;
                } else {
                    index = null;
                }
                if (index != null && index.intValue() == -1) {
                    index = null;
                }
                if (index != null) {
                    int clickedIndex = index.intValue();
                    FragmentAiBeautyToolsBinding binding = host.binding;
                    // The cast requires the tools list to use a LinearLayoutManager.
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.aiBeautyToolsRecyclerView).getLayoutManager();
                    int firstCompleteVisiblePosition = ((LinearLayoutManager) layoutManager)
                            .findFirstCompletelyVisibleItemPosition();
                    // Jump close to the clicked item first when it lies far outside the visible range.
                    int target = clickedIndex + 12;
                    // For example, clicked 5 with first visible 30 scrolls to 17. Clicked 50 with
                    // first visible 10 scrolls to 38. An item within 12 of the first visible
                    // position causes no jump.
                    if (target < firstCompleteVisiblePosition) {
                        ((RecyclerView) host.binding.aiBeautyToolsRecyclerView).scrollToPosition(target);
                    } else {
                        firstCompleteVisiblePosition += 12;
                        if (clickedIndex > firstCompleteVisiblePosition) {
                            ((RecyclerView) host.binding.aiBeautyToolsRecyclerView).scrollToPosition(clickedIndex - 12);
                        }
                    }
                    // The coroutine gets the item and its index after the jump, so it starts with
                    // the item near the viewport.
                    CoroutineLaunchers.launch(LifecycleScopes.of(host), null, null,
                            new DispatchingSuspendLambda(host, item, clickedIndex, null, 0), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
