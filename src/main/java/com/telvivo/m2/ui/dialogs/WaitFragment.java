/*
 * Non-cancelable waiting dialog, shown and hidden through static helpers by the tag
 * wait_dialog_fragment. showDialog ignores calls made within 300 ms of the last shown one, and
 * replaces any fragment with the same tag. hideDialog dismisses after a 500 ms delay when the
 * dialog has a view. Without a view, or for other fragment types under the tag, it dismisses or
 * removes at once.
 */
package com.telvivo.m2.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.common.BaseDialogFragment;
import com.telvivo.m2.ui.common.PostDismissRunnable;

public final class WaitFragment extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NO_TITLE replaces the full-screen style set by super.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialogNoBGTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_wait, viewGroup, false);
    }

    /**
     * Defers to BaseDialogFragment, which calls the cache-clearing hook; this class keeps the
     * empty hook.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final void showDialog(FragmentManager fragmentManager) {
        // startTime begins at 0, so the first call always passes. Example: a second call 120 ms
        // after a shown one returns without showing anything.
        long millis = System.currentTimeMillis() - startTime;
        if (millis < 300) {
            return;
        }

        // Updated only when a dialog is shown; hideDialog leaves it unchanged.
        startTime = System.currentTimeMillis();
        WaitFragment fragment = new WaitFragment();
        // The dialog is not cancelable, so Back and outside taps leave it open and only hideDialog
        // closes it.
        fragment.setCancelable(false);
        Fragment oldFragment = fragmentManager.findFragmentByTag("wait_dialog_fragment");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removing the old tagged fragment in the same transaction leaves at most one fragment
        // under the tag after the commit.
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        // Added with no container view, the way a DialogFragment shows itself.
        transaction.add(fragment, "wait_dialog_fragment");
        // Commits even after the host saved state, so the call does not fail during state saving.
        transaction.commitAllowingStateLoss();
    }

    public static final void hideDialog(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("wait_dialog_fragment");
        if (fragment != null) {
            if (fragment instanceof BaseDialogFragment) {
                BaseDialogFragment dialogFragment = (BaseDialogFragment) fragment;
                View view = dialogFragment.getView();
                if (view != null) {
                    // The delay keeps the dialog on screen for 500 ms more. postDelayed returns
                    // false if the view's queue rejects the message, and the code then falls
                    // through to dismiss at once.
                    boolean postedSuccessfully = view.postDelayed(new PostDismissRunnable(dialogFragment), 500);
                    if (postedSuccessfully) {
                        return;
                    }
                }
                dialogFragment.dismissAllowingStateLoss();
            } else if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else {
                // A non-dialog fragment under the tag is removed by a plain transaction.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }
}
