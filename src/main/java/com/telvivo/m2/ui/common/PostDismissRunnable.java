/*
 * Runnable that dismisses a dialog fragment when run, used to delay a dismiss.
 */
package com.telvivo.m2.ui.common;

import androidx.fragment.app.DialogFragment;

public final class PostDismissRunnable implements Runnable {
    public final DialogFragment fragment;

    public PostDismissRunnable(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DialogFragment dialogFragment = this.fragment;
        // A null fragment makes run a no-op.
        if (dialogFragment != null) {
            // The state-loss variant still dismisses after the host has saved its state.
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
