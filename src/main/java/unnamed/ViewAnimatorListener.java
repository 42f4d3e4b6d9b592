/*
 * Animator listener that updates a panel controller's state when an animation starts and ends,
 * then runs any action deferred while it was running. Every mode sets state 3 on start. On end,
 * mode 0 sets state 1 and other modes set state 2, after which any pending deferred action is
 * posted to the view and the flag is cleared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final PanelController target;
    public final TrackSelectionView view;

    public ViewAnimatorListener(PanelController panelController, TrackSelectionView trackSelectionView, int i) {
        super();
        this.mode = i;
        this.target = panelController;
        this.view = trackSelectionView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PanelController panelController;
        TrackSelectionView trackSelectionView;
        switch (this.mode) {
            case 0:
                panelController = this.target;
                trackSelectionView = this.view;
                // The state is set before the deferred action is posted, so the action sees the
                // finished state.
                panelController.setState(1);
                if (panelController.deferred) {
                    // Posting queues the action on the view's message queue, so it runs after this
                    // callback returns instead of inside it.
                    trackSelectionView.post(panelController.deferredAction);
                    // Clearing the flag keeps the same action from being posted again at the next
                    // animation end.
                    panelController.deferred = false;
                    return;
                }
                return;
            case 1:
                panelController = this.target;
                trackSelectionView = this.view;
                panelController.setState(2);
                if (panelController.deferred) {
                    trackSelectionView.post(panelController.deferredAction);
                    panelController.deferred = false;
                    return;
                }
                return;
            default:
                panelController = this.target;
                trackSelectionView = this.view;
                panelController.setState(2);
                if (panelController.deferred) {
                    trackSelectionView.post(panelController.deferredAction);
                    panelController.deferred = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                this.target.setState(3);
                return;
            case 1:
                this.target.setState(3);
                return;
            default:
                this.target.setState(3);
                return;
        }
    }
}
