/*
 * Runs one of two bodies chosen by classId, and both return Unit. With 0, captured is read as
 * float RGB triplets and written as opaque ARGB ints into the given array. Otherwise, captured is
 * a SpecialOffer5Activity, and this composable body either shows MainTheme around content built
 * from that activity or skips the group.
 */
package com.telvivo.m2.core_utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer5ActivityExternalSyntheticLambda3
import com.telvivo.m2.ui.theme.ThemeKt

// D8$$SyntheticClass
internal class BitmapConverterExternalSyntheticLambda5(val captured: Any, val classId: Int) : (Any?, Any?) -> Any? {
  override fun invoke(first: Any?, second: Any?): Any? {
    when (classId) {
      0 -> {
        // float RGB triplets -> opaque ARGB ints
        val floatArray = captured as FloatArray
        val colors = first as IntArray
        val size = second as Int
        for (i in 0..<size) {
          // Each pixel consumes three floats, so pixel 2 reads floats 6, 7 and 8; each float is
          // truncated to Int before shifting.
          val s = i * 3
          val r = floatArray[s].toInt()
          val g = floatArray[s + 1].toInt()
          colors[i] = floatArray[s + 2].toInt() or ((r shl 16) or (g shl 8)) or (0xFF shl 24)
        }
      }
      else -> {
        val activity = captured as SpecialOffer5Activity
        val composer = first as Composer
        val changed = second as Int
        // The first flag is true unless the low two bits of changed equal 2, so changed 6 passes
        // false and changed 4 passes true; when shouldExecute is false, the group is skipped to
        // its end.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          // Trace start and end are guarded by the same check, so events are emitted in pairs only
          // while tracing is on.
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
              1084284329,
              changed,
              -1,
              "com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity.onCreate.<anonymous> (SpecialOffer5Activity.kt:95)"
            )
          }
          ThemeKt.MainTheme(
            false,
            ComposableLambdaKt.rememberComposableLambda(
              1542109669,
              true,
              SpecialOffer5ActivityExternalSyntheticLambda3(activity),
              composer,
              54
            ),
            composer,
            48
          )
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
    return Unit
  }
}
