package com.telvivo.m2.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder with no lookup logic. ActivityMainBinding keeps one of these as mainNavLayout.
 */
public final class ActivityMainNavBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar mainNavToolbar;

    public ActivityMainNavBinding(ConstraintLayout rootView, Toolbar mainNavToolbar) {
        this.rootView = rootView;
        this.mainNavToolbar = mainNavToolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
