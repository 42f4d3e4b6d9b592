/*
 * Signals that a face was not found, always with one fixed message.
 */
package com.telvivo.m2.detection.exception

class FaceNotFoundException : Exception("Face not found!")
