/*
 * Suspended state for HairstyleToolsViewModel.tryRequestRemote, with key and state fields beside
 * the result and label. invokeSuspend stores the result, sets the label's sign bit and calls
 * tryRequestRemote again with nulls and this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JvCoroutineContinuation extends ContinuationImpl {
    public String key;
    public int state;
    public Object result;
    public int label;
    public final HairstyleToolsViewModel owner;

    public JvCoroutineContinuation(HairstyleToolsViewModel hairstyleToolsViewModel, ContinuationImpl contextualContinuation) {
        super(contextualContinuation);
        this.owner = hairstyleToolsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        HairstyleToolsCompanion companion = HairstyleToolsViewModel.Companion;
        return this.owner.tryRequestRemote((String) null, null, null, this);
    }
}
