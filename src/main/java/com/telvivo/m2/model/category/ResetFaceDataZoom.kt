/*
 * Suspends while the zoom manager resets its zoom, passing 300L.
 */
package com.telvivo.m2.model.category

class ResetFaceDataZoom(private val model: FixToolsViewModel){
    suspend operator fun invoke() {
        model.zoomManager.resetZoom(300L)

    }
}
