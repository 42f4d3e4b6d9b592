/*
 * Shared no-op DrawFrameListener that every BaseRenderer starts with.
 */
package com.telvivo.m2.rendering.renderer

val defaultDrawFrameListener = DrawFrameListener { }
