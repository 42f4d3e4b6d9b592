package com.telvivo.m2.mediapipe_detection.model.mesh

import android.graphics.Point
import android.util.Size
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import kotlin.math.cos
import kotlin.math.sin

/**
 * The face mesh models that the mask textures are fitted to. The measured models are not in the
 * tree: each one here is a plain face filling its texture, its FULL_FACE points laid out as the mesh
 * of an upright face in the model box (landmarks on rings of the inscribed ellipse, 48 to a ring,
 * then the eight frame points on the box's edges), as (u, v) fractions of the model box.
 */
private fun plainFaceModel(side: Int): FaceMeshModel {
    val rings = (LANDMARKS_COUNT + 47) / 48
    val landmarks = Array(LANDMARKS_COUNT) { i ->
        val radius = (i / 48 + 1).toDouble() / rings
        val angle = 2 * Math.PI * (i % 48) / 48
        Pair((0.5 + 0.5 * radius * cos(angle)).toFloat(), (0.5 + 0.5 * radius * sin(angle)).toFloat())
    }
    val frame = arrayOf(0f to 0.5f, 0f to 0f, 0.5f to 0f, 1f to 0f, 1f to 0.5f, 1f to 1f, 0.5f to 1f, 0f to 1f)
    return FaceMeshModel(Size(side, side), Size(side, side), Point(0, 0), landmarks + frame)
}

val faceMeshModel1: FaceMeshModel = plainFaceModel(512)
val faceMeshModel2: FaceMeshModel = plainFaceModel(512)
val faceMeshModel3: FaceMeshModel = plainFaceModel(512)
val faceMeshModel4: FaceMeshModel = plainFaceModel(512)
