package com.telvivo.m2.mediapipe_detection.model.mesh

/**
 * The triangles of the face mesh, three point indices each, over the points laid out as in the
 * plain face models (rings of 48 points): each ring is joined to the next by two triangles a step.
 */
val faceMeshTrianglesPointsIndices: ShortArray by lazy(LazyThreadSafetyMode.NONE) {
    val rings = (LANDMARKS_COUNT + 47) / 48
    val indices = ArrayList<Short>()
    for (ring in 0 until rings - 1) {
        for (step in 0 until 48) {
            val a = ring * 48 + step
            val b = ring * 48 + (step + 1) % 48
            val c = a + 48
            val d = b + 48
            if (c < LANDMARKS_COUNT) indices += listOf(a.toShort(), b.toShort(), c.toShort())
            if (c < LANDMARKS_COUNT && d < LANDMARKS_COUNT) indices += listOf(b.toShort(), d.toShort(), c.toShort())
        }
    }
    indices.toShortArray()
}
