/*
 * Click callbacks for the sculpt tools screen, one per kind. Each acts on the fragment's view
 * model and returns Unit. Kind 0 selects a tool group: it updates the UI state so only the clicked
 * group is flagged, shows that group's page of items, and then smooth-scrolls the tools list to
 * it. Kind 1 publishes a shop event. Kind 2 confirms the tool controller, and any other kind
 * dismisses it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.model.items.ShopData;
import com.telvivo.m2.ui.editor.tools.SculptToolsFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SculptToolsClickHandler implements Function1 {
    public final int kind;
    public final SculptToolsFragment fragment;

    public SculptToolsClickHandler(SculptToolsFragment sculptToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = sculptToolsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        SculptToolsFragment sculptToolsFragment = this.fragment;
        switch (kind) {
            case 0:
                CategoryItem categoryItem = (CategoryItem) obj;
                SculptToolsViewModel viewModel = sculptToolsFragment.getViewModel();
                viewModel.onToolClicked(categoryItem);
                // This index is the group to flag, the key into itemsByPage, and the scroll
                // target.
                int i = categoryItem.index;
                MutableStateFlow2 mutableStateFlow2 = viewModel.uiStateFlow;
                Object value;
                GroupsToolsData groupsToolsData;
                ArrayList arrayList;
                List list2;
                // Compare-and-set loop: if another writer changes the state between the read and
                // the write, the new state is rebuilt from the fresh value and tried again.
                do {
                    value = mutableStateFlow2.getValue();
                    groupsToolsData = (GroupsToolsData) value;
                    Iterable list = (Iterable) groupsToolsData.groups;
                    arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (CategoryItem categoryItem2 : (Iterable<CategoryItem>) list) {
                        // Only the group whose index equals i gets a true flag. For example, with
                        // groups 0, 1 and 2 and a click on 1, only group 1 is true.
                        arrayList.add(CategoryItem.copy(categoryItem2, categoryItem2.index == i, false, 27));
                    }
                    // A page with no stored items shows an empty list instead of null.
                    list2 = (List) viewModel.itemsByPage.get(i);
                    if (list2 == null) {
                        list2 = CollectionsKt.emptyList();
                    }
                } while (!mutableStateFlow2.compareAndSet(value, GroupsToolsData.copy(groupsToolsData, arrayList, list2, 4)));
                androidx.recyclerview.widget.x scroller = sculptToolsFragment.smoothScroller;
                if (scroller != null) {
                    scroller.setTargetPosition(i);
                }
                ResourceDownloadManager resourceDownloadManager = sculptToolsFragment.binding;
                // toolsList must be a RecyclerView. Without a layout manager, no scroll starts.
                androidx.recyclerview.widget.r layoutManager = ((RecyclerView) resourceDownloadManager.toolsList).getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(sculptToolsFragment.smoothScroller);
                }
                return Unit.INSTANCE;
            case 1:
                SculptToolsViewModel viewModel2 = sculptToolsFragment.getViewModel();
                MutableStateFlow2 mutableStateFlow22 = viewModel2.shopEvents;
                boolean premium = (Boolean) viewModel2.preferences.premiumState().getValue();
                Object emptyValue = EmptyValue.INSTANCE;
                // Premium users get the empty value set through a compare-and-set loop, so no shop
                // result is shown.
                if (premium) {
                    Object current;
                    do {
                        current = mutableStateFlow22.getValue();
                    } while (!mutableStateFlow22.compareAndSet(current, emptyValue));
                } else {
                    Set set = (Set) viewModel2.toolSession.selectedFeatures().state.getValue();
                    // If the session has paid items, builds a shop result from the tool category,
                    // selected features, paid item ids and current tag. Otherwise the result is
                    // the empty value.
                    Object shopResult = !((Collection) viewModel2.toolSession.paidItems()).isEmpty() ? new ShopResult(new ShopData(ToolType.TOOL, viewModel2.toolCategory, set, (List) viewModel2.toolSession.paidItemIds().state.getValue(), null, (String) viewModel2.toolSession.getCurrentTag().state.getValue(), 16)) : emptyValue;
                    mutableStateFlow22.updateState(null, shopResult);
                }
                return Unit.INSTANCE;
            case 2:
                // Kind 2 confirms through the tool controller.
                sculptToolsFragment.getViewModel().toolController.confirm();
                return Unit.INSTANCE;
            default:
                // Any kind above 2 dismisses through the tool controller.
                sculptToolsFragment.getViewModel().toolController.dismiss();
                return Unit.INSTANCE;
        }
    }
}
