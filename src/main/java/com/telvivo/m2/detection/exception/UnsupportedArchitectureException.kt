/*
 * Signals an unsupported architecture; the thrower supplies the descriptive message.
 */
package com.telvivo.m2.detection.exception

class UnsupportedArchitectureException(message: String) : Exception(message)
