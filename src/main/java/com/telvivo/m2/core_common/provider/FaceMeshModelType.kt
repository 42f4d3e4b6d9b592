package com.telvivo.m2.core_common.provider

/** The face mesh models a face mesh can be fitted to. */
enum class FaceMeshModelType {
    MODEL_1,
    MODEL_2,
    MODEL_3,
    MODEL_4;

    companion object {
        /** The model the effects fit a face to: the one model the offset maps are made for. */
        val DEFAULT = MODEL_1
    }
}
