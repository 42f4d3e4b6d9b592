// Stand-in for MediaPipe Tasks' FaceLandmarkerResult (not served): the landmarks of each face found and, when
// asked for, each face's 4x4 transformation matrix (row-major).
package com.google.mediapipe.tasks.vision.facelandmarker;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import java.util.List;
import java.util.Optional;

public class FaceLandmarkerResult {
    private final List<List<NormalizedLandmark>> faceLandmarks;
    private final Optional<List<float[]>> facialTransformationMatrixes;

    FaceLandmarkerResult(List<List<NormalizedLandmark>> faceLandmarks, Optional<List<float[]>> facialTransformationMatrixes) {
        this.faceLandmarks = faceLandmarks;
        this.facialTransformationMatrixes = facialTransformationMatrixes;
    }

    public List<List<NormalizedLandmark>> faceLandmarks() {
        return faceLandmarks;
    }

    public Optional<List<float[]>> facialTransformationMatrixes() {
        return facialTransformationMatrixes;
    }
}
