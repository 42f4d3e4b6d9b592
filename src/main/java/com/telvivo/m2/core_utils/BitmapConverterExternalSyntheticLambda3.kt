/*
 * Dispatches on classId: 0 truncates a Float to Int, and any other value passes a
 * SwipeToDismissBoxValue to a SwipeToDismissBoxKt function; a wrong argument type throws
 * ClassCastException.
 */
package com.telvivo.m2.core_utils

import androidx.compose.material3.SwipeToDismissBoxKt
import androidx.compose.material3.SwipeToDismissBoxValue

// D8$$SyntheticClass
internal class BitmapConverterExternalSyntheticLambda3(val classId: Int) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    return when (classId) {
      0 -> (value as Float).toInt()
      else -> SwipeToDismissBoxKt.`$r8$lambda$grlv1heluAXTtlzjivm1gfRD3Ew`(value as SwipeToDismissBoxValue)
    }
  }
}
