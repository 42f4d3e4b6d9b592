/*
 * Runs one of six actions on an interop view holder, chosen by the case index fixed at
 * construction: remeasure the layout node, re-run the update function under snapshot observation,
 * save the view's hierarchy state, release and detach, reset, or update. Every branch returns Unit
 * except the state save, which returns the filled SparseArray.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import android.os.Parcelable;
import android.util.SparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AndroidViewAction extends Lambda implements Function0 {
    public final int caseIndex;
    public final InteropViewHolder holder;

    public AndroidViewAction(InteropViewHolder holder, int i) {
        super(0);
        this.caseIndex = i;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        InteropViewHolder androidViewView = this.holder;
        switch (i) {
            case 0:
                androidViewView.getLayoutNode().forceRemeasure();
                return Unit.INSTANCE;
            case 1:
                // The update runs only while the holder is active, attached to a window and still
                // the direct parent of its view; otherwise the call does nothing.
                if (androidViewView.isActive && androidViewView.isAttachedToWindow() && androidViewView.getView().getParent() == androidViewView) {
                    OwnerSnapshotTracker snapshotTracker = SnapshotObservers.observerFor(androidViewView);
                    LambdaDispatcher5 lambdaDispatcher5 = LambdaDispatcher5.ON_UPDATE_COMMIT;
                    Function0<Unit> function0 = androidViewView.getUpdate();
                    snapshotTracker.observer.observeReads(androidViewView, lambdaDispatcher5, function0);
                }
                return Unit.INSTANCE;
            case 2:
                SparseArray<Parcelable> container = new SparseArray<>();
                androidViewView.typedView.saveHierarchyState(container);
                return container;
            case 3:
                // The release block gets the view before the holder detaches it.
                androidViewView.getReleaseBlock().invoke(androidViewView.typedView);
                InteropViewHolder.detachView(androidViewView);
                return Unit.INSTANCE;
            case 4:
                androidViewView.getResetBlock().invoke(androidViewView.typedView);
                return Unit.INSTANCE;
            // Any index other than 0 to 4 runs the update block.
            default:
                androidViewView.getUpdateBlock().invoke(androidViewView.typedView);
                return Unit.INSTANCE;
        }
    }
}
