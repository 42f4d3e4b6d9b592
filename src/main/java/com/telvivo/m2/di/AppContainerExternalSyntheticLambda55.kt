package com.telvivo.m2.di

import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import com.telvivo.m2.logging.manager.DefaultLogManager
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.I
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda55(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val obj = captured
        return when (classId) {
            // Returns the DefaultLogManager object itself, so every call gives the same instance
            // and captured is ignored.
            0 -> DefaultLogManager
            1 -> MouseWheelScrollingLogic.`$r8$lambda$gl1kkeTKm6l1sEP2DuFVqDdon6c`(obj as Channel<*>)
            else -> {
                val source = obj as I
                val stateFlowImpl = source.n
                val stateFlow = source.l.l()
                // As in the other combining branches, collection starts at once in source.f's
                // scope, and false stands until the first combined value.
                combine(stateFlowImpl, stateFlow, I.b(3, null))
                    .stateIn(source.f, SharingStarted.Eagerly, false)
            }
        }
    }
}
