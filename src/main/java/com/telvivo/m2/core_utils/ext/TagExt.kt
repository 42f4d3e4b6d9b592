package com.telvivo.m2.core_utils.ext

/**
 * The log tag of a class: its simple name.
 */
val Any.TAG: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }

