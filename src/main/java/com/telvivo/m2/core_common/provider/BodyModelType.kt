package com.telvivo.m2.core_common.provider

/** The body models a body can be fitted to. */
enum class BodyModelType {
    MODEL_1,
}
