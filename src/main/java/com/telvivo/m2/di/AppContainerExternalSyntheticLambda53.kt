/*
 * Returns one of three values picked by classId. Id 0 builds a MusclesMaskViewModel factory
 * builder from eight AppContainer values, among them the mask bitmap and the gesture item holder.
 * Id 1 passes the captured object to E.d. Any other id builds the descriptor for a
 * kotlinx.serialization PolymorphicSerializer. That descriptor is an open polymorphic one, wrapped
 * in a ContextDescriptor tied to the serializer's base class.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.MusclesMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.E
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.`PolymorphicSerializer$$ExternalSyntheticLambda1`
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda53(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = captured as AppContainer
                val app: Application = appContainer.app
                val resourceProvider: ResourceProvider = appContainer.resourceProvider
                val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
                val sessionManager: GeneralSessionManager = appContainer.sessionManager
                val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
                val renderersManager: RenderersManager = appContainer.renderersManager
                val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
                val maskColor: Bitmap = appContainer.maskColor
                // The argument order differs from the order the values were read: maskColor is
                // second and resourceProvider is last. Keep it aligned with the builder's
                // parameters.
                MusclesMaskViewModel.FactoryBuilder(
                    app, maskColor, dispatcherProvider, sessionManager,
                    gestureItemHolder, surfaceHolder, renderersManager, resourceProvider
                )
            }
            1 -> E.d(captured as E)
            else -> {
                val polymorphicSerializer = captured as PolymorphicSerializer<*>
                // The fixed serial name and PolymorphicKind.OPEN describe a type whose concrete
                // subclasses are found at runtime, not listed in the descriptor.
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN
                ) {
                    // The builder block hands element setup to the serializer's own lambda,
                    // applied to this builder scope. So the elements come from that serializer.
                    `PolymorphicSerializer$$ExternalSyntheticLambda1`(polymorphicSerializer).invoke(this)
                }
                // Tying the descriptor to baseClass lets a serializers module find contextual
                // subclasses registered for that base type.
                ContextDescriptor(descriptor, polymorphicSerializer.baseClass)
            }
        }
    }
}
