/*
 * Click handler for the adjust-tools screen whose mode picks the action. Mode 0 consults billing:
 * premium users get the enabled state, and others get a shop result when premium tools are
 * involved or the enabled state otherwise. Mode 1 and any other mode forward to the view model's
 * secondary and tertiary side effects.
 */
package unnamed;

import android.view.View;

import com.telvivo.m2.model.items.ShopData;
import com.telvivo.m2.ui.editor.tools.AdjustToolsFragment;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdjustToolsClickHandler implements Function1 {
    public final int mode;
    public final AdjustToolsFragment fragment;

    public AdjustToolsClickHandler(AdjustToolsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        AdjustToolsFragment fragment = this.fragment;
        // The argument must be a View; the getClass calls below throw NullPointerException when it
        // is null.
        View view = (View) obj;
        switch (mode) {
            case 0:
                view.getClass();
                AdjustToolsViewModel viewModel = fragment.getViewModel();
                UiStateFlow uiState = viewModel.uiState;
                EditorState3 editorState = viewModel.editorState;
                // Reads the current premium flag once; the cast assumes the billing flow holds a
                // Boolean.
                boolean booleanValue = ((Boolean) viewModel.billing.isPremium().getValue()).booleanValue();
                EnabledState enabledState = EnabledState.INSTANCE;
                if (booleanValue) {
                    uiState.getClass();
                    uiState.updateState(null, enabledState);
                } else {
                    Set tools = (Set) editorState.getSelectedTools().state.getValue();
                    Set premiumTools = editorState.getPremiumTools();
                    // Retry until the state is swapped: the shop when premium tools are used, otherwise the enabled state
                    Object current;
                    // Each pass rereads the state and rebuilds the new value, so a concurrent
                    // update only causes another attempt; the cast throws ClassCastException if
                    // the current value is not a FilterState.
                    do {
                        current = uiState.getValue();
                        FilterState filterState = (FilterState) current;
                    } while (!uiState.compareAndSet(current, !((Collection) premiumTools).isEmpty() ? new ShopResult(new ShopData(ToolType.TOOL, viewModel.category, tools, (List) editorState.getSubCategories().state.getValue(), null, (String) editorState.getCurrentTag().state.getValue(), 16)) : enabledState));
                }
                return Unit.INSTANCE;
            case 1:
                view.getClass();
                fragment.getViewModel().sideEffects.onSecondaryAction();
                return Unit.INSTANCE;
            default:
                view.getClass();
                fragment.getViewModel().sideEffects.onTertiaryAction();
                return Unit.INSTANCE;
        }
    }
}
