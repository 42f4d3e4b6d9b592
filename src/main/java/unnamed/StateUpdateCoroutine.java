/*
 * Suspend lambda bound to an EditorViewModel that applies one value, with the variant picking the
 * effect. Variant 0 stores an EditedImage in editorInfoState, variant 1 stores a LayerState in
 * selectionState and then sets shareEnabledFlag to TRUE, and variant 2 stores a UserData in
 * pendingState. Any other variant returns a flow built from an AssetPackRequest. invoke calls
 * create for a fresh instance that holds the value, then runs invokeSuspend, which finishes
 * without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class StateUpdateCoroutine extends SuspendLambdaBase implements Function2 {
    public final int variant;
    public Object value;
    public final EditorViewModel owner;

    /**
     * Arity 2 counts the value and the continuation.
     */
    public StateUpdateCoroutine(EditorViewModel editorViewModel, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.owner = editorViewModel;
    }

    /**
     * Each copy keeps the owner and variant and holds obj in value; the default branch produces
     * variant 3, so every variant above 2 acts like 3.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateUpdateCoroutine stateUpdateCoroutine;
        int i = this.variant;
        EditorViewModel editorViewModel = this.owner;
        switch (i) {
            case 0:
                stateUpdateCoroutine = new StateUpdateCoroutine(editorViewModel, continuation, 0);
                stateUpdateCoroutine.value = obj;
                break;
            case 1:
                stateUpdateCoroutine = new StateUpdateCoroutine(editorViewModel, continuation, 1);
                stateUpdateCoroutine.value = obj;
                break;
            case 2:
                stateUpdateCoroutine = new StateUpdateCoroutine(editorViewModel, continuation, 2);
                stateUpdateCoroutine.value = obj;
                break;
            default:
                stateUpdateCoroutine = new StateUpdateCoroutine(editorViewModel, continuation, 3);
                stateUpdateCoroutine.value = obj;
                break;
        }
        return stateUpdateCoroutine;
    }

    /**
     * The value is cast to the type the variant expects; a wrong type throws ClassCastException
     * before any state changes.
     */
    @Override
    public final Object invoke(Object obj, Object continuation) {
        switch (this.variant) {
            case 0:
                return ((StateUpdateCoroutine) create((EditedImage) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StateUpdateCoroutine) create((LayerState) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((StateUpdateCoroutine) create((UserData) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StateUpdateCoroutine) create((AssetPack) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                EditedImage state = (EditedImage) this.value;
                CoroutineState2 coroutineState22 = CoroutineState2.COROUTINE_SUSPENDED;
                // A failed result is rethrown before any state is written.
                ResultUtils.throwOnFailure(obj);
                MutableStateFlow2 editorInfoState = this.owner.editorInfoState;
                // The compare-and-set retry reads the current value and loops until the swap
                // succeeds; the new value ignores the old one, so the effect is a plain set.
                while (true) {
                    Object current = editorInfoState.getValue();
                    if (editorInfoState.compareAndSet(current, state)) {
                        return Unit.INSTANCE;
                    }
                }
            case 1:
                LayerState layerState = (LayerState) this.value;
                CoroutineState2 coroutineState23 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                MutableStateFlow2 selectionState = this.owner.selectionState;
                while (true) {
                    Object current2 = selectionState.getValue();
                    if (selectionState.compareAndSet(current2, layerState)) {
                        break;
                    }
                }
                // The share flag is set only after the selection swap succeeds, so an observer can
                // see the new selection while the flag still holds its old value.
                MutableStateFlow2 shareEnabledFlag = this.owner.shareEnabledFlag;
                while (true) {
                    Object current3 = shareEnabledFlag.getValue();
                    if (shareEnabledFlag.compareAndSet(current3, Boolean.TRUE)) {
                        return Unit.INSTANCE;
                    }
                }
            case 2:
                UserData internalState = (UserData) this.value;
                CoroutineState2 coroutineState24 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                MutableStateFlow2 pendingState = this.owner.pendingState;
                while (true) {
                    Object current4 = pendingState.getValue();
                    if (pendingState.compareAndSet(current4, internalState)) {
                        return Unit.INSTANCE;
                    }
                }
            default:
                AssetPack assetPack = (AssetPack) this.value;
                CoroutineState2 coroutineState25 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                DialogHelper dialogHelper = this.owner.dialogHelper;
                // Null owner helper or asset pack throws NullPointerException here; this variant
                // returns the new flow rather than Unit.
                dialogHelper.getClass();
                assetPack.getClass();
                return FlowUtils.createFlow(new AssetPackRequest(dialogHelper, assetPack, null, 1));
        }
    }
}
