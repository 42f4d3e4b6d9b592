package com.telvivo.m2.core_utils.ext

/**
 * The log tag of a class: its simple name.
 */
val Any.TAG: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }

/** The same tag, for the callers that ask for it as a function. */
@JvmName("tagOf")
fun Any.getTAG(): String = TAG

/** The tag of the given object. */
@JvmName("tagOfObject")
fun getTAG(obj: Any): String = obj.TAG
