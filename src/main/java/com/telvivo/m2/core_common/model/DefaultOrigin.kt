package com.telvivo.m2.core_common.model

/** The origin of the fixed tool types declared in EditorToolTypes. */
object DefaultOrigin : EditorToolTypes.Origin
