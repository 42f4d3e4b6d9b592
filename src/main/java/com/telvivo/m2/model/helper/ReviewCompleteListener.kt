/*
 * When the review-info request succeeds, launches the Play in-app review flow and stores the info
 * on the helper. A failure clears the stored info.
 */
package com.telvivo.m2.model.helper

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class ReviewCompleteListener(private val helper: ReviewHelper, private val activity: Activity) : OnCompleteListener<ReviewInfo> {

  override fun onComplete(task: Task<ReviewInfo>) {
    helper.info = if (task.isSuccessful) {
      helper.manager.launchReviewFlow(activity, task.result)
      task.result
    } else {
      null
    }
  }

}
