/*
 * Callback whose classId picks the result. 0 returns a tool group's configs, 1 builds a playing
 * Lottie progress view from a Context, and other values return Unit.
 */
package com.telvivo.m2.model

import android.animation.ValueAnimator
import android.content.Context

import com.airbnb.lottie.LottieAnimationView
import com.telvivo.m2.R
import com.telvivo.m2.model.items.ToolGroupConfig

public class EditorViewModelSyntheticLambda7(
    private val classId: Int
) : (Any?) -> Any? {

    public override fun invoke(it: Any?): Any? = if (classId == 0) {
        ((it as ToolGroupConfig<*>).configs)
    } else if (classId == 1) {
        it as Context
        LottieAnimationView(it).apply {
            this.setAnimation(R.raw.applied_progress_bar_animation)
            // The INFINITE repeat count keeps the progress animation looping instead of stopping
            // after one pass.
            this.repeatCount = ValueAnimator.INFINITE
            this.playAnimation()
        }
    } else {
        Unit
    }
}
