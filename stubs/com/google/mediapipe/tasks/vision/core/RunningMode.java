// Stand-in for MediaPipe Tasks' RunningMode (not served): how a vision task is fed.
package com.google.mediapipe.tasks.vision.core;

public enum RunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM,
}
