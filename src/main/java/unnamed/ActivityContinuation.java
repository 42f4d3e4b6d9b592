/*
 * Holds the suspended state of EditorViewModel.saveAndExit. On resume, invokeSuspend stores the
 * result, sets the label's sign bit and calls saveAndExit again with null, false, null and this
 * continuation.
 */
package unnamed;

import android.app.Activity;

public final class ActivityContinuation extends ContextualContinuation {
    public Activity activity;
    public boolean flag;
    public Object result;
    public int label;
    public final EditorViewModel owner;

    public ActivityContinuation(EditorViewModel editorViewModel, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = editorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.saveAndExit((Activity) null, false, null, this);
    }
}
