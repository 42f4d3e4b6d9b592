/*
 * A Kotlin click handler whose kind chooses one of three actions on the fragment's
 * FixToolsViewModel, fetched anew on each click. Kind 0 swaps the view model's uiState flow to
 * EmptyValue, or to a ShopResult built from the current selection, tag and results. Kind 1 cancels
 * the effect selection, and any other kind confirms it. The clicked View is only null-checked, and
 * every branch returns Unit.
 */
package unnamed;

import android.view.View;

import com.telvivo.m2.model.items.ShopData;
import com.telvivo.m2.ui.editor.tools.FixToolsFragment;

import java.util.Collection;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FixToolsClickHandler implements Function1 {
    public final FixToolsFragment fragment;
    /**
     * 0 picks the shop/state branch, 1 picks cancel, and any other value picks confirm.
     */
    public final int kind;

    public FixToolsClickHandler(FixToolsFragment fragment, int n1) {
        this.kind = n1;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        int n1 = this.kind;
        FixToolsFragment fixToolsFragment = this.fragment;
        View clickableView = (View) object;
        switch (n1) {
            case 0:
                // Throws NullPointerException for a null view; the view is not used otherwise.
                clickableView.getClass();
                FixToolsViewModel fixToolsViewModel = fixToolsFragment.getViewModel();
                MutableStateFlow mutableStateFlow = fixToolsViewModel.uiState;
                StateHolder stateHolder = fixToolsViewModel.stateHolder;
                // When the access flow holds true, the state is reset to EmptyValue and no shop
                // data is built; a null value here would fail on unboxing.
                boolean skipShop = (Boolean) fixToolsViewModel.accessState.getFlow().getValue();
                if (skipShop) {
                    EmptyValue emptyValue = EmptyValue.INSTANCE;
                    Object obj2;
                    // Retries compareAndSet until it succeeds, so EmptyValue replaces whatever
                    // value is current even if another writer changes it in between.
                    do {
                        obj2 = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet((FilterState) obj2, emptyValue));
                } else {
                    Set set = (Set) stateHolder.getSelection().state.getValue();
                    Set cachedResults = stateHolder.getResults();
                    // Only a non-empty result set leads to the shop
                    boolean needShop = !((Collection) cachedResults).isEmpty();
                    // Stays EmptyValue when the results set is empty, so an empty result set
                    // clears the state just like the skip path.
                    FilterState shopResult = EmptyValue.INSTANCE;
                    if (needShop) {
                        String recentId = (String) stateHolder.getCurrentTag().state.getValue();
                        // Packs ToolType.TOOL, the view model's shopKey, the selected set and the
                        // current tag into ShopData, with 24 passed through as is.
                        shopResult = new ShopResult(
                                new ShopData(ToolType.TOOL, fixToolsViewModel.shopKey, set, null, null, recentId, 24)
                        );
                    }
                    FilterState result = shopResult;
                    Object oldShopResult;
                    // Same retry loop as above: the new result overwrites whatever state is
                    // current.
                    do {
                        oldShopResult = mutableStateFlow.getValue();
                        FilterState shopState = (FilterState) oldShopResult;
                    } while (!mutableStateFlow.compareAndSet(oldShopResult, result));
                }
                return unit;
            case 1:
                clickableView.getClass();
                FixToolsViewModel fixToolsViewModel2 = fixToolsFragment.getViewModel();
                fixToolsViewModel2.effectSelection.cancel();
                return unit;
            default:
                clickableView.getClass();
                FixToolsViewModel fixToolsViewModel3 = fixToolsFragment.getViewModel();
                // Reached for every kind except 0 and 1.
                fixToolsViewModel3.effectSelection.confirm();
                return unit;
        }
    }
}
