/*
 * Declares an empty singleton object that holds no state or functions.
 */
package com.telvivo.m2.mediapipe_detection.provider

object MediaPipeFaceToolsProviderImpl
