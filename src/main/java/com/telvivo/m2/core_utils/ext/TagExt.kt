package com.telvivo.m2.core_utils.ext

/**
 * Log tag of any object: its class's simple name.
 */
val Any.TAG: String
    get() = javaClass.simpleName
