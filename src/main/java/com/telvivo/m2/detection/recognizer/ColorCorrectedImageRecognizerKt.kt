/*
 * Process-wide ColorCorrectedImageRecognizerImpl, created unsynchronized on first read; call init
 * before recognizing.
 */
@file:JvmName("ColorCorrectedImageRecognizerKt")

package com.telvivo.m2.detection.recognizer

val defaultColorCorrectedImageRecognizer: ColorCorrectedImageRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    ColorCorrectedImageRecognizerImpl()
}
