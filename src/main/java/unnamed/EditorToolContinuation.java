/*
 * Continuation frame for a suspending blend call on the beauty-tools view model: it keeps the tool
 * type, current tool, result and label between suspensions and re-enters applyBlend with itself
 * when resumed.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.telvivo.m2.core_common.model.EditorToolTypes;

public final class EditorToolContinuation extends ContinuationImpl {
    public EditorToolTypes toolType;
    public LambdaDispatcher currentTool;
    public Object result;
    public int labelState;
    public final AiBeautyToolsViewModel owner;

    public EditorToolContinuation(AiBeautyToolsViewModel owner, ContinuationImpl contextualContinuation) {
        super(contextualContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit follows the Kotlin coroutine convention of marking this frame as
        // resumed rather than newly created.
        this.labelState |= 0x80000000;
        return AiBeautyToolsViewModel.applyBlend(this.owner, null, null, 0, this);
    }
}
