/*
 * Holds a single integer last position for gallery state.
 */
package com.telvivo.m2.core_common.model

data class GalleryData(
    val lastPosition: Int
)
