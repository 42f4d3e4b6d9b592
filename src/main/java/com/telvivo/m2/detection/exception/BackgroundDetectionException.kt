/*
 * Signals a background detection failure; the thrower supplies the message text.
 */
package com.telvivo.m2.detection.exception

class BackgroundDetectionException(message: String) : Exception(message)
