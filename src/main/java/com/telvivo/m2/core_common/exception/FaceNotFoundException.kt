/*
 * Signals that no face was found, with a fixed message.
 */
package com.telvivo.m2.core_common.exception

class FaceNotFoundException : Exception("Face not found!")
