// Stand-in for MediaPipe Tasks' PoseLandmarker (com.google.mediapipe:tasks-vision, not served; the model files
// the code names, mediapipe/pose_landmarker_lite.task and pose_landmarker_lite.task, are not in the tree). It finds
// one pose in any image that holds something (MPImage.hasContent) and none in a blank one. The pose is a standing
// figure facing the viewer laid out on the image's bounds: its 33 landmarks, in MediaPipe's order (nose, eyes,
// ears, mouth, shoulders, elbows, wrists, hands, hips, knees, ankles, heels, feet), at fixed fractions of the width
// and height, all visible, with depth 0.
package com.google.mediapipe.tasks.vision.poselandmarker;

import android.content.Context;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class PoseLandmarker implements AutoCloseable {
    /** x, y of each landmark as fractions of the image; the figure's left side is on the image's right. */
    private static final float[][] FIGURE = {
            {0.50f, 0.10f},                                                             // nose
            {0.52f, 0.08f}, {0.53f, 0.08f}, {0.54f, 0.08f},                             // left eye inner, eye, outer
            {0.48f, 0.08f}, {0.47f, 0.08f}, {0.46f, 0.08f},                             // right eye inner, eye, outer
            {0.56f, 0.09f}, {0.44f, 0.09f},                                             // ears
            {0.52f, 0.13f}, {0.48f, 0.13f},                                             // mouth left, right
            {0.62f, 0.22f}, {0.38f, 0.22f},                                             // shoulders
            {0.68f, 0.37f}, {0.32f, 0.37f},                                             // elbows
            {0.70f, 0.50f}, {0.30f, 0.50f},                                             // wrists
            {0.71f, 0.53f}, {0.29f, 0.53f}, {0.70f, 0.54f}, {0.30f, 0.54f},             // pinkies, index fingers
            {0.69f, 0.52f}, {0.31f, 0.52f},                                             // thumbs
            {0.57f, 0.52f}, {0.43f, 0.52f},                                             // hips
            {0.58f, 0.71f}, {0.42f, 0.71f},                                             // knees
            {0.58f, 0.90f}, {0.42f, 0.90f},                                             // ankles
            {0.57f, 0.92f}, {0.43f, 0.92f},                                             // heels
            {0.60f, 0.95f}, {0.40f, 0.95f},                                             // foot index
    };

    private final PoseLandmarkerOptions options;

    private PoseLandmarker(PoseLandmarkerOptions options) {
        this.options = options;
    }

    public static PoseLandmarker createFromOptions(Context context, PoseLandmarkerOptions options) {
        return new PoseLandmarker(options);
    }

    public PoseLandmarkerResult detect(MPImage image) {
        if (options.numPoses < 1 || !image.hasContent()) {
            return new PoseLandmarkerResult(Collections.emptyList());
        }
        List<NormalizedLandmark> pose = new ArrayList<>(FIGURE.length);
        for (float[] point : FIGURE) {
            pose.add(NormalizedLandmark.create(point[0], point[1], 0f, Optional.of(1f), Optional.of(1f)));
        }
        return new PoseLandmarkerResult(Collections.singletonList(pose));
    }

    @Override
    public void close() {
    }

    public static class PoseLandmarkerOptions {
        final int numPoses;

        private PoseLandmarkerOptions(Builder builder) {
            this.numPoses = builder.numPoses;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private int numPoses = 1;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                return this;
            }

            public Builder setNumPoses(int numPoses) {
                this.numPoses = numPoses;
                return this;
            }

            public Builder setMinPoseDetectionConfidence(float confidence) {
                return this;
            }

            public Builder setMinPosePresenceConfidence(float confidence) {
                return this;
            }

            public Builder setMinTrackingConfidence(float confidence) {
                return this;
            }

            public PoseLandmarkerOptions build() {
                return new PoseLandmarkerOptions(this);
            }
        }
    }
}
