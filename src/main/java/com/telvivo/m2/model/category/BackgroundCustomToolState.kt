/*
 * Four data-free singleton states for the custom background tool, so matching them needs no field
 * checks.
 */
package com.telvivo.m2.model.category

sealed interface BackgroundCustomToolState {
    data object Idle : BackgroundCustomToolState
    data object IsChanged : BackgroundCustomToolState
    data object RequestOpenGallery : BackgroundCustomToolState
    data object CustomImageSelected : BackgroundCustomToolState
}
