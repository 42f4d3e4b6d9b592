/*
 * Bundles a face mesh mask manager and a result effect with an offset map manager that it creates
 * for the same viewport and image size. release frees only the manager it created, so the caller
 * must release the two passed-in objects.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.manager.offset_map.OffsetMapEffectManagerImpl

class BeautifyFaceliftEffect(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val faceMeshManager: FaceMeshMaskManager,
    val resultEffect: BeautifyResultEffect
): Releasable {

    val offsetMapEffectManager = OffsetMapEffectManagerImpl(viewportWidth, viewportHeight, imageSize)

    override fun release() {
        offsetMapEffectManager.release()
    }
}
