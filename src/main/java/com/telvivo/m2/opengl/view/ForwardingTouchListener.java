/*
 * Passes every touch to its owner's baseTouch for tap, long-press and swipe detection, and always
 * consumes the event.
 */
package com.telvivo.m2.opengl.view;

import android.view.MotionEvent;
import android.view.View;

public final class ForwardingTouchListener implements View.OnTouchListener {
    ForwardingTouchListener(BaseTouchSurfaceView owner) { this.owner = owner; }

    private final BaseTouchSurfaceView owner;
    @Override public boolean onTouch(View v, MotionEvent e) {
        owner.baseTouch.onTouch(v, e);
        return true;
    }
}
