// Stand-in for MediaPipe Tasks' FaceLandmarker (com.google.mediapipe:tasks-vision, not served; the model file
// the code names, mediapipe/face_landmarker.task, is not in the tree). It finds a face in any image that holds
// something (MPImage.hasContent) and none in a blank one. The face is the image itself: its 478 landmarks are laid
// out on rings of the ellipse inscribed in the image, landmark i on ring i / 48 at angle (i % 48) / 48 of a turn,
// with depth 0; its transformation matrix is the identity (no rotation).
package com.google.mediapipe.tasks.vision.facelandmarker;

import android.content.Context;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class FaceLandmarker implements AutoCloseable {
    static final int LANDMARKS = 478;
    private static final int PER_RING = 48;

    private final FaceLandmarkerOptions options;

    private FaceLandmarker(FaceLandmarkerOptions options) {
        this.options = options;
    }

    public static FaceLandmarker createFromOptions(Context context, FaceLandmarkerOptions options) {
        return new FaceLandmarker(options);
    }

    public FaceLandmarkerResult detect(MPImage image) {
        if (options.numFaces < 1 || !image.hasContent()) {
            return new FaceLandmarkerResult(Collections.emptyList(), Optional.empty());
        }
        int rings = (LANDMARKS + PER_RING - 1) / PER_RING;
        List<NormalizedLandmark> face = new ArrayList<>(LANDMARKS);
        for (int i = 0; i < LANDMARKS; i++) {
            double radius = (double) (i / PER_RING + 1) / rings;
            double angle = 2 * Math.PI * (i % PER_RING) / PER_RING;
            face.add(NormalizedLandmark.create(
                    (float) (0.5 + 0.5 * radius * Math.cos(angle)),
                    (float) (0.5 + 0.5 * radius * Math.sin(angle)),
                    0f));
        }
        Optional<List<float[]>> matrixes = Optional.empty();
        if (options.outputFacialTransformationMatrixes) {
            float[] identity = new float[16];
            identity[0] = identity[5] = identity[10] = identity[15] = 1f;
            matrixes = Optional.of(Collections.singletonList(identity));
        }
        return new FaceLandmarkerResult(Collections.singletonList(face), matrixes);
    }

    @Override
    public void close() {
    }

    public static class FaceLandmarkerOptions {
        final int numFaces;
        final boolean outputFacialTransformationMatrixes;

        private FaceLandmarkerOptions(Builder builder) {
            this.numFaces = builder.numFaces;
            this.outputFacialTransformationMatrixes = builder.outputFacialTransformationMatrixes;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private int numFaces = 1;
            private boolean outputFacialTransformationMatrixes;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                return this;
            }

            public Builder setNumFaces(int numFaces) {
                this.numFaces = numFaces;
                return this;
            }

            public Builder setMinFaceDetectionConfidence(float confidence) {
                return this;
            }

            public Builder setMinFacePresenceConfidence(float confidence) {
                return this;
            }

            public Builder setMinTrackingConfidence(float confidence) {
                return this;
            }

            public Builder setOutputFacialTransformationMatrixes(boolean output) {
                this.outputFacialTransformationMatrixes = output;
                return this;
            }

            public FaceLandmarkerOptions build() {
                return new FaceLandmarkerOptions(this);
            }
        }
    }
}
