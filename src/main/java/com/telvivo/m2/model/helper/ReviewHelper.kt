/*
 * Creates a Play review manager and requests review info at construction. The info stays null
 * until the request completes, and stays null if the request fails.
 */
package com.telvivo.m2.model.helper

import android.app.Application
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewHelper(context: Application) {
  var info: ReviewInfo? = null
  val manager: ReviewManager = ReviewManagerFactory.create(context)

  init {
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
      info = if (task.isSuccessful) task.result else null
    }
  }

}
