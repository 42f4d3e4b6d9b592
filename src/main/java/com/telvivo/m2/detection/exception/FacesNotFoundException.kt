/*
 * Signals that faces were not found; the thrower supplies the message text.
 */
package com.telvivo.m2.detection.exception

class FacesNotFoundException(message: String) : Exception(message)
