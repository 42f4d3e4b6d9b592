// Stand-in for MediaPipe Tasks' Delegate (not served): the processor a task runs on.
package com.google.mediapipe.tasks.core;

public enum Delegate {
    CPU,
    GPU,
}
