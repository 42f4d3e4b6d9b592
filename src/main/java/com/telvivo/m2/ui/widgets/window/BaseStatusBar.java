package com.telvivo.m2.ui.widgets.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

public class BaseStatusBar extends View {
    public int statusBarHeight;
    public BaseStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Content extends under the status bar that this view stands in for.
        this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode. The height stays 0 until insets
        // arrive.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(width, this.statusBarHeight);
    }

    public BaseStatusBar(Context context) {
        this(context, null);
    }
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Height is the actual top system window inset size
        this.statusBarHeight = insets.getSystemWindowInsetTop();
        // The returned insets carry no system window insets, so later views don't apply them
        // again.
        return insets.consumeSystemWindowInsets();
    }
}
