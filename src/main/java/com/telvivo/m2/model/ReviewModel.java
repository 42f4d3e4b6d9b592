/*
 * Drives an in-app review prompt tied to a one-time share event stored in default
 * SharedPreferences. initReview must run first: it creates reviewManager and starts an
 * asynchronous request whose listener caches the ReviewInfo, or null on failure. startReview later
 * checks and updates the share flags. It then launches the review flow with the cached info, or it
 * requests fresh info and launches from that request's listener.
 */
package com.telvivo.m2.model;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.telvivo.m2.R;
import com.google.android.material.R$style;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.c;
import com.google.android.play.core.review.i;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.m;

final public class ReviewModel extends AndroidViewModel {

    /**
     * Set only in initReview, so it is null until that method has run.
     */
    public c reviewManager;
    /**
     * Written from completion listeners, so it can still be null when startReview runs soon after
     * initReview.
     */
    public ReviewInfo reviewInfo;

    public ReviewModel(Application application) {
        super(application);
    }

    final public void initReview(Activity activity)
    {
        PackageManager pm = activity.getPackageManager();
        ComponentName receiver = new ComponentName(activity, PlayCoreDialogWrapperActivity.class);
        R$style.h(pm, receiver, 1);
        Context context = activity.getApplicationContext();
        if (context == null) {
            context = activity;
        }
        reviewManager = new c(new i(context));
        // The request completes asynchronously, and reviewInfo keeps its earlier value until the
        // listener runs.
        final m<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();
        reviewInfoTask.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public final void onComplete(m<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    return;
                }
                // A failed request clears any earlier info, so startReview requests again instead
                // of reusing stale info.
                reviewInfo = null;
            }
        });
    }

    /**
     * Proceeds only while SHARE_COUNT is 0 and SHARE_EVENT is true. Example: a first call with
     * SHARE_EVENT true writes SHARE_EVENT false and SHARE_COUNT 1, so every later call stops at
     * the first check.
     */
    final public void startReview(Activity activity) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getInt("SHARE_COUNT", 0) == 0) {
            boolean shareEvent = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SHARE_EVENT", false);
            if (shareEvent) {
                // commit() writes synchronously, so the flags are stored before any review flow is
                // started.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("SHARE_EVENT", false).commit();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // The outer check means this reads 0 here, so the stored count becomes 1.
                int shareCount = preferences.getInt("SHARE_COUNT", 0);
                SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(activity);
                preferences2.edit().putInt("SHARE_COUNT", shareCount + 1).commit();
                ReviewInfo reviewInfo = this.reviewInfo;
                if (reviewInfo != null) {
                    c reviewManager = this.reviewManager;
                    m<Void> voidTask = reviewManager.launchReviewFlow(activity, reviewInfo);
                    voidTask.addOnCompleteListener(ReviewModel$startReview$1$1.INSTANCE);
                }
                // This second read finds the field set when info was cached and skips the request
                // path. When nothing was cached, the info is fetched first and the launch happens
                // in the listener.
                ReviewInfo reviewInfo2 = this.reviewInfo;
                if (reviewInfo2 == null) {
                    try {
                        c reviewManager2 = this.reviewManager;
                        if (reviewManager2 != null) {
                            m<ReviewInfo> requestReviewFlow = reviewManager2.requestReviewFlow();
                            requestReviewFlow.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {

                                final public void onComplete(m<ReviewInfo> task) {
                                    // Stores the fresh result, or null on failure, then launches
                                    // the flow with the activity captured from startReview only if
                                    // the result is non-null.
                                    ReviewModel.this.reviewInfo = task.isSuccessful() ? task.getResult() : null;
                                        ReviewInfo reviewInfo3 = ReviewModel.this.reviewInfo;
                                        if (reviewInfo3 != null) {
                                        c reviewManager3 = ReviewModel.this.reviewManager;
                                        m<Void> voidTask = reviewManager3.launchReviewFlow(activity, reviewInfo3);
                                        voidTask.addOnCompleteListener(ReviewModel$startReview$2$1$1.INSTANCE);
                                    }
                                }
                            });
                            return;
                        }
                    } catch (RuntimeException e) {
                        // Any exception from the request shows error_review for the short
                        // duration.
                        Toast.makeText(activity, R.string.error_review, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e2) {
                        Toast.makeText(activity, R.string.error_review, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    throw null;
                }
            }
        }
    }
}
