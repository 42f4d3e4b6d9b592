/*
 * Wraps the splash layout: a ConstraintLayout root with a progress bar and a Lottie animation
 * view. inflate builds the view tree and passes it to bind, which checks the progress bar first
 * and then the animation view.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar splashAssetDownloadingProgress;
    public final LottieAnimationView splashLaunchAnimationView;

    public ActivitySplashBinding(ConstraintLayout rootView, ProgressBar splashAssetDownloadingProgress, LottieAnimationView splashLaunchAnimationView) {
        this.rootView = rootView;
        this.splashAssetDownloadingProgress = splashAssetDownloadingProgress;
        this.splashLaunchAnimationView = splashLaunchAnimationView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only, and the inflater never attaches the root.
        // When attachToParent is true the code adds the root itself, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.splashAssetDownloadingProgress;
            ProgressBar splashAssetDownloadingProgress = ViewBindings.findChildViewById(rootView,
                    id);
            if (splashAssetDownloadingProgress == null) {
                break missingId;
            }

            // Reached only after the progress bar was found, so if both views are missing the
            // message names splashAssetDownloadingProgress.
            id = R.id.splashLaunchAnimationView;
            LottieAnimationView splashLaunchAnimationView = ViewBindings.findChildViewById(rootView,
                    id);
            if (splashLaunchAnimationView == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivitySplashBinding((ConstraintLayout) rootView,
                    splashAssetDownloadingProgress, splashLaunchAnimationView);
        }
        // Turns the stored id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
