/*
 * Flow collector bound to one hair color tools fragment, with mode picking how each emitted value
 * is handled. Mode 0 takes a UI state and then either closes the tool, opens the subscriptions
 * screen, or refreshes the fragment's adapters, buttons, panel and tip. Any other mode takes an
 * event and scrolls the tools list to the selected item, or clears the host selection when there
 * is nothing to scroll to. Both paths return Unit directly.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.telvivo.m2.model.items.ShopData;
import com.telvivo.m2.ui.editor.tools.HairColorToolsFragment;
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HairColorStateCollector implements FlowCollector {
    /**
     * 0 handles state values; every other value handles events.
     */
    public final int mode;
    public final HairColorToolsFragment fragment;

    public HairColorStateCollector(HairColorToolsFragment hairColorToolsFragment, int i) {
        this.mode = i;
        this.fragment = hairColorToolsFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        AsyncListAdapter asyncListAdapter;
        int i = this.mode;
        // Sentinel for no selected category; it is copied into the index when the search ends
        // without a match.
        int i3 = -1;
        HairColorToolsFragment hairColorToolsFragment = this.fragment;
        switch (i) {
            case 0:
                HairColorUiDefaults hairColorUiDefaults = (HairColorUiDefaults) obj;
                boolean z = hairColorUiDefaults.closeRequested;
                CategoryTipItem categoryTipItem = hairColorUiDefaults.tip;
                boolean z2 = hairColorUiDefaults.showActions;
                List list = hairColorUiDefaults.categories;
                boolean z3 = z;
                boolean z4 = z2;
                ShopData shopData = hairColorUiDefaults.shopData;
                // The three outcomes are exclusive and checked in order: a close request wins even
                // when shop data is present.
                if (z3) {
                    BottomBarAnimFragment.applyDefaults(hairColorToolsFragment, 3);
                } else if (shopData != null) {
                    int i4 = SubscriptionsActivity.defaultValue;
                    FragmentActivity requireActivity = hairColorToolsFragment.requireActivity();
                    SubscriptionNavigator.openSubscriptions(requireActivity, shopData,
                            new FragmentCallback(hairColorToolsFragment, 17));
                    // Once the subscriptions screen has been opened, the tool state is moved to
                    // ToolsIdle.
                    MutableStateFlow2 mutableStateFlow2 = hairColorToolsFragment.getToolViewModel().toolState;
                    mutableStateFlow2.getClass();
                    mutableStateFlow2.updateState(null, ToolsIdle.INSTANCE);
                } else {
                    // Either adapter may be null, and its submit is skipped when it is.
                    AsyncListAdapter asyncListAdapter2 = hairColorToolsFragment.categoryAdapter;
                    if (asyncListAdapter2 != null) {
                        asyncListAdapter2.submitList(list);
                    }
                    // The initial category scroll runs at most once per fragment and only for a
                    // non-empty list; the flag is set before the search, so a list with no
                    // selected category also uses up that single attempt.
                    if (hairColorToolsFragment.initialScrollDone || !(!list.isEmpty())) {
                        asyncListAdapter = hairColorToolsFragment.itemAdapter;
                    } else {
                        hairColorToolsFragment.initialScrollDone = true;
                        // Linear search for the first selected category; i5 ends at its position,
                        // or at -1 when none is selected.
                        Iterator it = list.iterator();
                        int i5 = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i5 = i3;
                                break;
                            }
                            if (((CategoryItem) it.next()).isSelected) {
                                break;
                            }
                            i5++;
                        }
                        // Only positions above 0 cause a scroll: 0 is the first category and -1
                        // means none is selected. A selected third category gives 2 and scrolls
                        // there.
                        Integer num = i5 > 0 ? i5 : null;
                        if (num != null) {
                            hairColorToolsFragment.scrollToCategory(num.intValue());
                        }
                        asyncListAdapter = hairColorToolsFragment.itemAdapter;
                    }
                    if (asyncListAdapter != null) {
                        asyncListAdapter.submitList(hairColorUiDefaults.items);
                    }
                    EditorPanelBinding editorPanelBinding = hairColorToolsFragment.binding;
                    
                    editorPanelBinding.resetButton.setEnabled(true);
                    EditorPanelBinding editorPanelBinding2 = hairColorToolsFragment.binding;
                    
                    editorPanelBinding2.resetButton.setClickable(true);
                    EditorPanelBinding editorPanelBinding3 = hairColorToolsFragment.binding;
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE, so hidden reset controls keep
                    // their layout space.
                    editorPanelBinding3.resetButton.setVisibility(z4 ? 0 : 4);
                    EditorPanelBinding editorPanelBinding4 = hairColorToolsFragment.binding;
                    // The reset button is always enabled and clickable, and only its visibility
                    // follows showActions; the apply button is always clickable but enabled only
                    // per applyEnabled.
                    editorPanelBinding4.applyButton.setEnabled(hairColorUiDefaults.applyEnabled);
                    EditorPanelBinding editorPanelBinding5 = hairColorToolsFragment.binding;
                    
                    editorPanelBinding5.applyButton.setClickable(true);
                    EditorPanelBinding editorPanelBinding6 = hairColorToolsFragment.binding;
                    editorPanelBinding6.resetIcon.setVisibility(z4 ? 0 : 4);
                    // The pending selection is applied after the item list has been submitted.
                    if (hairColorUiDefaults.hasPendingSelection) {
                        hairColorToolsFragment.selectItem(hairColorUiDefaults.pendingSelection);
                    }
                    // A visible panel goes through showPanel; otherwise the panel layout is faded
                    // in through the base fragment helper.
                    if (hairColorUiDefaults.panelVisible) {
                        hairColorToolsFragment.binding.getClass();
                        hairColorToolsFragment.showPanel(hairColorToolsFragment.binding.toolsPanel);
                    } else {
                        hairColorToolsFragment.binding.getClass();
                        BottomBarAnimFragment.fadeInLayout(hairColorToolsFragment, hairColorToolsFragment.binding.toolsPanel);
                    }
                    // The tip is shown only when the flag is set and a tip item exists.
                    if (hairColorUiDefaults.showTip && categoryTipItem != null) {
                        EditorHostViewModel m2 = hairColorToolsFragment.getHostViewModel();
                        m2.showTip(categoryTipItem);
                    }
                }
                return Unit.INSTANCE;
            default:
                HairColorUiEvent hairColorUiEvent = (HairColorUiEvent) obj;
                // The event branch works from the adapter's current list; with no adapter or a
                // null list, nothing happens.
                AsyncListAdapter asyncListAdapter3 = hairColorToolsFragment.itemAdapter;
                if (asyncListAdapter3 != null) {
                    List<Object> list2 = asyncListAdapter3.getCurrentList();
                    if (list2 != null) {
                        // An empty list or disabled auto-scroll clears the host selection instead
                        // of scrolling.
                        if (!(!list2.isEmpty()) || !hairColorToolsFragment.getToolViewModel().autoScrollEnabled) {
                            hairColorToolsFragment.getHostViewModel().clearSelection();
                        } else {
                            Iterator<Object> it2 = list2.iterator();
                            int i7 = 0;
                            while (true) {
                                if (!it2.hasNext()) {
                                    // -1 marks that no tool item is selected, which also clears
                                    // the selection.
                                    i7 = -1;
                                    break;
                                }
                                if (((HairColorToolItem) it2.next()).isSelected) {
                                    break;
                                }
                                i7++;
                            }
                            if (i7 == -1) {
                                hairColorToolsFragment.getHostViewModel().clearSelection();
                            } else {
                                // The tools list scrolls to the selected item and the group strip follows it.
                                int i8 = ((HairColorToolItem) list2.get(i7)).groupIndex;
                                // The found index is clamped to 0..size-1 before the smooth
                                // scroll; for example, item 4 of 10 scrolls to position 4.
                                int i9 = RangeUtils.coerceIn(i7, CollectionsKt.getIndices((Collection) list2));
                                hairColorToolsFragment.getToolsRecyclerView().smoothScrollToPosition(i9);
                                hairColorToolsFragment.focusOnGroup(i8);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
