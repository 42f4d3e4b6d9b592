/*
 * Observer that, once a non-null lifecycle owner arrives, places a dialog fragment's view into
 * that fragment's dialog as its content view.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class DialogFragmentViewAttacher implements ValueObserver {

    public final DialogFragment fragment;

    public DialogFragmentViewAttacher(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object owner) {
        // A null owner is ignored; an owner that is not a LifecycleOwner fails the cast.
        if ((LifecycleOwner) owner != null) {
            DialogFragment fragment = this.fragment;
            // Only fragments shown as dialogs are handled, and requireView throws if the fragment
            // has no view.
            if (fragment.mShowsDialog) {
                View view = fragment.requireView();
                // A view that already has a parent cannot go into the dialog, so that case fails
                // instead.
                if (view.getParent() == null) {
                    // If no dialog exists yet, nothing happens.
                    if (fragment.mDialog != null) {
                        // 3 is Log.DEBUG.
                        if (FragmentManager.isLoggingEnabled(3)) {
                            Log.d("FragmentManager",
                                    "DialogFragment " + this + " setting the content view on "
                                    + String.valueOf(fragment.mDialog));
                        }
                        fragment.mDialog.setContentView(view);
                        return;
                    }
                } else {
                    CoroutineErrors.fail("DialogFragment can not be attached to a container view");
                }
            }
        }
    }
}
