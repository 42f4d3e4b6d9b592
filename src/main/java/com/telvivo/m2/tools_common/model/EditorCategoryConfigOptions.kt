/*
 * Closed set of per-category options; face detection carries a selection flag that defaults to
 * true.
 */
package com.telvivo.m2.tools_common.model

public sealed class EditorCategoryConfigOptions {
    /** Faces detection */
    data class FaceDetection(val selectionSupport: Boolean  = true) : EditorCategoryConfigOptions()

    /** Body detection */
    data object BodyDetection : EditorCategoryConfigOptions()
}
