/*
 * Holds the suspended state of EditorViewModel.fetchLayerCounts. On resume it stores the result,
 * sets the top bit of suspendFlags and calls fetchLayerCounts again, passing itself. Its index,
 * count and iterator fields keep their values across the suspension.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class IteratorSuspendState extends ContinuationImpl {
    public Object result;
    public int index;
    public int count;
    public Iterator iterator;
    public final EditorViewModel owner;
    public int suspendFlags;

    public IteratorSuspendState(EditorViewModel editorViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return EditorViewModel.fetchLayerCounts(this.owner, this);
    }
}
