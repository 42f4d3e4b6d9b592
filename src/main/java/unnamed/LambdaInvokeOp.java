/*
 * Render stage that takes the Function0 in slot 0 of the context's objects and submits it to the
 * dispatcher as a side effect. The shared INSTANCE is built with values 0, 1 and 1.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LambdaInvokeOp extends RenderStage {
    public static final LambdaInvokeOp INSTANCE = new LambdaInvokeOp(0, 1, 1);

    public LambdaInvokeOp(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override // unnamed.RenderStage
    public final void evaluate(Context2 vm, Sink2 sink, Options rangeOrigin, ActionDispatcher results, Callback basicScopeInfo) {
        results.sideEffect((Function0) vm.getObject(0));
    }
}
