/*
 * Animation callbacks for an ActionBarContextView that is held in an Object field and cast on each
 * call. Start calls the view's static a and cancel marks the run as canceled. End, unless
 * canceled, clears the view's g field and passes the stored visibility to the static b.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ContextBarAnimationListener implements AnimationCallbacks {
    public Object view;
    public int visibility;
    public boolean canceled;

    public ContextBarAnimationListener(StateHolder3 stateHolder3, int visibility, boolean canceled) {
        this.view = stateHolder3;
        this.visibility = visibility;
        this.canceled = canceled;
    }

    @Override
    public void onAnimationEnd() {
        // Only a start resets this flag, so after a cancel the end step is skipped until the next
        // start.
        if (this.canceled) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.view;
        actionBarContextView.g = null;
        ActionBarContextView.b(actionBarContextView, this.visibility);
    }

    @Override
    public void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView) this.view);
        this.canceled = false;
    }

    @Override
    public void onAnimationCancel() {
        this.canceled = true;
    }

    public ContextBarAnimationListener() {}
}
