/*
 * Transition listener with two roles picked by the constructor. Built with a transition (mode 0),
 * it runs that transition's animators once the observed transition ends. Built empty (mode 1), it
 * tracks the TransitionGroup placed in target: the first child start starts the group, and the
 * group ends when its pending count drops to zero. Each end handler removes this listener from the
 * finished transition, so it fires once per transition.
 */
package unnamed;

public final class TransitionEndAction extends TransitionListenerBase {
    public final int mode;
    /**
     * In mode 1 this must hold a TransitionGroup before any callback runs, or the casts below
     * fail.
     */
    public Transition target;

    public TransitionEndAction() {
        this.mode = 1;
    }

    public TransitionEndAction(Transition transition) {
        this.mode = 0;
        this.target = transition;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.mode) {
            case 0:
                // Starts the stored transition's animators, chaining it after the one that just
                // ended.
                this.target.runAnimators();
                transition.removeListener(this);
                return;
            default:
                TransitionGroup transitionGroup = (TransitionGroup) this.target;
                // Example: pendingCount 3 needs three end callbacks; the third brings it to 0,
                // clears started and ends the group.
                int i = transitionGroup.pendingCount - 1;
                transitionGroup.pendingCount = i;
                if (i == 0) {
                    transitionGroup.started = false;
                    transitionGroup.end();
                }
                transition.removeListener(this);
                return;
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (this.mode) {
            case 1:
                TransitionGroup transitionGroup = (TransitionGroup) this.target;
                // The started flag makes only the first child start trigger group start; later
                // starts return at once.
                if (!transitionGroup.started) {
                    transitionGroup.start();
                    transitionGroup.started = true;
                    return;
                }
                return;
            default:
                // Mode 0 adds nothing on start beyond the base listener.
                super.onTransitionStart(transition);
                return;
        }
    }
}
