/*
 * CoordinatorLayout that lets one optional callback observe each event reaching the intercept
 * step. The callback does not change whether the event is intercepted; that decision still comes
 * from CoordinatorLayout.
 */
package com.telvivo.m2.core_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditorCoordinatorLayout extends CoordinatorLayout {

    /**
     * Null means no observer. Setting a new callback replaces the previous one.
     */
    public Function1<? super MotionEvent, Unit> interceptTouchListener;

    public EditorCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditorCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditorCoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        Function1<? super MotionEvent, Unit> listener = this.interceptTouchListener;
        if (listener != null) {
            // The callback runs before the superclass decides, and whatever it does cannot stop
            // the event from reaching super.
            listener.invoke(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    public final void setOnInterceptTouchEventListener(Function1<? super MotionEvent, Unit> listener) {
        this.interceptTouchListener = listener;
    }
}
