/*
 * Signals that eyes were not found, always with the same fixed message.
 */
package com.telvivo.m2.detection.exception

class EyesNotFoundException : Exception("Eyes not found!")
