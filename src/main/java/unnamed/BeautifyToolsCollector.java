/*
 * Flow collector whose kind picks one of two handlers for a BeautifyToolsFragment. With kind 0,
 * each emission is a BeautifyToolsUiState and goes to the fragment's applyUiState. With any other
 * kind, each emission is a Boolean that shows or hides the fragment's progress indicator. Emitted
 * values must match the kind, or the cast fails.
 */
package unnamed;

import android.os.Trace;

import com.telvivo.m2.ui.editor.tools.BeautifyToolsFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BeautifyToolsCollector implements FlowCollector {
    public final int kind;
    public final BeautifyToolsFragment fragment;

    public BeautifyToolsCollector(BeautifyToolsFragment beautifyToolsFragment, int i) {
        this.kind = i;
        this.fragment = beautifyToolsFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        BeautifyToolsFragment beautifyToolsFragment = this.fragment;
        switch (i) {
            case 0:
                Object applyUiState = BeautifyToolsFragment.applyUiState(beautifyToolsFragment, (BeautifyToolsUiState) obj, continuation);
                // A suspended result from applyUiState is passed up so the flow suspends;
                // otherwise emission completes with Unit.
                return applyUiState == CoroutineState2.COROUTINE_SUSPENDED ? applyUiState : Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The trace section wraps the show or hide call and is ended in finally, so it
                // closes even if the progress host throws.
                Trace.beginSection(BufferUtils2.sectionName("BeautifyToolsFragment.handleLoadingProgress:" + booleanValue));
                try {
                    if (booleanValue) {
                        beautifyToolsFragment.getProgressHost().showProgress();
                    } else {
                        beautifyToolsFragment.getProgressHost().hideProgress();
                    }
                    return Unit.INSTANCE;
                } finally {
                    Trace.endSection();
                }
        }
    }
}
