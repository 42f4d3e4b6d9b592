/*
 * A closed set of four singleton states for the custom background tool, so when checks over them
 * are exhaustive.
 */
package com.telvivo.m2.model

sealed interface BackgroundCustomToolState {
    data object Idle : BackgroundCustomToolState
    data object IsChanged : BackgroundCustomToolState
    data object RequestOpenGallery : BackgroundCustomToolState
    data object CustomImageSelected : BackgroundCustomToolState
}
