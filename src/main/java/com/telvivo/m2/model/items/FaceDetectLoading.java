/*
 * Mutable holder for one face-detection loading state, which can be replaced through its public
 * field.
 */
package com.telvivo.m2.model.items;

public final class FaceDetectLoading {
    public FaceDetectLoadingItem item = FaceDetectLoadingItem.Empty;

    public FaceDetectLoading(FaceDetectLoadingItem item) {
        this.item = item;
    }
}
