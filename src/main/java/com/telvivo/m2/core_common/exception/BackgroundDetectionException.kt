/*
 * Signals a background detection failure, passing the caller's message to Exception.
 */
package com.telvivo.m2.core_common.exception

class BackgroundDetectionException(message: String) : Exception(message)
