/*
 * Runnable that TestView posts on its handler after a delay; each run cancels the view's current
 * animator and starts a fresh fade.
 */
package com.telvivo.m2.ui.editor;

import android.animation.ObjectAnimator;

// Fades the mask out by animating the view's "maskAlpha" property.
public final class MaskFadeTask implements Runnable {
    public final TestView view;

    public MaskFadeTask(TestView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ObjectAnimator previous = view.animator;
        if (previous != null) {
            previous.cancel();
        }
        ObjectAnimator fade = ObjectAnimator.ofInt(view, "maskAlpha", new int[]{255, 0});
        fade.setDuration(1000L);
        fade.start();
        // Stored so a later touch, mask or draw mode change can cancel this fade midway.
        view.animator = fade;
    }
}
