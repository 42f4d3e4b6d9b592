/*
 * Comparator for ML Kit faces keyed on the sum of zza.width() and zza.height(). It passes the
 * second face's sum first, so its order is the reverse of what compareValues gives for (face,
 * otherFace).
 */
package com.telvivo.m2.render.face;

import com.google.android.material.R$style;

import java.util.Comparator;

public final class FaceDetector$FastLandmark$run$$inlined$sortedByDescending$1<T> implements Comparator<T> {
    @Override
    public final int compare(T face, T otherFace) {
        return R$style.compareValues(Integer.valueOf(((com.google.mlkit.vision.face.Face) otherFace).zza.width() + ((com.google.mlkit.vision.face.Face) otherFace).zza.height()), Integer.valueOf(((com.google.mlkit.vision.face.Face) face).zza.width() + ((com.google.mlkit.vision.face.Face) face).zza.height()));
    }
}
