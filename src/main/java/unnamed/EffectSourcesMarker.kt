/*
 * Declares a runtime-retained, documented class annotation that is repeatable, with repeated uses
 * held by EffectSourcesMarkers.
 */
package unnamed

import java.lang.annotation.Repeatable

@ElementMarker
@ScopeMarker
@MustBeDocumented
@Repeatable(EffectSourcesMarkers::class)
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@KeepMarker
@BindingMarker
annotation class EffectSourcesMarker
