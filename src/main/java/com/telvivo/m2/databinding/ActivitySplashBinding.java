package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the splash views as given, with no lookups or null checks. getRoot always returns the
 * ConstraintLayout passed in.
 */
public final class ActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar splashAssetDownloadingProgress;
    public final LottieAnimationView splashLaunchAnimationView;

    public ActivitySplashBinding(ConstraintLayout rootView, ProgressBar splashAssetDownloadingProgress, LottieAnimationView splashLaunchAnimationView) {
        this.rootView = rootView;
        this.splashAssetDownloadingProgress = splashAssetDownloadingProgress;
        this.splashLaunchAnimationView = splashLaunchAnimationView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
