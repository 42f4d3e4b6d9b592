package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view by id among a root view's descendants, or null.
 */
public final class ViewFinder {
    public static View findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
