/*
 * Adds checks for whether a Status is SUCCESS or any other value.
 */
@file:JvmName("StatusKt")

package com.telvivo.m2.network.model

fun Status.isSuccess(): Boolean = this == Status.SUCCESS

/**
 * True for all other values, including unfinished ones such as QUEUED or RETRY.
 */
fun Status.isNotSuccess(): Boolean = !isSuccess()
