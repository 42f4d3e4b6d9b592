package com.telvivo.m2.di

import com.telvivo.m2.logging.manager.DefaultLogManager

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda55(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // Returns the DefaultLogManager object itself, so every call gives the same instance
            // and captured is ignored.
            else -> DefaultLogManager
        }
    }
}
