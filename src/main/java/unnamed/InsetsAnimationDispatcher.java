/*
 * Spreads window-insets animation events through a view tree. Each dispatch method reads the
 * callback stored in a view's tag, calls it, and then recurses into the child views unless that
 * callback's dispatchMode is 0, which keeps the event from its descendants. Prepare differs: it
 * always walks the whole tree so that every callback records the latest insets, and it only skips
 * the onPrepare calls below a stopping callback. Progress dispatch passes each callback's returned
 * insets down to the children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.core.view.WindowInsetsCompat;

import com.telvivo.m2.R;

import java.util.List;

public final class InsetsAnimationDispatcher extends AnimationStep {
    /**
     * A control-point y of 1.1 lets the curve rise a fraction above 1.0 before it settles.
     */
    public static final PathInterpolator PATH_INTERPOLATOR = new PathInterpolator(0.0F, 1.1F, 0.0F, 1.0F);
    public static final NoOpCallback NO_OP_LISTENER = new NoOpCallback(0);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5F);
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(1.5F);

    public InsetsAnimationDispatcher(int i, Interpolator interpolator, long j3) {
        super(i, interpolator, j3);
    }

    public static void dispatchOnEnd(View view, AnimationInfo animation) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.onEnd(animation);
            // dispatchMode 0 ends the walk for this subtree; any other value continues into the
            // children.
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        // A view with no callback passes the event straight through to its children.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchOnEnd(viewGroup.getChildAt(i), animation);
            }
        }
    }

    public static void dispatchOnPrepare(View view, AnimationInfo animation, WindowInsetsCompat windowInsetsCompat,
                                         boolean stopDispatch) {
        InsetsCallback callback = getCallback(view);
        int i = 0;
        if (callback != null) {
            // Insets are recorded even when an ancestor has stopped dispatch, so every callback in
            // the tree holds the current insets.
            callback.lastInsets = windowInsetsCompat;
            // Once stopDispatch is true it stays true for the whole subtree; while it is false,
            // each callback's own mode decides what its children receive.
            if (!stopDispatch) {
                callback.onPrepare(animation);
                if (callback.dispatchMode == 0) {
                    stopDispatch = true;
                } else {
                    stopDispatch = false;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (; i < viewGroup.getChildCount(); i++) {
                dispatchOnPrepare(viewGroup.getChildAt(i), animation, windowInsetsCompat, stopDispatch);
            }
        }
    }

    public static void dispatchOnProgress(View view, WindowInsetsCompat windowInsetsCompat, List list) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            // Children receive the insets this callback returns, so a parent can change what its
            // descendants see.
            windowInsetsCompat = callback.onProgress(windowInsetsCompat, list);
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchOnProgress(viewGroup.getChildAt(i), windowInsetsCompat, list);
            }
        }
    }

    public static void dispatchOnStart(View view, AnimationInfo animation, AnimationBounds bounds) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.onStart(animation, bounds);
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchOnStart(viewGroup.getChildAt(i), animation, bounds);
            }
        }
    }

    public static InsetsCallback getCallback(View view) {
        // Callbacks are stored in a view tag under tag_window_insets_animation_callback; a tag of
        // any other type counts as no callback.
        Object tag = view.getTag(R.id.tag_window_insets_animation_callback);
        if (tag instanceof CallbackHolder) {
            return ((CallbackHolder) tag).callback;
        }
        return null;
    }
}
