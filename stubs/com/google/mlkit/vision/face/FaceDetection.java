// Stand-in for ML Kit face detection's entry point (com.google.mlkit:face-detection, not served): hands out a
// FaceDetector for the options given; see FaceDetector for what it finds.
package com.google.mlkit.vision.face;

public class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
