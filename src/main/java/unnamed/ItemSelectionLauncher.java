/*
 * Click handler that takes an item id. It reports the selection to the tracker and finds the
 * position of the first ItemEntry with that id in the current items state. If one is found, it
 * launches a SelectItemTask in the scope with that position, the repository, the limit and the
 * state flow. It returns Unit either way.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ItemSelectionLauncher implements Function1 {
    public final CoroutineScope scope;

    public final SelectionTracker tracker;

    public final Property2 itemsFlow;

    public final VideoFormat repository;

    public final int limit;

    public final Property2 stateFlow;

    public ItemSelectionLauncher(CoroutineScope coroutineScope, SelectionTracker selectionTracker, Property2 property2, VideoFormat videoFormat, int i, Property2 property22) {
        this.scope = coroutineScope;
        this.tracker = selectionTracker;
        this.itemsFlow = property2;
        this.repository = videoFormat;
        this.limit = i;
        this.stateFlow = property22;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int itemId = (Integer) obj;
        this.tracker.onItemSelected(itemId);
        Iterator it = ((ItemsState) this.itemsFlow.getValue()).items.iterator();
        // The position counts every item, including ones that are not ItemEntry, so it indexes the
        // full list; -1 means no match.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            Object next = it.next();
            if ((next instanceof ItemEntry) && ((ItemEntry) next).id == itemId) {
                break;
            }
            i++;
        }
        // An id that is not present launches nothing, though the tracker has already been
        // notified.
        if (i >= 0) {
            CoroutineLauncher.launch(this.scope, null, null, new SelectItemTask(this.repository, i, this.limit, this.stateFlow, null, 0), 3);
        }
        return Unit.INSTANCE;
    }
}
