package com.telvivo.m2.di

import androidx.compose.foundation.text.TextLinkScope

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda59(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // Returns another lambda object bound to the container without running it; the caller
            // decides when to invoke it.
            0 -> AppContainerExternalSyntheticLambda62(captured as AppContainer)
            else -> TextLinkScope.`$r8$lambda$valozLAQ1W9dglD2AaXYMtyG_E4`(captured as TextLinkScope)
        }
    }
}
