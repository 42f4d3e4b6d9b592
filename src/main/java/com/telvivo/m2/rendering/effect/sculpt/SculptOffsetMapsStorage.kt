/*
 * Maps keys of any type, in insertion order, to pairs of offset-map textures, and release() frees
 * both textures of every pair.
 */
package com.telvivo.m2.rendering.effect.sculpt

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.offset_map.OffsetMapTextureObject

class SculptOffsetMapsStorage : Releasable {
    val texturesMap = LinkedHashMap<Any, Pair<OffsetMapTextureObject, OffsetMapTextureObject>>()

    /**
     * Entries stay in the map after release, so the released textures can still be read from it.
     */
    override fun release() {
        texturesMap.forEach { (_, texturesList) ->
            texturesList.first.release()
            texturesList.second.release()
        }
    }
}
