/*
 * Keeps a container's layout suppression in step with a transition's life cycle. Suppression is
 * lifted on cancel, pause and end, and turned back on when the transition resumes. The cancelled
 * flag links onTransitionCancel to onTransitionEnd.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public final class LayoutSuppressionListener extends TransitionListenerAdapter {
    public boolean cancelled = false;
    public final ViewGroup container;

    public LayoutSuppressionListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        this.container.suppressLayout(false);
        this.cancelled = true;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // After a cancel, suppression was already lifted, so the end callback skips a second call.
        if (!this.cancelled) {
            this.container.suppressLayout(false);
        }
        // The listener removes itself at the end, so it serves only one run of the transition.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        this.container.suppressLayout(false);
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        this.container.suppressLayout(true);
    }
}
