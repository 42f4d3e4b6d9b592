/*
 * Listens to a ViewPropertyAnimator that runs on a RecyclerView item. When the animation ends, it
 * reports the holder as finished to its ItemAnimatorImpl owner, removes the holder from the
 * owner's removeAnimations or addAnimations list, and asks the owner to check whether all work is
 * done. The constructor that was used sets mode: 0 follows the removeAnimations path and 1 follows
 * the addAnimations path.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationFinishListener extends AnimatorListenerAdapter {


    public final ViewPropertyAnimator animation;
    public final View view;
    public final androidx.recyclerview.widget.z holder;
    public final ItemAnimatorImpl owner;
    public final int mode;

    /**
     * Mode 1 takes its arguments as holder, view, animator. On cancel it resets the view's alpha
     * to 1, and on end it removes the holder from addAnimations.
     */
    public AnimationFinishListener(final ItemAnimatorImpl itemAnimator, final androidx.recyclerview.widget.z viewHolder, final View view,
                            final ViewPropertyAnimator viewPropertyAnimator) {
        mode = 1;
        this.owner = itemAnimator;
        this.holder = viewHolder;
        this.animation = viewPropertyAnimator;
        this.view = view;
    }

    /**
     * Mode 0 takes the animator before the view. On cancel it falls back to the adapter's default,
     * and on end it resets alpha to 1 before reporting.
     */
    public AnimationFinishListener(final ItemAnimatorImpl itemAnimator, final androidx.recyclerview.widget.z viewHolder,
                            final ViewPropertyAnimator viewPropertyAnimator, final View view) {
        mode = 0;
        this.owner = itemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.animation = viewPropertyAnimator;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationCancel(animator);
                break;
            default:
                view.setAlpha(1.0f);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (mode) {
            case 0:
                // Clearing the listener first stops this object from receiving later events when
                // the same ViewPropertyAnimator is reused for the view.
                animation.setListener(null);
                view.setAlpha(1.0f);
                owner.dispatchAnimationFinished(holder);
                owner.removeAnimations.remove(holder);
                // This runs after the holder is removed from the list, so the owner's done check
                // sees the updated list.
                owner.dispatchFinishedWhenDone();
                break;
            default:
                animation.setListener(null);
                owner.dispatchAnimationFinished(holder);
                owner.addAnimations.remove(holder);
                owner.dispatchFinishedWhenDone();
                break;
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (mode) {
            case 0:
                // In both modes, start only touches the owner and does no further work.
                owner.getClass();
                break;
            default:
                owner.getClass();
                break;
        }
    }


}
