// Stand-in for MediaPipe Tasks' NormalizedLandmark (not served): a point in 0..1 coordinates of the image it was
// found in, with its depth and its visibility and presence scores.
package com.google.mediapipe.tasks.components.containers;

import java.util.Optional;

public class NormalizedLandmark {
    private final float x, y, z;
    private final Optional<Float> visibility, presence;

    private NormalizedLandmark(float x, float y, float z, Optional<Float> visibility, Optional<Float> presence) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.visibility = visibility;
        this.presence = presence;
    }

    public static NormalizedLandmark create(float x, float y, float z) {
        return new NormalizedLandmark(x, y, z, Optional.empty(), Optional.empty());
    }

    public static NormalizedLandmark create(float x, float y, float z, Optional<Float> visibility, Optional<Float> presence) {
        return new NormalizedLandmark(x, y, z, visibility, presence);
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    public Optional<Float> visibility() {
        return visibility;
    }

    public Optional<Float> presence() {
        return presence;
    }
}
