package com.telvivo.m2.core_utils.ext

/** The log tag of an object: the simple name of its class. */
fun getTAG(owner: Any): String = owner.javaClass.simpleName

/** The log tag of this object, as getTAG(this). */
@JvmName("getTAGOf")
fun Any.getTAG(): String = getTAG(this)
