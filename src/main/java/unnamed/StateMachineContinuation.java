/*
 * Continuation that records the resumed result and re-enters EditorViewModel.saveToolResult with
 * itself; it has fields for a tool type, the result and a step label.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

public final class StateMachineContinuation extends ContextualContinuation {
    public EditorToolTypes toolType;
    public Object result;
    public int label;
    public final EditorViewModel owner;

    public StateMachineContinuation(EditorViewModel editorViewModel, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = editorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the lower bits; for example, label 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveToolResult(null, null, null, null, this);
    }
}
