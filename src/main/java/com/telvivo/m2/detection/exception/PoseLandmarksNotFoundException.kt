/*
 * Signals missing pose landmarks; the no-argument constructor fixes the message text.
 */
package com.telvivo.m2.detection.exception

class PoseLandmarksNotFoundException : Exception("Pose landmarks not found!")
