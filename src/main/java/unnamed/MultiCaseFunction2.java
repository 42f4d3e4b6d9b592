/*
 * Two-argument function whose behaviour is fixed at construction by a case index and one captured
 * object. The cases compose content, forward a node callback, test a transition phase, dispatch a
 * task on an executor, compose a ComposeView, or collect child layout coordinates. Each branch
 * casts its arguments and the captured object to the types that case expects, so a mismatched
 * index and object fails with ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.platform.ComposeView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MultiCaseFunction2 extends Lambda implements Function2 {
    public final int caseIndex;
    public final Object caseArg;

    public MultiCaseFunction2(Object instance, int caseIndex) {
        super(2);
        this.caseIndex = caseIndex;
        this.caseArg = instance;
    }

    // The index argument is ignored; a ComposeView always selects case 4.
    public MultiCaseFunction2(ComposeView view, int ignored) {
        super(2);
        this.caseIndex = 4;
        this.caseArg = view;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        if (caseIndex == 0) {
            Composer composer = (Composer) p0;
            int changed = ((Number) p1).intValue();
            // Passes true unless the low two bits of changed equal 2, e.g. 3 or 0 forces the
            // content to run, while 2 leaves the choice to the composer.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                ((ContentHost) caseArg).content(0, composer);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        } else if (caseIndex == 1) {
            int rewindIndex = ((Number) p0).intValue();
            NodeProxy proxy = (NodeProxy) p1;
            ((IndexedNodeHandler) caseArg).onNode(rewindIndex, proxy);
            return Unit.INSTANCE;
        } else if (caseIndex == 2) {
            TransitionPhase current = (TransitionPhase) p0;
            TransitionPhase target = (TransitionPhase) p1;
            // True only when both phases are PostExit and the scope's state has not finished.
            if (current == TransitionPhase.PostExit && target == TransitionPhase.PostExit && !((TransitionScope) caseArg).state.finished) {
                return true;
            }
            return false;
        } else if (caseIndex == 3) {
            String applicationId = (String) p0;
            Integer responseCode = (Integer) p1;
            TaskDispatcher rh = new TaskDispatcher(17, responseCode, (List) caseArg);
            try {
                // A failure to submit the task is swallowed, so the callback still returns Unit.
                com.facebook.x.c().execute(rh);
            } catch (Exception e) {
                // Do nothing
            }
            return Unit.INSTANCE;
        } else if (caseIndex == 4) {
            Composer composer = (Composer) p0;
            ((Number) p1).intValue();
            ((ComposeView) caseArg).a(RecomposeScopeImplKt.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
        } else {
            ChildScope parentScope = (ChildScope) p0;
            LayoutCoordinatesResult childLayoutCoordinates = (LayoutCoordinatesResult) p1;

            // Null check on the scope; null coordinates are not stored, but the scope still counts
            // as done.
            parentScope.getClass();
            CoordinatesCollector coordinates = (CoordinatesCollector) caseArg;
            CopyOnWriteArrayList results = coordinates.collected;
            if (childLayoutCoordinates != null) {
                results.add(childLayoutCoordinates);
            }
            CopyOnWriteArrayList parentScopes = coordinates.pendingScopes;
            parentScopes.remove(parentScope);
            // onComplete fires with the shared results list once the last pending scope is
            // removed, unless collection was cancelled.
            if (parentScopes.isEmpty() && !coordinates.cancelled.get()) {
                coordinates.onComplete.invoke(results);
            }
            return Unit.INSTANCE;
        }
    }
}
