/*
 * Lazily loads a color-correction inference model from an asset pack and runs it on frames,
 * tracking progress in a state flow that starts at IDLE. runInference swaps in a LoadingState
 * carrying the frame's key and then hands the work to a coroutine on the default dispatcher. If
 * the viewed state already shows loading, the call instead returns that state. release, also
 * reached through onDestroy, closes the model's processor, drops the model and resets the flow to
 * IDLE, while reset only resets the flow. getOrCreateModel and release are synchronized, so model
 * creation and teardown cannot interleave.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.Continuation;

public final class ColorCorrectModelManager implements FrameProcessor, Lifecycle2 {

    public final Context context;
    public final AssetLoader options;
    /**
     * Created once in the constructor and passed to every model creation.
     */
    public final ExecutionConfig scope;

    public BitmapToRgbConverter model;

    public final MutableStateFlow2 stateFlow;
    public final JobBoundStateFlow stateFlowView;

    public ColorCorrectModelManager(Context context, AssetLoader options) {

        ExecutionConfig config = new ExecutionConfig();

        context.getClass();
        options.getClass();

        this.context = context;
        this.options = options;
        this.scope = config;

        this.stateFlow = InteropUtils.wrapNullable(IdleState.IDLE);
        this.stateFlowView = FlowUtils.toView(stateFlow);
    }

    // ============================================================
    // RELEASE
    // ============================================================

    @Override
    public synchronized void release() {

        // The model is read into a local under the lock, so the instance that gets closed is the
        // same one that is then cleared.
        BitmapToRgbConverter model = this.model;

        if (model != null) {
            model.processor.close();
        }

        this.model = null;

        // reset to idle
        Object value;

        // The compare-and-set is retried until the swap to IDLE wins against any concurrent
        // writer.
        do {
            value = stateFlow.getValue();

        } while (!stateFlow.compareAndSet(value, IdleState.IDLE));
    }

    // ============================================================
    // DESTROY
    // ============================================================

    @Override
    public void onDestroy() {
        release();
    }

    // ============================================================
    // INFERENCE ENTRY POINT
    // ============================================================

    @Override
    public Object inferFrame(
            CropImageData frame,
            SuspendContinuation $completion
    ) {
        // The frame is cast through Object to ImageData; a frame that is not an ImageData throws
        // ClassCastException.
        return runInference((ImageData) (Object) frame, $completion);
    }

    // ============================================================
    // MODEL CREATION
    // ============================================================

    public synchronized BitmapToRgbConverter getOrCreateModel() {

        BitmapToRgbConverter model = this.model;

        // A model is built only on the first call, or after release has cleared it.
        if (model == null) {

            ModelSpec spec = BitmapToRgbConverter.Companion;

            model = EmptyVisitor.createInference(
                    context,
                    ModelRegistry.COLOR_CORRECT,
                    BitmapConverter3.toRuntimeSpec(
                            options.open(
                                    AssetPack.ASSET_PACK_ADJUST,
                                    "ml/color_correct_128.tflite"
                            )
                    ),
                    scope
            );

            this.model = model;
        }

        return model;
    }

    // ============================================================
    // INFERENCE
    // ============================================================

    public Object runInference(
            ImageData frame,
            Continuation $completion
    ) {

        if (stateFlowView.delegate.getValue() instanceof LoadingState) {
            return stateFlowView.delegate.getValue();
        }

        // The retry loop overwrites whatever state was there with the new LoadingState, even if
        // another thread changed it in between.
        while (true) {

            Object oldState = stateFlow.getValue();

            if (
                    stateFlow.compareAndSet(
                            oldState,
                            new LoadingState(frame.key)
                    )
            ) {
                break;
            }
        }

        // The work runs in the lambda on the default dispatcher, and whatever runOn yields for the
        // continuation is passed straight back to the caller.
        Object result = CoroutineLauncher.runOn(
                DispatcherHolder.DEFAULT,
                new EditorSuspendLambda(this, frame, null, 13),
                $completion
        );

        return result;
    }

    // ============================================================
    // RESET
    // ============================================================

    @Override
    public void reset() {

        // Unlike release, this keeps the loaded model and clears only the state.
        Object value;

        do {
            value = stateFlow.getValue();

        } while (!stateFlow.compareAndSet(value, IdleState.IDLE));
    }
}
