/*
 * Suspend lambda that takes a Boolean and an EditorState, picks the tool result for the editor,
 * and may open a purchase, subscription or premium screen on the way. invoke builds a fresh copy
 * per call that holds both arguments and runs invokeSuspend at once. Every screen call goes
 * through the view model's purchaseManager and uses the host's EditorActivity.
 */
package unnamed;

import com.telvivo.m2.ui.editor.EditorActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class EditorVisibilityCollector extends SuspendLambda implements Function3 {
    /**
     * Set only by invoke, on the fresh copy it creates; the constructor leaves it unset.
     */
    public boolean active;
    public EditorState state;
    public final EditorViewModel viewModel;

    public EditorVisibilityCollector(EditorViewModel editorViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = editorViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = (Boolean) obj;
        EditorState editorState = (EditorState) obj2;
        Continuation continuation = (Continuation) obj3;
        // A new instance per call keeps separate invocations from sharing active and state.
        EditorVisibilityCollector editorVisibilityCollector = new EditorVisibilityCollector(this.viewModel, continuation);
        editorVisibilityCollector.active = booleanValue;
        editorVisibilityCollector.state = editorState;
        return editorVisibilityCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        EditorViewModel viewModel = this.viewModel;
        ConfigProvider configProvider = viewModel.purchaseManager;
        boolean active = this.active;
        EditorState editorState = this.state;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure; the body has no suspension point, so
        // it finishes within this one call.
        ResultKt.throwOnFailure(obj);
        // The tool path needs both active false and the flag enabled; in every other case control
        // falls to the premium prompt below.
        if (!active && ((FeatureFlags3) viewModel.serviceLocator.get(FeatureFlags3.class)).isEnabled()) {
            DelegatingWrapper2 host = viewModel.host;
            if (host != null) {
                EditorActivity editorActivity = (EditorActivity) host.delegate;
                int mode = EditorActivity.DEFAULT_MODE;
                // Purchase screens open only when the tools destination is active and the state is
                // a ToolTimelineState; the mapped result below is returned even when host is null.
                if (editorActivity.isToolsDestinationActive() && editorState instanceof ToolTimelineState) {
                    if (BufferUtils2.isReady(configProvider.getPurchaseState())) {
                        configProvider.openSubscriptionScreen(editorActivity);
                    } else {
                        configProvider.openPurchaseScreen(editorActivity);
                    }
                }
            }
            // ToolTimelineState maps to ToolSelectedResult, ToolPanelState maps to ToolJumpResult,
            // and any other state maps to ToolDefaultResult.
            if (editorState instanceof ToolTimelineState) {
                return ToolSelectedResult.INSTANCE;
            }
            if (editorState instanceof ToolPanelState) {
                return ToolJumpResult.INSTANCE;
            }
            return ToolDefaultResult.INSTANCE;
        }
        DelegatingWrapper2 host2 = viewModel.host;
        if (host2 != null) {
            configProvider.openPremiumPrompt((EditorActivity) host2.delegate);
        }
        return ToolHideResult.INSTANCE;
    }
}
