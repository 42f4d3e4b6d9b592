/*
 * Runs one of three view-model actions for the uncrop tools screen, chosen by the operation code:
 * clear the loading flag, refresh the auto button state from the uncrop controller, or cancel
 * uncropping and reset the tools. State values are replaced through compare-and-set loops that
 * reread and retry whenever another writer changed the value between the read and the write.
 */
package unnamed;

import com.telvivo.m2.ui.editor.tools.UncropToolsFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class UncropToolsAction implements Function0 {
    public final int operation;
    public final UncropToolsFragment fragment;

    public UncropToolsAction(UncropToolsFragment uncropToolsFragment, int i) {
        this.operation = i;
        this.fragment = uncropToolsFragment;
    }

    @Override
    public final Object invoke() {
        UncropToolsFragment uncropToolsFragment = this.fragment;
        switch (this.operation) {
            case 0: {
                ObservableState loadingState = uncropToolsFragment.getViewModel().loadingState;
                Object expected;
                do {
                    Object value;
                    expected = value = loadingState.getValue();
                    ((Boolean) value).getClass();
                } while (!loadingState.compareAndSet(expected, Boolean.FALSE));
                return Unit.INSTANCE;
            }
            case 1: {
                ImageStateHolder viewModel = uncropToolsFragment.getViewModel();
                ObservableState autoButtonState = viewModel.autoButtonState;
                // The button is active when the controller's enabled state is true and inactive
                // otherwise.
                Object buttonState = ((Boolean) viewModel.uncropController.enabledState().getValue()).booleanValue()
                        ? AutoButtonActive.INSTANCE
                        : AutoButtonInactive.INSTANCE;
                autoButtonState.getClass();
                autoButtonState.updateState(null, buttonState);
                return Unit.INSTANCE;
            }
            default: {
                ImageStateHolder viewModel2 = uncropToolsFragment.getViewModel();
                ObservableState toolState = viewModel2.toolState;
                // An error effect carrying the uncrop source and context is sent before the
                // running job, if any, is cancelled.
                viewModel2.effects.send(new RemoteErrorData(viewModel2.uncropSource, new ContextHolder(viewModel2.context)));
                JobHandle ownerScope = viewModel2.uncropJob;
                if (ownerScope != null) {
                    ownerScope.cancel(null);
                }
                Object expected;
                IdleToolState idle;
                do {
                    Object value;
                    expected = value = toolState.getValue();
                    ToolState current = (ToolState) value;
                    idle = IdleToolState.INSTANCE;
                } while (!toolState.compareAndSet(expected, idle));
                ObservableState toolItems = viewModel2.toolItems;
                Object expectedItems;
                ArrayList list;
                do {
                    Object value;
                    expectedItems = value = toolItems.getValue();
                    Iterable iterable = (Iterable) (List) value;
                    // Each retry rebuilds the list from the latest value, sized from the
                    // collection or 10 when the size is unknown, and copies every item with its
                    // four flags set to false.
                    list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (UncropToolItem item : (Iterable<UncropToolItem>) iterable) {
                        list.add(UncropToolItem.copy$default(item, false, false, false, false, 95));
                    }
                } while (!toolItems.compareAndSet(expectedItems, list));
                Object expectedState;
                do {
                    Object value;
                    expectedState = value = toolState.getValue();
                    ToolState current = (ToolState) value;
                } while (!toolState.compareAndSet(expectedState, idle));
                return Unit.INSTANCE;
            }
        }
    }
}
