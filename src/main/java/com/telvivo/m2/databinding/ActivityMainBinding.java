package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Fields are set only by the constructor, with no lookups or null checks. getRoot returns
 * rootView, which is a separate field from mainDrawerLayout even though both are DrawerLayouts.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout rootView;
    public final DrawerLayout mainDrawerLayout;
    public final FrameLayout mainLoadingAnimationLayout;
    public final LottieAnimationView mainLoadingAnimationView;
    public final NavigationView mainNavDrawerView;
    /**
     * This field is a nested binding, not a view. Reach its toolbar through its own fields.
     */
    public final ActivityMainNavBinding mainNavLayout;
    public final TextView mainVersionView;

    public ActivityMainBinding(DrawerLayout rootView, DrawerLayout mainDrawerLayout, FrameLayout mainLoadingAnimationLayout, LottieAnimationView mainLoadingAnimationView, NavigationView mainNavDrawerView, ActivityMainNavBinding mainNavLayout, TextView mainVersionView) {
        this.rootView = rootView;
        this.mainDrawerLayout = mainDrawerLayout;
        this.mainLoadingAnimationLayout = mainLoadingAnimationLayout;
        this.mainLoadingAnimationView = mainLoadingAnimationView;
        this.mainNavDrawerView = mainNavDrawerView;
        this.mainNavLayout = mainNavLayout;
        this.mainVersionView = mainVersionView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
