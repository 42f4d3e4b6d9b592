/*
 * Gives typed access to the main screen's views: a drawer root, a loading animation layer, a
 * navigation drawer, an included nav layout and a version label. inflate builds the layout and
 * hands it to bind. bind looks up each child by id in a fixed order and stops at the first one
 * missing. The included nav layout gets its own binding, held in mainNavLayout.
 */
package com.telvivo.m2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivo.m2.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * rootView and mainDrawerLayout refer to the same DrawerLayout, because bind passes the root
     * for both.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout mainDrawerLayout;
    public final FrameLayout mainLoadingAnimationLayout;
    public final LottieAnimationView mainLoadingAnimationView;
    public final NavigationView mainNavDrawerView;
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

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are not resolved against a
        // container, and the view is returned unattached.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        // Holds the id of the view being looked up. When the labelled block is left by break, it
        // still names the view that was missing.
        int id;
        missingId: {
            id = R.id.mainLoadingAnimationLayout;
            FrameLayout mainLoadingAnimationLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLoadingAnimationLayout == null) {
                break missingId;
            }
            id = R.id.mainLoadingAnimationView;
            LottieAnimationView mainLoadingAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (mainLoadingAnimationView == null) {
                break missingId;
            }
            id = R.id.mainNavDrawerView;
            NavigationView mainNavDrawerView = ViewBindings.findChildViewById(rootView, id);
            if (mainNavDrawerView == null) {
                break missingId;
            }
            id = R.id.mainNavLayout;
            View mainNavLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainNavLayout == null) {
                break missingId;
            }
            // This nested bind runs before mainVersionView is looked up, so a missing nav toolbar
            // is reported even when the version view is also absent.
            ActivityMainNavBinding binding_mainNavLayout = ActivityMainNavBinding.bind(mainNavLayout);
            id = R.id.mainVersionView;
            TextView mainVersionView = ViewBindings.findChildViewById(rootView, id);
            if (mainVersionView == null) {
                break missingId;
            }
            // The root must itself be a DrawerLayout, or these casts throw ClassCastException
            // after all lookups have succeeded.
            return new ActivityMainBinding((DrawerLayout) rootView, (DrawerLayout) rootView, mainLoadingAnimationLayout,
                    mainLoadingAnimationView, mainNavDrawerView, binding_mainNavLayout, mainVersionView);
        }
        // Reached only through break. For example, if mainNavDrawerView is absent, id still holds
        // R.id.mainNavDrawerView, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
