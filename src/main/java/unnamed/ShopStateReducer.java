/*
 * Combines the internal state, the shop state, the selected tool, a show-all flag and a filter
 * into a HairstyleToolsUiState. invoke copies its arguments into a fresh instance and runs
 * invokeSuspend, which finishes without suspending. While building the state, it also records the
 * selected tool on the view model and reads the unlocked, rewarded and selected tool sets held by
 * the repository at that moment.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.model.items.ShopData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * Creates a {@link HairstyleToolsUiState} from the current state.
 * <p>
 * This is a 6-parameter combiner function that takes the internal state,
 * shop state, selection, show-all flag and filter, and builds the UI state.
 */
public final class ShopStateReducer extends SuspendLambdaBase
        implements SuspendTransform {

    /**
     * These five fields carry invoke's arguments into invokeSuspend on the fresh copy.
     */
    public InternalState input;
    public ShopState items;
    public ToolEntry2 selection;
    public boolean showAll;
    public FilterState filter;
    public final HairstyleToolsViewModel owner;


    public ShopStateReducer(HairstyleToolsViewModel owner, Continuation continuation) {
        super(6, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2,
                             Object p3, Object p4, Object p5, Object p6) {
        InternalState state = (InternalState) p1;
        ShopState shopState = (ShopState) p2;
        ToolEntry2 toolEntry = (ToolEntry2) p3;
        boolean showAllValue = ((Boolean) p4).booleanValue();
        FilterState filterState = (FilterState) p5;
        Continuation continuation = (Continuation) p6;

        // A new instance per call keeps overlapping invocations from sharing the argument fields.
        ShopStateReducer copy = new ShopStateReducer(this.owner, continuation);
        copy.input = state;
        copy.items = shopState;
        copy.selection = toolEntry;
        copy.showAll = showAllValue;
        copy.filter = filterState;
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        InternalState state = this.input;
        ShopState shopState = this.items;
        ToolEntry2 toolEntry = this.selection;
        boolean showAllValue = this.showAll;
        FilterState filterState = this.filter;

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any state is built.
        ResultKt.throwOnFailure(result);

        UserData userData = state.userData;
        boolean isPremium = state.isPremium;
        boolean isNotDetected = state.isNotDetected;

        // Update the view model state
        this.owner.currentToolState = toolEntry;

        EditorState3 repository = this.owner.repository;
        // A snapshot of the unlocked set. Later unlocks change the UI only when this combiner runs
        // again.
        Set unlockedIds = (Set) repository.unlockedToolIds().state.getValue();

        // Map hair tool items with enriched data
        Iterable toolItems = (Iterable) shopState.toolItems;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(toolItems, 10));
        for (Object hairToolItem : toolItems) {
            HairstyleToolItem toolItem = (HairstyleToolItem) hairToolItem;
            boolean unlocked = unlockedIds.contains((Object) toolItem.toolId);
            boolean pressed = userData.newPressedTools.contains(toolItem.toolId);
            // The new badge stays only until the user has pressed the tool once.
            boolean isNew = toolItem.isNew && !pressed;
            boolean rewarded = toolItem.isRewarded;
            // Example: a rewarded, locked tool shows a lock for a free user. For a premium user
            // showLock is false.
            boolean showLock = rewarded && !unlocked && !isPremium;
            // Only isNew and showLock carry new values; the remaining arguments are passed through
            // unchanged here.
            HairstyleToolItem updated = HairstyleToolItem.copy(toolItem, isNew, false, showLock, 507);
            arrayList.add(updated);
        }

        // Map category items with enriched data
        Iterable categories = (Iterable) shopState.categories;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
        for (Object categoryItem : categories) {
            CategoryItem category = (CategoryItem) categoryItem;

            ArrayList arrayList3 = new ArrayList();
            // Collects the enriched tools whose groupIndex equals this category's index. The work
            // grows with categories times tools.
            for (Object element : arrayList) {
                HairstyleToolItem candidate = (HairstyleToolItem) element;
                if (candidate.groupIndex == category.index) {
                    arrayList3.add(element);
                }
            }

            // hasNew is true if any tool in the category is still new after pressed tools are
            // excluded. An empty category gives false.
            boolean hasNew = false;
            Iterator it = arrayList3.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (((HairstyleToolItem) it.next()).isNew) {
                    hasNew = true;
                    break;
                }
            }

            CategoryItem updatedCategory = CategoryItem.copy(category, false, hasNew, 23);
            arrayList2.add(updatedCategory);

        }

        // Rewarded tools that are not unlocked yet
        Set set = CollectionsKt.subtract((Iterable) (Set) repository.rewardedToolIds().state.getValue(), (Iterable) repository.unlockedToolIds().state.getValue());
        // The reward button needs show-all on, a non-premium user and at least one rewarded tool
        // still locked.
        boolean showRewardButton = showAllValue && !isPremium && !((Collection) set).isEmpty();
        // Counts every rewarded tool, whether unlocked or not.
        boolean hasRewardedTools = !((Collection) repository.rewardedToolIds().state.getValue()).isEmpty();

        // Create shop data
        ShopData shopData = ApplicationUtils.createShopData(filterState);
        boolean showShop = ApplicationUtils.isShopVisible(filterState, isPremium);

        boolean notPremium = !isPremium;

        // Extract active tool type
        ToolEntry3 firstTool = (ToolEntry3) CollectionsKt.firstOrNull((List) repository.selectedTools().state.getValue());
        // The tool type is null when no tool is selected.
        EditorToolTypes toolType = firstTool != null ? firstTool.getToolType() : null;

        // The arguments are positional, so their order must match the constructor's parameters.
        return new HairstyleToolsUiState(
                hasRewardedTools,
                arrayList,
                arrayList2,
                showShop,
                showRewardButton,
                shopData,
                notPremium,
                toolType,
                isNotDetected
        );
    }
}
