package com.telvivo.m2.core_common.model

/** The safety check asked of the inpaint server. */
enum class SafetyType {
    NONE,
}
