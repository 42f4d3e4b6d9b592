package com.telvivo.m2.core_utils.ext

/** The log tag of an object: the simple name of its class. */
val Any.TAG: String
    get() = javaClass.simpleName

/** The same tag, for the callers that ask for it as a function. */
@JvmName("tagOf")
fun Any.getTAG(): String = TAG

/** The tag of the given object. */
@JvmName("tagOfObject")
fun getTAG(obj: Any): String = obj.TAG
