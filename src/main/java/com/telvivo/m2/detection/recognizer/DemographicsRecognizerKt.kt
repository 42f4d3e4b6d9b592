/*
 * Process-wide DemographicsRecognizerImpl, built unsynchronized on first read; init it before
 * recognizing.
 */
@file:JvmName("DemographicsRecognizerKt")

package com.telvivo.m2.detection.recognizer

val defaultDemographicsRecognizer: DemographicsRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    DemographicsRecognizerImpl()
}
