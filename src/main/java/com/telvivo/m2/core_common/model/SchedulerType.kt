package com.telvivo.m2.core_common.model

/** The diffusion scheduler asked of the inpaint server; its name is sent. */
enum class SchedulerType {
    EulerDiscreteScheduler,
}
