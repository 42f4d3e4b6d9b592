/*
 * Process-wide BeardRecognizerImpl, created unsynchronized on first read; must be init-ed before
 * use.
 */
@file:JvmName("BeardRecognizerKt")

package com.telvivo.m2.detection.recognizer

val defaultBeardRecognizer: BeardRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    BeardRecognizerImpl()
}
