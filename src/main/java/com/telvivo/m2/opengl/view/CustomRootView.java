/*
 * A FrameLayout subclass with only the two-argument constructor, which layout XML inflation calls
 * with the declared attributes.
 */
package com.telvivo.m2.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CustomRootView extends FrameLayout {
    public CustomRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
