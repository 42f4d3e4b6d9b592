/*
 * Fills the first size entries of colors with opaque pixels whose red channel is transform of the
 * matching float; green and blue stay zero.
 */
package com.telvivo.m2.core_utils

// D8$$SyntheticClass
internal class BitmapConverterExternalSyntheticLambda4(
  val floatArray: FloatArray,
  val transform: (Float) -> Int
) : (IntArray, Int) -> Unit {
  override fun invoke(colors: IntArray, size: Int) {
    for (i in 0..<size) {
      colors[i] = (transform(floatArray[i]) shl 16) or (0xFF shl 24)
    }
  }
}
