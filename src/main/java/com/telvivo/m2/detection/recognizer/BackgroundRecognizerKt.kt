/*
 * Process-wide BackgroundRecognizerImpl, built unsynchronized on first read; init it before
 * recognizing.
 */
@file:JvmName("BackgroundRecognizerKt")

package com.telvivo.m2.detection.recognizer

val defaultBackgroundRecognizer: BackgroundRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    BackgroundRecognizerImpl()
}
