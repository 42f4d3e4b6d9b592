package com.telvivo.m2.ui.editor

/**
 * Plays a category's exit animation (model/CategoryExitAnimatorAdapter wraps a function as one).
 */
fun interface CategoryExitAnimator {
    fun animateOnExit()
}
