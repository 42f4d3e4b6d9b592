/*
 * Scales a Float by 255 and truncates toward zero; 0.5 gives 127.
 */
package com.telvivo.m2.core_utils

// D8$$SyntheticClass
internal class BitmapConverterExternalSyntheticLambda2 : (Float) -> Int {
  override fun invoke(value: Float): Int {
    return (value * 255).toInt()
  }
}
