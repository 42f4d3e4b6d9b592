/*
 * When a review-info request completes, launches the in-app review flow on success and records the
 * result on the helper.
 */
package com.telvivo.m2.model.helper

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class ReviewLaunchListener(
    private val helper: ReviewHelper,
    private val activity: Activity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        helper.info = if (task.isSuccessful) {
            helper.manager.launchReviewFlow(activity, task.result)
            task.result
        } else {
            // A failed task sets helper.info to null rather than keeping an earlier value.
            null
        }
    }
}
