/*
 * Plain holder grouping a view, its tag, captured transition values, window id, owning transition
 * and the animator built for it, with no behavior.
 */
package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class AnimationTransitionInfo {
    public View view;
    public String tag;
    public TransitionValues transitionValues;
    public WindowId windowId;
    public Transition transition;
    public Animator animator;
}
