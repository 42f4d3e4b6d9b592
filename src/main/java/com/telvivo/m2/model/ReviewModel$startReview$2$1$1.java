/*
 * Shared stateless listener for the review flow that startReview launches after a fresh
 * review-info request; it takes no action on success or on failure.
 */
package com.telvivo.m2.model;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.m;

final public class ReviewModel$startReview$2$1$1<ResultT> implements OnCompleteListener<Void> {
    public static final ReviewModel$startReview$2$1$1 INSTANCE = new ReviewModel$startReview$2$1$1();

    @Override
    public final void onComplete(m<Void> task) {
        if (task.isSuccessful()) {
            return;
        }
    }
}
