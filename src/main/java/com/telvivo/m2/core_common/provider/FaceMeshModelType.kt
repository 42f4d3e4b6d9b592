package com.telvivo.m2.core_common.provider

/** The face mesh models a face mesh can be fitted to. */
enum class FaceMeshModelType {
    DEFAULT,
    MODEL_1,
    MODEL_2,
    MODEL_3,
    MODEL_4,
}
