package com.telvivo.m2.rendering.model

/**
 * A GL renderbuffer name used as a framebuffer's depth attachment.
 */
data class DepthBufferObject(val id: Int)
